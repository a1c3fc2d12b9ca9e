/*
 * Builds analytics labels for game progress and device details and hands them to two reporting
 * hooks, flurryLog and flurry, whose bodies are empty. Each game-event method may write a Gdx
 * debug log first. When MyGlobal.isOnDesktop is true it returns without reporting. Otherwise it
 * calls flurryLog with the shared total group, one of the public key fields as the parameter name,
 * and a value made of a prefix plus a number. flurryEventCpu instead pairs the SDK level, the CPU
 * name and NEON support read from /proc/cpuinfo.
 */
package com.zenvonia.skatingman.common;

import android.os.Build;
import android.util.Log;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FlurryCounter {
	
	/**
	 * Parameter keys for flurryLog; they are public and not final, so any code can reassign them
	 * and change every later report.
	 */
	public static String total = "total";
	public static String guide = "guide";
	public static String hidden_item = "hidden_item";
	
	public static String first_inter = "first_inter";
	public static String first_win = "first_win";
	public static String inter = "inter";
	public static String win = "win";
	public static String lost = "lost";
	

	public static String retry = "retry";
	
	public static String one_star = "one_star";
	public static String two_star = "two_star";
	public static String three_star = "three_star";
	
	public static String main = "main";
	
	public static String land = "land";
	public static String rate = "rate";
	
	public static String power = "power";
	
	public static String revive = "revive";
	
	public static String tools = "tools";
	
	/**
	 * The field is named actions but its value is the singular action.
	 */
	public static String actions = "action";
	
	
	
	
	
	/**
	 * The shown callers always pass total as info, one of the key fields as paraName and a
	 * generated label as paraValue.
	 */
	public static void flurryLog(String info, String paraName, String paraValue){
	}
	
	public static void flurryLogActionUnlock(int action)
	{
		Gdx.app.log("ActionUnlock", action+"");
		if (!MyGlobal.isOnDesktop) {
			// The raw action number is used with no offset, so action 3 is reported as action_3.
			flurryLog(total,actions,"action_"+action);
		}
	}
	
	public static void flurryLogGuide(int step)
	{
		Gdx.app.log("stepFinished", step+"");
		if(!MyGlobal.isOnDesktop)
		{
			flurryLog(total, guide, "step_"+step);
		}
	}
	
	public static void flurryLogTools(int tool)
	{
		Gdx.app.log("useTool", tool+"");
		if(!MyGlobal.isOnDesktop)
		{
			// Tool and item indices get one added, so tool 0 is reported as tool_1.
			flurryLog(total, tools, "tool_"+(tool+1));
		}
	}
	
	public static void flurryLogItem(int item)
	{
		
		if(!MyGlobal.isOnDesktop)flurryLog(total, hidden_item, "item_"+(item+1));
	}
	
	public static void flurryLogFirstInLevel(int level)
	{

		// Level indices are reported one higher, so level 0 becomes first_inter_1; every per-level
		// method below follows the same rule.
		if(!MyGlobal.isOnDesktop)
		flurryLog(total,first_inter,"first_inter_"+(level+1));
	}
	
	public static void flurryReviveInLevel(int level){
		if(!MyGlobal.isOnDesktop)
		flurryLog(total,revive,"revive_"+(level+1));
	}
	
	public static void flurryLogFirstWinLevel(int level)
	{

		if(!MyGlobal.isOnDesktop)
		flurryLog(total,first_win,"first_win_"+(level+1));
	}
	
	public static void flurryLogInterLevel(int level)
	{

		if(!MyGlobal.isOnDesktop)
		flurryLog(total,inter,"inter_"+(level+1));
	}
	
	public static void flurryLogWinLevel(int level)
	{

		if(!MyGlobal.isOnDesktop)
		flurryLog(total,win,"win_"+(level+1));
	}
	
	public static void flurryLogLostLevel(int level)
	{

		if(!MyGlobal.isOnDesktop)
		flurryLog(total,lost,"lost_"+(level+1));
	}
	
	public static void flurryLogRestart(int level)
	{

		if(!MyGlobal.isOnDesktop)
		flurryLog(total,retry,"retry_"+(level+1));
	}
	
	public static void flurryLogLevelStar(int level,int star)
	{

		if(!MyGlobal.isOnDesktop)
		{
			// Only star counts 1 to 3 produce a report; any other value, such as 0, sends nothing.
			if(star == 1)
			{
				flurryLog(total,one_star,"one_star_"+(level+1));
			}
			else if(star == 2)
			{
				flurryLog(total,two_star,"two_star_"+(level+1));
			}
			else if(star == 3)
			{
				flurryLog(total,three_star,"three_star_"+(level+1));
			}
		}
	}
	
	public static void flurryLogClickMoreGame(){
		if(!MyGlobal.isOnDesktop)
		{
			
			flurryLog(total, main, "click_more_game");
		}
	}
	
	public static void flurryLogDailyLand(){
		if(!MyGlobal.isOnDesktop)
		{
			
			// This is reported under the main key, not the land key that flurryLogfirstLand uses.
			flurryLog(total, main, "total_land");
		}
	}
	
	public static void flurryLogfirstLand(){
		if(!MyGlobal.isOnDesktop)
		{
			
			flurryLog(total, land, "land_game");
		}
	}
	
	public static void flurryLogClickRate()
	{
		if(!MyGlobal.isOnDesktop)
		flurryLog(total,rate,"rate");
	}
	
	public static void flurryLogBuyPower(){
		if(!MyGlobal.isOnDesktop)
		{
			
			flurryLog(total, power, "power");
		}
	}
	
	public static void flurryEventCpu(){
		String androidVersion = getVersion();
		String cpuName = getCpuName();
		boolean isSupportNeon = isSupportNeon();
		// Each pair is sent in both orders: ABI_VERSION carries the CPU name as parameter and the
		// SDK level as value, while VERSION_ABI swaps them.
		flurry("ABI_VERSION",cpuName,androidVersion);
		flurry("VERSION_ABI",androidVersion,cpuName);
		flurry("NEON_VERSION",androidVersion,String.valueOf(isSupportNeon));
		flurry("NEON_ABI",cpuName,String.valueOf(isSupportNeon));
		
	}

	public static String getCPU()
	{
		
		return android.os.Build.CPU_ABI;
	}
	
	public static String getVersion()
	{
		int version = android.os.Build.VERSION.SDK_INT;
		// Returns the API level as a decimal string, so level 28 becomes "28".
		return String.valueOf(version);
	}
	
	public static String getCpuName() {
		try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            // Only the first line of /proc/cpuinfo is read; it is split once on a colon plus the
            // whitespace after it, so a line such as Processor : X gives X.
            String text = br.readLine();
            String[] array = text.split(":\\s+", 2);
            br.close();
            fr.close();
            return array[1];
        }
		catch ( FileNotFoundException e ) {
			e.printStackTrace();
		}
		catch ( IOException e ) {
			e.printStackTrace();
        }
	    // Reached when opening or reading the file throws an IOException; the placeholder is
	    // returned instead of a name.
	    return "?????";
	    }
	
	public static boolean isSupportNeon() {
		try
		{
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr);
			String line;
			String text = "Features";
			// Scans lines until a Features entry contains neon; the key match ignores case but the
			// value match is case-sensitive.
			while((line = br.readLine())!=null)
			{
				String[] array = line.split(":\\s+", 2);
				if(array.length==2)
				{
					String key = array[0].trim();
					String value = array[1].trim();
					// Logs the value of every key-value line, not only the Features line.
					Log.i("mytest", value);
					
					if(key.compareToIgnoreCase(text) == 0 && value.contains("neon"))
					{
						br.close();
						return true;
					}
				}
			}
			br.close();
			fr.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Returns false when no line matches or when any exception occurs while reading.
		return false;
	}
	
	public static void flurry(String event,String para,String value)
	{
	}
	

}

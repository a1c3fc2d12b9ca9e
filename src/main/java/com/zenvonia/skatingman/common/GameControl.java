/*
 * Routes game requests to Android services: a connectivity check, ad show and close requests
 * posted as messages to the Platform handler of MyGlobal.mainActivity, and local notifications
 * scheduled through MainActivity. Every method except hasNotification stops early on desktop, with
 * hasNetwork returning true there. The ad methods also return when MyGlobal.isAdFree is set.
 * Full-screen ad requests store MyGlobal.gameTime in the public lastAdTime field.
 */
package com.zenvonia.skatingman.common;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.zenvonia.skatingman.MainActivity;
import com.doodlemobile.gamecenter.Platform;

public class GameControl {
	/**
	 * When true, hasNetwork reports a connection without querying Android; it is package-private
	 * and false unless changed.
	 */
	static boolean forceUseSignIn = false;
	public static float lastAdTime = 0;
	public static boolean hasNetwork(){
		
		if(forceUseSignIn)return true;
		
		if(MyGlobal.isOnDesktop)return true;
		boolean status = false; 
		
		if (MyGlobal.mainActivity != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager)MyGlobal.mainActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] networkInfo = connectivityManager .getAllNetworkInfo(); 
			// status becomes true if any network is CONNECTED; the loop never resets it, and it
			// stays false when mainActivity is null.
			for(NetworkInfo net : networkInfo)
			{ 
				if(net.getState() == NetworkInfo.State.CONNECTED){ 
					status = true; 
				} 
			} 
		}
		
		return status;
	}
	
	
	public static void showFeatureView()
	{
		if(MyGlobal.isOnDesktop)return;
		
		if(MyGlobal.isAdFree) 
		{ 
			Gdx.app.log("ad", "adFree");
			return; 
			} 
		
		// Message 5 is sent twice. The first carries arguments 14 and 12 and a Rect with left,
		// top, right and bottom of 100, 410, 700 and 480, a 600 by 70 area. The second is a plain
		// message.
		Message.obtain(
		Platform.getHandler(MyGlobal.mainActivity), 
		5, 14, 12, 
			new Rect(100, 410, 700, 480)) 
			.sendToTarget(); 
		Platform.getHandler(MyGlobal.mainActivity).sendEmptyMessage(5);
	}
	
	public static void closeFeatureView()
	{
		if(MyGlobal.isOnDesktop)return;
		
		if(MyGlobal.isAdFree) 
		{
			Gdx.app.log("ad", "adFree");
			return; 
		} 
		Platform.getHandler(MyGlobal.mainActivity).sendEmptyMessage(6);
	}
	
	public static void showFullScreenSmall85()
	{
		if(MyGlobal.isOnDesktop)return;
		
		if(MyGlobal.isAdFree) 
		{
			Gdx.app.log("ad", "adFree");
			return; 
		} 
		// Unlike the other ad methods, this one is also skipped while MyGlobal.rateShow is set.
		if(MyGlobal.rateShow)return;
		if(Platform.isFullScreenSmallIsReady()){
			
			// lastAdTime changes only when the ad is ready and a message is actually sent.
			lastAdTime = MyGlobal.gameTime;
			
			Message msg = Platform.getHandler(MyGlobal.mainActivity).obtainMessage(9);
  			Platform.getHandler(MyGlobal.mainActivity).sendMessage(msg);
		} 
	}
	
	public static void showFullScreenSmall60()
	{
		if(MyGlobal.isOnDesktop)return;
		
		if(MyGlobal.isAdFree) 
		{
			Gdx.app.log("ad", "adFree");
			return; 
		} 
		if(Platform.isFullScreenSmallIsReady()){
			Platform.getHandler(MyGlobal.mainActivity).sendEmptyMessage(17);
			lastAdTime = MyGlobal.gameTime;
		} 
	}
	
	public static void showFullScreenSmall60true()
	{
		if(MyGlobal.isOnDesktop)return;
		
		if(MyGlobal.isAdFree) 
		{
			Gdx.app.log("ad", "adFree");
			return; 
		} 
		// There is no readiness check here: message 17 is sent with Boolean true as its object
		// whenever the guards pass.
		Message msg =Platform.getHandler(MyGlobal.mainActivity).obtainMessage(17, true);
		Platform.getHandler(MyGlobal.mainActivity).sendMessage(msg);
		lastAdTime = MyGlobal.gameTime;
	}
	
	public static void closeFullScreenSmall60true()
	{
		if(MyGlobal.isOnDesktop)return;
		
		if(MyGlobal.isAdFree) 
		{
			return; 
		} 
		Message msg =Platform.getHandler(MyGlobal.mainActivity).obtainMessage(16, true);
		Platform.getHandler(MyGlobal.mainActivity).sendMessage(msg);
		// Closing also stamps lastAdTime; unlike the show methods, its ad-free branch returns
		// without logging.
		lastAdTime = MyGlobal.gameTime;
	}

	/**
	 * Always true, so the notification guards that call it never return early.
	 */
	public static boolean hasNotification(){
		return true;
	}
	public static void cancelNotification(){
		if(MyGlobal.isOnDesktop)return;
		((MainActivity)MyGlobal.mainActivity).internalCancelNotification(2);

		// Notification 2 is cancelled before this check, so it is cleared whatever the check
		// returns; 0 and 1 are cleared only when it passes.
		if(!hasNotification())return;

		((MainActivity)MyGlobal.mainActivity).internalCancelNotification(0);
		((MainActivity)MyGlobal.mainActivity).internalCancelNotification(1);
		
	}
	
	public static void setNotification(){
		if(MyGlobal.isOnDesktop)return;
		
		// When this passes, notification 2 is set for 3 * 86,400,000 ms (three days) ahead and
		// notification 1 with no delay.
		if(!hasNotification())return;
		
		((MainActivity)MyGlobal.mainActivity).internalSetNotification(2, 3*86400000L,"Stickman Skater", "Are you ready to start skating?");
		((MainActivity)MyGlobal.mainActivity).internalSetNotification(1, 0L,"Stickman Skater", "The daily reward is ready!");
		
		long lt = MyGlobal.lastPowerTime;
		// ct is in seconds, so lastPowerTime is treated as seconds and delta is the seconds
		// elapsed since it.
		long ct = System.currentTimeMillis()/1000;
		long delta = (ct-lt);
		Gdx.app.log("delta", delta+"");
	
		if(MyGlobal.totalPower < MyGlobal.maxPower)
		{
			// The delay is the power still missing times the seconds per unit, minus the time
			// already elapsed. For example, max 5, total 3, 600 s per unit and delta 200 give
			// 2*600-200 = 1000 s, which is scheduled as 1,000,000 ms. With full power no
			// notification 0 is set.
			long delay = (MyGlobal.maxPower-MyGlobal.totalPower)*Constants.increase_seconds_per_pow - delta;
			Gdx.app.log("MyGlobal.maxPower - MyGlobal.totalPower",(MyGlobal.maxPower-MyGlobal.totalPower)+"");
			Gdx.app.log("Constants.increase_seconds_per_pow",Constants.increase_seconds_per_pow+"");
			Gdx.app.log("delay",delay+"");
			((MainActivity)MyGlobal.mainActivity).internalSetNotification(0, delay*1000, "Stickman Skater", "The power is full!");
		}
		
	}
}

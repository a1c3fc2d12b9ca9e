/*
 * Mirrors the game's progress between MyGlobal's static fields and a libGDX Preferences store
 * named "myData". readCommon loads every key, derives offline power regeneration, countdown timers
 * and medal counts, and only then sets dataHasRead; writeCommon refuses to save until that flag is
 * set, so a full read must come before a full save. The many small write methods each store and
 * flush one group of keys right after it changes. score and saveData turn a finished level into
 * stars and, on a win, update totals and unlocks and persist them.
 */
package com.zenvonia.skatingman.common;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * All members except the constructor and init are static, so the persistence methods are called
 * without an instance.
 */
public class DataControl extends ApplicationAdapter {

    public DataControl() {
        init();
    }

    public void init() {
    	
    }
    
    /**
     * Missing keys fall back to defaults that give a fresh install a playable state: max power 15
     * with full power, and only level 0 and big group 0 unlocked.
     */
    public static void readCommon() {
 
    	Preferences preCommon = null;

        preCommon = Gdx.app.getPreferences("myData");
        MyGlobal.showNewPlayerDirection=preCommon.getBoolean("showNewPlayerDirection", true);
        MyGlobal.showToolsNewPlayer=preCommon.getBoolean("showToolsNewPlayer", false);
        // With no stored value the flag defaults to true, so all six needStep flags are set.
        if(MyGlobal.showNewPlayerDirection){
            NewPlayerDirection.needStep1=true;
            NewPlayerDirection.needStep2=true;
            NewPlayerDirection.needStep3=true;
            NewPlayerDirection.needStep4=true;
            NewPlayerDirection.needStep5=true;
            NewPlayerDirection.needStep6=true;
        	
        }else{
            NewPlayerDirection.needStep1=false;
            NewPlayerDirection.needStep2=false;
            NewPlayerDirection.needStep3=false;
            NewPlayerDirection.needStep4=false;
            NewPlayerDirection.needStep5=false;
            NewPlayerDirection.needStep6=false;
        }

        // In test mode these two keys are not read, and the fields keep whatever values MyGlobal
        // already holds.
        if(!Constants.isTestMode)
        {
        	MyGlobal.maxGameLevel=preCommon.getInteger("maxGameLevel",40);
            MyGlobal.curGameLevel=preCommon.getInteger("curGameLevel", 1);
        }
        MyGlobal.maxPower = preCommon.getInteger("maxPower", 15);
        MyGlobal.isFirstTimeOpenGame = preCommon.getBoolean("isFirstTimeOpenGame", true);
        MyGlobal.hasFirstTapMoreGame =preCommon.getBoolean("hasFirstTapMoreGame", false);

        // Loops here assume the MyGlobal level arrays hold at least 40 entries; the "hasWonLevel"
        // key has no underscore, and every writer uses the same form, so keys match exactly.
        for (int i = 0; i < 40; i++) {
        	MyGlobal.hasInteredLevel[i] =  preCommon.getBoolean("hasInteredLevel_"+i, false);
        	MyGlobal.hasWonLevel[i] =  preCommon.getBoolean("hasWonLevel"+i, false);
           
        }
        
        for (int i = 0; i < 40; i++) {
        	MyGlobal.score[i] =  preCommon.getInteger("score_"+i, 0);
        }

        for (int i = 0; i < 40; i++) {
            MyGlobal.collectionMap[i] =  preCommon.getInteger("collect_" + i, 0);
        }
     
        // Times are whole seconds since the epoch; lastLogoutTime and lastPowerTime default to
        // now, so on a first run the elapsed gaps below are zero.
        MyGlobal.thisLoginTime= System.currentTimeMillis() / 1000;
 	    MyGlobal.lastLogoutTime=preCommon.getLong("lastLogoutTime", MyGlobal.thisLoginTime);
 	    MyGlobal.lastPowerTime=preCommon.getLong("lastPowerTime", MyGlobal.thisLoginTime);
 	    MyGlobal.buyLimitNum=preCommon.getInteger("buyLimitNum", 0);
 	    
 	    MyGlobal.showTimeSale=preCommon.getBoolean("showTimeSale", false);
 	    MyGlobal.timeSaleDaojishi = preCommon.getFloat("timeSaleDaojishi", 0);
 	    // The sale countdown loses the seconds the game was closed: a stored 3600 with a logout
 	    // 600 seconds ago leaves 3000.
 	    MyGlobal.timeSaleDaojishi=MyGlobal.timeSaleDaojishi-(MyGlobal.thisLoginTime-MyGlobal.lastLogoutTime);
 	     
 	    MyGlobal.showInfinitePower=preCommon.getBoolean("showInfinitePower", false);
 	    MyGlobal.infinitePowerDaijishi = preCommon.getFloat("infinitePowerDaijishi", 0);
	    // The expression reduces to thisLoginTime minus lastLogoutTime: lastPowerTime 1000, logout
	    // 1500 and login 2000 give 2000-1000-500 = 500 seconds removed.
	    MyGlobal.infinitePowerDaijishi-=(MyGlobal.thisLoginTime-MyGlobal.lastPowerTime-(MyGlobal.lastLogoutTime-MyGlobal.lastPowerTime));
	    
		MyGlobal.totalStarNum = preCommon.getInteger("totalStarNum",0);
		MyGlobal.totalCoinNum = preCommon.getInteger("totalCoinNum", 0);
		MyGlobal.totalCubeNum = preCommon.getInteger("totalCubeNum",0);
		MyGlobal.totalPower = preCommon.getInteger("totalPower", MyGlobal.maxPower);
		
		// power regenerated while the game was closed
		long seconds=MyGlobal.thisLoginTime-MyGlobal.lastPowerTime;
		// Elapsed seconds since the last power stamp split into whole power units and a remainder:
		// 700 seconds at a period of 300 give 2 units and 100 left over.
		int increasePower=(int) (seconds/(Constants.increase_seconds_per_pow));
		int margin=(int) (seconds%(Constants.increase_seconds_per_pow));
		// Regeneration applies only below the maximum and is capped there, so 14 of 15 plus 2
		// gives 15, while power already at or above the maximum is left unchanged.
		if(MyGlobal.totalPower<MyGlobal.maxPower){
        	MyGlobal.totalPower+=increasePower;
        	if(MyGlobal.totalPower>=MyGlobal.maxPower){
        		MyGlobal.totalPower=MyGlobal.maxPower;
        	}
        }
        // The remainder is added to gameTime whether or not any power was regenerated.
        MyGlobal.gameTime+=margin;
		
		// A stored value is assigned straight to the field; only when the key is absent does the
		// setter run.
		if(preCommon.contains("isUseRGBA4444")){
            MyGlobal.isUseRGBA4444 = preCommon.getBoolean("isUseRGBA4444", false);
		}else{
			MyGlobal.setUseRGBA4444(false);
		}
		
        MyGlobal.soundVolume = preCommon.getFloat("soundVolume", 1f);
        MyGlobal.bgmVolume = preCommon.getFloat("bgmVolume", 1f);
        
        MyGlobal.isAdFree =preCommon.getBoolean("isAdFree", false);

        // With maxUnLock and maxUnLockBig at 1, only index 0 of each array defaults to unlocked;
        // any stored value overrides the default.
        int maxUnLock=1;
        int maxUnLockBig=1;
        for (int j = 0; j < 40; j++) {
            if (j < maxUnLock) {
            	MyGlobal.unlock[j]=preCommon.getBoolean("unlock_"+j, true);
            }
            else
            {
            	MyGlobal.unlock[j]=preCommon.getBoolean("unlock_"+j, false);
            }
        }
        
        for (int j = 0; j < 4; j++) {
            if (j < maxUnLockBig) {
            	MyGlobal.unlockBig[j]=preCommon.getBoolean("unlockBig_"+j, true);
            }
            else
            {
            	MyGlobal.unlockBig[j]=preCommon.getBoolean("unlockBig_"+j, false);
            }
        }
        
        for (int k = 0; k < MyGlobal.ach_num; k++) {
        	MyGlobal.ach_level[k]=preCommon.getInteger("ach_level_"+k, 0);
        	MyGlobal.acheventmentNum[k]= preCommon.getInteger("ach_num_"+k, 0);
        }
        // Stored values at indices 15 to 18 are discarded and rebuilt from collectionMap below, so
        // the achievement array needs at least 19 entries.
        MyGlobal.acheventmentNum[15]=0;
        MyGlobal.acheventmentNum[16]=0;
        MyGlobal.acheventmentNum[17]=0;
        MyGlobal.acheventmentNum[18]=0;
        MyGlobal.totalMedalNum=0;
        // Each level with any collection counts once toward totalMedalNum and once toward its
        // group of ten: collectionMap[12] = 3 adds 1 to totalMedalNum and 1 to index 16.
        for(int p=0;p<40;p++){
        	if(MyGlobal.collectionMap[p]>0){
        		MyGlobal.totalMedalNum+=1;
        		if(p<10){
        			MyGlobal.acheventmentNum[15]+=1;
        		}
        		else if(p<20){
        			MyGlobal.acheventmentNum[16]+=1;
	
        		}
        		else if(p<30){
        			MyGlobal.acheventmentNum[17]+=1;
	
        		}
        		else{
        			MyGlobal.acheventmentNum[18]+=1;
	
        		}
        	}
        }
		Gdx.app.log("MyGlobal.totalMedalNum", MyGlobal.totalMedalNum+"");

        for (int k = 0; k < 8; k++) {    
        	MyGlobal.actionMap[k]=preCommon.getInteger("actionMap" + k, 0);              	
        }
       
        // Set last, so writeCommon stays blocked if anything above throws.
        MyGlobal.dataHasRead=true;
    }
    
    /**
     * Sets the first 22 collections to 1 and the rest to 0, clears the action counts and unlocks
     * all 40 levels and 4 big groups, in memory only, since nothing here writes or flushes.
     */
    public static void test(){
    	for (int j = 0; j < 40; j++) {
    		MyGlobal.collectionMap[j]=0;
    		if(j<22){
    			MyGlobal.collectionMap[j]=1;

    		}
    	}
    	
        for (int k = 0; k < 8; k++) {    
        	MyGlobal.actionMap[k]=0;             	
        }
        for (int m = 0; m < 4; m++) {    
        	
        	MyGlobal.unlockBig[m] =true;
        		

        }
         for (int n = 0; n < 40; n++) {    
        	
        	MyGlobal.unlock[n] =true;
        		

        }
    }
    
    public static void writeCommon() {
    	
    	// Without this guard a save before readCommon would overwrite stored progress with
    	// MyGlobal's initial values.
    	if(!MyGlobal.dataHasRead){
    		System.out.println("MyGlobal.dataHasRead == false");

    		return;
    	}
    	
    	System.out.println("writeCommon()");

    	Preferences preCommon;
    
        preCommon = Gdx.app.getPreferences("myData");
        
        for (int k = 0; k < 8; k++) {
        	preCommon.putInteger("actionMap" + k, MyGlobal.actionMap[k]);
        }
        // Stamped with the current time, which readCommon subtracts on the next load to measure
        // how long the game was closed.
        preCommon.putLong("lastLogoutTime", System.currentTimeMillis() / 1000);
        // lastPowerTime and showToolsNewPlayer are not in this full save; only
        // writeLastPowerUpTime and writeToolsNewPlayer store them.
        preCommon.putBoolean("showNewPlayerDirection", MyGlobal.showNewPlayerDirection);
        preCommon.putInteger("maxPower", MyGlobal.maxPower);
        preCommon.putInteger("buyLimitNum", MyGlobal.buyLimitNum);
        preCommon.putInteger("curGameLevel", MyGlobal.curGameLevel);
        preCommon.putInteger("totalCoinNum", MyGlobal.totalCoinNum);
        preCommon.putInteger("totalStarNum", MyGlobal.totalStarNum);
        preCommon.putInteger("totalCubeNum", MyGlobal.totalCubeNum);
        preCommon.putInteger("totalPower", MyGlobal.totalPower);
        preCommon.putBoolean("isUseRGBA4444", MyGlobal.isUseRGBA4444);
        preCommon.putFloat("soundVolume", MyGlobal.soundVolume);
        preCommon.putFloat("bgmVolume", MyGlobal.bgmVolume);
        preCommon.putBoolean("isAdFree", MyGlobal.isAdFree);
        for (int j = 0; j < 40; j++) {
        	preCommon.putInteger("score_"+j,  MyGlobal.score[j]);
        }
      
        for (int j = 0; j < 40; j++) {
        	preCommon.putInteger("collect_"+j, MyGlobal.collectionMap[j]);
        }
        
        for (int k = 0; k < MyGlobal.ach_num; k++) {
        	preCommon.putInteger("ach_num_"+k, MyGlobal.acheventmentNum[k]);
        	preCommon.putInteger("ach_level_" + k, MyGlobal.ach_level[k]);

        }
        
        for (int j = 0; j < 40; j++) {
            preCommon.putBoolean("unlock_"+j, MyGlobal.unlock[j]);
        }
        
        for (int j = 0; j < 4; j++) {
            preCommon.putBoolean("unlockBig_"+j, MyGlobal.unlockBig[j]);

        }
        
        preCommon.putBoolean("showTimeSale", MyGlobal.showTimeSale);
        preCommon.putFloat("timeSaleDaojishi", MyGlobal.timeSaleDaojishi);

        preCommon.putBoolean("showInfinitePower", MyGlobal.showInfinitePower);
        preCommon.putFloat("infinitePowerDaijishi", MyGlobal.infinitePowerDaijishi);

        for (int j = 0; j < 40; j++) {
        	preCommon.putBoolean("hasInteredLevel_"+j, MyGlobal.hasInteredLevel[j]);
        	preCommon.putBoolean("hasWonLevel"+j, MyGlobal.hasWonLevel[j]);
        }

        preCommon.putBoolean("isFirstTimeOpenGame", MyGlobal.isFirstTimeOpenGame);
		preCommon.putBoolean("hasFirstTapMoreGame", MyGlobal.hasFirstTapMoreGame);

   
        // Values put above are only staged in the Preferences object until this flush persists
        // them.
        preCommon.flush();
    }

    /**
     * Like the other single-purpose writers below, this saves one group of keys and flushes at
     * once, without the dataHasRead check that writeCommon applies.
     */
    public static void writeAction() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        for (int k = 0; k < 8; k++) {

        	preCommon.putInteger("actionMap" + k, MyGlobal.actionMap[k]);
        }
        
        preCommon.flush();

    }
    public static void writeVolum() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        preCommon.putFloat("soundVolume", MyGlobal.soundVolume);
        preCommon.putFloat("bgmVolume", MyGlobal.bgmVolume);

  
        preCommon.flush();

    }
    
    public static void writeFlurryData() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        for (int j = 0; j < 40; j++) {
        	preCommon.putBoolean("hasInteredLevel_"+j, MyGlobal.hasInteredLevel[j]);
        	preCommon.putBoolean("hasWonLevel"+j, MyGlobal.hasWonLevel[j]);
           
        }
  
        preCommon.flush();
    }
    public static void  writeFlurryData2() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        preCommon.putBoolean("isFirstTimeOpenGame", MyGlobal.isFirstTimeOpenGame);
      

  
        preCommon.flush();

    }
    
    public static void writeTimeSale(){
        Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        preCommon.putBoolean("showTimeSale", MyGlobal.showTimeSale);
        preCommon.putFloat("timeSaleDaojishi", MyGlobal.timeSaleDaojishi);
        preCommon.flush();
    }
    
    /**
     * The countdown is stored as it stands; readCommon subtracts the closed time when it next
     * loads it.
     */
    public static void writeInfitePower(){
        Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        preCommon.putBoolean("showInfinitePower", MyGlobal.showInfinitePower);
        preCommon.putFloat("infinitePowerDaijishi", MyGlobal.infinitePowerDaijishi);
        preCommon.flush();
    }
    
    public static void writeNewPlayerDirection(){
        Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        preCommon.putBoolean("showNewPlayerDirection", MyGlobal.showNewPlayerDirection);

        preCommon.flush();
    }
    
    public static void writeToolsNewPlayer(){
        Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        preCommon.putBoolean("showToolsNewPlayer", MyGlobal.showToolsNewPlayer);

        preCommon.flush();
  
    }
    
    public static void writePower() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        preCommon.putInteger("totalPower", MyGlobal.totalPower);          
        preCommon.flush();

    }
    
    public static void writeMaxPower() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        preCommon.putInteger("maxPower", MyGlobal.maxPower);  
        
        preCommon.flush();
    }
    
    public static void writeMaxPowerNum() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        preCommon.putInteger("buyLimitNum", MyGlobal.buyLimitNum);  
        
        preCommon.flush();
    }
    
    public static void writeUnlock(){
        Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        for (int j = 0; j < 40; j++) {
            preCommon.putBoolean("unlock_"+j, MyGlobal.unlock[j]);
        }
        for (int j = 0; j < 4; j++) {
            preCommon.putBoolean("unlockBig_"+j, MyGlobal.unlockBig[j]);
        }
        preCommon.flush();
    }
    public static void writeLastPowerUpTime(){
        Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");

        // The field is updated before storing, so memory and storage hold the same stamp that
        // readCommon measures regeneration from.
        MyGlobal.lastPowerTime=System.currentTimeMillis() / 1000;

        preCommon.putLong("lastPowerTime", MyGlobal.lastPowerTime);

        preCommon.flush();

    }
    
    public static void writeCoin() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        preCommon.putInteger("totalCoinNum", MyGlobal.totalCoinNum);          
        preCommon.flush();
        
    }
    
    public static void writeADFree() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        preCommon.putBoolean("isAdFree", MyGlobal.isAdFree);          
        preCommon.flush();
    }
      
    public static void writeStar() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        preCommon.putInteger("totalStarNum", MyGlobal.totalStarNum);          
        preCommon.flush();
         
    }
    
    public static void writeCube() {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        preCommon.putInteger("totalCubeNum", MyGlobal.totalCubeNum);          
        preCommon.flush();

    }

    /**
     * sceneLevel must lie in 0 to 39 to index the score array.
     */
    public static void writeLevelStarGet(int sceneLevel) {
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        preCommon.putInteger("score_"+sceneLevel, MyGlobal.score[sceneLevel]);
             
        preCommon.flush();
    }

    public static void writeCollectionGet(int collection_num) {

    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");

        preCommon.putInteger("collect_" + collection_num, MyGlobal.collectionMap[collection_num]);
        // collectionTypeNum restarts at zero and counts levels with a nonzero collection, while
        // collectionMaxNum is never reset and only rises; levels holding 1 and 3 give 2 types and
        // a maximum of at least 3.
        MyGlobal.collectionTypeNum=0;

        for(int i=0;i<40;i++){
            if(MyGlobal.collectionMap[i]>MyGlobal.collectionMaxNum){
            	MyGlobal.collectionMaxNum=MyGlobal.collectionMap[i];
            }
            if(MyGlobal.collectionMap[i]!=0)
            {
            	MyGlobal.collectionTypeNum++;
            }
        }

        // Index 0 rises by one on every call; these three achievement values change in memory only
        // and are saved later by writeAchNum or writeCommon.
        MyGlobal.acheventmentNum[0]++;
        MyGlobal.acheventmentNum[1] =MyGlobal.collectionTypeNum;
        MyGlobal.acheventmentNum[2] =MyGlobal.collectionMaxNum;
      
            
        preCommon.flush();

    }
    
    
    public static void writeAchNum() {

        // Index 3 is refreshed from the star total before every achievement entry is saved.
        MyGlobal.acheventmentNum[3] =MyGlobal.totalStarNum;

    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        for (int k = 0; k < MyGlobal.ach_num; k++) {
        	preCommon.putInteger("ach_num_"+k, MyGlobal.acheventmentNum[k]);  
        	preCommon.putInteger("ach_level_" + k, MyGlobal.ach_level[k]);
        }
            
        preCommon.flush();

    }

    
    /**
     * Reloads coins, power, ad-free and unlock flags with the same defaults as readCommon, without
     * regeneration and without touching dataHasRead.
     */
    public static void readforGoods(){
    	Preferences preCommon;
        preCommon = Gdx.app.getPreferences("myData");
        
        MyGlobal.totalCoinNum = preCommon.getInteger("totalCoinNum", 0);
        MyGlobal.maxPower = preCommon.getInteger("maxPower", 15);
        MyGlobal.totalPower = preCommon.getInteger("totalPower", MyGlobal.maxPower);
        MyGlobal.isAdFree =preCommon.getBoolean("isAdFree", false);
        
        int maxUnLock=1;
        int maxUnLockBig=1;
        for (int j = 0; j < 40; j++) {
            if (j < maxUnLock) {
            	MyGlobal.unlock[j]=preCommon.getBoolean("unlock_"+j, true);
            }
            else
            {
            	MyGlobal.unlock[j]=preCommon.getBoolean("unlock_"+j, false);
            }
        }
        
        for (int j = 0; j < 4; j++) {
            if (j < maxUnLockBig) {
            	MyGlobal.unlockBig[j]=preCommon.getBoolean("unlockBig_"+j, true);
            }
            else
            {
            	MyGlobal.unlockBig[j]=preCommon.getBoolean("unlockBig_"+j, false);
            }
        }


    }
    
    /**
     * Starts at one star and adds one for each time limit beaten, read from row sceneLevel+1,
     * columns 9 and 10: limits 60 and 40 with a time of 50 give 2 stars, and a time equal to a
     * limit earns nothing. When useItem2 is set, itemTime is taken off the elapsed time before
     * comparing; a cell that is not an integer makes parseInt throw.
     */
    public static int score(){
    	int score=1;
    	if(MyGlobal.useItem2){
    		Gdx.app.log("time", ""+(MyGlobal.singleGameScreenTime-MyGlobal.itemTime));
            
			if(MyGlobal.singleGameScreenTime-MyGlobal.itemTime<Integer.parseInt(MyGlobal.levelInfo[MyGlobal.sceneLevel+1][9])){
				
	    		score++;
	    	}
			if(MyGlobal.singleGameScreenTime-MyGlobal.itemTime<Integer.parseInt(MyGlobal.levelInfo[MyGlobal.sceneLevel+1][10])){
				
	    		score++;
	    	}
    	}else{
    		Gdx.app.log("time", ""+(MyGlobal.singleGameScreenTime-MyGlobal.itemTime));

			if(MyGlobal.singleGameScreenTime<Integer.parseInt(MyGlobal.levelInfo[MyGlobal.sceneLevel+1][9])){
	    		score++;
	    	}
			if(MyGlobal.singleGameScreenTime<Integer.parseInt(MyGlobal.levelInfo[MyGlobal.sceneLevel+1][10])){
	    		score++;
	    	}
    	}
		Gdx.app.log("score", ""+score);
		FlurryCounter.flurryLogLevelStar(MyGlobal.sceneLevel, score);
		return score;

    	
    }
    
    public static void saveData(boolean isWin) {

    	if(isWin ){
        	
        	
        	// The total is the sum of all 40 level scores, so the current level's score must
        	// already be set when this runs.
        	MyGlobal.totalStarNum=0;
        	for(int i=0;i<40;i++){
        		MyGlobal.totalStarNum+= MyGlobal.score[i];
        		Gdx.app.log("MyGlobal.score_"+i, ""+MyGlobal.score[i]);
        	}
			
			// Level 39 opens nothing; a level ending in 9 does not open the next one directly,
			// because the next group waits for the star check below.
			if(MyGlobal.sceneLevel!=39){
				if(MyGlobal.sceneLevel%10!=9){
					MyGlobal.unlock[MyGlobal.sceneLevel+1]=true;
				}
				// Group i opens when the star total reaches the threshold for level 10i and level
				// 10i-1 has a score: for i = 2 that needs the threshold for level 20 and score[19]
				// nonzero, then opens big group 2 and level 20.
				for(int i=1;i<=3;i++){

					if(MyGlobal.totalStarNum>=unlockStarsNeedByLevel(10*i)){
						
						if(MyGlobal.score[i*10-1]!=0){
							MyGlobal.unlockBig[i]=true;
							MyGlobal.unlock[i*10]=true;
						}
					}
				}
			}
			DataControl.writeUnlock();
			

            
            DataControl.writeLevelStarGet(MyGlobal.sceneLevel);
      
            DataControl.writeStar();
             
        	MyGlobal.totalCubeNum+=MyGlobal.curCubeNum;
        	DataControl.writeCube(); 
 
            // Each collected coin adds 100 to the total, so 7 coins add 700.
            MyGlobal.totalCoinNum+=MyGlobal.curCoinNum*100;
            DataControl.writeCoin(); 

          
	            //for ach
	            DataControl.writeAchNum();
        }
        
    }

    
   public static void  clearData(){
	    Preferences preCommon;
	    preCommon = Gdx.app.getPreferences("myData");
	    // Only stored keys are removed; MyGlobal keeps its values, and since dataHasRead stays
	    // true a later writeCommon would store them again.
	    preCommon.clear();
	    preCommon.flush();
   }
    
   public static int unlockStarsNeedByLevel(int level){
   	
   	// The threshold sits one row after the level number, in column 7, so level 10 reads row 11.
   	return Integer.parseInt(MyGlobal.levelInfo[level+1][7]);
   		
   }
   
   
}

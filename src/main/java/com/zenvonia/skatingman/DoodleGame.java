/*
 * Sets up the Android host activity for the libGDX game. It defines the purchasable goods and
 * hands them to a billing store and a pay agent. onCreate configures the platform service layer,
 * seeds a server-time value from the local clock and replaces it when a server time arrives, and
 * registers listeners for full-screen ads and for consuming purchases. Each later lifecycle
 * callback calls super first and then forwards to Platform. onDestroy also releases the store, and
 * activity results go to the store before the superclass sees them.
 */
package com.zenvonia.skatingman;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.game.agent.MFPayAgent;

import java.text.SimpleDateFormat;

public class DoodleGame extends AndroidApplication {
	
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";	

	/**
	 * Parallel to SKU_NUM: entry i here is the product id and entry i of SKU_NUM is the coin
	 * amount it grants, so "hint_13000" at index 1 pairs with 13000. Both arrays must keep the
	 * same length and order.
	 */
	public static final String[] SKU_ID = 
		{"hint_5000", "hint_13000", "hint_30000", "hint_65000", "hint_170000", "hint_350000", "time_sale"};
	public static final int[] SKU_NUM = 
		{5000, 13000, 30000, 65000, 170000, 350000, 5000};
	
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
	/**
	 * One HintGoods is built per SKU index, and only the first gets adFree false, so buying any
	 * other pack also turns ads off. The activity is passed while it is still under construction,
	 * and HintGoods only stores it.
	 */
	public Goods[] goodsArray = {
			new HintGoods(this, SKU_ID[0], SKU_NUM[0], false),
			new HintGoods(this, SKU_ID[1], SKU_NUM[1], true),
			new HintGoods(this, SKU_ID[2], SKU_NUM[2], true),
			new HintGoods(this, SKU_ID[3], SKU_NUM[3], true),
			new HintGoods(this, SKU_ID[4], SKU_NUM[4], true),
			new HintGoods(this, SKU_ID[5], SKU_NUM[5], true),
			new HintGoods(this, SKU_ID[6], SKU_NUM[6], true)};
	/**
	 * Field initializers run in declaration order, so goodsArray must stay above store and store
	 * above billHandler, or each would read null.
	 */
	private Store store = new Store(base64EncodedPublicKey, goodsArray);
	public final Handler billHandler = store.getBillingHandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Gives the pay agent the same goods array the store holds, before any platform or store
		// setup runs.
		MFPayAgent.initGoods(goodsArray);

		System.out.println("DoodleGame.onCreate");
		// The ids are set ahead of Platform.onCreate so they are in place when the platform is
		// created.
		Platform.setFull_Admob_ID("YOUR_ADMOB_FULLSCREEN_ID");
		Platform.setGoogleAnalyticsID("YOUR_GOOGLE_ANALYTICS_ID");
		Platform.onCreate(this, true, true);
		store.onCreate(this);
		
		long ctime = System.currentTimeMillis();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		
		System.out.println("++++++++++++++++++++\u02b9\ufffd\u00f1\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd["+ sf.format(ctime) +"]+++++++++++++++++++++");
				
		// Local clock in whole seconds as a fallback, e.g. 1700000000123 ms becomes 1700000000,
		// shifted by the zone offset as the server time is. It is overwritten only if the server
		// time below arrives.
		DGlobalPrefences.serverTime = ctime / 1000 + DGlobalPrefences.GetTimeZoneOffsetSecond();

		Platform.getTestServerTime();
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {
			
			@Override
			public void onServerTimeRecived(long servertime) {
				System.out.println("===============\ufffd\ufffd\ufffd\ufffd\u02f7\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd===============");
				Log.e("ServerTime", "ServerTime: " + servertime);
				// Only a non-negative server time replaces the local fallback; -1 or any negative
				// value leaves the earlier value untouched.
				if (servertime != -1 && servertime >=0){
					DGlobalPrefences.serverTime = servertime + DGlobalPrefences.GetTimeZoneOffsetSecond();
				}else {
					Log.e("ServerTime", "Get ServerTime failed, you should ues local time instead.");
				}
			}
		});
		
		Platform.setFullScreenTaskBeginListener(new Resources.FullScreenTaskBeginListener() {
			
			@Override
			public void onFullScreenTaskBegined() {
				Log.e("FullScreen", "task begin now");
			}
		});
		
		Platform.setGetFullScreenResultListener(new Resources.GetFullScreenResultListener() {
			
			@Override
			public void onFullScreenResultRecived(String message, int retCode) {
				Log.e("FullScreen", "Result is: " + message);				
			}
		});
		
		Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {
			
			@Override
			public void onFullSCreenClosed() {
				Log.e("FullScreen", "FullScreen Closed!");				
			}
		});
		
		Platform.setFullScreenClickListener(new Resources.FullScreenClickListener() {
			
			@Override
			public void onFullScreenClicked() {
				Log.e("FullScreen", "FullScreen Clicked!");				
			}
		});
		
		Platform.setAdmobFullCloseListener(new Resources.AdmobFullCloseListener() {
			
			@Override
			public void onAdmobFullClosed() {
				Log.e("Admob", "Admob Closed!");				
			}
		});
		
		// Runs when the store is about to consume a purchase. If all three arguments are present,
		// it starts an asynchronous consume whose result goes to the given listener. If any
		// argument is null, it logs and returns without consuming.
		Platform.setInAppBillingStartConsumeListener(new Resources.InAppBillingStartConsumeListener() {
					
					@Override
					public void onInAppBillingStartConsume(IabHelper mHelper,
							Purchase purchase,
							IabHelper.OnConsumeFinishedListener mConsumeFinishedlistener) {
						Log.e("InAppBillingStartConsume", "Starting Consume, but connect server first.");
						
					      try {
							if ((mHelper == null) || (purchase == null) || (mConsumeFinishedlistener == null)){
								Log.e("DoodleStore", "StartConsumeListener failed, mHelper = " + mHelper + ", purchase = " + purchase +", mConsumeFinishedlistener = " + mConsumeFinishedlistener);
								return;
							}
							mHelper.consumeAsync(purchase, mConsumeFinishedlistener);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				});
				
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The store sees billing results first; the default handling runs only when the store
		// reports the request is not its own.
		if(!store.onActivityResult(requestCode, resultCode, data)) 
			super.onActivityResult(requestCode, resultCode, data);
    }
	
	protected void onStart() {
		super.onStart();
		Platform.onStart();
		System.out.println("DoodleGame.onStart");
	}

	protected void onPause() {
		super.onPause();
		Platform.onPause();
		System.out.println("DoodleGame.onPause");
	}

	protected void onResume() {
		super.onResume();
		Platform.onResume();
		System.out.println("DoodleGame.onResume");
	}

	protected void onStop() {
		super.onStop();
		Platform.onStop();
		System.out.println("DoodleGame.onStop");
	}

	protected void onDestroy() {
		super.onDestroy();
		Platform.onDestroy();		
		// The store is released after Platform has been shut down.
		store.onDestroy();
		System.out.println("DoodleGame.onDestory");
	}

	protected void onRestart() {
		super.onRestart();
		System.out.println("DoodleGame.onRestart");
	}
	
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		System.out.println("DoodleGame.onConfigurationChanged");
	}
	
}

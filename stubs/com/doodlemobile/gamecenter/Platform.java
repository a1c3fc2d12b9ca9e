// Stand-in for the outside doodlemobile SDK class Platform. Ads, analytics and the time server
// are not rebuilt: the ad handler only logs its messages, no full-screen ad is ever ready or
// showing, and the server-time request always reports failure (-1).
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public final class Platform {

	private static final String TAG = "Platform";

	private static Handler handler;

	private static Resources.GetServerTimeListener serverTimeListener;
	private static Resources.FullScreenTaskBeginListener fullScreenTaskBeginListener;
	private static Resources.GetFullScreenResultListener fullScreenResultListener;
	private static Resources.FullScreenCloseListener fullScreenCloseListener;
	private static Resources.FullScreenClickListener fullScreenClickListener;
	private static Resources.AdmobFullCloseListener admobFullCloseListener;
	private static Resources.InAppBillingStartConsumeListener inAppBillingStartConsumeListener;

	private Platform() {
	}

	public static void setFull_Admob_ID(String id) {
	}

	public static void setGoogleAnalyticsID(String id) {
	}

	public static void onCreate(Activity activity, boolean b1, boolean b2) {
		getHandler(activity);
	}

	/** No time server here: -1 (failure) is posted to the listener set by the time it runs. */
	public static void getTestServerTime() {
		getHandler(null).post(new Runnable() {
			public void run() {
				Resources.GetServerTimeListener l = serverTimeListener;
				if (l != null)
					l.onServerTimeRecived(-1);
			}
		});
	}

	/** One handler on the main looper for all ad messages; it shows nothing. */
	public static synchronized Handler getHandler(Activity activity) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Log.d(TAG, "ad message " + msg.what + " ignored (no ads in this build)");
				}
			};
		}
		return handler;
	}

	public static boolean isFullScreenSmallIsReady() {
		return false;
	}

	public static boolean isFullScreenSmallShowing() {
		return false;
	}

	public static void setGetServerTimeListener(Resources.GetServerTimeListener l) {
		serverTimeListener = l;
	}

	public static void setFullScreenTaskBeginListener(Resources.FullScreenTaskBeginListener l) {
		fullScreenTaskBeginListener = l;
	}

	public static void setGetFullScreenResultListener(Resources.GetFullScreenResultListener l) {
		fullScreenResultListener = l;
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener l) {
		fullScreenCloseListener = l;
	}

	public static void setFullScreenClickListener(Resources.FullScreenClickListener l) {
		fullScreenClickListener = l;
	}

	public static void setAdmobFullCloseListener(Resources.AdmobFullCloseListener l) {
		admobFullCloseListener = l;
	}

	public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener l) {
		inAppBillingStartConsumeListener = l;
	}

	/** Used by the billing Store stand-in to hand a purchase over for consuming. */
	public static Resources.InAppBillingStartConsumeListener getInAppBillingStartConsumeListener() {
		return inAppBillingStartConsumeListener;
	}

	public static void onStart() {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
	}
}

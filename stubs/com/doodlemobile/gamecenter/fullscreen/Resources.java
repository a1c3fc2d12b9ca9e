// Stand-in for the outside doodlemobile SDK class Resources: only the listener interfaces the
// game implements, spelled as the game overrides them.
package com.doodlemobile.gamecenter.fullscreen;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public final class Resources {

	private Resources() {
	}

	public interface GetServerTimeListener {
		/** servertime in seconds; -1 means the request failed. */
		public void onServerTimeRecived(long servertime);
	}

	public interface FullScreenTaskBeginListener {
		public void onFullScreenTaskBegined();
	}

	public interface GetFullScreenResultListener {
		public void onFullScreenResultRecived(String message, int retCode);
	}

	public interface FullScreenCloseListener {
		public void onFullSCreenClosed();
	}

	public interface FullScreenClickListener {
		public void onFullScreenClicked();
	}

	public interface AdmobFullCloseListener {
		public void onAdmobFullClosed();
	}

	public interface InAppBillingStartConsumeListener {
		public void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase,
				IabHelper.OnConsumeFinishedListener mConsumeFinishedlistener);
	}
}

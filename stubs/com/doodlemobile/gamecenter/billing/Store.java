// Stand-in for the outside doodlemobile SDK class Store. There is no billing service, so every
// purchase request comes back unpaid: requestPurchase returns null and no goods are granted.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Store {

	private static final String TAG = "DoodleStore";

	private final Goods[] goods;
	private final IabHelper helper = new IabHelper();
	private final Handler billingHandler;

	private final IabHelper.OnConsumeFinishedListener consumeFinishedListener =
			new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase) {
			Log.d(TAG, "consumed " + purchase.getSku());
		}
	};

	public Store(String base64PublicKey, Goods[] goods) {
		this.goods = goods;
		// msg.what is the index of the goods to buy.
		billingHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				purchase(msg.what);
			}
		};
	}

	public Handler getBillingHandler() {
		return billingHandler;
	}

	public void onCreate(Activity activity) {
	}

	/** Nothing of the store's is ever pending, so the result is never the store's. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void onDestroy() {
		billingHandler.removeCallbacksAndMessages(null);
		helper.dispose();
	}

	private void purchase(int index) {
		if (goods == null || index < 0 || index >= goods.length || goods[index] == null) {
			Log.w(TAG, "no goods at index " + index);
			return;
		}
		Goods g = goods[index];
		Purchase purchase = requestPurchase(g);
		if (purchase == null) {
			Log.d(TAG, "purchase of " + g.getSku() + " not paid");
			return;
		}
		g.onPurchaseSuccess(purchase);
		Resources.InAppBillingStartConsumeListener l = Platform.getInAppBillingStartConsumeListener();
		if (l != null)
			l.onInAppBillingStartConsume(helper, purchase, consumeFinishedListener);
	}

	/** Asks the billing service to buy goods; there is none here, so the answer is always unpaid. */
	protected Purchase requestPurchase(Goods goods) {
		return null;
	}
}

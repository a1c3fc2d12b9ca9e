// Stand-in for the outside doodlemobile SDK class IabHelper: consuming a purchase just reports
// it finished to the listener; after dispose it throws IllegalStateException.
package com.doodlemobile.gamecenter.billing.util;

public class IabHelper {

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase);
	}

	private boolean disposed;

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		if (disposed)
			throw new IllegalStateException("IabHelper was disposed");
		if (listener != null)
			listener.onConsumeFinished(purchase);
	}

	public void dispose() {
		disposed = true;
	}
}

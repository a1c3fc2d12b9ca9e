package com.zenvonia.skatingman.common;

/**
 * Told by KAsyncTask when its work is complete.
 */
public interface KCallback {
	void onCallback(boolean success);
}

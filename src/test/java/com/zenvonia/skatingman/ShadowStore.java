package com.zenvonia.skatingman;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The billing service answers unpaid, as the stand-in does, unless a test sets paid. */
@Implements(className = "com.doodlemobile.gamecenter.billing.Store", isInAndroidSdk = false)
public class ShadowStore {
	public static boolean paid;

	@Implementation
	protected Purchase requestPurchase(Goods goods) {
		return paid ? new Purchase(goods.getSku()) : null;
	}
}

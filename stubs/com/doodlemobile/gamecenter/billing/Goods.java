// Stand-in for the outside doodlemobile SDK class Goods: one purchasable sku; the game subclasses
// it and overrides onPurchaseSuccess to grant the item.
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Goods {

	private final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	/** Called by the Store after a paid purchase of this sku. Does nothing by default. */
	public void onPurchaseSuccess(Purchase purchase) {
	}
}

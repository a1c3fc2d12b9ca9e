// Stand-in for the outside doodlemobile SDK class Purchase: a bought item, holding its sku.
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {

	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}

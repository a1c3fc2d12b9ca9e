/*
 * Represents one purchasable pack and applies its reward when a purchase succeeds. It reloads
 * saved goods data, grants the time-sale unlocks if the SKU is "time_sale", adds the pack's coins,
 * may switch ads off, and then writes every changed value back.
 */
package com.zenvonia.skatingman;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class HintGoods extends Goods {

	private Activity mainActivity;
	private int increment;
	private boolean adFree;
	String skuString;
	
	public boolean isAdFree() {
		return adFree;
	}

	public void setAdFree(boolean adFree) {
		this.adFree = adFree;
	}

	public HintGoods(Activity activity, String sku, int increment, boolean adFree) {
		super(sku);
		mainActivity = activity;
		this.increment = increment;
		this.adFree = adFree;
		skuString = sku;
	}
	
	public void onPurchaseSuccess(Purchase purchase) {
		// Loads the saved values first, so the increments below build on the stored state.
		DataControl.readforGoods();
		if(skuString.equals("time_sale")){
			MyGlobal.unlockBig[0] = true;
			MyGlobal.unlockBig[1] = true;
			MyGlobal.unlockBig[2] = true;
			MyGlobal.unlockBig[3] = true;
			MyGlobal.unlock[0] = true;
			MyGlobal.unlock[10] = true;
			MyGlobal.unlock[20] = true;
			MyGlobal.unlock[30] = true;
			// Both maximum and current power rise by 15; for example, 100/100 becomes 115/115.
			MyGlobal.maxPower+=15;
			MyGlobal.totalPower+=15;
			
			Gdx.app.log(getClass().getName(), "onPurchaseSuccess: time_sale");
			
			MyGlobal.showTimeSale = false;
			MyGlobal.timeSaleDialog.hide(0.3f);
		}
		Gdx.app.log(getClass().getName(), "onPurchaseSuccess: " + increment + " " + adFree);
		
		MyGlobal.totalCoinNum += increment;
		DataControl.writeCoin();
		// Ad-free is only ever switched on here, never off, so a pack with adFree false leaves an
		// earlier ad-free purchase in effect.
		if(adFree)
			MyGlobal.isAdFree = true;
		
		DataControl.writeADFree();
		DataControl.writeUnlock();
		DataControl.writeCoin();
		DataControl.writeMaxPower();
		DataControl.writePower();
	}

	
}

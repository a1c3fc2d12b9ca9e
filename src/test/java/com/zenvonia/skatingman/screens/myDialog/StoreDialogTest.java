/*
 * With no power, tapping the first level on the select screen opens the power store. The test
 * checks its three offers, buys each, and then fails a purchase for lack of gold. The saved data
 * of 11100 gold and one earlier limit purchase sets the prices being checked.
 */
package com.zenvonia.skatingman.screens.myDialog;

import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.onDisk;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.play;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.saved;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.SelectLevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreDialogTest {

	static StoreDialog store() {
		// Whatever dialog is in front is cast here, so this is called only after a check that it
		// is a StoreDialog.
		return (StoreDialog) MyGlobal.frontDialog;
	}

	@Test
	public void withNoPowerALevelOpensThePowerStoreOfThreeOffers() {
		// The limit offer was bought once before, so it now costs 10000.
		saved("target/prefs-store/", "totalPower", "0", "buyLimitNum", "1", "totalCoinNum", "11100");
		play(when(() -> true, () -> tap(stage().xiaoguan[0])),
				when(() -> MyGlobal.frontDialog instanceof StoreDialog && !store().powerStoreGroup.hasActions(), () -> {
					assertTrue(MyGlobal.currentScreen instanceof SelectLevelScreen);
					assertEquals(0, MyGlobal.totalPower);
					String[] offers = { "1", "100", "10", "1000", "limit + 10", "10000" };
					for (int i = 0; i < 3; i++) {
						// Offers are stored as label, price pairs: offer i reads offers[2i] with
						// price offers[2i+1].
						assertEquals(offers[2 * i], store().goodLabels2[i].getText().toString());
						assertEquals(offers[2 * i + 1], store().priceLabels2[i].getText().toString());
						tap(store().dikuang2[i]);
					}
					// 11100 - 100 - 1000 - 10000 = 0 gold left.
					assertEquals(0, MyGlobal.totalCoinNum);
					// 0 + 1 + 10 + 10 = 21 power.
					assertEquals(21, MyGlobal.totalPower);
					assertEquals(25, MyGlobal.maxPower);
					// After the second limit purchase its price reads 15000.
					assertEquals("15000", store().priceLabels2[2].getText().toString());
					assertEquals("0", onDisk("totalCoinNum"));
					assertEquals("21", onDisk("totalPower"));
					assertEquals("25", onDisk("maxPower"));
					assertEquals("2", onDisk("buyLimitNum"));
					// With 0 gold the cheapest offer cannot be paid.
					tap(store().dikuang2[0]);
				}), when(() -> store().mainGroup.getX() == -800, () -> {
					// Too few coins: nothing bought, the gold store slid in.
					assertEquals(21, MyGlobal.totalPower);
					assertEquals(0, MyGlobal.totalCoinNum);
				}));
	}
}

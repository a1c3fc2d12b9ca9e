/*
 * Plays purchases end to end through GameHost, with ShadowStore.paid deciding whether the store
 * reports the payment. A paid time sale must unlock chapters, raise power, add coins and ad-free,
 * and keep them after a restart from the same saved data; coin packs are sent straight to the
 * billing handler by index and must grant only while paid; and the consume listener must pass on a
 * purchase but skip a null one.
 */
package com.zenvonia.skatingman;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.fresh;
import static com.zenvonia.skatingman.GameHost.key;
import static com.zenvonia.skatingman.GameHost.stage;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.StartScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * paid is static, so it is reset after every test, even one that fails midway.
	 */
	@After
	public void unpaid() {
		ShadowStore.paid = false;
	}

	@Test
	public void aPaidTimeSaleUnlocksTheChaptersAndAddsPowerForGood() {
		String dir = fresh("target/prefs-timesale/");
		// Skips the tutorial and starts a time sale with 3600 s left so its button shows.
		GameHost.save(dir, "showNewPlayerDirection", "false", "showTimeSale", "true", "timeSaleDaojishi", "3600");
		ShadowStore.paid = true;
		GameHost.play(dir, 30,
				when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> tap(field(stage(), "timeSaleGroup"))),
				after(0.5f, () -> tap(field(MyGlobal.timeSaleDialog, "buyBtn"))),
				after(0.5f, () -> {
					// One paid purchase ends the sale, unlocks chapter index 3 and level index 30,
					// sets power to 30 of 30, adds 5000 coins and removes ads.
					assertFalse(MyGlobal.showTimeSale);
					assertTrue(MyGlobal.unlockBig[3] && MyGlobal.unlock[30]);
					assertEquals(30, MyGlobal.maxPower);
					assertEquals(30, MyGlobal.totalPower);
					assertEquals(5000, MyGlobal.totalCoinNum);
					assertTrue(MyGlobal.isAdFree);
					// Leaving the game is what saves the data the second run reads.
					key(Input.Keys.BACK);
				}));
		// The second run is unpaid and reads the same prefsDir, so the values must come from the
		// saved data.
		ShadowStore.paid = false;
		GameHost.play(dir, 30, when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			assertFalse(MyGlobal.showTimeSale);
			assertTrue(MyGlobal.unlockBig[3] && MyGlobal.unlock[30]);
			assertEquals(30, MyGlobal.maxPower);
			assertEquals(5000, MyGlobal.totalCoinNum);
		}));
	}

	@Test
	public void coinPacksAreGrantedOnlyWhenPaid() {
		String dir = fresh("target/prefs-coins/");
		GameHost.save(dir, "showNewPlayerDirection", "false");
		GameHost.play(dir, 30,
				when(() -> MyGlobal.currentScreen instanceof StartScreen,
						() -> ((DoodleGame) MyGlobal.mainActivity).billHandler.sendEmptyMessage(1)),
				after(0.2f, () -> {
					assertEquals(0, MyGlobal.totalCoinNum);
					assertFalse(MyGlobal.isAdFree);
					// From here the store pays; pack 0 is sent next.
					ShadowStore.paid = true;
					((DoodleGame) MyGlobal.mainActivity).billHandler.sendEmptyMessage(0);
				}),
				after(0.2f, () -> {
					// Pack 0 gives 5000 coins and leaves ads on.
					assertEquals(5000, MyGlobal.totalCoinNum);
					assertFalse("the first pack is not ad-free", MyGlobal.isAdFree);
					((DoodleGame) MyGlobal.mainActivity).billHandler.sendEmptyMessage(1);
				}),
				after(0.2f, () -> {
					// Pack 1 adds 18000 - 5000 = 13000 coins and turns ads off.
					assertEquals(18000, MyGlobal.totalCoinNum);
					assertTrue(MyGlobal.isAdFree);
				}));
	}

	@Test
	public void theConsumeListenerSkipsAMissingArgument() {
		Robolectric.buildActivity(MainActivity.class).setup();
		final Purchase[] consumed = new Purchase[1];
		IabHelper.OnConsumeFinishedListener done = purchase -> consumed[0] = purchase;
		Purchase purchase = new Purchase("hint_5000");
		Platform.getInAppBillingStartConsumeListener().onInAppBillingStartConsume(new IabHelper(), null, done);
		// A null purchase is skipped without calling the done listener.
		assertEquals(null, consumed[0]);
		Platform.getInAppBillingStartConsumeListener().onInAppBillingStartConsume(new IabHelper(), purchase, done);
		// A real purchase is handed to the done listener.
		assertEquals(purchase, consumed[0]);
	}
}

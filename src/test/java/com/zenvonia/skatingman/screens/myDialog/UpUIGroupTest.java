/*
 * Drives the bar at the top of the level select screen. It checks the back button, the power and
 * gold plus buttons that open the store at its power or gold page, and the medal that opens the
 * action unlock dialog. The gold test follows a pack tap into billing through the DoodleStore log
 * and the toast shown with every network set to disconnected.
 */
package com.zenvonia.skatingman.screens.myDialog;

import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.onDisk;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.play;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.saved;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.game.agent.MFPayAgent;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpUIGroupTest {

	static upUIGroup bar() {
		// The bar is a private field of the select stage, read by name.
		return field(stage(), "upGroup");
	}

	@Test
	public void backGoesToTheStartScreen() {
		saved("target/prefs-bar-back/");
		play(when(() -> true, () -> tap(bar().backImage)),
				when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> { }));
	}

	@Test
	public void powerPlusOpensThePowerStoreAndItsXClosesIt() {
		saved("target/prefs-bar-power/", "totalPower", "7");
		play(when(() -> true, () -> tap(bar().tiliDi)),
				when(() -> !bar().storeDialog.powerStoreGroup.hasActions(), () -> {
					StoreDialog store = bar().storeDialog;
					assertSame(store, MyGlobal.frontDialog);
					// The power page sits at x 0, and the gold page at -800.
					assertEquals(0, store.mainGroup.getX(), 0);
					// The label reads current over maximum power: 7 saved, 15 as the maximum.
					assertEquals("7/15", store.curPowerLabel.getText().toString());
					// Closing the store clears frontDialog once the power group is hidden.
					tap(store.exitImage2);
				}), when(() -> !bar().storeDialog.powerStoreGroup.isVisible(), () -> assertEquals(null, MyGlobal.frontDialog)));
	}

	@Test
	public void goldPlusOpensTheGoldStoreWhosePacksGoToBilling() {
		saved("target/prefs-bar-gold/", "totalCoinNum", "10");
		play(when(() -> true, () -> tap(bar().goldDi)),
				when(() -> !bar().storeDialog.goldStoreGroup.hasActions(), () -> {
					StoreDialog store = bar().storeDialog;
					assertSame(store, MyGlobal.frontDialog);
					assertEquals(-800, store.mainGroup.getX(), 0);
					String[] packs = { "5,000", "13,000", "30,000", "65,000", "170,000", "350,000" };
					for (int i = 0; i < 6; i++) {
						assertEquals(packs[i], store.goodLabels[i].getText().toString());
						// Each pack's price label comes from MFPayAgent.getPrice for the same
						// index.
						assertEquals(MFPayAgent.getPrice(i), store.priceLabels[i].getText().toString());
					}
					// Pack 1 is the 13,000 pack; the purchase goes to billing, which logs it as
					// not paid.
					tap(store.dikuang[1]);
				}), when(() -> !ShadowLog.getLogsForTag("DoodleStore").isEmpty(), () -> {
					assertEquals("purchase of hint_13000 not paid", ShadowLog.getLogsForTag("DoodleStore").get(0).msg);
					// An unpaid purchase changes neither gold nor the ad-free flag.
					assertEquals(10, MyGlobal.totalCoinNum);
					assertFalse(MyGlobal.isAdFree);
					ConnectivityManager cm = (ConnectivityManager) MyGlobal.mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
					for (NetworkInfo net : cm.getAllNetworkInfo()) {
						// Every network Robolectric reports is marked disconnected, so the next
						// purchase finds no network.
						shadowOf(net).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
					}
					tap(bar().storeDialog.dikuang[0]);
				}), when(() -> ShadowToast.getTextOfLatestToast() != null, () -> {
					assertEquals("Please connect Network", ShadowToast.getTextOfLatestToast());
					// Still one log entry, so the offline tap stopped at the toast and never
					// reached billing.
					assertEquals(1, ShadowLog.getLogsForTag("DoodleStore").size());
				}));
	}

	@Test
	public void theMedalOpensTheActionsThatEnoughMedalsUnlock() {
		// Three medals: the actions for 1 and 3 medals can be had, the one for 6 not.
		saved("target/prefs-bar-medal/", "collect_0", "1", "collect_5", "1", "collect_12", "1");
		play(when(() -> true, () -> {
			// The medal has actions while some action can still be unlocked.
			assertTrue("the medal dances", bar().medalImage.hasActions());
			tap(bar().medalImage);
		}), when(() -> !bar().unLockActionDialog.mainGroup.hasActions(), () -> {
			UnLockActionDialog d = bar().unLockActionDialog;
			assertSame(d, MyGlobal.frontDialog);
			assertEquals("Medals: 3", d.totalMedal.getText().toString());
			tap(d.medal_gold[0]);
			assertEquals(1, MyGlobal.actionMap[0]);
			// The unlock is saved to disk as actionMap0.
			assertEquals("1", onDisk("actionMap0"));
		}), when(() -> !bar().unLockActionDialog.new_action_unlocked.hasActions(), () -> {
			UnLockActionDialog d = bar().unLockActionDialog;
			tap(d.dikuang[1]);
			// Slot 2 needs more medals than the three held, so its map entry stays 0.
			tap(d.blockLockImages[2]);
			assertEquals(1, MyGlobal.actionMap[1]);
			assertEquals(0, MyGlobal.actionMap[2]);
			assertEquals("1", onDisk("actionMap1"));
			// With slots 0 and 1 unlocked and slot 2 out of reach, the medal stops animating.
			assertFalse("nothing left to unlock", MyGlobal.upUIMedal.hasActions());
		}));
	}
}

/*
 * Robolectric tests of how MainActivity joins the game to the phone. The first builds the activity
 * and checks the globals, billing handler, pay agent prices, consume listener and server time it
 * sets. The second plays the game through GameHost with every network marked disconnected and
 * checks that the daily reward and the time sale both answer with a toast and grant nothing. The
 * third checks that GameControl's ad calls post messages to the Platform handler, and that they
 * post none when the player is ad-free.
 */
package com.zenvonia.skatingman;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.fresh;
import static com.zenvonia.skatingman.GameHost.stage;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.game.agent.MFPayAgent;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	@Test
	public void theActivityStartsTheGameWithItsStoreAndTheLocalClock() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what onCreate posted to the main looper before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity, MyGlobal.mainActivity);
		assertFalse(MyGlobal.isOnDesktop);
		assertTrue(activity.getApplicationListener() instanceof MyGame);
		assertNotNull(activity.billHandler);
		assertEquals("$1.99", MFPayAgent.getPrice(0));
		assertNotNull(Platform.getInAppBillingStartConsumeListener());
		// serverTime is in seconds; it must be within 5 s of the host clock.
		assertEquals(System.currentTimeMillis() / 1000, DGlobalPrefences.serverTime, 5);
	}

	@Test
	public void withoutNetworkTheDailyRewardAndTheSaleAskForIt() {
		String dir = fresh("target/prefs-nonet/");
		// Skips the tutorial and starts a time sale with 3600 s left, so the sale button is on the
		// start screen.
		GameHost.save(dir, "showNewPlayerDirection", "false", "showTimeSale", "true", "timeSaleDaojishi", "3600");
		// With the store set to pay, a total of zero coins at the end shows the purchase was
		// stopped before it reached the store; the static flag is reset in finally so later tests
		// start unpaid.
		ShadowStore.paid = true;
		try {
			GameHost.play(dir, 30,
					when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
						ConnectivityManager cm = (ConnectivityManager) MyGlobal.mainActivity
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						// Every network is marked down before the tap, so the game's check sees
						// none.
						for (NetworkInfo net : cm.getAllNetworkInfo()) {
							shadowOf(net).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
						}
						tap(field(stage(), "dai"));
					}),
					after(0.5f, () -> {
						assertEquals("Please connect Network", ShadowToast.getTextOfLatestToast());
						// The reward answers with the toast only and opens no dialog.
						assertNull(MyGlobal.frontDialog);
						tap(field(stage(), "timeSaleGroup"));
					}),
					after(0.5f, () -> {
						// Cleared so the next check sees only the buy button's toast.
						ShadowToast.reset();
						tap(field(MyGlobal.timeSaleDialog, "buyBtn"));
					}),
					after(0.5f, () -> {
						assertEquals("Please connect Network", ShadowToast.getTextOfLatestToast());
						// The sale is still offered and no coins were granted.
						assertTrue(MyGlobal.showTimeSale);
						assertEquals(0, MyGlobal.totalCoinNum);
					}));
		} finally {
			ShadowStore.paid = false;
		}
	}

	@Test
	public void adsAreAskedOfThePlatformUnlessAdFree() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Handler ads = Platform.getHandler(MyGlobal.mainActivity);
		MyGlobal.isAdFree = false;
		GameControl.showFeatureView();
		GameControl.showFullScreenSmall60true();
		// Messages are only queued, as the main looper has not run them; 5 and 17 come from the
		// two show calls.
		assertTrue(ads.hasMessages(5) && ads.hasMessages(17));
		GameControl.closeFeatureView();
		GameControl.closeFullScreenSmall60true();
		// The close calls queue 6 and 16.
		assertTrue(ads.hasMessages(6) && ads.hasMessages(16));
		GameControl.showFullScreenSmall85();
		assertFalse("no full-screen ad is ready", ads.hasMessages(9));
		// Drains the queue so the ad-free checks below start from none.
		shadowOf(Looper.getMainLooper()).idle();

		MyGlobal.isAdFree = true;
		GameControl.showFeatureView();
		GameControl.closeFeatureView();
		GameControl.showFullScreenSmall60true();
		assertFalse(ads.hasMessages(5) || ads.hasMessages(6) || ads.hasMessages(17));
	}
}

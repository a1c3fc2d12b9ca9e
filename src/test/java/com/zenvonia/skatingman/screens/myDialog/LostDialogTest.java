/*
 * Rides level 1 with the right key held and no jump, so the skater dies in the pit before the
 * checkpoint, then checks the loss dialog it leaves. Each when step waits for its condition and
 * each after step waits for its delay, in the listed order. The fields lost and game carry the
 * dialog and the old screen from one step to the next. Restart first opens the power store while
 * power is 0, then with power reloads level 1. A second death is forced by dropping the skater,
 * and the menu button then leaves for level select.
 */
package com.zenvonia.skatingman.screens.myDialog;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.GameScreen;
import com.zenvonia.skatingman.screens.myStage.SelectHost;
import com.zenvonia.skatingman.screens.SelectLevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LostDialogTest {

	LostDialog lost;
	Object game;

	/** Ready once the death's LostDialog has its buttons in place. */
	boolean lostShown() {
		lost = Ride.find(LostDialog.class);
		// Ready only once the entry actions on both buttons have ended, so taps land on settled
		// buttons; Ride.find returns the newest LostDialog, so after a restart this picks the
		// second death's dialog.
		return lost != null && !lost.restartButton.hasActions() && !lost.mainButton.hasActions();
	}

	@Test
	public void aFallWithoutACheckpointShowsTheLossWhoseRestartCostsPowerAndWhoseMenuLeaves() {
		String dir = "target/prefs-lost/";
		// Zero power makes the first restart go to the store; the 50 starting coins let the test
		// check how the run's coins are credited.
		SelectHost.saved(dir, "totalPower", "0", "totalCoinNum", "50");
		final int[] coins = new int[1];
		// No jump: the skater falls into the pit at 35 m, before the checkpoint.
		Ride.play(dir, 60, new float[0],
				when(this::lostShown, () -> {
					assertTrue(MyGlobal.isDead && !MyGlobal.pastRevivePoint);
					assertNull(Ride.find(ReviveDialog.class));
					assertTrue(MyGlobal.player.actor_body.getPosition().x > 34 && MyGlobal.player.actor_body.getPosition().x < 38);
					assertTrue(MyGlobal.curCoinNum > 0);
					// The run's coins are banked at 100 each, for example 4 coins give 50 + 400 =
					// 450.
					assertEquals(50 + MyGlobal.curCoinNum * 100, MyGlobal.totalCoinNum);
					assertTrue(lost.infoLebals[1].getText().toString().endsWith(" " + MyGlobal.curCoinNum * 100));
					int t = (int) MyGlobal.singleGameScreenTime;
					// The time label shows seconds and hundredths; 12.345 s gives t = 12 and reads
					// "00:12.34".
					assertTrue(lost.infoLebals[0].getText().toString().endsWith(String.format("00:%02d.%02d", t,
							(int) ((MyGlobal.singleGameScreenTime - t) * 100))));
					assertSame(MyGlobal.captureGroup, lost.captureGroup);
					assertSame(lost, lost.captureGroup.getParent());
					// No power: restart opens the power store.
					tap(lost.restartButton);
					// With 0 power the store opens instead of a restart, and no power is taken.
					assertTrue(lost.storeDialog != null && lost.storeDialog.getStage() != null);
					assertEquals(0, MyGlobal.totalPower);
					// Kept so that the later check can prove a restart leaves the gold unchanged.
					coins[0] = MyGlobal.totalCoinNum;
				}),
				after(0.5f, () -> tap(lost.storeDialog.exitImage2)),
				after(0.5f, () -> {
					MyGlobal.totalPower = 3;
					game = MyGlobal.currentScreen;
					tap(lost.restartButton);
					// A second tap during the fade takes no more power.
					tap(lost.restartButton);
					// Three minus the single charged tap leaves 2; the second tap is ignored.
					assertEquals(2, MyGlobal.totalPower);
				}),
				when(() -> MyGlobal.currentScreen instanceof GameScreen && MyGlobal.currentScreen != game
						&& !MyGlobal.gameScreenIsDisposed, () -> {
					// Restart reloads the same level (index 0), with the skater back near the
					// start and alive.
					assertEquals(0, MyGlobal.sceneLevel);
					assertTrue(!MyGlobal.isDead && MyGlobal.player.actor_body.getPosition().x < 2);
					assertEquals(coins[0], MyGlobal.totalCoinNum);
				}),
				after(0.5f, () -> MyGlobal.player.actor_body.setTransform(MyGlobal.player.actor_body.getPosition().x, -20, 0)),
				when(this::lostShown, () -> tap(lost.mainButton)),
				when(() -> MyGlobal.currentScreen instanceof SelectLevelScreen, () -> assertEquals(2, MyGlobal.totalPower)));
	}
}

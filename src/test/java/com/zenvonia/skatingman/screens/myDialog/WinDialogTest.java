/*
 * Rides level 1, jumping at 35 m and at 49.1 m, to the finish and checks the win dialog. It checks
 * the time, stars, coins, medal and the unlock of level 2, both in MyGlobal and on disk, then taps
 * next. Next costs one power and loads a fresh GameScreen for level index 1.
 */
package com.zenvonia.skatingman.screens.myDialog;

import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.onDisk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.GameScreen;
import com.zenvonia.skatingman.screens.myStage.SelectHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WinDialogTest {

	WinDialog win;
	Object game;

	@Test
	public void reachingTheFinishShowsTheWinSavesStarsCoinsMedalAndUnlockAndNextPlaysLevel2() {
		SelectHost.saved("target/prefs-win/", "totalPower", "5", "totalCoinNum", "50");
		Ride.play("target/prefs-win/", 90, new float[] { 35f, 49.1f },
				when(() -> (win = Ride.find(WinDialog.class)) != null && !win.nextButton.hasActions()
						&& win.coinNum == MyGlobal.curCoinNum * 100, () -> {
					float t = MyGlobal.singleGameScreenTime;
					assertTrue(MyGlobal.isWon && t > 5 && t < 30);
					// level.csv row 1: 2 stars under 40 s, 3 under 30 s.
					assertEquals(3, MyGlobal.curScore);
					assertNotNull(win.starImages[5]);
					int s = (int) t;
					// The time label has the format "00:ss.hh", for example 12.345 s gives
					// "00:12.34".
					assertTrue(win.infoLebals[0].getText().toString().endsWith(String.format("00:%02d.%02d", s, (int) ((t - s) * 100))));
					assertTrue(MyGlobal.curCoinNum > 0 && win.infoLebals[4].getText().toString().endsWith(" " + MyGlobal.curCoinNum * 100));
					assertEquals("3", onDisk("score_0"));
					assertEquals("3", onDisk("totalStarNum"));
					assertEquals("true", onDisk("unlock_1"));
					// Coins are banked at 100 each on top of the saved 50.
					assertEquals("" + (50 + MyGlobal.curCoinNum * 100), onDisk("totalCoinNum"));
					// The hidden item at 45 m became the level's medal.
					assertEquals(1, MyGlobal.curItemNum);
					assertEquals("1", onDisk("collect_0"));
					game = MyGlobal.currentScreen;
					tap(win.nextButton);
					// Next takes one power: 5 becomes 4, and it is saved.
					assertEquals(4, MyGlobal.totalPower);
					assertEquals("4", onDisk("totalPower"));
				}),
				when(() -> MyGlobal.currentScreen instanceof GameScreen && MyGlobal.currentScreen != game
						&& !MyGlobal.gameScreenIsDisposed, () -> {
					assertEquals(1, MyGlobal.sceneLevel);
					// The new run starts with no coins and is not won.
					assertTrue(!MyGlobal.isWon && MyGlobal.curCoinNum == 0);
				}));
	}
}

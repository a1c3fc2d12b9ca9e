/*
 * Checks the power regen, the time sale and the infinite-power countdowns across two starts on one
 * preferences directory. The saved values first yield one regained point and countdowns shortened
 * by the time the app was closed. The steps then shorten both countdowns and bring the regen timer
 * forward. The checks are: each change shows on screen as "00:00:" countdown text or as "15 /15",
 * the saved data follows each change, and the next start reads the saved values over whatever is
 * in memory.
 */
package com.zenvonia.skatingman.screens;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.myStage.MyStartStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimersTest {

	/** The texts of the labels on show in g. */
	static String shown(Group g) {
		// Collects the text of every visible Label, depth first, with a space after each; a hidden
		// group is skipped together with all its children.
		StringBuilder s = new StringBuilder();
		for (Actor a : g.getChildren()) {
			if (a.isVisible() && a instanceof Label) {
				s.append(((Label) a).getText()).append(' ');
			} else if (a.isVisible() && a instanceof Group) {
				s.append(shown((Group) a));
			}
		}
		return s.toString();
	}

	@Test
	public void powerComesBackAndTheCountdownsEndOnScreenAndAreReadBackOnTheNextStart() {
		String dir = GameHost.fresh("target/prefs-timers/");
		// Seconds since the epoch, the same unit as lastPowerTime and lastLogoutTime.
		long now = System.currentTimeMillis() / 1000;
		// Closed 100 s ago, 900 s after the last power point.
		GameHost.save(dir, "showNewPlayerDirection", "false", "totalPower", "13", "lastPowerTime", "" + (now - 900),
				"lastLogoutTime", "" + (now - 100), "showTimeSale", "true", "timeSaleDaojishi", "1000",
				"showInfinitePower", "true", "infinitePowerDaijishi", "2000");
		final Preferences[] data = new Preferences[1];
		GameHost.play(dir, 60, when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			data[0] = Gdx.app.getPreferences("myData");
			// 13 saved plus one point for 900 s since the last one; the 300 s left over count
			// towards the next point.
			assertEquals(14, MyGlobal.totalPower);
			// closed is the time between the saved logout and this start; both countdowns must
			// have lost that much.
			long closed = MyGlobal.thisLoginTime - (now - 100);
			assertEquals(1000 - closed, MyGlobal.timeSaleDaojishi, 1);
			assertEquals(2000 - closed, MyGlobal.infinitePowerDaijishi, 1);
			// The sale ends in 2 s, infinite power in 6 s.
			MyGlobal.timeSaleDaojishi = 2;
			MyGlobal.infinitePowerDaijishi = 6;
			// The regen timer is about to fire.
			MyGlobal.nextPowerTime = MyGlobal.gameTime + 0.5f;
		}), after(0.1f, () -> assertTrue(shown(GameHost.stage().getRoot()).contains("00:00:"))),
				when(() -> MyGlobal.totalPower == 15, () -> {
					assertEquals(15, data[0].getInteger("totalPower"));
					// Reaching 15 also saves the total and stamps lastPowerTime with the current
					// second.
					assertEquals(System.currentTimeMillis() / 1000, data[0].getLong("lastPowerTime"), 1);
					// Overdue again, but power is full.
					MyGlobal.nextPowerTime = MyGlobal.gameTime;
				}), when(() -> !MyGlobal.showTimeSale, () -> assertFalse(data[0].getBoolean("showTimeSale"))),
				after(0.1f, () -> {
					// Once the sale has ended, no countdown text is left on the start screen.
					assertFalse(shown(GameHost.stage().getRoot()).contains("00:00:"));
					GameHost.tap(((MyStartStage) GameHost.stage()).playButtonGroup);
				}), when(() -> MyGlobal.currentScreen instanceof SelectLevelScreen, () -> {}), after(0.1f, () -> {
					String bar = shown(GameHost.stage().getRoot());
					assertTrue(bar, bar.contains("INFINITE") && bar.contains("00:00:"));
				}), when(() -> !MyGlobal.showInfinitePower, () -> assertFalse(data[0].getBoolean("showInfinitePower"))),
				after(0.1f, () -> {
					String bar = shown(GameHost.stage().getRoot());
					// Infinite power has ended, so the bar shows the plain count "15 /15" again.
					assertTrue(bar, bar.contains("15 /15") && !bar.contains("INFINITE"));
					assertEquals(15, MyGlobal.totalPower);
				}));
		// The next start reads back what was saved, whatever is in memory.
		GameHost.play(dir, 30, when(() -> true, () -> {
			// Memory is overwritten in the first step; the start screen must still show the saved
			// 15 points and no countdowns.
			MyGlobal.totalPower = 0;
			MyGlobal.showTimeSale = MyGlobal.showInfinitePower = true;
			MyGlobal.timeSaleDaojishi = MyGlobal.infinitePowerDaijishi = 1000;
		}), when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			assertEquals(15, MyGlobal.totalPower);
			assertFalse(MyGlobal.showTimeSale || MyGlobal.showInfinitePower);
		}));
	}
}

package com.zenvonia.skatingman.common;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.screens.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedProgressTest {

	/** Sets every saved field: v = 1 the values to save, v = 2 others. */
	static void fill(int v) {
		boolean b = v == 1;
		MyGlobal.showNewPlayerDirection = NewPlayerDirection.needStep1 = NewPlayerDirection.needStep6 = !b;
		MyGlobal.isFirstTimeOpenGame = !b;
		MyGlobal.hasFirstTapMoreGame = MyGlobal.isUseRGBA4444 = MyGlobal.isAdFree = b;
		// (The start screen can only show a sale it was built with.)
		MyGlobal.showTimeSale = !b;
		MyGlobal.showInfinitePower = b;
		MyGlobal.timeSaleDaojishi = 500 * v;
		MyGlobal.infinitePowerDaijishi = 300 * v;
		MyGlobal.curGameLevel = 7 * v;
		MyGlobal.maxPower = 17 + v;
		MyGlobal.totalPower = 10 + v;
		MyGlobal.buyLimitNum = v;
		MyGlobal.totalCoinNum = 12345 * v;
		MyGlobal.totalStarNum = 33 * v;
		MyGlobal.totalCubeNum = 4 * v;
		MyGlobal.soundVolume = 0.5f * v;
		MyGlobal.bgmVolume = 0.25f * v;
		for (int i = 0; i < 40; i++) {
			MyGlobal.score[i] = (i + v) % 4;
			MyGlobal.collectionMap[i] = (i % 9 == 0) == b ? v : 0;
			MyGlobal.unlock[i] = MyGlobal.hasInteredLevel[i] = (i < 12) == b;
			MyGlobal.hasWonLevel[i] = (i < 11) == b;
		}
		for (int i = 0; i < 4; i++) {
			MyGlobal.unlockBig[i] = (i < 2) == b;
		}
		for (int k = 0; k < MyGlobal.ach_num; k++) {
			MyGlobal.acheventmentNum[k] = k + v;
			MyGlobal.ach_level[k] = (k + v) % 3;
		}
		for (int k = 0; k < 8; k++) {
			MyGlobal.actionMap[k] = k * v;
		}
	}

	static String state() {
		return Arrays.asList(MyGlobal.showNewPlayerDirection, NewPlayerDirection.needStep1, NewPlayerDirection.needStep6,
				MyGlobal.isFirstTimeOpenGame, MyGlobal.hasFirstTapMoreGame, MyGlobal.isUseRGBA4444, MyGlobal.isAdFree,
				MyGlobal.showTimeSale, MyGlobal.showInfinitePower,
				MyGlobal.curGameLevel, MyGlobal.maxPower, MyGlobal.totalPower, MyGlobal.buyLimitNum, MyGlobal.totalCoinNum,
				MyGlobal.totalStarNum, MyGlobal.totalCubeNum, MyGlobal.soundVolume, MyGlobal.bgmVolume)
				+ Arrays.toString(MyGlobal.score) + Arrays.toString(MyGlobal.collectionMap) + Arrays.toString(MyGlobal.unlock)
				+ Arrays.toString(MyGlobal.hasInteredLevel) + Arrays.toString(MyGlobal.hasWonLevel)
				+ Arrays.toString(MyGlobal.unlockBig) + Arrays.toString(Arrays.copyOf(MyGlobal.acheventmentNum, 15))
				+ Arrays.toString(MyGlobal.ach_level) + Arrays.toString(MyGlobal.actionMap);
	}

	@Test
	public void whatWriteCommonSavesIsReadBackOnTheNextStart() {
		GameHost.play(GameHost.fresh("target/prefs-saved-progress/"), 30, when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			// Nothing is saved before the saved data has been read.
			MyGlobal.dataHasRead = false;
			DataControl.writeCommon();
			assertFalse(Gdx.app.getPreferences("myData").contains("totalCoinNum"));
			DataControl.readCommon();
			fill(1);
			String saved = state();
			DataControl.writeCommon();
			fill(2);
			DataControl.readCommon();
			assertEquals(saved, state());
			// The countdowns also ran while "closed", up to a second.
			assertEquals(500, MyGlobal.timeSaleDaojishi, 1);
			assertEquals(300, MyGlobal.infinitePowerDaijishi, 1);
			// The medal counts are rebuilt from the collection: levels 0 and 9, 18, 27, 36.
			assertArrayEquals(new int[] { 2, 1, 1, 1 }, Arrays.copyOfRange(MyGlobal.acheventmentNum, 15, 19));
			assertEquals(5, MyGlobal.totalMedalNum);
		}));
	}

	/** A start with saved power and countdowns, closed closedAgo s and powerAgo s after the last point. */
	static void start(int power, long powerAgo, long closedAgo, float sale, float infinite) {
		long now = System.currentTimeMillis() / 1000;
		Preferences p = Gdx.app.getPreferences("myData");
		p.clear();
		p.putInteger("totalPower", power).putLong("lastPowerTime", now - powerAgo).putLong("lastLogoutTime", now - closedAgo);
		p.putBoolean("showTimeSale", true).putFloat("timeSaleDaojishi", sale);
		p.putBoolean("showInfinitePower", true).putFloat("infinitePowerDaijishi", infinite).flush();
		DataControl.readCommon();
	}

	@Test
	public void timeClosedGivesPowerUpToMaxAndRunsDownTheCountdowns() {
		final Preferences[] data = new Preferences[1];
		GameHost.play(GameHost.fresh("target/prefs-offline/"), 30, when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			data[0] = Gdx.app.getPreferences("myData");
			// 3 points, and the 123 s over count towards the next.
			float gameTime = MyGlobal.gameTime;
			start(10, 3 * 600 + 123, 60, 0, 0);
			assertEquals(13, MyGlobal.totalPower);
			assertEquals(123, MyGlobal.gameTime - gameTime, 1.5f);
			// Capped at max; a stored total above max is left as is.
			start(10, 100 * 600, 60, 0, 0);
			assertEquals(15, MyGlobal.totalPower);
			start(20, 5 * 600, 60, 0, 0);
			assertEquals(20, MyGlobal.totalPower);
			// Both countdowns lose the time closed, not the time since the last power point.
			start(15, 50, 400, 1000, 2000);
			assertEquals(600, MyGlobal.timeSaleDaojishi, 1);
			assertEquals(1600, MyGlobal.infinitePowerDaijishi, 1);
			// Closed longer than they had left: both end on the first frame, and that is saved.
			start(15, 50, 400, 300, 200);
		}), after(0.1f, () -> {
			assertFalse(MyGlobal.showTimeSale || MyGlobal.showInfinitePower);
			assertFalse(data[0].getBoolean("showTimeSale") || data[0].getBoolean("showInfinitePower"));
		}));
	}
}

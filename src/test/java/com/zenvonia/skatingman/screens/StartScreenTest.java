/*
 * Covers the start screen. The first test waits through loading, then checks what loading filled
 * in from assets and saved preferences, which sounds and music were set up, and how many tasks
 * postTask runs per frame. The second test opens the settings dialog through a reflected button
 * and sends Back twice. The first Back closes the dialog. The second leaves the app, and no later
 * frame may run.
 */
package com.zenvonia.skatingman.screens;

import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.fresh;
import static com.zenvonia.skatingman.GameHost.key;
import static com.zenvonia.skatingman.GameHost.stage;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.screens.myDialog.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void loadingFillsItsBarThenTheStartScreenComesWithTheTitleMusic() {
		String dir = fresh("target/prefs-startscreen/");
		GameHost.save(dir, "showNewPlayerDirection", "false", "totalCoinNum", "250", "collect_5", "1");
		// These statics are cleared first, so the checks below prove this run's loading filled
		// them in again.
		MyGlobal.levelInfo = MyGlobal.hiddingItemInfo = MyGlobal.achieventmentInfo = null;
		MyGlobal.playerSkeletonData = null;
		final float[] bar = { 0 };
		final int[] tasks = { 0 };
		GameHost.play(dir, 30, when(() -> {
			if (MyGlobal.currentScreen instanceof LoadingScreen) {
				// The bar's scale is read on every loading frame, so bar[0] holds the last value
				// seen before the start screen appeared.
				Actor yellow = field(((LoadingScreen) MyGlobal.currentScreen).myLoadingStage, "yellowImage");
				bar[0] = yellow.getScaleX();
			}
			return MyGlobal.currentScreen instanceof StartScreen;
		}, () -> {
			assertTrue("the bar was full", bar[0] >= 1);
			// levelInfo must have 41 entries.
			assertEquals(41, MyGlobal.levelInfo.length);
			assertEquals("Bus Ticket", MyGlobal.hiddingItemInfo[1][1]);
			assertEquals("Collector", MyGlobal.achieventmentInfo[1][0]);
			assertEquals(12, ((Map<?, ?>) field(MySoundHandle.getInstance(), "sounds")).size());
			assertEquals(250, MyGlobal.totalCoinNum);
			// The saved collect_5 = 1 alone gives one medal.
			assertEquals(1, MyGlobal.totalMedalNum);
			assertNotNull(MyGlobal.playerSkeletonData);
			// Without a sound device a Music never reports playing; PlayBGM1 alone loops it.
			assertTrue("m_main started", MySoundHandle.bgmusic1.isLooping());
			assertFalse(MySoundHandle.bgmusic2.isLooping());
			// The first launch is recorded as soon as the title screen is built.
			assertFalse(Gdx.app.getPreferences("myData").getBoolean("isFirstTimeOpenGame", true));
			// Tasks posted to the game run on its next frame: the queue of ten never fills up.
			for (int i = 0; i < 10; i++) {
				// All ten tasks are posted in one step; the next step expects the count at exactly
				// 10.
				MyGlobal.game.postTask(() -> tasks[0]++);
			}
		}), when(() -> true, () -> {
			assertEquals(10, tasks[0]);
			// One more task on top of the ten must also run by the following step, so the count
			// reaches 11.
			MyGlobal.game.postTask(() -> tasks[0]++);
		}), when(() -> true, () -> assertEquals(11, tasks[0])));
	}

	/**
	 * The settings dialog is read by reflection from whichever stage is current.
	 */
	static BaseDialog settings() {
		return field(stage(), "settingDialog");
	}

	@Test
	public void backClosesTheOpenDialogThenLeavesTheApp() {
		String dir = fresh("target/prefs-startback/");
		GameHost.save(dir, "showNewPlayerDirection", "false");
		final float[] timeAtExit = { 0 };
		GameHost.play(dir, 30,
				when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> tap(field(stage(), "set"))),
				when(() -> settings() != null && settings().mainGroup.getScaleX() == 1, () -> {
					assertEquals(settings(), MyGlobal.frontDialog);
					key(Input.Keys.BACK);
					// The first Back closes the front dialog and clears frontDialog.
					assertNull(MyGlobal.frontDialog);
				}),
				when(() -> !settings().mainGroup.isVisible(), () -> {
					assertTrue(MyGlobal.currentScreen instanceof StartScreen);
					key(Input.Keys.BACK);
					// gameTime is recorded right after the second Back; the check after play
					// requires it to be unchanged.
					timeAtExit[0] = MyGlobal.gameTime;
				}));
		assertEquals("no frame after Back", timeAtExit[0], MyGlobal.gameTime, 0);
	}
}

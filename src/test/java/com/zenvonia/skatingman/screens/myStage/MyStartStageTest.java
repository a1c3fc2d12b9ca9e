/*
 * Drives the start screen through runs that start from saved data. The play button leads to level
 * select, and the more-games tip is cleared and its flag saved. Sound and music switches carry
 * into a second run on the same folder, and an unpaid time-sale purchase is sent to billing yet
 * grants nothing. Each test begins from a fresh preferences folder with the tutorial flag off. The
 * small helpers read the current stage and check whether a dialog has finished opening.
 */
package com.zenvonia.skatingman.screens.myStage;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.fresh;
import static com.zenvonia.skatingman.GameHost.stage;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.skatingman.DoodleGame;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.ShadowStore;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.screens.SelectLevelScreen;
import com.zenvonia.skatingman.screens.StartScreen;
import com.zenvonia.skatingman.screens.myDialog.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyStartStageTest {

	static MyStartStage start() {
		return (MyStartStage) stage();
	}

	static boolean onStart() {
		return MyGlobal.currentScreen instanceof StartScreen;
	}

	/** Its opening animation is over (the stage slows it down when frames are slow). */
	static boolean shown(BaseDialog dialog) {
		// Returns false instead of throwing while the dialog field is still null, so it can be
		// polled as a step condition.
		return dialog != null && dialog.mainGroup.getScaleX() == 1;
	}

	@Test
	public void playOpensLevelSelect() {
		String dir = fresh("target/prefs-startplay/");
		GameHost.save(dir, "showNewPlayerDirection", "false");
		GameHost.play(dir, 30, when(MyStartStageTest::onStart, () -> tap(start().play)),
				when(() -> MyGlobal.currentScreen instanceof SelectLevelScreen, () -> {}));
	}

	@Test
	public void moreGamesClearsItsTipForGood() {
		String dir = fresh("target/prefs-startmore/");
		GameHost.save(dir, "showNewPlayerDirection", "false");
		GameHost.play(dir, 30, when(MyStartStageTest::onStart, () -> {
			assertTrue(start().tipsOfMore.isVisible());
			tap(start().more);
			assertFalse(start().tipsOfMore.isVisible());
			// The default of false makes this pass only if the flag was written.
			assertTrue(Gdx.app.getPreferences("myData").getBoolean("hasFirstTapMoreGame", false));
		}));
	}

	@Test
	public void soundAndMusicSwitchesAreKeptForTheNextStart() {
		String dir = fresh("target/prefs-startsettings/");
		GameHost.save(dir, "showNewPlayerDirection", "false");
		GameHost.play(dir, 30, when(MyStartStageTest::onStart, () -> tap(start().set)),
				when(() -> shown(start().settingDialog), () -> {
					Preferences saved = Gdx.app.getPreferences("myData");
					tap(field(start().settingDialog, "soundImage"));
					// With a default of 1, reading 0 shows the switch saved its new value rather
					// than leaving the key unset.
					assertEquals(0, saved.getFloat("soundVolume", 1), 0);
					tap(field(start().settingDialog, "musicImage"));
					assertEquals(0, saved.getFloat("bgmVolume", 1), 0);
				}));
		// A second run from the same folder, so these checks read the volumes back from the saved
		// data rather than from the first run's memory.
		GameHost.play(dir, 30, when(MyStartStageTest::onStart, () -> {
			assertEquals(0, MyGlobal.soundVolume, 0);
			assertEquals(0, MyGlobal.bgmVolume, 0);
			assertFalse("no title music", MySoundHandle.bgmusic1.isLooping());
			tap(start().set);
		}), when(() -> shown(start().settingDialog), () -> {
			tap(field(start().settingDialog, "musicImage"));
			assertEquals(1, MyGlobal.bgmVolume, 0);
			assertTrue("the title music starts", MySoundHandle.bgmusic1.isLooping());
		}));
	}

	@Test
	public void aRunningTimeSaleShowsItsCountdownAndAnUnpaidBuyGrantsNothing() {
		String dir = fresh("target/prefs-starttimesale/");
		GameHost.save(dir, "showNewPlayerDirection", "false", "showTimeSale", "true", "timeSaleDaojishi", "3600");
		// With paid false, the purchase below is expected to grant nothing.
		ShadowStore.paid = false;
		GameHost.play(dir, 30, when(MyStartStageTest::onStart, () -> {}),
				after(0.5f, () -> {
					Label countdown = field(start(), "daojishiLabel");
					// The saved countdown of 3600 seconds has been ticking through the half-second
					// wait, so the label reads just under one hour.
					assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("00:59:"));
					tap(start().timeSaleImage);
				}),
				when(() -> shown(MyGlobal.timeSaleDialog), () -> {
					assertEquals(MyGlobal.timeSaleDialog, MyGlobal.frontDialog);
					tap(field(MyGlobal.timeSaleDialog, "buy1"));
					// The tap only queues a billing message; its effect is checked after the next
					// wait.
					assertTrue("sent to billing", ((DoodleGame) MyGlobal.mainActivity).billHandler.hasMessages(6));
				}),
				after(0.5f, () -> {
					// Coins, ad-free, unlockBig[1], max power and the sale offer all keep their
					// values from before the tap.
					assertEquals(0, MyGlobal.totalCoinNum);
					assertFalse(MyGlobal.isAdFree);
					assertFalse(MyGlobal.unlockBig[1]);
					assertEquals(15, MyGlobal.maxPower);
					assertTrue(MyGlobal.showTimeSale);
					assertTrue(start().timeSaleGroup.isVisible());
				}));
	}
}

/*
 * Enters level 0, pauses with the on-screen button, resumes and times the countdown, pauses again
 * with BACK, opens settings, and then leaves through the menu. A single array slot carries the
 * game time at which resume was tapped into the later step. The after delays only let each
 * dialog's animation finish before the next tap.
 */
package com.zenvonia.skatingman.screens.myDialog;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.fresh;
import static com.zenvonia.skatingman.GameHost.stage;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.GameScreen;
import com.zenvonia.skatingman.screens.SelectLevelScreen;
import com.zenvonia.skatingman.screens.myStage.MyGameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseDialogTest {

	@Test
	public void pauseResumesAfterTheCountdownAndSettingsGoBackToTheMenuThenTheMenuLeavesTheLevel() {
		// The preference is saved as false before play, so entering the level does not wait on it.
		String dir = fresh("target/prefs-pausedialog/");
		GameHost.save(dir, "showNewPlayerDirection", "false");
		final float[] resumedAt = new float[1];
		GameHost.play(dir, 60,
				GameHost.enterLevel(0),
				when(() -> MyGlobal.currentScreen instanceof GameScreen && stage() instanceof MyGameStage, () -> {}),
				after(1, () -> {
					tap(((MyGameStage) stage()).gameUIGroup.pause_button_image);
					assertTrue(MyGlobal.isPaused && MyGlobal.pauseDialog.isShown);
				}),
				after(0.5f, () -> {
					// The dialog's buttons are private, so GameHost.field reads them by name.
					tap(field(MyGlobal.pauseDialog, "resuButton"));
					assertFalse(MyGlobal.pauseDialog.isShown);
					resumedAt[0] = MyGlobal.gameTime;
				}),
				// 3, 2, 1 after the menu has shrunk: 3.3 s
				when(() -> !MyGlobal.isPaused, () -> {
					// 3.3 s within 0.15 s, so anything from 3.15 s to 3.45 s between the tap and
					// the unpause passes.
					assertEquals(3.3f, MyGlobal.gameTime - resumedAt[0], 0.15f);
					GameHost.key(Input.Keys.BACK);
					assertTrue(MyGlobal.isPaused && MyGlobal.pauseDialog.isShown);
				}),
				after(0.5f, () -> tap(field(MyGlobal.pauseDialog, "setButton"))),
				// the menu stays away and no countdown runs while settings are open
				after(3.6f, () -> {
					PauseDialog pause = MyGlobal.pauseDialog;
					// 3.6 s is longer than the 3.3 s countdown, so if one had run behind settings
					// the game would already be unpaused here.
					assertTrue("paused behind settings", MyGlobal.isPaused);
					assertTrue(pause.settingDialog.showSetting && pause.isHideForSetting);
					assertFalse(pause.mainGroup.isVisible());
					tap(pause.settingDialog.exitImage);
					// Closing settings brings the menu back and clears the hide flag, but play
					// stays paused.
					assertTrue(pause.mainGroup.isVisible() && !pause.isHideForSetting);
				}),
				after(0.5f, () -> {
					assertTrue(MyGlobal.pauseDialog.mainGroup.isVisible() && MyGlobal.isPaused);
					tap(field(MyGlobal.pauseDialog, "mainButton"));
				}),
				when(() -> MyGlobal.currentScreen instanceof SelectLevelScreen, () -> {}));
	}
}

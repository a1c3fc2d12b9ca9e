/*
 * Checks how pausing behaves before and after a death. While the run is alive, pausing shows the
 * pause dialog. The test then closes that dialog and drops the skater out of the level. Once the
 * death snapshot has been captured, pausing does not show the dialog, and resuming writes
 * current.cim and replaces dieImg with a new image.
 */
package com.zenvonia.skatingman.screens;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.fresh;
import static com.zenvonia.skatingman.GameHost.stage;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.common.MyGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void goingToTheBackgroundPausesALiveRunAndComingBackAfterADeathShowsItsSnapshot() {
		String dir = fresh("target/prefs-pause/");
		// Saving showNewPlayerDirection as false skips the tutorial, so level 0 is a normal run.
		GameHost.save(dir, "showNewPlayerDirection", "false");
		final Image[] snapshot = new Image[1];
		GameHost.play(dir, 60,
				GameHost.enterLevel(0),
				when(() -> MyGlobal.currentScreen instanceof GameScreen, () -> {}),
				after(1, () -> {
					MyGlobal.game.pause();
					assertTrue(MyGlobal.isPaused && MyGlobal.pauseDialog.isShown);
					// Running on: the player is lost to a fall.
					MyGlobal.isPaused = false;
					MyGlobal.pauseDialog.hide(0);
					// Putting the body at y = -20 makes the skater fall out of the level, which
					// ends the run.
					MyGlobal.player.actor_body.setTransform(MyGlobal.player.actor_body.getPosition().x, -20, 0);
				}),
				when(() -> MyGlobal.isScreenCaptured, () -> {
					// The image captured at death is kept so it can be compared by identity with
					// the one present after resume.
					snapshot[0] = MyGlobal.dieImg;
					MyGlobal.game.pause();
					assertFalse("no pause after death", MyGlobal.pauseDialog.isShown);
					MyGlobal.game.resume();
					assertTrue(Gdx.files.local("current.cim").exists());
					assertNotSame(snapshot[0], MyGlobal.dieImg);
				}));
	}
}

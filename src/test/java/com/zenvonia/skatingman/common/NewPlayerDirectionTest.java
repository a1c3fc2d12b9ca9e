/*
 * Plays the new-player tutorial through all of level one, then checks the rewards its win turns
 * on. GameHost.play runs the game on a preferences directory and takes a list of steps; each step
 * reads or changes the shared MyGlobal statics and taps the tutorial's buttons. Those buttons and
 * the prompt label are read by reflection through D. A second play on the same directory then
 * checks that the tutorial does not come back and that both countdowns were saved and read back.
 */
package com.zenvonia.skatingman.common;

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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.screens.StartScreen;
import com.zenvonia.skatingman.screens.myStage.MyGameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewPlayerDirectionTest {

	/**
	 * Only the target of GameHost.field lookups: the prompt label and the accGroup, squatGroup and
	 * jumpGroup buttons are read through it by field name.
	 */
	static final NewPlayerDirection D = new NewPlayerDirection();

	/** Taps the tutorial's own button (field of NewPlayerDirection) once its prompt says text. */
	static void tapPrompt(String button, String text) {
		// The prompt is checked before the tap, so a tap at the wrong tutorial step fails here,
		// showing both the expected and the shown text.
		assertEquals(text, GameHost.<Label>field(D, "label").getText().toString());
		// The tap goes to the group's first child, the button itself, not to the group that holds
		// it.
		tap(GameHost.<Group>field(D, button).getChildren().first());
	}

	static float x() {
		// The skater's body position in world units; the steps compare it to metres along the
		// level, such as 21, 34.3 and 49.1.
		return MyGlobal.player.actor_body.getPosition().x;
	}

	@Test
	public void theTutorialPlaysThroughLevelOneAndItsWinStartsInfinitePowerAndTheTimeSale() {
		// Both plays use this directory, so the second start reads what the first run saved.
		String dir = fresh("target/prefs-tutorial/");
		GameHost.play(dir, 90,
				// "Tap to play" and its button fade in on the start screen
				when(() -> MyGlobal.currentScreen instanceof StartScreen && GameHost.<Label>field(D, "label") != null
						&& GameHost.<Label>field(D, "label").getColor().a == 1, () -> {}),
				after(0.5f, () -> {
					assertEquals("Tap to play", GameHost.<Label>field(D, "label").getText().toString());
					// Child 1 of directionGroup holds the play button as its first child.
					tap(((Group) NewPlayerDirection.directionGroup.getChildren().get(1)).getChildren().first());
				}),
				when(() -> stage() instanceof MyGameStage, () -> {}),
				after(1, () -> {
					// The speed-up button stays hidden until the tutorial's "Tap to start" prompt
					// has been tapped.
					assertFalse(((MyGameStage) stage()).gameUIGroup.acc_button_image.isVisible());
					GameHost.key(Input.Keys.BACK);
					assertFalse("no pause in the tutorial", MyGlobal.isPaused);
					tapPrompt("accGroup", "Tap to start");
					assertTrue(MyGlobal.gameStarted);
				}),
				when(() -> MyGlobal.isPaused, () -> tapPrompt("squatGroup", "Tap to squat")),
				when(() -> MyGlobal.isPaused && x() > 21, () -> {}),
				when(() -> GameHost.<Actor>field(D, "accGroup").getTouchable() == Touchable.enabled,
						() -> tapPrompt("accGroup", "Hold to speed up")),
				when(() -> MyGlobal.isPaused && x() > 34.3f, () -> tapPrompt("jumpGroup", "Tap to jump")),
				// past the pit: one more jump at 49.1 m
				when(() -> {
					// d is how far the skater still is from 49.1 m. The jump fires once d is at
					// most the distance covered in 0.3 s plus 0.25 m, and at most 0.05 m past the
					// mark. For example, at a speed of 10 the window opens 3.25 m before 49.1.
					float d = 49.1f - x();
					return !MyGlobal.isPaused && MyGlobal.gameWorld.getBcl().isOnPlatform() && d > -0.05f
							&& d <= 0.3f * MyGlobal.player.actor_body.getLinearVelocity().x + 0.25f;
				}, () -> tap(GameHost.<Group>field(D, "jumpGroup").getChildren().first())),
				when(() -> MyGlobal.isWon && !MyGlobal.showNewPlayerDirection, () -> {
					assertFalse(MyGlobal.isDead);
					assertTrue(MyGlobal.showInfinitePower && MyGlobal.showTimeSale && MyGlobal.showToolsNewPlayer);
					// 30 minutes of infinite power, that is 1800 s, to within a second.
					assertEquals(30 * 60, MyGlobal.infinitePowerDaijishi, 1);
					assertEquals(48 * 3600, MyGlobal.timeSaleDaojishi, 1);
				}));
		// The next start has no tutorial, and power stays infinite.
		GameHost.play(dir, 20, when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			// The second start allows for the time between the plays: the limits are 29 minutes of
			// power and 47 hours of sale, not the full 30 minutes and 48 hours.
			assertFalse(MyGlobal.showNewPlayerDirection || NewPlayerDirection.needStep1);
			assertTrue(MyGlobal.showInfinitePower && MyGlobal.infinitePowerDaijishi > 60 * 29);
			assertTrue(MyGlobal.showTimeSale && MyGlobal.timeSaleDaojishi > 47 * 3600);
		}));
	}
}

package com.zenvonia.skatingman.screens.myStage;

import static com.zenvonia.skatingman.GameHost.when;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.utils.Player.statement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
public class MyGameStageTest {

	static String hud(String label) {
		return GameHost.<Label>field(MyGlobal.gameStage.gameUIGroup, label).getText().toString();
	}

	@Test
	public void level12IsWonWithTheKeysOverItsRailSpringZoomAndTrickCube() {
		// Level 12 (sceneLevel 11): a rail at 20.5 m, the zoom markers at 29 and 45.5 m, a spring
		// at 32 m, and the trick cube 719 at 61.6 m, whose action is unlocked.
		saved("target/prefs-game-ride/", "actionMap1", "1");
		final EnumSet<statement> seen = EnumSet.noneOf(statement.class);
		final float[] minScale = { 9 }, trickVy = { 0 };
		final int[] jumps = { 0 };
		final int[][] before = new int[1][];
		GameHost.play(SelectHost.dir, 70, GameHost.enterLevel(11), when(LevelLoadingTest::inGame, () -> {
			assertEquals("00:00.00", hud("gameTimeLabel"));
			before[0] = MyGlobal.acheventmentNum.clone();
		}), when(() -> {
			InputProcessor in = Gdx.input.getInputProcessor();
			Body b = MyGlobal.player.actor_body;
			float x = b.getPosition().x, vx = b.getLinearVelocity().x;
			seen.add(MyGlobal.player.state);
			minScale[0] = Math.min(minScale[0], MyGlobal.currentCameraScale);
			// The camera keeps the skater at a fixed spot: the course moves against him.
			if (!MyGlobal.lastScence) {
				assertEquals(-x * 100, MyGlobal.gameStage.mainGroup.getX(), 1);
			}
			if (!MyGlobal.isAccerBtnDown) {
				in.keyDown(Input.Keys.DPAD_RIGHT);
			}
			// Over the flame at 13.5 m, then from the trick cube over the flame at 63 m.
			boolean jump = jumps[0] == 0 ? x >= 13.5f - 0.3f * vx - 0.25f : jumps[0] == 1
					&& (MyGlobal.player.touchCubeMethod == 719 || x >= 61.5f);
			if (jump && MyGlobal.gameWorld.getBcl().isOnPlatform()) {
				GameHost.key(Input.Keys.SPACE);
				trickVy[0] = b.getLinearVelocity().y;
				jumps[0]++;
			}
			if (x > 50 && !seen.contains(statement.LEVEL_SQUAT_START)) {
				GameHost.key(Input.Keys.DPAD_DOWN);
				seen.add(MyGlobal.player.state);
			}
			return MyGlobal.isWon || MyGlobal.isDead;
		}, () -> {
			assertTrue("lost at " + MyGlobal.player.actor_body.getPosition() + " " + MyGlobal.player.state + " " + seen, MyGlobal.isWon);
			// Each squat, spring and rail ride is counted: achievements 5, 6 and 7.
			for (int k = 5; k <= 7; k++) {
				assertTrue("achievement " + k, MyGlobal.acheventmentNum[k] > before[0][k]);
			}
			assertEquals(0.8f, minScale[0], 0.01f);
			assertEquals(1f, MyGlobal.currentCameraScale, 0.01f);
			assertEquals(1.5f * Constants.Y_LEVEL_MAX_VEL, trickVy[0], 0.01f);
			float t = MyGlobal.singleGameScreenTime;
			assertEquals(String.format("00:%02d.%02d", (int) t, (int) ((t - (int) t) * 100)), hud("gameTimeLabel"));
			assertEquals(MyGlobal.curCoinNum * 100 + "", hud("goldlabel"));
		}));
	}
}

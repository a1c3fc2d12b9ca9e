package com.zenvonia.skatingman.screens.myStage;

import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.NewPlayerDirection;
import com.zenvonia.skatingman.maps.MapBlockInfo;
import com.zenvonia.skatingman.screens.GameScreen;
import com.zenvonia.skatingman.screens.LoadingScreen;
import com.zenvonia.skatingman.screens.StartScreen;
import com.zenvonia.skatingman.utils.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LevelLoadingTest {

	static boolean inGame() {
		return MyGlobal.currentScreen instanceof GameScreen && MyGlobal.gameStage != null && MyGlobal.player != null;
	}

	@Test
	public void levelOneLoadsFromLevelSelectALostRunCreditsItsCoinsAndAWonRunItsMedal() {
		// Of the two extra poses of an ordinary jump, only the one of action slot 6 is unlocked.
		saved("target/prefs-level-loading/", "actionMap6", "1");
		final float[] bar = { -1000, -1000 };
		final int[] moves = { 0 };
		final int[] lost = { 0 };
		final MyGameStage[] first = new MyGameStage[1];
		GameHost.play(SelectHost.dir, 90, when(() -> MyGlobal.currentScreen instanceof StartScreen,
				() -> tap(((MyStartStage) GameHost.stage()).playButtonGroup.getChildren().peek())),
				when(() -> stage() != null, () -> tap(stage().xiaoguan[0])), when(() -> {
			if (MyGlobal.currentScreen instanceof LoadingScreen) {
				MyLoadingStage s = field(MyGlobal.currentScreen, "myLoadingStage");
				float x = s.yellowImage.getX();
				moves[0] += x > bar[1] ? 1 : 0;
				bar[bar[0] == -1000 ? 0 : 1] = x;
			}
			return inGame();
		}, () -> {
			// The bar slid in from the left as the manager loaded, and ended full.
			assertTrue(bar[0] < -400 && bar[1] >= 0 && moves[0] > 3);
			// The file's lines "b ID x y layer" become the map blocks; "p 0 x y" is the start.
			String[] lines = Gdx.files.internal("maps/level1.txt").readString().trim().split("\n");
			assertEquals(lines.length - 1, MyGlobal.mapBlockInfoArrayList.size());
			MapBlockInfo second = MyGlobal.mapBlockInfoArrayList.get(1); // "b 1 600 198 2"
			assertEquals(1, second.getMapBlockID());
			assertEquals(new Vector2(600, 198), second.getMapBlockPos());
			assertEquals(2, second.getLayer());
			assertEquals(708, MyGlobal.mapBlockInfoArrayList.get(13).getMapBlockID());
			assertEquals(64.6f, MyGlobal.destination, 0.01f);
			assertEquals(1.14f, MyGlobal.player.actor_body.getPosition().x, 0.01f);
			// The chapter 1 backgrounds are on the course.
			assertTrue(MyGlobal.gameStage.diban1.hasParent() && MyGlobal.gameStage.imageNear1.hasParent());
			hold(MyGlobal.gameStage.gameUIGroup.acc_button_image);
			assertTrue(MyGlobal.gameStarted && MyGlobal.isAccerBtnDown);
		}), when(() -> MyGlobal.player.actor_body.getPosition().x > 4, () -> {
			tap(MyGlobal.gameStage.gameUIGroup.squat_button_image);
			assertEquals(Player.statement.LEVEL_SQUAT_START, MyGlobal.player.state);
		}), when(() -> MyGlobal.isDead, () -> {
			// Never jumping, the skater falls into the pit at 35 m, with the coins before it.
			assertEquals(35.8f, MyGlobal.player.actor_body.getPosition().x, 1f);
			lost[0] = MyGlobal.curCoinNum * 100;
			assertTrue(lost[0] >= 400);
			assertEquals(lost[0] + "", GameHost.<Label>field(MyGlobal.gameStage.gameUIGroup, "goldlabel").getText().toString());
		}), when(() -> MyGlobal.gameStage.lostDialog != null, () -> {
			assertEquals(lost[0], MyGlobal.totalCoinNum);
			assertEquals(lost[0] + "", onDisk("totalCoinNum"));
		}), when(() -> !GameHost.<Actor>field(MyGlobal.gameStage.lostDialog, "restartButton").hasActions(), () -> {
			tap(GameHost.<Actor>field(MyGlobal.gameStage.lostDialog, "restartButton"));
			first[0] = MyGlobal.gameStage;
		}), when(() -> inGame() && MyGlobal.gameStage != first[0], () -> {
			hold(MyGlobal.gameStage.gameUIGroup.acc_button_image);
			// The jump picks the last of the poses it may draw from.
			try {
				Field pick = Player.class.getDeclaredField("jumpRandom");
				pick.setAccessible(true);
				pick.set(MyGlobal.player, new Random() {
					public int nextInt(int bound) {
						return bound - 1;
					}
				});
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}),
				// The jump button over the pit and the flame at 49 m; the hidden item lies between.
				jump(35f), when(() -> MyGlobal.player.state == Player.statement.LEVEL_JUMP,
						() -> assertEquals("newpose4", MyGlobal.animationState.getCurrent(0).getAnimation().getName())),
				jump(49.1f), when(() -> MyGlobal.gameStage.winDialog != null, () -> {
			assertEquals(1, MyGlobal.curItemNum);
			assertEquals(lost[0] + MyGlobal.curCoinNum * 100, MyGlobal.totalCoinNum);
			assertEquals(1, MyGlobal.collectionMap[0]);
			assertEquals("1", onDisk("collect_0"));
		}));
	}

	/** A finger put down on actor and kept there. */
	static void hold(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(p);
		Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 1, Input.Buttons.LEFT);
	}

	/** Taps the jump button just before x, as soon as the skater is on the ground there. */
	static GameHost.Step jump(float x) {
		return when(() -> MyGlobal.player.grounded && MyGlobal.player.actor_body.getPosition().x
				>= x - 0.3f * MyGlobal.player.actor_body.getLinearVelocity().x - 0.25f,
				() -> tap(MyGlobal.gameStage.gameUIGroup.jump_button_image));
	}

	@Test
	public void theFirstRunTutorialsTapToPlayEntersLevelOneWithoutSpendingPower() {
		String dir = GameHost.fresh("target/prefs-level-tutorial/");
		GameHost.save(dir, "totalPower", "5");
		GameHost.play(dir, 40, when(() -> MyGlobal.currentScreen instanceof StartScreen && NewPlayerDirection.isOnDirection, () -> {
			tap(((Group) NewPlayerDirection.directionGroup.getChildren().get(1)).getChildren().get(0));
		}), when(LevelLoadingTest::inGame, () -> {
			assertEquals(0, MyGlobal.sceneLevel);
			assertEquals(5, MyGlobal.totalPower);
			assertEquals(1.14f, MyGlobal.player.actor_body.getPosition().x, 0.01f);
		}));
	}
}

package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.GameHost.Step;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.GameScreen;

/** For the end-of-run tests: level 1 entered from saved data and ridden with the keys. */
class Ride {

	/** Plays level 1 from the start screen: holds right and jumps at the given x (m) until the
	 * run ends in a win or a death (no ride when jumps is null), then takes the steps. */
	static void play(String dir, float maxSeconds, final float[] jumps, Step... then) {
		Step[] all = new Step[then.length + 3];
		all[0] = GameHost.enterLevel(0);
		all[1] = GameHost.when(() -> MyGlobal.currentScreen instanceof GameScreen && !MyGlobal.gameScreenIsDisposed, () -> { });
		all[2] = jumps == null ? GameHost.after(0, () -> { }) : ride(jumps);
		System.arraycopy(then, 0, all, 3, then.length);
		GameHost.play(dir, maxSeconds, all);
	}

	static Step ride(final float[] jumps) {
		return GameHost.when(() -> {
			InputProcessor in = Gdx.input.getInputProcessor();
			in.keyUp(Input.Keys.SPACE);
			if (MyGlobal.isDead || MyGlobal.isWon) {
				in.keyUp(Input.Keys.DPAD_RIGHT);
				return true;
			}
			if (!MyGlobal.isAccerBtnDown) {
				in.keyDown(Input.Keys.DPAD_RIGHT);
			}
			float x = MyGlobal.player.actor_body.getPosition().x, vx = MyGlobal.player.actor_body.getLinearVelocity().x;
			for (float j : jumps) {
				if (x < j + 0.05f && x >= j - 0.3f * vx - 0.25f && MyGlobal.gameWorld.getBcl().isOnPlatform()) {
					in.keyDown(Input.Keys.SPACE);
				}
			}
			return false;
		}, () -> { });
	}

	/** The newest actor of this type on the game stage, or null. */
	static <T> T find(Class<T> type) {
		T found = null;
		for (Actor a : MyGlobal.gameStage.getActors()) {
			if (type.isInstance(a)) {
				found = type.cast(a);
			}
		}
		return found;
	}

}

package com.zenvonia.skatingman.screens.myStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.GameHost.Step;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.StartScreen;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/** For the level-select tests: a start from saved data that goes on to level select. */
public class SelectHost {

	static String dir;

	/** Fresh saved data with the first-run tutorial done, plus the given keys and values. */
	public static void saved(String prefsDir, String... keysAndValues) {
		dir = GameHost.fresh(prefsDir);
		GameHost.save(dir, "showNewPlayerDirection", "false");
		GameHost.save(dir, keysAndValues);
	}

	/** A value in the saved data as it is on disk. */
	public static String onDisk(String key) {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(dir + "myData")) {
			p.loadFromXML(in);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return p.getProperty(key);
	}

	/** The level-select stage, or null on another screen. */
	public static MySelectLevelStage stage() {
		return GameHost.stage() instanceof MySelectLevelStage ? (MySelectLevelStage) GameHost.stage() : null;
	}

	/** A finger drag on the screen (window pixels, y down) over a dozen frames. */
	public static Step drag(int x, int fromY, int toY) {
		final int[] frame = { 0 };
		return GameHost.when(() -> {
			InputProcessor in = Gdx.input.getInputProcessor();
			int n = frame[0]++;
			int y = fromY + (toY - fromY) * Math.min(n, 10) / 10;
			if (n == 0) {
				in.touchDown(x, y, 0, 0);
			} else if (n <= 10) {
				in.touchDragged(x, y, 0);
			} else {
				in.touchUp(x, y, 0, 0);
			}
			return n > 10;
		}, () -> { });
	}

	/** Plays from the start: the start screen's play button, then the steps on level select. */
	public static void play(Step... steps) {
		Step[] all = new Step[steps.length + 2];
		all[0] = GameHost.when(() -> MyGlobal.currentScreen instanceof StartScreen,
				() -> GameHost.tap(((MyStartStage) GameHost.stage()).playButtonGroup.getChildren().peek()));
		all[1] = GameHost.when(() -> stage() != null, () -> { });
		System.arraycopy(steps, 0, all, 2, steps.length);
		GameHost.play(dir, 40, all);
	}
}

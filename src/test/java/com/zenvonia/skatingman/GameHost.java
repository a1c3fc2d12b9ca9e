package com.zenvonia.skatingman;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.common.NewPlayerDirection;
import com.zenvonia.skatingman.screens.StartScreen;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

/**
 * Runs the app as on a phone: Robolectric creates MainActivity, and the MyGame it hands to
 * initialize() runs in an 800x480 LWJGL3 window in this thread. After each frame the phone's
 * clock moves on by the frame's time and the main looper runs what the game posted to Android.
 */
public class GameHost {

	public static MainActivity activity;

	/**
	 * Runs until the window closes or frame returns false; frame is told the number of each
	 * frame drawn. Saved data goes to prefsDir.
	 */
	public static void run(String prefsDir, final IntPredicate frame) {
		newProcess();
		// The phone's clock starts at the real time and runs with the game's frames.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ApplicationListener game = activity.getApplicationListener();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Skating Man");
		config.setWindowedMode(800, 480);
		config.setForegroundFPS(60);
		config.setPreferencesConfig(prefsDir, Files.FileType.Local);
		new Lwjgl3Application(new ApplicationListener() {
			int frames;

			public void create() {
				game.create();
			}

			public void resize(int width, int height) {
				game.resize(width, height);
			}

			public void render() {
				// Backspace is the phone's Back key.
				if (Gdx.input.isKeyJustPressed(Input.Keys.BACKSPACE)) {
					key(Input.Keys.BACK);
				}
				game.render();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos((long) (Gdx.graphics.getDeltaTime() * 1e9)));
				if (!frame.test(++frames)) {
					Gdx.app.exit();
				}
			}

			public void pause() {
				game.pause();
			}

			public void resume() {
				game.resume();
			}

			public void dispose() {
				game.dispose();
			}
		}, config);
	}

	/** Each start is a new process: the game's one-time setup runs again. */
	static void newProcess() {
		MyGlobal.isInited = false;
		MyGlobal.gameTime = 0;
		MyGlobal.frontDialog = null;
		NewPlayerDirection.isOnDirection = false;
		try {
			Field sound = MySoundHandle.class.getDeclaredField("instance");
			sound.setAccessible(true);
			sound.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** One step of a scripted run: once ready() holds, act() runs and the next step waits. */
	public interface Step {
		boolean ready();

		void act();
	}

	public static Step when(final BooleanSupplier ready, final Runnable act) {
		return new Step() {
			public boolean ready() {
				return ready.getAsBoolean();
			}

			public void act() {
				act.run();
			}
		};
	}

	/** From the start screen into level sceneLevel (0 for level 1), as level select does. */
	public static Step enterLevel(final int sceneLevel) {
		return when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			MyGlobal.sceneLevel = sceneLevel;
			MyGlobal.nextScreen = Constants.NextScreen.Game_Screen;
			((MyBaseStage) stage()).shadeOut(stage(), 0.3f, "LoadingScreen");
		});
	}

	/** Ready once the game has run this many more seconds. */
	public static Step after(final float seconds, Runnable act) {
		final float[] left = { seconds };
		return when(() -> (left[0] -= Gdx.graphics.getDeltaTime()) <= 0, act);
	}

	/**
	 * Runs the game from a start with the saved data in prefsDir, taking the steps in turn, and
	 * ends a few frames after the last; fails if they take more than maxSeconds.
	 */
	public static void play(String prefsDir, final float maxSeconds, final Step... steps) {
		final int[] next = { 0 };
		final float[] time = { 0, 0 };
		run(prefsDir, frame -> {
			time[0] += Gdx.graphics.getDeltaTime();
			if (next[0] < steps.length) {
				if (time[0] > maxSeconds) {
					return false;
				}
				if (steps[next[0]].ready()) {
					steps[next[0]++].act();
				}
				return true;
			}
			return (time[1] += Gdx.graphics.getDeltaTime()) < 0.2f;
		});
		if (next[0] < steps.length) {
			fail("step " + next[0] + " not reached in " + maxSeconds + " s");
		}
	}

	/** Deletes the saved data in prefsDir, as on a fresh install. */
	public static String fresh(String prefsDir) {
		File[] files = new File(prefsDir).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		return prefsDir;
	}

	/** Saves keys and values into the game's saved data "myData" in prefsDir before a start. */
	public static void save(String prefsDir, String... keysAndValues) {
		File file = new File(prefsDir, "myData");
		Properties data = new Properties();
		try {
			if (file.exists()) {
				try (FileInputStream in = new FileInputStream(file)) {
					data.loadFromXML(in);
				}
			}
			for (int i = 0; i < keysAndValues.length; i += 2) {
				data.setProperty(keysAndValues[i], keysAndValues[i + 1]);
			}
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				data.storeToXML(out, null);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The stage the current screen takes input with. */
	public static Stage stage() {
		for (InputProcessor p : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) {
			if (p instanceof Stage) {
				return (Stage) p;
			}
		}
		return null;
	}

	/** The field called name of owner, for actors that the screens keep to themselves. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** A finger down and up on the middle of actor, through the screen's input processor. */
	public static void tap(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(p);
		Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
		Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
	}

	/** A key pressed and released, through the screen's input processor. */
	public static void key(int keycode) {
		Gdx.input.getInputProcessor().keyDown(keycode);
		Gdx.input.getInputProcessor().keyUp(keycode);
	}
}

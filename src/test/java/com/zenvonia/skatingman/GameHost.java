package com.zenvonia.skatingman;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.robolectric.Robolectric;

import java.util.function.IntPredicate;

/**
 * Runs the app as on a phone: Robolectric creates MainActivity, and the MyGame it hands to
 * initialize() runs in an 800x480 LWJGL3 window in this thread. After each frame the main looper
 * runs what the game posted to Android.
 */
public class GameHost {

	public static MainActivity activity;

	/**
	 * Runs until the window closes or frame returns false; frame is told the number of each
	 * frame drawn. Saved data goes to prefsDir.
	 */
	public static void run(String prefsDir, final IntPredicate frame) {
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
					Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
					Gdx.input.getInputProcessor().keyUp(Input.Keys.BACK);
				}
				game.render();
				shadowOf(Looper.getMainLooper()).idle();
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
}

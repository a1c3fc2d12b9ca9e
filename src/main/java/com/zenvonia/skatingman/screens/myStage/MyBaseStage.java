/*
 * Provides a Scene2D stage that draws a fixed world size stretched over a screen area, and a faded
 * switch between the game's screens. Each base constructor resets the viewport from Constants and
 * MyGlobal. shadeOut adds a fading shade actor to a stage and queues a delayed action on that
 * stage's root. When the action runs it disposes MyGlobal.currentScreen, builds the screen named
 * by a string, stores it back in MyGlobal.currentScreen and hands it to MyGlobal.game.setScreen.
 */
package com.zenvonia.skatingman.screens.myStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyShade;
import com.zenvonia.skatingman.screens.CollectionScreen;
import com.zenvonia.skatingman.screens.GameScreen;
import com.zenvonia.skatingman.screens.LoadingScreen;
import com.zenvonia.skatingman.screens.SelectLevelScreen;
import com.zenvonia.skatingman.screens.StartScreen;

public class MyBaseStage extends Stage {

	public String stageName = "MyBaseStage";

	public MyBaseStage() {
		super();
		init();
	}

	public MyBaseStage(float width, float height) {
		this(width, height, false);
	}

	public MyBaseStage(float width, float height, boolean keepAspectRatio) {
		super(new StretchViewport(width, height));
		init();
	}

	public MyBaseStage(float width, float height, boolean keepAspectRatio,
			SpriteBatch batch) {
		super(new StretchViewport(width, height), batch);
		init();
	}

	/**
	 * Every base constructor runs this, and it replaces the size passed to the constructor: the
	 * world becomes Constants.VIEWPORT_WIDTH x VIEWPORT_HEIGHT, stretched over a screen area at
	 * 0,0 sized MyGlobal.userScreenWidth x userScreenHeight.
	 */
	private void init() {
		this.setViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT,
				false, 0, 0, MyGlobal.userScreenWidth, MyGlobal.userScreenHeight);
	}

	/** The libGDX 0.9.9 forms: the stage shows width x height over the whole window. */
	public void setViewport(float width, float height) {
		setViewport(width, height, false);
	}

	public void setViewport(float width, float height, boolean keepAspectRatio) {
		// The screen area is the whole current window from Gdx.graphics, with its origin at 0,0.
		setViewport(width, height, keepAspectRatio, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/** The libGDX 0.9.9 form: the stage shows width x height, stretched over the given screen area. */
	public void setViewport(float width, float height, boolean keepAspectRatio,
			float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
		getViewport().setWorldSize(width, height);
		// Screen bounds are truncated to int, so an area 1279.9 wide becomes 1279 pixels.
		getViewport().setScreenBounds((int) viewportX, (int) viewportY, (int) viewportWidth, (int) viewportHeight);
		// apply(true) updates the GL viewport and centres the camera on the world, so world 0,0
		// lands at the bottom-left of the screen area.
		getViewport().apply(true);
	}

	/**
	 * time is unboxed in the delay sum and nextScreenName is compared with equals, so neither may
	 * be null. The shade is not touchable, so input still reaches the actors beneath it while it
	 * fades.
	 */
	public void shadeOut(Stage localStage, Float time,
			final String nextScreenName) {
		MyShade imgShade = new MyShade();
		imgShade.fadeOutRemove(time);
		imgShade.setTouchable(Touchable.disabled);
		localStage.addActor(imgShade);

		// This runs as a root action after time + 0.05 seconds, so time 0 gives 0.05 s, and it
		// runs inside localStage.act. The outgoing screen is disposed before its replacement is
		// constructed.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				System.out
						.println("stage~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				MyGlobal.currentScreen.dispose();
				if (nextScreenName.equals("StartScreen")) {
					System.out.println("StartScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new StartScreen(
							MyGlobal.game);
					
				} else if (nextScreenName.equals("LoadingScreen")) {
					System.out.println("LoadingScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new LoadingScreen(
							MyGlobal.game);
				} else if (nextScreenName.equals("SelectLevelScreen")) {
					System.out.println("SelectLevelScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new SelectLevelScreen(
							MyGlobal.game);
				} else if (nextScreenName.equals("GameScreen")) {
					System.out.println("GameScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new GameScreen(
							MyGlobal.game);
				}
				else if (nextScreenName.equals("CollectionScreen")){
					System.out.println("CollectionScreen~~~~~~create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new CollectionScreen(
							MyGlobal.game);
				}
				System.out.println("isCurrentScreen == null" + MyGlobal.currentScreen);
				// MyGlobal.currentScreen is assigned before setScreen, so later shadeOut calls
				// dispose this screen.
				MyGlobal.game.setScreen(MyGlobal.currentScreen);
			}
		};
		// switch screens once the shade has faded
		localStage.getRoot().addAction(
				Actions.sequence(Actions.delay(0.05f + time),
						Actions.run(runnable)));
	}

}

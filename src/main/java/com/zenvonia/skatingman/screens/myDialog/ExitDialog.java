/*
 * Asks the player to confirm quitting. Yes disposes the game, finishes the activity and exits the
 * process, and no hides the dialog. More-games logs a click and posts a message to the Platform
 * handler on a device. Construction loads the common atlas synchronously, and clear unloads it.
 * show and hide also toggle a dim overlay and showExit, and open or close the small full-screen
 * view through GameControl. On a device, act moves the buttons and title each frame depending on
 * whether that view is showing.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.FlurryCounter;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;
import com.doodlemobile.gamecenter.Platform;

public class ExitDialog extends BaseDialog {
	MyImage mengban, yesImage1, yesImage2, noImage1, noImage2, moreImage1,
			moreImage2;
	Button yesButton, noButton, moreButton;
	Label label1;
	MyImage exitImage;
	public boolean showExit=false;
	public ExitDialog(MyBaseStage stage) {
		super(stage);
		init();
	}

	private void init() {
		MyGlobal.manager.load("imagePackage/common/common.atlas",
				TextureAtlas.class);
		// finishLoading blocks until the atlas is ready, so the get call just after it succeeds
		// and the images can be built straight away.
		MyGlobal.manager.finishLoading();
		Assets.commonAtlas = MyGlobal.manager.get(
				"imagePackage/common/common.atlas", TextureAtlas.class);

		mengban = UiHandle.createImage("background/mengban.png");

		mengban.setVisible(false);
		addActor(mengban);

		yesImage1 = UiHandle.createImage("yes3", Assets.commonAtlas);
		yesImage2 = UiHandle.createImage("yes4", Assets.commonAtlas);

		noImage1 = UiHandle.createImage("no3", Assets.commonAtlas);
		noImage2 = UiHandle.createImage("no4", Assets.commonAtlas);

		moreImage1 = UiHandle.createImage("moregame", Assets.commonAtlas);
		moreImage2 = UiHandle.createImage("moregame2", Assets.commonAtlas);

		yesButton = new Button(yesImage1.getDrawable(), yesImage2.getDrawable());

		noButton = new Button(noImage1.getDrawable(), noImage2.getDrawable());

		moreButton = new Button(moreImage1.getDrawable(),
				moreImage2.getDrawable());

		yesButton.setPosition(150, 37);
		noButton.setPosition(540, 37);
		moreButton.setPosition(310, 37);

		mainGroup.addActor(yesButton);
		mainGroup.addActor(moreButton);
		mainGroup.addActor(noButton);

		yesButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// System.exit does not return, so the super.clicked call after it is never
				// reached.
				MyGlobal.game.dispose();
				MyGlobal.mainActivity.finish();
				System.exit(0);

				super.clicked(event, x, y);
			}
		});

		noButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				ExitDialog.this.hide(0.3f);
				super.clicked(event, x, y);
			}
		});

		moreButton.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				System.out.println("moreGame");
				// On desktop the click only prints, and super.clicked is skipped in that branch.
				if (MyGlobal.isOnDesktop) {
					System.out.println("isOnDesktop");
				} else {

					FlurryCounter.flurryLogClickMoreGame();
					if (!MyGlobal.isOnDesktop) {
						Platform.getHandler(MyGlobal.getActivity())
								.sendEmptyMessage(2);
					}
					super.clicked(event, x, y);
				}
			}
		});

		label1 = new Label("Exit The Game?", MyGlobal.labelStyle);
		label1.setPosition(270, 390);
		label1.setFontScale(1.5f);
		mainGroup.addActor(label1);

		// The pivot (400, 300) is the centre of an 800 × 600 area, so show and hide scale the
		// dialog about its middle.
		mainGroup.setOrigin(800 / 2, 600 / 2);
		addActor(mainGroup);
	}

	public void show(float time) {
		super.show(time);
		System.out.println("ExitDialog.show");
		showExit = true;
		mengban.setVisible(true);
		GameControl.showFullScreenSmall60true();
	}

	public void hide(float time) {
		super.hide(time);

		showExit = false;
		// The small full-screen view is closed only if Platform reports it showing, so hide is
		// harmless when it was never opened.
		if (Platform.isFullScreenSmallShowing()) {
			GameControl.closeFullScreenSmall60true();
		}
		mengban.setVisible(false);
	}

	public void shadeOut(Stage stage, Float time, String nextScreen) {
		super.shadeOut(stage, time, nextScreen);
	}

	/**
	 * Each frame on a device, buttons sit at y=37 and the label at y=390 while the
	 * full-screen-small view shows, and everything moves to y=137 and y=290 when it does not.
	 */
	public void act(float delta) {
		// On desktop, act skips repositioning, so the positions from init stay, with moreButton at
		// x = 310 rather than 315.
		if (!MyGlobal.isOnDesktop) {
			if (!Platform.isFullScreenSmallShowing()) {
				yesButton.setPosition(150, 137);
				noButton.setPosition(540, 137);
				moreButton.setPosition(315, 137);
				label1.setPosition(265, 290);

			} else {
				yesButton.setPosition(150, 37);
				noButton.setPosition(540, 37);
				moreButton.setPosition(315, 37);
				label1.setPosition(265, 390);

			}
		}
		super.act(delta);
	}

	public void clear() {
		super.clear();
		// The atlas loaded in init is unloaded after super.clear removes the actors that draw from
		// it.
		MyGlobal.manager.unload("imagePackage/common/common.atlas");
	}
}

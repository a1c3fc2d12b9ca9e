/*
 * Shows a rating prompt over a dimming overlay. The prompt has a title, two lines of text, five
 * decorative stars, an OK button and a close image, all inside mainGroup. init loads the common
 * atlas and two background textures synchronously before building anything from them. OK logs the
 * click through FlurryCounter, calls work and hides the dialog; the close image only hides it.
 * show and hide defer to BaseDialog and keep showRate, MyGlobal.rateShow and the overlay's
 * visibility in step with the dialog.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.FlurryCounter;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;
import com.doodlemobile.gamecenter.Platform;

public class RateDialog extends BaseDialog {
	
	MyImage rateImage;
	MyImage exitImage;
	MyImage dibanImage;
	MyImage biaotouImage;
	MyImage mengban;
	MyImage[] stars = new MyImage[5];
	Label label1,label2;
	MyImage okImage1;
	MyImage okImage2;
	Button okButton;
	
	public boolean showRate = false;
	
	public RateDialog(MyBaseStage stage) {
		super(stage);
		init();
	}
	public RateDialog(MyBaseStage stage,PauseDialog pauseDialog){
		super(stage);
		init();
	}
	
	private void init() {
		MyGlobal.manager.load("imagePackage/common/common.atlas", TextureAtlas.class);
		MyGlobal.manager.load("background/diban3.png", Texture.class);
		MyGlobal.manager.load("background/biaotou2.png", Texture.class);
		// finishLoading blocks until the three queued assets are loaded, so the manager.get call
		// and the image creation below can use them at once.
		MyGlobal.manager.finishLoading();
		Assets.commonAtlas = MyGlobal.manager.get("imagePackage/common/common.atlas",TextureAtlas.class);
		mengban=UiHandle.createImage("background/mengban.png");
		mengban.setVisible(false);
		addActor(mengban);
		dibanImage=UiHandle.createImage("background/diban3.png");
		// The panel is drawn at 80% width and 75% height; the header and close image are scaled to
		// 0.8 to match.
		dibanImage.setScale(0.8f,0.75f);
		biaotouImage=UiHandle.createImage("background/biaotou2.png");
		biaotouImage.setPosition(180f, 340f);
		biaotouImage.setScale(0.8f);
		rateImage=UiHandle.createImage("rate", Assets.commonAtlas);
		rateImage.setPosition(340, 345);
		dibanImage.setPosition(180, 125);
		exitImage = UiHandle.createImage("x", Assets.commonAtlas);
		exitImage.setPosition(572, 342);
		exitImage.setScale(0.8f);
		mainGroup.addActor(dibanImage);
		mainGroup.addActor(biaotouImage);
		mainGroup.addActor(rateImage);
		mainGroup.addActor(exitImage);
		
		label1 = new Label("Give us a five stars rating!", MyGlobal.labelStyle);
		label2 = new Label("It will help us a lot!", MyGlobal.labelStyle);
		label1.setPosition(260, 300);
		label2.setPosition(290, 260);
		mainGroup.addActor(label1);
		mainGroup.addActor(label2);
		
		// Star i sits at x = i*50+270, so the five run from 270 to 470 along y 200. They carry no
		// listeners.
		for (int i = 0; i < 5; i++) {
			stars[i] = UiHandle.createImage("star5",Assets.commonAtlas);
			stars[i].setPosition(i * 50 + 270, 200);
			mainGroup.addActor(stars[i]);
		}
		
		okImage1 = UiHandle.createImage("ok", Assets.commonAtlas);
		okImage2 = UiHandle.createImage("ok2", Assets.commonAtlas);
		okButton = new Button(okImage1.getDrawable(), okImage2.getDrawable());
		okButton.setPosition(315, 137);
		
		mainGroup.addActor(okButton);
		okButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MySoundHandle.getInstance().playButtonSound();
				FlurryCounter.flurryLogClickRate();

				// work runs before hide, so the platform request is sent before the dialog starts
				// closing.
				work();
				hide(0.3f);
				
				super.clicked(event, x, y);
			}
			
		});
		exitImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// btDown and btUp on MyImage drive the close image's pressed look, since it is a
				// plain image rather than a Button.
				exitImage.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				exitImage.btUp();
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MySoundHandle.getInstance().playButtonSound();
				hide(0.3f);
			}
		});
		// Sets the pivot, roughly the screen centre, for any scaling applied to mainGroup.
		mainGroup.setOrigin(400, 300);
		addActor(mainGroup);
	}
	//评论界面
	protected void work() {
		// Sends empty message 8 to the platform handler; this is skipped on desktop.
		if(!MyGlobal.isOnDesktop){
			Platform.getHandler(MyGlobal.mainActivity).sendEmptyMessage(8);
		}
	}
		
	@Override
	public void show(float time) {
		super.show(time);
		// The flags and overlay are set after BaseDialog.show, and hide clears them in the same
		// order.
		showRate = true;
		MyGlobal.rateShow = true;
		mengban.setVisible(true);
	}
	
	@Override
	public void hide(float time) {
		super.hide(time);
		showRate = false;
		MyGlobal.rateShow = false;
		mengban.setVisible(false);
	}
	
	@Override
	public void shadeOut(Stage localStage, Float time, String nextScreenName) {
		super.shadeOut(localStage, time, nextScreenName);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
	}
}

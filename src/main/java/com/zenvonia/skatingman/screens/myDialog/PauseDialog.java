/*
 * Builds the in-game pause menu and the 3-2-1 countdown that runs before play resumes. The menu
 * panel, level name, goal lines and three buttons all sit in mainGroup, which show scales up from
 * zero and hide scales back down. hide also sets the static daojishiTime to 3.3 and scales the
 * countdown group up. act then counts that time down each frame while MyGlobal.isPaused is set and
 * the menu is not shown. When the time drops below zero, act clears MyGlobal.isPaused. show sets
 * isShown, which hides the digits and stops the countdown until hide runs again.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.common.NewPlayerDirection;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;

public class PauseDialog extends BaseDialog {
	private Image pause;
	private Image zidi;
	private MyImage biaotouImage;
	private ImageButton mainButton;
	private ImageButton resuButton;
	private ImageButton setButton; 
	/**
	 * Four identical backing plates: three sit behind the buttons at y 80, and the fourth, at
	 * (163, 210), sits behind the level labels.
	 */
	private MyImage[] pauseDibanImage=new MyImage[4];
	private Image main,main2,again,again2,set,set2;
	private MyImage mengban;
	private MyImage point1,point2,point3;
	private Label label1,label2,label3,levelLabel,levelLabel2;
	private Image mainImage,continueImage,setImage;
	private Image zantingdi;
	public boolean isShown=false;
	public boolean isHideForSetting = false;
	SettingDialog settingDialog = null;
	
	
	private MyImage daojishi1,daojishi2,daojishi3,mengbanImage;
	private Group daojishiGroup;
	/**
	 * Seconds left in the resume countdown. Because it is static, every PauseDialog instance
	 * shares it. It holds 3 while idle, and hide sets it to 3.3.
	 */
	private static float daojishiTime = 3.0f;
	public PauseDialog(MyBaseStage stage) {
		super(stage);
		init();
		
	}
	public void init() {
		initButton();
		initDaojishi();
		// A viewport-sized group with its origin at the screen centre, so the scale actions in
		// show and hide grow and shrink the menu about the middle of the screen.
		mainGroup.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
		mainGroup.setOrigin(Constants.VIEWPORT_WIDTH/2, Constants.VIEWPORT_HEIGHT/2);
		addActor(mainGroup);
		// Both the menu and its dimming overlay start hidden; show makes them visible.
		mainGroup.setVisible(false);
		mengban.setVisible(false);
	}
	private void initDaojishi() {
		daojishiGroup = new Group();
		daojishi1 = UiHandle.createImage("1",Assets.game_ui);
		daojishi2 = UiHandle.createImage("2",Assets.game_ui);
		daojishi3 = UiHandle.createImage("3",Assets.game_ui);
		mengbanImage = UiHandle.createImage("mengban",Assets.game_ui);

		daojishi1.setVisible(false);
		daojishi2.setVisible(false);
		daojishi3.setVisible(false);
		mengbanImage.setVisible(false);
		daojishiGroup.addActor(mengbanImage);
		daojishiGroup.addActor(daojishi1);
		daojishiGroup.addActor(daojishi2);
		daojishiGroup.addActor(daojishi3);
		// The pivot is the centre of the digits placed below.
		daojishiGroup.setOrigin(Constants.VIEWPORT_WIDTH/2-50+daojishi1.getWidth()/2,Constants.VIEWPORT_HEIGHT/2-20+daojishi1.getHeight()/2);
		// The group stays at the stage origin, so the child positions below are in screen
		// coordinates.
		daojishiGroup.setPosition(0, 0);
		mengbanImage.setPosition(0, Constants.VIEWPORT_HEIGHT/2-50);

		daojishi1.setPosition(Constants.VIEWPORT_WIDTH/2-50, Constants.VIEWPORT_HEIGHT/2-20);
		daojishi2.setPosition(Constants.VIEWPORT_WIDTH/2-50, Constants.VIEWPORT_HEIGHT/2-20);
		daojishi3.setPosition(Constants.VIEWPORT_WIDTH/2-50, Constants.VIEWPORT_HEIGHT/2-20);
		addActor(daojishiGroup);
		// Scale 0 keeps the digits invisible even when visible, until daojishiShow scales the
		// group up to 1.
		daojishiGroup.setScale(0);

	}
	private void initButton() {
		pause = UiHandle.createImage("pause",Assets.pause_ui);
		zantingdi = UiHandle.createImage("background/diban3.png");
		mengban = UiHandle.createImage("background/mengban.png");
		biaotouImage = UiHandle.createImage("background/biaotou2.png");
		zantingdi.setPosition(130,70);
		biaotouImage.setPosition(129.5f, 357);
		pause.setPosition(311,366);
		addActor(mengban);
		mengban.setVisible(false);
		mainGroup.addActor(zantingdi);
		mainGroup.addActor(biaotouImage);
		mainGroup.addActor(pause);
		point1 = UiHandle.createImage("point1", Assets.pause_ui);
		point2 = UiHandle.createImage("point2", Assets.pause_ui);
		point3 = UiHandle.createImage("point3", Assets.pause_ui);
		label1 = new Label("Pass the Level", MyGlobal.labelStyle);
		// The goal lines are built once, at construction, from columns 9 and 10 of row
		// sceneLevel+1 in levelInfo. They show the level that was current when the dialog was
		// created.
		label2 = new Label("Use time less than "+MyGlobal.levelInfo[MyGlobal.sceneLevel+1][9]+" sec", MyGlobal.labelStyle);
		label3 = new Label("Use time less than "+MyGlobal.levelInfo[MyGlobal.sceneLevel+1][10]+" sec", MyGlobal.labelStyle);
		
		point1.setPosition(320, 310);
		point2.setPosition(320, 260);
		point3.setPosition(320, 210);
		label1.setPosition(350, 302);
		label2.setPosition(350, 252);
		label3.setPosition(350, 202);
		
		mainGroup.addActor(point1);
		mainGroup.addActor(point2);
		mainGroup.addActor(point3);
		mainGroup.addActor(label1);
		mainGroup.addActor(label2);
		mainGroup.addActor(label3);
		
		pauseDibanImage[0] = UiHandle.createImage("pausediban",Assets.pause_ui);
		pauseDibanImage[1] = UiHandle.createImage("pausediban",Assets.pause_ui);
		pauseDibanImage[2] = UiHandle.createImage("pausediban",Assets.pause_ui);
		pauseDibanImage[3] = UiHandle.createImage("pausediban", Assets.pause_ui);
		main = UiHandle.createImage("menu", Assets.pause_ui);
		main2 = UiHandle.createImage("menu2", Assets.pause_ui);
		again = UiHandle.createImage("again", Assets.pause_ui);
		again2 = UiHandle.createImage("again2", Assets.pause_ui);
		set = UiHandle.createImage("set", Assets.pause_ui);
		set2 = UiHandle.createImage("set2", Assets.pause_ui);
		
		mainButton = new ImageButton(main.getDrawable(), main2.getDrawable());
		resuButton = new ImageButton(again.getDrawable(),again2.getDrawable());
		setButton = new ImageButton(set.getDrawable(), set2.getDrawable());
		resuButton.setPosition(180, 98);
		setButton.setPosition(350, 98);
		mainButton.setPosition(520, 98);
		pauseDibanImage[0].setPosition(163, 80);
		pauseDibanImage[1].setPosition(333, 80);
		pauseDibanImage[2].setPosition(503, 80);
		pauseDibanImage[3].setPosition(163, 210);
		mainGroup.addActor(pauseDibanImage[0]);
		mainGroup.addActor(pauseDibanImage[1]);
		mainGroup.addActor(pauseDibanImage[2]);
		mainGroup.addActor(pauseDibanImage[3]);
		mainGroup.addActor(mainButton);
		mainGroup.addActor(resuButton);
		mainGroup.addActor(setButton);
		levelLabel = new Label("Level", MyGlobal.labelStyle);
		// Shows the level as a world-stage pair from the zero-based sceneLevel. For example,
		// sceneLevel 23 gives 23/10+1 = 3 and 23%10+1 = 4, so the label reads "3-4".
		levelLabel2 = new Label((MyGlobal.sceneLevel / 10 + 1) + "-"
				+ (MyGlobal.sceneLevel % 10 + 1), MyGlobal.labelStyle);
		levelLabel.setPosition(190, 270);
		levelLabel.setFontScale(1.5f, 1.2f);
		mainGroup.addActor(levelLabel);
		levelLabel2.setPosition(205, 220);
		levelLabel2.setFontScale(1.5f, 1.2f);
		mainGroup.addActor(levelLabel2);
		mainImage = UiHandle.createImage("menu3", Assets.pause_ui);
		continueImage = UiHandle.createImage("continue", Assets.pause_ui);
		setImage = UiHandle.createImage("options", Assets.pause_ui);
		continueImage.setPosition(180, 140);
		setImage.setPosition(350, 135);
		mainImage.setPosition(532, 140);
		// The menu button reacts only while MyGlobal.isPaused is set. It marks the game screen as
		// disposed, fades to SelectLevelScreen and swaps the background music.
		mainButton.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				System.out.println("\ufffd\ufffd\u0461\ufffd\u063d\ufffd\ufffd\ufffd");
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// When not paused, super.touchUp is skipped, so ClickListener does not dispatch
				// clicked for this release.
				if(MyGlobal.isPaused)
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(MyGlobal.isPaused) {
					super.clicked(event, x, y);
					MySoundHandle.getInstance().playButtonSound();
					System.out.println("\ufffd\ufffd\u0461\ufffd\u063d\ufffd\ufffd\ufffd");
					MyGlobal.gameScreenIsDisposed = true;
					shadeOut(localStage, 0.3f, "SelectLevelScreen");
					MySoundHandle.getInstance().StopBGM2();
					MySoundHandle.getInstance().PlayBGM1();
					
				}
			}
		});
		resuButton.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f7-\ufffd\ufffd\ufffd\ufffd");
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f7 - \ufffd\ufffd\ufffd\ufffd");
				if(MyGlobal.isPaused)
					super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(MyGlobal.isPaused) {
					super.clicked(event, x, y);
					MySoundHandle.getInstance().playButtonSound();
					// Resume does not unpause the game directly. hide starts the countdown, and
					// act clears MyGlobal.isPaused once it runs out.
					hide(0.3f);
				}
			}
		});
		// A final reference lets the anonymous listener pass this dialog to SettingDialog and call
		// hideForSetting on it.
		final PauseDialog dialog=this;
		setButton.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				System.out.println("\ufffd\ufffdsetting\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd");
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				System.out.println("\ufffd\ufffdsetting\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd");
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MySoundHandle.getInstance().playButtonSound();
				// The settings dialog is created and added as a child only on the first click;
				// later clicks reuse it.
				if(settingDialog == null){
					settingDialog=new SettingDialog(localStage,dialog);
					addActor(settingDialog);
				}
				// Uses hideForSetting rather than hide, so no countdown starts while the settings
				// are open.
				dialog.hideForSetting(0.3f);
				settingDialog.show(0.3f);
				super.clicked(event, x, y);
			}
		});
	
	}
	public void daojishiShow(float time) {
		// Scales from the group's current scale to 1. After act collapses the group to 0, each new
		// call animates it up again.
		Action action = Actions.scaleTo(1.0f, 1.0f, time,Interpolation.swingOut);
		daojishiGroup.addAction(action);
	
	}
	//暂停界面出
	@Override
	public void show(float time) {
		System.out.println("Class"+this.getClass());
		// The scale is reset to 0 before scaleTo, so the menu always grows from nothing even if a
		// hide animation left it at some other scale.
		mainGroup.setVisible(true);
		mainGroup.setScale(0);
		Action showAction1=Actions.scaleTo(1, 1, time,Interpolation.swingOut);
		
		mainGroup.addAction(showAction1);
		mengban.setVisible(true);
		isShown=true;
		// Ads are requested only off the desktop and when the player is not ad-free. The
		// full-screen one needs gameTime to exceed lastAdTime by more than 30; with lastAdTime
		// 100, a gameTime of 131 triggers it and 130 does not.
		if(!MyGlobal.isOnDesktop&&!MyGlobal.isAdFree){
			GameControl.showFeatureView();
			if(MyGlobal.gameTime > GameControl.lastAdTime + 30){
				GameControl.showFullScreenSmall85();
			}
		}
	}
	//暂停界面退
	@Override
	public void hide(float time) {
		// The subclassed end() sets mainGroup invisible once the shrink finishes, instead of
		// leaving it at scale 0.
		ScaleToAction hideAction = new ScaleToAction(){
			@Override
			protected void end() {
				mainGroup.setVisible(false);
				super.end();
			}
		};
		hideAction.setDuration(time);
		hideAction.setScale(0, 0);
		hideAction.setInterpolation(Interpolation.swingIn);
		mainGroup.addAction(hideAction);
		mengban.setVisible(false);
		// Starts just above 3 so the first 0.3 s show no digit, which matches the 0.3 s scale-in
		// of the countdown group; "3" appears once the time falls below 3.
		daojishiTime = 3.3f;
		daojishiShow(0.3f);
		isShown=false;
		GameControl.closeFeatureView();
	}
	

	/**
	 * Called by the settings button right before the settings dialog is shown. Hides the menu like
	 * hide, but starts no countdown (isShown stays true, which holds it); closing the settings
	 * shows the menu again.
	 */
	public void hideForSetting(float time) {
		// Actions.visible(false) runs only after the shrink, so the menu stays drawn while it
		// animates out.
		mainGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, time, Interpolation.swingIn), Actions.visible(false)));
		mengban.setVisible(false);
		isHideForSetting=true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		//恢复游戏前的3秒倒计时显示
		if(MyGlobal.isPaused) {
		// Picks one digit from the remaining time with strict bounds: 2.5 shows "3", 1.4 shows "2"
		// and 0.2 shows "1". Anything else, such as 3.1 or exactly 2, hides all the digits and the
		// strip behind them.
		if (daojishiTime<3&&daojishiTime>2) {
			daojishi3.setVisible(true);
			daojishi2.setVisible(false);
			daojishi1.setVisible(false);
			mengbanImage.setVisible(true);
		}else if(daojishiTime<2&&daojishiTime>1){
			daojishi3.setVisible(false);
			daojishi2.setVisible(true);
			daojishi1.setVisible(false);
			mengbanImage.setVisible(true);
		}else if(daojishiTime<1&&daojishiTime>0){
			daojishi3.setVisible(false);
			daojishi2.setVisible(false);
			daojishi1.setVisible(true);
			mengbanImage.setVisible(true);
		}else {
			daojishi3.setVisible(false);
			daojishi2.setVisible(false);
			daojishi1.setVisible(false);
			mengbanImage.setVisible(false);
		}
		}
		// This runs after the digit selection, so while the menu is up no countdown graphics show,
		// whatever daojishiTime holds.
		if (isShown) {
			daojishi3.setVisible(false);
			daojishi2.setVisible(false);
			daojishi1.setVisible(false);
			mengbanImage.setVisible(false);
		}
		// Time passes only while paused, with the menu hidden and no NewPlayerDirection guidance
		// active. Opening the menu again therefore freezes the countdown where it stands.
		if(MyGlobal.isPaused&&!isShown&&!NewPlayerDirection.isOnDirection&&daojishiTime>=0) {
			daojishiTime -= delta;
		}
		// Once the time goes below zero the game unpauses. The time resets to the idle value of 3,
		// and the group collapses so the next hide can scale it up again.
		if (daojishiTime<0) {
			MyGlobal.isPaused = false;
			daojishiTime = 3;
			daojishiGroup.setScale(0);
		}
	}
	
}

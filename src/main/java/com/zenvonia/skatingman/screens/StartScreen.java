/*
 * Shows the start menu stage and handles app-launch bookkeeping. The constructor builds the stage,
 * registers it for input and fades it in. On the very first launch it logs first-launch events and
 * then clears and saves that flag. On the first visit of this run it switches to the opening music
 * and, off desktop without ad-free, shows a full-screen ad and logs the daily landing. The back
 * key closes an ad, then any open dialog, and otherwise calls MFPayAgent.exit().
 */
package com.zenvonia.skatingman.screens;

import com.badlogic.gdx.Gdx;
import com.zenvonia.skatingman.MyGame;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.FlurryCounter;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.screens.myDialog.DailyDialog;
import com.zenvonia.skatingman.screens.myDialog.ExitDialog;
import com.zenvonia.skatingman.screens.myStage.MyStartStage;
import com.doodlemobile.gamecenter.Platform;
import com.game.agent.MFPayAgent;

public class StartScreen extends BaseScreen {
	public static boolean Debug = true;

	public float stateTime;
	public float selectTime = 100000000;

	private MyStartStage stage;
	public boolean level_selected = false;
	public boolean isButtonTouchDown = false;
	public DailyDialog dailyDialog;
	public ExitDialog exitDialog;
	public boolean showExit = false;

	public StartScreen(final MyGame game) {
		super(game);
		// MyGlobal.game is set before init, so code run while building the stage can reach the
		// game through it.
		MyGlobal.game = game;
		init();
		addFadeInAction(stage,0.3f);
		if (MyGlobal.isFirstTimeOpenGame) {
			MyGlobal.isFirstTimeOpenGame = false;
			DataControl.writeFlurryData2();
		}
		
		if (MyGlobal.isFirstOpenMainScreen) {//第一次打开StartScreen
			// The flag clears before the music switch, so later returns to this screen keep the
			// current music and show no ad.
			MyGlobal.isFirstOpenMainScreen = false;
			/*******************先关闭背景音乐并开启开屏音乐***********************/
			MySoundHandle.getInstance().StopBGM2();
			MySoundHandle.getInstance().PlayBGM1();
			/*******************先关闭背景音乐并开启开屏音乐************************/
			if(! MyGlobal.isOnDesktop && !MyGlobal.isAdFree){
				GameControl.showFullScreenSmall85();
				FlurryCounter.flurryLogDailyLand();
			}
		}
	}

	@Override
	protected void keyBack() {
		super.keyBack();
		// The app exits only when no full-screen ad and no dialog is showing.
		if(Platform.isFullScreenSmallShowing()){
			GameControl.closeFullScreenSmall60true();
		}else if(MyGlobal.frontDialog != null){
			MyGlobal.frontDialog.hide(0.3f);
		}else{
			MFPayAgent.exit();
		}
	}
	
	@Override
	protected void keyMenu() {
		super.keyMenu();
	}

	private void init() {
		stage = new MyStartStage();
		MyGlobal.dailyDialog = dailyDialog;
		createInputListener();
		// The stage joins the inherited multiplexer after any processors the base class added.
		multiplexer.addProcessor(stage);
		System.out.println("startStage-----------------"+stage);
		// The flag is cleared, and saved, by the constructor after init.
		if (MyGlobal.isFirstTimeOpenGame) {
			if(! MyGlobal.isOnDesktop){
				FlurryCounter.flurryLogfirstLand();
				// Any exception from the CPU event is swallowed so that screen setup goes on.
				try {
					FlurryCounter.flurryEventCpu();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void show() {
		super.show();
		Gdx.app.debug("test", "startScreen.show()");
		// Uses the real screen size as the viewport's pixel rectangle.
		stage.setViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT, false,0,0, MyGlobal.userScreenWidth, MyGlobal.userScreenHeight);
	}

	private void createInputListener() {
	}

	@Override
	public void handleInput() {

	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		stage.act();
		stage.draw();
		/**************************************在游戏界面绘制运行信息*********************************************/
		drawRunningInfo();
		/**************************************在游戏界面绘制运行信息*********************************************/
	}

	@Override
	public void dispose() {
		super.dispose();
		System.out.println("startScreen_Dispose-----------------");
		// exitDialog is cleared only if it was set; the stage is disposed in every case.
		if (exitDialog != null) {
			exitDialog.clear();
		}
		stage.dispose();
	}

}

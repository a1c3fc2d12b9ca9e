/*
 * Shows the level-selection stage. The constructor builds the stage with the shared batch, adds it
 * to the inherited input multiplexer and fades it in over 0.3 seconds. show fits the viewport to
 * the screen and, off desktop, shows the feature view. The back key closes an ad or dialog first,
 * and only with none open and no tutorial running does it fade out to StartScreen.
 */
package com.zenvonia.skatingman.screens;

import com.badlogic.gdx.Gdx;
import com.zenvonia.skatingman.MyGame;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.myDialog.StoreDialog;
import com.zenvonia.skatingman.screens.myStage.MySelectLevelStage;
import com.doodlemobile.gamecenter.Platform;

public class SelectLevelScreen extends BaseScreen {
	public static boolean Debug = true;

	public float stateTime;
	public float selectTime = 100000000;
	private MySelectLevelStage stage;
	public boolean level_selected = false;
	public boolean isButtonTouchDown = false;

	public SelectLevelScreen(final MyGame game) {
		super(game);
		init();
		addFadeInAction(stage,0.3f);
	}

	@Override
	public void show() {
		super.show();
		stage.setViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT,
				false,0,0, MyGlobal.userScreenWidth, MyGlobal.userScreenHeight);
		if(! MyGlobal.isOnDesktop){
			GameControl.showFeatureView();
		}
	}

	private void init() {
		stage = new MySelectLevelStage(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT, false, batch);
		createInputListener();
	}

	private void createInputListener() {
		Gdx.input.setCatchBackKey(true); // 设置捕捉返回键
		// The stage joins the inherited multiplexer, so it receives input after any processors
		// added before it.
		multiplexer.addProcessor(stage); // 处理舞台输入事件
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
		// act() is called without an argument, so the stage uses the frame time itself rather than
		// render's delta.
		stage.act();
		stage.draw();
		
		/**************************************在游戏界面绘制运行信息*********************************************/
		drawRunningInfo();
		/**************************************在游戏界面绘制运行信息*********************************************/
		
		
	}
	
	@Override
	protected void keyBack() {
		super.keyBack();
		// Priority order: full-screen ad, then store dialog, then any other dialog, then leaving
		// for the start screen.
		if(Platform.isFullScreenSmallShowing()){
			GameControl.closeFullScreenSmall60true();
		}else 
			if(MyGlobal.frontDialog != null && MyGlobal.frontDialog.getClass() == StoreDialog.class){
			StoreDialog cStoreDialog = (StoreDialog)MyGlobal.frontDialog;//强制转型
			// With mainGroup at x above -400 the power store is hidden; otherwise the gold store
			// is hidden.
			if(cStoreDialog.mainGroup.getX() > -400){
				cStoreDialog.hidePowerStore(0.3f);
			}else{
				cStoreDialog.hideGoldStore(0.3f);
			}
		}else
			if(MyGlobal.frontDialog != null){
			MyGlobal.frontDialog.hide(0.3f);
		}else
			if(!MyGlobal.showNewPlayerDirection){//没有新手引导时返回开始界面
			shadeOut(stage,0.3f,"StartScreen");
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		stage.dispose();
		
		// The message goes to the platform handler only off desktop and only when ads are not
		// disabled.
		if (!MyGlobal.isOnDesktop && ! MyGlobal.isAdFree) {
			Platform.getHandler(MyGlobal.mainActivity).sendEmptyMessage(6);
		}
	}
}

/*
 * Shows the loading stage. The stage is built at the virtual size and fades in over 0.1 seconds,
 * and each render acts on it, draws it and then draws the running info.
 */
package com.zenvonia.skatingman.screens;

import com.zenvonia.skatingman.MyGame;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.myStage.MyLoadingStage;

public class LoadingScreen extends BaseScreen {
	MyLoadingStage myLoadingStage = new MyLoadingStage(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);


	public LoadingScreen(final MyGame game) {
		super(game);
		MyGlobal.currentScreen = this;
		addFadeInAction(myLoadingStage,0.1f);
	}

	@Override
	public void show() {
		super.show();
		// Uses the real screen size as the viewport's pixel rectangle.
		myLoadingStage.setViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT, false, 0,0,  MyGlobal.userScreenWidth, MyGlobal.userScreenHeight);
	}
	

	@Override
	public void handleInput() {
	}

	@Override
	public void update(float delta) {
		myLoadingStage.act(delta);   
	}

	
	@Override
	public void render(float delta) {
		super.render(delta);
		myLoadingStage.act(delta);
		myLoadingStage.draw();
		
		/**************************************在游戏界面绘制运行信息*********************************************/
		drawRunningInfo();
		/**************************************在游戏界面绘制运行信息*********************************************/
	}
	

	@Override
	public void dispose() {
		super.dispose();
		myLoadingStage.dispose();
	}
}

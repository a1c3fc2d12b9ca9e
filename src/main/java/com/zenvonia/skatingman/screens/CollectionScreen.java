/*
 * Screen for the collection page. The constructor loads its assets through LoadControl, builds
 * MyCollectionStage, routes input to it behind the base key adapter and adds a 0.3 s fade-in
 * shade. Each frame runs the base timers, then acts and draws the stage, and the back key fades
 * out to StartScreen.
 */
package com.zenvonia.skatingman.screens;

import com.badlogic.gdx.Gdx;
import com.zenvonia.skatingman.MyGame;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.LoadControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.myStage.MyCollectionStage;

public class CollectionScreen extends BaseScreen
{
	MyCollectionStage stage;

	public CollectionScreen(MyGame game)
	{
		super(game);
		// init must run first because the fade-in shade is added to the stage that init creates.
		init();
		addFadeInAction(stage, 0.3f);
	}

	@Override
	public void show()
	{
		super.show();
		// On show, the constant virtual size is stretched, without keeping the aspect ratio, over
		// the device area given by userScreenWidth and userScreenHeight.
		stage.setViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT, false, 0, 0,
				MyGlobal.userScreenWidth, MyGlobal.userScreenHeight);
	}

	private void init()
	{
		System.out.println("initCollectionScreen");
		LoadControl.loadforCollection();
		stage = new MyCollectionStage();
		createInputListener();
		stage.setViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
	}

	private void createInputListener()
	{
		// 如果这个为false,那么你按back退出键的时候便退出游戏了,什么也进不去了
		Gdx.input.setCatchBackKey(true);
		// The stage sits after the key adapter; since the adapter does not consume keys, the stage
		// still receives them.
		multiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	@Override
	public void handleInput()
	{

	}

	@Override
	public void update(float dt)
	{
	}

	@Override
	public void render(float delta)
	{
		super.render(delta);
		// act() with no argument uses the frame's delta time and advances the stage actions,
		// including the shades and the delayed screen switch.
		stage.act();
		stage.draw();
		drawRunningInfo();
	}

	@Override
	protected void keyBack()
	{
		super.keyBack();
		// 跳转页面
		shadeOut(stage, 0.3f, "StartScreen");
	}

	@Override
	public void dispose()
	{
		super.dispose();
		// The base frees the batch and font first, then the stage is released.
		stage.dispose();
	}
}

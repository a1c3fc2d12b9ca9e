/*
 * Acts as a loading stage that queues asset loads and animates a progress bar until the screen
 * named in MyGlobal.nextScreen can be shown. Construction queues the loading assets and the target
 * screen's assets, then adds a background and three bar images. act advances a timer and moves the
 * yellow bar. For the start screen the bar fills by elapsed time over minTime. For the game screen
 * it follows the asset manager's progress. draw keeps the asset manager loading every frame and
 * starts the game-screen switch once loading is done and the bar has arrived. Each switch sets
 * nextScreen to null so it fires once.
 */
package com.zenvonia.skatingman.screens.myStage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.LoadControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;

public class MyLoadingStage extends MyBaseStage {
	
	/**
	 * The first act call only sets this, so the first frame's delta is not added to time.
	 */
	private boolean loadingStarted=false;
	float skeletonRate=0;
	
	float loadingStartTime = 0;
	 
	float loadingTime= 0;
	
	boolean loadingEnd=false;
	
	boolean assertsLoadEnd=false;
	
	float loadTime=0;
	
	float minTime = 5;
	
	/**
	 * This holds the seconds counted from the second act call on, and it drives the start-screen
	 * bar.
	 */
	float time;
	
	MyImage bg;
	

	MyImage diImage,yellowImage,ziImage;
	
	public MyLoadingStage() {
		super();
		init();
	}

	public MyLoadingStage(float width, float height) {
		super(width, height);
		init();
	}

	public MyLoadingStage(float width, float height, boolean keepAspectRatio) {
		super(width, height, keepAspectRatio);
		init();
	}

	public MyLoadingStage(float width, float height, boolean keepAspectRatio,
			SpriteBatch batch) {
		super(width, height, keepAspectRatio, batch);
		init();
	}
	
	/**
	 * This is not an override of the base's private init. Each constructor calls it after the base
	 * constructor has already set the viewport. loadforLoading runs before initImages, which reads
	 * Assets.loadingAtlas.
	 */
	public void init() {
		
		loadingStartTime = 0;
		time=0;
		stageName="MyLoadingStage";
	
		LoadControl.loadforLoading();
		
		loadForScreen();
		
		initImages();
		initUI();
		
		System.out.println("Loading_end init end");
		
		// The start-screen bar takes 3 seconds on desktop and 5 seconds elsewhere.
		if(MyGlobal.isOnDesktop)
			minTime = 3;
		else
			minTime = 5;
		
		time = 0;
	}

	private void initImages() {

		bg = UiHandle.createImage("background/beijing.png");
		diImage  = UiHandle.createImage("di",Assets.loadingAtlas);
		yellowImage  = UiHandle.createImage("yellow",Assets.loadingAtlas);
		ziImage  = UiHandle.createImage("zi",Assets.loadingAtlas);
	
	}
	
	private void initUI() {
		
		diImage.setPosition(0, 20);
		// The yellow bar starts 800 units to the left, so on the game-screen path it slides in.
		// The start-screen path moves it to 0 and scales it instead.
		yellowImage.setPosition(-800,22 );
		ziImage.setPosition(320,  50);
		
		this.addActor(bg);
		this.addActor(diImage);
		this.addActor(yellowImage);
		this.addActor(ziImage);
	
	}
	
	
	
	private void loadForScreen() {
		
		// Only Start_Screen and Game_Screen queue extra loads here.
		if(MyGlobal.nextScreen ==Constants.NextScreen.Start_Screen)
			LoadControl.loadforStart();
		else if (MyGlobal.nextScreen == Constants.NextScreen.Game_Screen)
			LoadControl.loadforGame();

	}
	
	public void draw() {
		super.draw();
		
		// update() is evaluated first, so loading advances every frame even before loadingEnd is
		// set.
		if(MyGlobal.manager.update()&&loadingEnd)
		{
			
			if(MyGlobal.nextScreen == Constants.NextScreen.Game_Screen
					&&MyGlobal.isloadingJsonEnd){
				System.out.println("Loading_end~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~!!!!!!!!!!!!!!!!!!!!");
				shadeOut(this, 0f, "GameScreen");	
				// Clearing nextScreen stops both draw and act from switching again.
				MyGlobal.nextScreen=null;
			}
		}
		
		
	}
	
	public void act(float delta) {
		super.act(delta);

		 if (!loadingStarted) {
			 loadingStarted=true;
		 }
		 else
		 {
			time+=delta;
		 }
		 
		if(MyGlobal.nextScreen ==Constants.NextScreen.Start_Screen)
		{
			// For example, on desktop with time 1.5 the rate is 1.5/3 = 0.5, so the bar is drawn
			// at half width from x 0.
			float rate = time/minTime;
			
			yellowImage.setPosition(0, 22);
			yellowImage.setScale(rate, 1);
			
			if(rate>=1)
			{
				MySoundHandle.getInstance();
				// loadforTotal is queued before the switch to the start screen.
				LoadControl.loadforTotal();
				shadeOut(this, 0f, "StartScreen");
				MyGlobal.nextScreen=null;
				
				loadingEnd = true;
				System.out.println("loadingEnd : " + loadingEnd);
			}
		}
		else if(MyGlobal.nextScreen == Constants.NextScreen.Game_Screen)
		{
			float rate =MyGlobal.manager.getProgress();
			
			// slide the bar in from off-screen as loading progresses
			yellowImage.addAction(Actions.moveTo(-800+802*rate, 22, 0.4f));
			
			// A new 0.4 s moveTo toward -800 + 802*rate is added every frame: rate 0 gives -800,
			// 0.5 gives -399 and 1 gives 2. x reaches 0 only after the rate is at least 800/802
			// and the slide has caught up.
			if(yellowImage.getX()>=0)
			{
				loadingEnd = true;
				System.out.println("loadingEnd : " + loadingEnd);
			}
		}
		
		 
	}

	

	@Override
	public void clear() {
		super.clear();
	}

	@Override
	public void dispose() {
		super.dispose();
		// This unloads the assets that loadforLoading queued in init.
		LoadControl.unLoadforLoading();
	}
}

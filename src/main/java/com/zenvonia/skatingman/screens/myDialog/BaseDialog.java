/*
 * Provides the base for modal scene2d dialogs whose content lives in mainGroup. show makes
 * mainGroup visible and scales it up from 0 with a swing-out ease, and hide scales it back to 0
 * with a swing-in ease before making it invisible. MyGlobal.frontDialog holds the dialog last
 * shown: show sets it to this, and hide clears it right away while the shrink is still running.
 * shadeOut switches screens: it adds a MyShade overlay to the given stage, then queues a delayed
 * runnable on the stage root that disposes MyGlobal.currentScreen and installs a new screen chosen
 * by name.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyShade;
import com.zenvonia.skatingman.screens.CollectionScreen;
import com.zenvonia.skatingman.screens.GameScreen;
import com.zenvonia.skatingman.screens.LoadingScreen;
import com.zenvonia.skatingman.screens.SelectLevelScreen;
import com.zenvonia.skatingman.screens.StartScreen;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;

public class BaseDialog extends Group {
	public Group mainGroup;
	public MyBaseStage localStage;

	public BaseDialog() {
		mainGroup = new Group();
		
	}

	/**
	 * This constructor starts mainGroup hidden, so nothing shows until show is called; the
	 * no-argument constructor leaves mainGroup visible and localStage null.
	 */
	public BaseDialog(MyBaseStage localStage) {
		this.localStage = localStage;
		mainGroup = new Group();
		
		mainGroup.setVisible(false);
	}

	public void show(float time) {
		float dialogWidth = getWidth();
		float dialogHeight = getHeight();
		
		System.out.println("Class"+getClass()); 
			mainGroup.setVisible(true);
			// Visibility is set before scale 0, so the scale-up is seen from its first frame; the
			// scaling pivots on whatever origin the subclass gave mainGroup.
			mainGroup.setScale(0);
			Action showAction1 = Actions.scaleTo(1, 1, time, Interpolation.swingOut);
		 mainGroup.addAction(showAction1); 
		 MyGlobal.frontDialog=this;
	}

	public void hide(float time) {
		float dialogWidth = getWidth();
		float dialogHeight = getHeight();
		 System.out.println("dialogWidth: "+dialogWidth);
		 System.out.println("dialogHeight: "+dialogHeight);
		// Overriding end() defers hiding mainGroup until the shrink finishes, so the dialog stays
		// drawn while it animates out.
		ScaleToAction hideAction = new ScaleToAction(){
			@Override
			protected void end() {
				mainGroup.setVisible(false);
				super.end();
			}
		};
		hideAction.setDuration(time);
		hideAction.setScale(0,0);
		hideAction.setInterpolation(Interpolation.swingIn);
		mainGroup.addAction(hideAction);
		MyGlobal.frontDialog=null;
	}

	public void shadeOut(Stage localStage, Float time, String  nextScreenName ) {
		final MyShade imgShade = new MyShade();
		imgShade.fadeOutRemove(time);
		imgShade.setTouchable(Touchable.disabled);
		localStage.addActor(imgShade);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The old screen is disposed before the new one is built, so the two never
				// coexist.
				MyGlobal.currentScreen.dispose();
				System.out.println("group~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~create~");
				// Names are compared exactly and case-sensitively; only these five strings lead to
				// a new screen being created.
				if (nextScreenName.equals("StartScreen")) {
					System.out.println("StartScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new StartScreen(MyGlobal.game);
				}
				else if (nextScreenName.equals("LoadingScreen")) {
					System.out.println("LoadingScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new LoadingScreen(MyGlobal.game);
				}
				else if (nextScreenName.equals("SelectLevelScreen")) {
					System.out.println("SelectLevelScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new SelectLevelScreen(MyGlobal.game);
				}
				else if (nextScreenName.equals("GameScreen")) {
					System.out.println("GameScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new GameScreen(MyGlobal.game);
				}
				else if (nextScreenName.equals("CollectionScreen")) {
					System.out.println("CollectionScreen~~~~~~create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new CollectionScreen(MyGlobal.game);
				}
				MyGlobal.game.setScreen(MyGlobal.currentScreen);
			}
		};
		// The action sits on the stage root, not on this dialog, so it still runs if the dialog is
		// hidden. The extra 0.05 s places the switch just after the time given to the shade: for a
		// time of 0.5 it fires at 0.55 s.
		localStage.getRoot().addAction(Actions.sequence(Actions.delay(time+0.05f),Actions.run(runnable)));
		
	}
	@Override
	public void clear() {
		Gdx.app.log("baseDialog_clear", "clear");
		super.clear();
	}
}

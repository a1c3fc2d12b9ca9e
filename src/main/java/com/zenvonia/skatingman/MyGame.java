/*
 * Runs the libGDX game loop. create fills the globals and shows the loading screen. render draws
 * the current screen and then runs the tasks posted from other threads. dispose saves data and
 * schedules notifications before freeing assets. Pausing during live play opens the pause dialog
 * first.
 */
package com.zenvonia.skatingman;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.GameScreen;
import com.zenvonia.skatingman.screens.LoadingScreen;

import java.util.concurrent.ArrayBlockingQueue;

public class MyGame extends Game {
	public Screen nextScreen = null;
	public Assets assets;

	/**
	 * Holds at most 10 tasks posted between frames; they run on the render thread right after the
	 * screen draws.
	 */
	private ArrayBlockingQueue<Runnable> tasks = new ArrayBlockingQueue<Runnable>(10);
	
	@Override
	public void create() {
		MyGlobal.init(this);
		MyGlobal.nextScreen = Constants.NextScreen.Start_Screen;
		setScreen(new LoadingScreen(this));// Load the loading screen
		nextScreen = null;
		
		GameControl.cancelNotification();
	}// create

	@Override
	public void render() {
		super.render();
		executeRunnable();
		if(nextScreen != null){
		}
	} // render

	public void postTask(Runnable task){
		// offer returns false when all 10 slots are taken, and add then throws
		// IllegalStateException instead of waiting.
		if (tasks.offer(task)){
			
		}else{
			tasks.add(task);
		}
	}
	
	private void executeRunnable(){
		// Drains the queue fully each frame, including tasks posted while it drains. take does not
		// block here, because the queue was just checked non-empty and only this loop removes
		// tasks.
		while(!tasks.isEmpty()){
			try{
				Runnable task = tasks.take();
				task.run();
			}catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setNextScreen(Screen screen){
		nextScreen = screen;
	}
	
	@Override
	public void pause() {
		// The dialog opens only during active play on GameScreen, when the game is not already
		// paused, won, dead or showing the new-player guide.
		if (MyGlobal.currentScreen.getClass() == GameScreen.class && !MyGlobal.isPaused && !MyGlobal.isWon && 
				!MyGlobal.isDead && !MyGlobal.showNewPlayerDirection){
			MyGlobal.isPaused = true;
			MyGlobal.pauseDialog.show(0.3f);
			System.out.println("Pause Start");
		}
		super.pause();
	} 

	@Override
	public void resume() {
		super.resume();
		MyGlobal.readPixmap();
	} 

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
	}

	@Override
	public Screen getScreen() {
		return super.getScreen();
	}

	public static boolean isMyGlobalEnd = false;
	@Override
	public void dispose() {
			super.dispose();
			System.out.println("Game.dispose()");
			// Data is written and notifications are scheduled before assets are freed.
			DataControl.writeCommon();
			GameControl.setNotification();
			Assets.dispose();
	}
}

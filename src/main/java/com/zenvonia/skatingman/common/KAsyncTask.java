package com.zenvonia.skatingman.common;

import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;

/**
 * this class help you create a background thread
 * */
public class KAsyncTask implements AsyncTask<Void>{
	
	/**
	 * One executor with a single thread, shared by all tasks, so tasks run one at a time in
	 * submission order.
	 */
	public static AsyncExecutor exec = new AsyncExecutor(1);
	
	//Is completed successfully
	private boolean isCompleted = false;
	
	//progress of the task
	protected float progress = 0f;
	
	//callback
	private KCallback callback = null;
	
	//Execute the task, after completed, a callback will be called
	public synchronized void exec(KCallback callback){
		this.callback = callback;
		exec.submit(this);
	}
	
	/**
	 * Runs on the executor thread, so the callback does too. If doSomething throws, complete is
	 * skipped: isCompleted stays false and no callback is made.
	 */
	@Override
	public Void call() throws Exception {
		doSomething();
		
		//When the task completed, call the callback
		complete();
		return null;
	}

	/** override this to write the task you want to complete */
	protected void doSomething(){
		
	}
	
	/** progress of the task, between 0 and 1 */
	public float getProgress(){
		return this.progress;
	}
	
	private void complete(){
		progress = 1f;
		isCompleted = true;
		if(callback != null)
			callback.onCallback(true);
	}
	
	public boolean isCompleted(){
		return isCompleted;
	}

}

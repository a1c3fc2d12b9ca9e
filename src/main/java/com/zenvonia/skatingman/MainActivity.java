/*
 * Starts the game inside the host activity and schedules or cancels local notifications with
 * AlarmManager. Each alarm is a broadcast to SkateReceiver, keyed by its id as the PendingIntent
 * request code, carrying title, message, id and type as extras. The id also picks the schedule: 0
 * and unknown ids fire once after the delay, 1 repeats daily at 08:00 local time, and 2 repeats
 * daily from a midday boundary.
 */
package com.zenvonia.skatingman;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zenvonia.skatingman.common.MyGlobal;
import com.game.agent.MFPayAgent;

public class MainActivity extends DoodleGame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Runs after DoodleGame.onCreate, so initGoods has already given the goods to the pay
		// agent.
		MFPayAgent.init(this);
		
		// These globals are set before the libGDX game is started below.
		MyGlobal.isOnDesktop = false;
		MyGlobal.mainActivity = this;

		// libGDX 1.x runs on GLES 2.0 and takes images of any size.
		initialize(new MyGame(), new AndroidApplicationConfiguration());
	}
	
	public void MyToast(String str){
		Toast.makeText(this, str + "", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void postRunnable(Runnable runnable){
		super.postRunnable(runnable);
	}
	
	/**
	 * Cancelling matches the scheduled alarm by request code and by the intent's component and
	 * action. Extras are not compared, so the same id cancels an alarm whatever title or message
	 * it was given.
	 */
	public void internalCancelNotification(int id){
		AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(this, SkateReceiver.class)
		.setAction(SkateReceiver.class.getName());
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		am.cancel(pendingIntent);
		
	}
	
	/**
	 * Every notification scheduled this way gets the fixed type "type".
	 */
	public void internalSetNotification(int id, long delay, String title, String message){
		System.out.println("SetNotification :"+id);
		SetNotification(id, delay, title, message, "type");
	}
	
	private void SetNotification(int id, long delay, String title, String message,String type)
	{
		AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(this, SkateReceiver.class)
			.setAction(SkateReceiver.class.getName());
		
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("id", id);
		intent.putExtra("Type", type);
		
		System.out.println("intent: " + intent);
		
		if (id == 0){
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay,
					PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			System.out.println("delay = " + delay);
			System.out.println("\ufffd\ufffd\u02b1\u0368\u05aaid=1\ufffd\ufffd"+ delay +"ms\ufffd\udb92\udd77\ufffd" );
		}else if (id == 1){
			 Time t=new Time();
			 t.setToNow(); // 取得系统时间。
			 int standardHour = 8;// 设定时间
			 int currentHour = t.hour ; 
			 int currentMinute = t.minute;
			 int currentSecond = t.second;
			 // once the hour has begun, schedule for tomorrow
			 if (currentHour >= standardHour){
				standardHour += 24;
			 }
			 long tempDelay = (standardHour * 3600 - (currentHour * 3600 + currentMinute * 60 + currentSecond)) * 1000;
			 System.out.println("t: " + t);
			 System.out.println("tempDelay = " + tempDelay);
			 System.out.println("\ufffd\ufffd\u02b1\u0368\u05aaid=1\ufffd\ufffd"+ tempDelay +"ms\ufffd\udb92\udd77\ufffd" );
			 am.setRepeating(AlarmManager.RTC_WAKEUP, tempDelay + System.currentTimeMillis() , 
					AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}else if (id == 2){
			long delayUnit = AlarmManager.INTERVAL_DAY;
			long startTime = System.currentTimeMillis() + delay;
			// round down to the day, then add half a day, and a day more once that midday is past
			long realStartTime = startTime / delayUnit * delayUnit + delayUnit / 2;
			if (realStartTime < startTime)
				realStartTime += delayUnit;
			System.out.println("\ufffd\ufffd\u02b1\u0368\u05aaid=2\ufffd\ufffd"+ (realStartTime - System.currentTimeMillis()) +"ms\ufffd\udb92\udd77\ufffd" );
			am.setRepeating(AlarmManager.RTC_WAKEUP, realStartTime, 
					AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		else
		{
	        // Other ids fire once, like id 0, each in its own request-code slot.
	        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay,
	                PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			Gdx.app.log("2", "receive");
		}
		
	}
}

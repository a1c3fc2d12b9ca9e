/*
 * Turns an alarm broadcast into a status-bar notification that opens MainActivity when tapped;
 * broadcasts missing a title or message are dropped.
 */
package com.zenvonia.skatingman;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SkateReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");
		String type = intent.getStringExtra("Type");
		if (title == null || message == null){
			return;
		}
		// Without an id extra, 0 is used, so such notifications share a slot with id 0.
		int id = intent.getIntExtra("id", 0);

			Intent notificationIntent = new Intent(context,MainActivity.class);
			// Request code 0 is shared by every notification, so all taps reuse one PendingIntent
			// to the same activity.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification mNotification = new Notification.Builder(context).setSmallIcon(R.drawable.skate_icon)
					.setTicker("Title").setWhen(System.currentTimeMillis())
					.setContentTitle(title).setContentText(message).setContentIntent(contentIntent).build();
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
			// Posting with the alarm's id replaces any notification still shown under that id, and
			// the auto-cancel flag removes it once tapped.
			notificationManager.notify(id, mNotification);
	}

}

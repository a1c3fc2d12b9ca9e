/*
 * Tests the reminder alarms the game sets through AlarmManager, told apart by request code: 0 for
 * full power, 1 for the daily reward and 2 for the daily "ready to skate" reminder. The first
 * plays the game, leaves with Back and checks which alarms were set, then checks the next start
 * cancels them all. The second moves the phone's clock and checks GameControl's trigger times by
 * hand-worked numbers. The third fires an alarm and checks the notification the receiver posts.
 */
package com.zenvonia.skatingman;

import static com.zenvonia.skatingman.GameHost.fresh;
import static com.zenvonia.skatingman.GameHost.key;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.badlogic.gdx.Input;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	/**
	 * Milliseconds.
	 */
	static final long HOUR = 3600000L, DAY = 24 * HOUR;

	AlarmManager alarms() {
		return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * The scheduled alarm whose PendingIntent has request code id, or null when there is none.
	 */
	ScheduledAlarm alarm(int id) {
		for (ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms()) {
			if (shadowOf(a.operation).getRequestCode() == id) {
				return a;
			}
		}
		return null;
	}

	@Test
	public void leavingTheGameSavesAndSetsRemindersThatTheNextStartCancels() {
		String dir = fresh("target/prefs-reminder/");
		GameHost.play(dir, 30, when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			MyGlobal.totalCoinNum = 777;
			key(Input.Keys.BACK);
		}));
		// The daily reward and "ready to skate" reminders repeat once a day.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm(2).interval);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm(1).interval);
		assertNull("power is full", alarm(0));

		GameHost.play(dir, 30, when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			assertEquals(777, MyGlobal.totalCoinNum);
			// The saved coins survived, and the start cancelled every alarm.
			assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
		}));
	}

	@Test
	public void remindersFallDueAtTheirTimes() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Local midnight of today, in epoch milliseconds.
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();

		// The phone's clock at 07:00: the daily reward reminder comes in an hour.
		SystemClock.setCurrentTimeMillis(today + 7 * HOUR);
		// Full power, so no power alarm is expected.
		MyGlobal.totalPower = MyGlobal.maxPower = 5;
		GameControl.setNotification();
		// Allows 2 s for the time taken between setting the clock and reading it.
		assertEquals(HOUR, alarm(1).triggerAtTime - System.currentTimeMillis(), 2000);
		long twelveUtc = alarm(2).triggerAtTime;
		// The reminder falls at 12:00 UTC, between three and four days ahead.
		assertEquals(DAY / 2, twelveUtc % DAY);
		assertTrue(twelveUtc >= System.currentTimeMillis() + 3 * DAY && twelveUtc < System.currentTimeMillis() + 4 * DAY);
		assertNull(alarm(0));

		// At 09:30 it is tomorrow's 08:00; with 2 power missing and 100 s since the last point,
		// power is full in 1100 s.
		SystemClock.setCurrentTimeMillis(today + 9 * HOUR + HOUR / 2);
		MyGlobal.totalPower = 3;
		MyGlobal.lastPowerTime = System.currentTimeMillis() / 1000 - 100;
		GameControl.setNotification();
		// From 09:30 the next 08:00 is 22.5 hours away.
		assertEquals(22 * HOUR + HOUR / 2, alarm(1).triggerAtTime - System.currentTimeMillis(), 2000);
		// 2 missing points at 600 s each is 1200 s, less the 100 s already passed, gives 1100 s.
		assertEquals(1100000, alarm(0).triggerAtTime - System.currentTimeMillis(), 2000);

		// Due at 13:00 UTC, the daily "ready to skate" reminder starts at 12:00 UTC the day after.
		long now = System.currentTimeMillis(), oneUtc = now / DAY * DAY + DAY + 13 * HOUR;
		((MainActivity) MyGlobal.mainActivity).internalSetNotification(2, oneUtc - now, "Stickman Skater", "Are you ready to start skating?");
		// 13:00 UTC tomorrow plus 23 hours is 12:00 UTC the day after.
		assertEquals(oneUtc + 23 * HOUR, alarm(2).triggerAtTime);

		GameControl.cancelNotification();
		// cancelNotification removes every alarm, not only the ones set here.
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
	}

	@Test
	public void theReceiverPostsAReminderWithTitleAndMessageOnly() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		activity.internalSetNotification(0, 1000, "Stickman Skater", "The power is full!");
		// Fires the alarm's PendingIntent as AlarmManager would; idling the looper delivers the
		// broadcast.
		alarm(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("Stickman Skater", shadowOf(n).getContentTitle());
		assertEquals("The power is full!", shadowOf(n).getContentText());
		// The flags must be auto-cancel and nothing else.
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags);
		assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0);
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		new SkateReceiver().onReceive(activity, new Intent().putExtra("message", "m").putExtra("id", 1));
		// The intent has a message and id but no title, so no second notification is posted; the
		// count stays at the one for id 0.
		assertEquals(1, shadowOf(nm).size());
	}
}

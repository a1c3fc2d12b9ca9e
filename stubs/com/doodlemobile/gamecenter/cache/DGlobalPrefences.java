// Stand-in for the outside doodlemobile SDK class DGlobalPrefences: the current time and the
// 7-day login bonus bookkeeping, kept in libGDX Preferences across starts.
//
// Bonus rule: days are whole days of serverTime (seconds / 86400). Claiming on the day right
// after the last claim continues the run; a missed day starts it again at day 1. After day 7 the
// cycle goes on at day 1. Only one claim per day.
package com.doodlemobile.gamecenter.cache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.TimeZone;

public final class DGlobalPrefences {

	private static final String PREFS_NAME = "doodle_daily_bonus";
	private static final String KEY_LAST_DAY = "lastBonusDay";
	private static final String KEY_RUN = "bonusRun";
	private static final long SECONDS_PER_DAY = 86400;

	/** Current (server) time in seconds, set by the game. */
	public static long serverTime;

	private DGlobalPrefences() {
	}

	/** Offset of the local time zone from UTC now, in seconds. */
	public static int GetTimeZoneOffsetSecond() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
	}

	/**
	 * -1 when today's bonus is already taken, else the index 0..6 of the day to claim in the
	 * 7-day cycle.
	 */
	public static int GetBonusDayCount(long serverTime) {
		Preferences prefs = prefs();
		int run = prefs.getInteger(KEY_RUN, 0);
		if (run == 0)
			return 0;
		long today = serverTime / SECONDS_PER_DAY;
		long lastDay = prefs.getLong(KEY_LAST_DAY);
		if (today <= lastDay)
			return -1;
		if (today == lastDay + 1)
			return run % 7;
		return 0;
	}

	/**
	 * Days of the current 7-day cycle claimed before the latest claim, i.e. the card index of the
	 * latest claim (DailyDialog marks cards 0..this % 7 as claimed once today's bonus is taken).
	 */
	public static int GetBonusAlreadyGet() {
		int run = prefs().getInteger(KEY_RUN, 0);
		return run > 0 ? run - 1 : 0;
	}

	/** Records today's claim. */
	public static void SetBonusDay(long serverTime) {
		int day = GetBonusDayCount(serverTime);
		if (day == -1)
			return;
		Preferences prefs = prefs();
		int run = day == 0 ? 1 : prefs.getInteger(KEY_RUN, 0) + 1;
		prefs.putInteger(KEY_RUN, run);
		prefs.putLong(KEY_LAST_DAY, serverTime / SECONDS_PER_DAY);
		prefs.flush();
	}

	private static Preferences prefs() {
		return Gdx.app.getPreferences(PREFS_NAME);
	}
}

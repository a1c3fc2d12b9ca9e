package com.zenvonia.skatingman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the game in a window until it is closed, its progress kept in .prefs/. */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		GameHost.run(".prefs/", frame -> true);
	}
}

/*
 * Runs the app frame by frame from a fresh start and checks two things: the loading screen is
 * shown, and the scale of its yellow bar at the last frame is larger than at frame 5.
 */
package com.zenvonia.skatingman.screens;

import static org.junit.Assert.assertTrue;

import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.common.MyGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {

	@Test
	public void startShowsTheLoadingScreenWithItsBarMoving() {
		final float[] bar = new float[2];
		GameHost.run("target/prefs-loading/", frame -> {
			assertTrue(MyGlobal.currentScreen instanceof LoadingScreen);
			// The stage's actors: background, bar frame, the yellow bar, its text.
			float scale = ((LoadingScreen) MyGlobal.currentScreen).myLoadingStage.getActors().get(2).getScaleX();
			// Frame 5 goes into bar[0]; every other frame overwrites bar[1], so bar[1] ends up
			// holding the last frame's scale.
			bar[frame == 5 ? 0 : 1] = scale;
			return frame < 40;
		});
		assertTrue(MyGlobal.mainActivity == GameHost.activity);
		assertTrue(bar[1] > bar[0]);
	}
}

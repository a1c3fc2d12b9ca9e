package com.zenvonia.skatingman.screens.myStage;

import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.LoadingScreen;
import com.zenvonia.skatingman.screens.SelectLevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySelectLevelStageTest {

	@Test
	public void levelsShowTheirProgressAndTheChaptersScrollAndSnap() {
		saved("target/prefs-select-browse/", "score_0", "3", "score_1", "1", "collect_1", "1", "unlock_1", "true", "unlock_2", "true");
		play(when(() -> true, () -> {
			MySelectLevelStage s = stage();
			assertTrue(s.chuangguansanxing_3[0].hasParent() && s.chuangguansanxing_1[1].hasParent() && s.chuangguansanxing_0[2].hasParent());
			assertTrue(s.medals[1].isVisible() && s.medalsGrey[0].isVisible() && !s.medals[0].isVisible());
			// Level 3 is the newest (highlighted); level 4 on is locked, and so are chapters 2-4.
			assertTrue(s.xiaoguanliang[2].isVisible() && !s.xiaoguanliang[1].isVisible());
			assertTrue(s.xiaoguansuo[3].isVisible() && !s.xiaoguansuo[2].isVisible());
			Group[] chapterLocks = field(s, "bigLockGroup");
			assertTrue(!chapterLocks[0].isVisible() && chapterLocks[1].isVisible());
			assertEquals(180, s.selectGroup.getY(), 0);
			// Quick taps (down and up in one frame) on a locked level and on a tab do nothing.
			tap(s.xiaoguan[5]);
			tap(s.levelText1[0]);
		}), drag(500, 300, 240), when(() -> !stage().selectGroup.hasActions(), () -> {
			// Dragging the levels up a little snaps to the next chapter, the tabs following.
			assertEquals(280, stage().selectGroup.getY(), 0);
			assertEquals(490, stage().levelGroup.getY(), 0);
			assertEquals(1, stage().currentLevel);
		}), drag(100, 300, 100), when(() -> !stage().selectGroup.hasActions(), () -> {
			// Dragging the tabs past the last chapter snaps back to it.
			assertEquals(480, stage().selectGroup.getY(), 0);
			assertEquals(1270, stage().levelGroup.getY(), 0);
			assertEquals(3, stage().currentLevel);
		}));
	}

	@Test
	public void tappingAnUnlockedLevelSpendsOnePowerAndLoadsIt() {
		saved("target/prefs-select-start/", "totalPower", "15", "unlock_1", "true", "unlock_2", "true");
		play(when(() -> true, () -> tap(stage().xiaoguan[3])), when(() -> true, () -> {
			assertEquals(15, MyGlobal.totalPower);
			tap(stage().xiaoguan[2]);
		}), when(() -> MyGlobal.totalPower != 15, () -> {
			assertEquals(14, MyGlobal.totalPower);
			assertEquals("14", onDisk("totalPower"));
			// Leaving full power restarts the regeneration clock.
			assertEquals(Constants.increase_seconds_per_pow, MyGlobal.nextPowerTime - MyGlobal.gameTime, 1);
			assertEquals(2, MyGlobal.sceneLevel);
			assertEquals(Constants.NextScreen.Game_Screen, MyGlobal.nextScreen);
			assertTrue(MyGlobal.currentScreen instanceof SelectLevelScreen);
		}), when(() -> MyGlobal.currentScreen instanceof LoadingScreen, () -> { }));
	}
}

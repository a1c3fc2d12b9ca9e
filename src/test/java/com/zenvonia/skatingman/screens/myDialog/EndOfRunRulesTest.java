package com.zenvonia.skatingman.screens.myDialog;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.onDisk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.myStage.SelectHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndOfRunRulesTest {

	static int stars(float time, boolean timeTool) {
		MyGlobal.singleGameScreenTime = time;
		MyGlobal.useItem2 = timeTool;
		return DataControl.score();
	}

	WinDialog win;

	@Test
	public void starsUnlocksAndTheLockedChapterAfterAWin() {
		SelectHost.saved("target/prefs-endrules/");
		Ride.play("target/prefs-endrules/", 40, null,
				after(0.5f, () -> {
					// Level 1 (level.csv row 1): 2 stars under 40 s, 3 under 30 s, strictly.
					MyGlobal.sceneLevel = 0;
					assertEquals(1, stars(40, false));
					assertEquals(2, stars(39.99f, false));
					assertEquals(2, stars(30, false));
					assertEquals(3, stars(29.99f, false));
					// The time tool takes its seconds off first.
					float tool = MyGlobal.itemTime;
					assertEquals(1, stars(40 + tool, true));
					assertEquals(2, stars(39.99f + tool, true));
					assertEquals(3, stars(29.99f + tool, true));
					MyGlobal.useItem2 = false;

					// A win unlocks the next level; a loss does not.
					MyGlobal.score[0] = 1;
					DataControl.saveData(true);
					assertEquals("true", onDisk("unlock_1"));
					MyGlobal.sceneLevel = 1;
					DataControl.saveData(false);
					assertFalse(MyGlobal.unlock[2]);
					assertEquals("false", onDisk("unlock_2"));
					// The chapter's last level unlocks no level directly; chapter 2 opens at 15 stars in all.
					MyGlobal.sceneLevel = 9;
					MyGlobal.score[9] = MyGlobal.score[8] = MyGlobal.score[7] = MyGlobal.score[6] = 3;
					MyGlobal.score[5] = 1;
					DataControl.saveData(true);
					assertEquals("14", onDisk("totalStarNum"));
					assertEquals("false", onDisk("unlock_10"));
					MyGlobal.score[5] = 2;
					DataControl.saveData(true);
					assertEquals("true", onDisk("unlock_10"));
					// A win on the chapter's last level with chapter 2 locked: Next offers the gold unlock.
					MyGlobal.score[8] = MyGlobal.score[7] = MyGlobal.score[6] = MyGlobal.score[5] = 0;
					MyGlobal.unlock[10] = false;
					MyGlobal.singleGameScreenTime = 20;
					win = new WinDialog(MyGlobal.gameStage);
					MyGlobal.gameStage.addActor(win);
					win.show(0.3f);
				}),
				after(2.5f, () -> {
					assertNull(Ride.find(UnlockByGoldDialog.class));
					tap(win.nextButton);
					assertNotNull(Ride.find(UnlockByGoldDialog.class));
					assertEquals(9, MyGlobal.sceneLevel);
				}),
				when(() -> !Ride.find(UnlockByGoldDialog.class).mainGroup.hasActions(),
						() -> tap(Ride.find(UnlockByGoldDialog.class).noButton)),
				after(0.5f, () -> {
					// Restart takes the level's power once, however often it is tapped in the fade.
					int power = MyGlobal.totalPower;
					tap(win.restartButton);
					tap(win.restartButton);
					assertEquals(power - MyGlobal.levelPower, MyGlobal.totalPower);
				}));
	}
}

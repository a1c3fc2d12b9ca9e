package com.zenvonia.skatingman.screens.myDialog;

import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.fresh;
import static com.zenvonia.skatingman.GameHost.key;
import static com.zenvonia.skatingman.GameHost.stage;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.GameHost.Step;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.CollectionScreen;
import com.zenvonia.skatingman.screens.StartScreen;
import com.zenvonia.skatingman.screens.myStage.MyStartStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyDialogTest {
	static final long DAY = 86400;
	final List<Step> steps = new ArrayList<>();

	static DailyDialog daily() {
		return field(stage(), "dailyDialog");
	}

	/**
	 * Days pass (DGlobalPrefences.serverTime is the dialog's clock) and a new start screen comes,
	 * through the collection and Back; its daily tip is as given; in the daily dialog the days
	 * are tapped in turn; then coins and max power are as given.
	 */
	void visit(final long daysLater, final boolean tip, final int coins, final int maxPower, final int... days) {
		if (!steps.isEmpty()) {
			steps.add(when(() -> !daily().mainGroup.isVisible(), () -> tap(field(stage(), "col"))));
			steps.add(when(() -> MyGlobal.currentScreen instanceof CollectionScreen, () -> {
				DGlobalPrefences.serverTime += daysLater * DAY;
				key(Input.Keys.BACK);
			}));
		}
		steps.add(when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			assertEquals(tip, ((MyStartStage) stage()).tipsOfDaily.isVisible());
			tap(field(stage(), "dai"));
		}));
		steps.add(when(() -> daily().mainGroup.getScaleX() == 1, () -> {
			for (int d : days) {
				tap(daily().dikuang[d]);
			}
		}));
		steps.add(when(() -> true, () -> {
			assertEquals(coins, MyGlobal.totalCoinNum);
			assertEquals(maxPower, MyGlobal.maxPower);
			tap(daily().exitImage);
		}));
	}

	@Test
	public void theDailyBonusGoesOnDayByDayAndRestartsAfterAMissedDay() {
		String dir = fresh("target/prefs-daily/");
		GameHost.save(dir, "showNewPlayerDirection", "false");
		visit(0, true, 100, 15, 1, 0); // day 2 is locked, day 1 gives 100
		visit(0, false, 100, 15, 0, 1); // the same day: nothing more
		visit(1, true, 250, 15, 0, 2, 1); // the next day: day 2 gives 150
		visit(2, true, 350, 15, 2, 0); // a day missed: day 1 again
		steps.add(when(() -> true, () -> {
			// days 2 to 6 taken on the next five days (their coins left out here)
			for (int d = 1; d < 6; d++) {
				DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime += DAY);
			}
		}));
		visit(1, true, 1350, 20, 6); // day 7: 1000 and 5 more max power
		GameHost.play(dir, 60, steps.toArray(new Step[0]));
	}
}

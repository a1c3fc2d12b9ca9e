/*
 * Checks the collection screen end to end from saved data. The start screen shows its achievement
 * tip, the collection lists the saved finds, and tapping an item fills the info label. Claiming a
 * reached achievement then updates both MyGlobal and the myData preferences before the start
 * screen's tip goes away. Each step waits on the current screen or a delay before it reads the
 * stage.
 */
package com.zenvonia.skatingman.screens.myStage;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.fresh;
import static com.zenvonia.skatingman.GameHost.stage;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.CollectionScreen;
import com.zenvonia.skatingman.screens.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionStageTest {

	@Test
	public void collectionShowsTheFoundItemsAndClaimsAReachedAchievement() {
		// A fresh preferences folder keeps data from other runs out, and showNewPlayerDirection
		// false skips the first-run tutorial.
		String dir = fresh("target/prefs-collection/");
		// three city items reach the first tier (3) of City Medals, achievement 15
		GameHost.save(dir, "showNewPlayerDirection", "false", "collect_0", "1", "collect_1", "1", "collect_2", "1", "collect_12", "2");
		GameHost.play(dir, 30, when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			MyStartStage start = (MyStartStage) stage();
			assertTrue(start.tipsOfAch.isVisible());
			tap(start.col);
		}), when(() -> MyGlobal.currentScreen instanceof CollectionScreen, () -> {}), after(0.5f, () -> {
			MyCollectionStage col = (MyCollectionStage) stage();
			assertEquals("Medals: 4/40", col.medalLabel.getText().toString());
			tap(col.itemTable.getCells().get(1).getActor());
			assertTrue(col.infoLabel.getText().toString().startsWith("Bus Ticket"));
			assertFalse(col.claimGroups[16].isVisible());
			// scrolled down to the last rows, as a drag would
			col.achPane.setScrollPercentY(1);
			// Applies the new scroll position at once, so the last rows, with claim button 15, are
			// in place by the next step.
			col.achPane.updateVisualScroll();
		}), after(0.2f, () -> {
			MyCollectionStage col = (MyCollectionStage) stage();
			tap(col.claimGroups[15]);
			assertEquals(1, MyGlobal.ach_level[15]);
			// Reading myData proves the claim was written to the saved data, not only set in
			// memory.
			assertEquals(1, Gdx.app.getPreferences("myData").getInteger("ach_level_15"));
			assertFalse(col.claimGroups[15].isVisible());
			tap(field(col.upGroup, "backImage"));
		}), when(() -> MyGlobal.currentScreen instanceof StartScreen, () -> {
			// After the claim, the same tip that was checked visible at the first step must now be
			// hidden.
			assertFalse(((MyStartStage) stage()).tipsOfAch.isVisible());
		}));
	}
}

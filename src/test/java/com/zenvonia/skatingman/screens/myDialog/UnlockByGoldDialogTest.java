/*
 * Unlocks a locked chapter through UnlockByGoldDialog, both by tapping a locked level on the
 * select screen and by calling unlock directly. Dragging the level list and waiting until
 * selectGroup is still makes each tap land on a settled level. Enough gold pays the price and
 * saves the unlock, while too little leaves everything unchanged and slides in the gold store at x
 * -800.
 */
package com.zenvonia.skatingman.screens.myDialog;

import static com.zenvonia.skatingman.GameHost.field;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.drag;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.onDisk;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.play;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.saved;
import static com.zenvonia.skatingman.screens.myStage.SelectHost.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvonia.skatingman.common.MyGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockByGoldDialogTest {

	static boolean still() {
		// selectGroup runs actions while a drag settles, so "still" means it has none left.
		return !((Group) field(stage(), "selectGroup")).hasActions();
	}

	static UnlockByGoldDialog dialog() {
		return field(stage(), "unlockByGoldDialog");
	}

	static boolean shown() {
		// Shown once this dialog is in front and its entry animation has ended.
		return MyGlobal.frontDialog == dialog() && !dialog().mainGroup.hasActions();
	}

	@Test
	public void aLockedChapterUnlocksForItsGoldOrSendsToTheGoldStore() {
		saved("target/prefs-unlock/", "totalCoinNum", "6000");
		play(drag(500, 300, 240), when(() -> still(), () -> tap(stage().xiaoguan[15])),
				when(() -> shown(), () -> {
					// The label carries a trailing space after the price.
					assertEquals("5000 ", dialog().label3.getText().toString());
					tap(dialog().yesButton);
				}), when(() -> !dialog().mainGroup.isVisible(), () -> {
					assertTrue(MyGlobal.unlockBig[1] && MyGlobal.unlock[10]);
					// 6000 - 5000 = 1000, saved to disk as well.
					assertEquals(1000, MyGlobal.totalCoinNum);
					assertEquals("1000", onDisk("totalCoinNum"));
					assertEquals("true", onDisk("unlockBig_1"));
					assertEquals("true", onDisk("unlock_10"));
					assertFalse(((Group[]) field(stage(), "bigLockGroup"))[1].isVisible());
					assertFalse(stage().xiaoguansuo[10].isVisible());
				}), drag(100, 300, 240), when(() -> still(), () -> tap(stage().xiaoguan[25])),
				when(() -> shown(), () -> tap(dialog().yesButton)),
				when(() -> MyGlobal.frontDialog instanceof StoreDialog, () -> {
					assertEquals(-800, MyGlobal.frontDialog.mainGroup.getX(), 0);
					assertFalse(MyGlobal.unlockBig[2]);
					assertEquals(1000, MyGlobal.totalCoinNum);
				}));
	}

	@Test
	public void theGoldMustReachThePrice() {
		// Empty saved data; gold is set directly in the step.
		saved("target/prefs-unlock-price/");
		play(when(() -> true, () -> {
			MyGlobal.totalCoinNum = 20000;
			new UnlockByGoldDialog(stage(), 3).unlock(3);
			assertTrue(MyGlobal.unlockBig[3]);
			// 20000 gold is spent down to 0, so the price of chapter 3 is 20000.
			assertEquals(0, MyGlobal.totalCoinNum);
			MyGlobal.totalCoinNum = 9999;
			new UnlockByGoldDialog(stage(), 2).unlock(2);
			assertFalse(MyGlobal.unlockBig[2]);
			assertEquals(9999, MyGlobal.totalCoinNum);
			// With too little gold nothing is unlocked, nothing is charged and the store comes to
			// the front.
			assertTrue(MyGlobal.frontDialog instanceof StoreDialog);
		}));
	}
}

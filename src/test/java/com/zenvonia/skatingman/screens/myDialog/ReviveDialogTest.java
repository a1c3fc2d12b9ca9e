/*
 * Covers a death past the checkpoint, where ReviveDialog appears instead of the loss. The first
 * run has 299 gold, one short of the 300 price, so OK opens the gold store; once it is closed the
 * countdown runs out and LostDialog follows. After a restart a second death is revived for 300
 * gold back to the checkpoint centre, and a third death closed with exit again ends in the loss.
 * Fields carry the dialog, the old screen, the first death picture, the gold and the revive time
 * between steps.
 */
package com.zenvonia.skatingman.screens.myDialog;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.GameScreen;
import com.zenvonia.skatingman.screens.myStage.SelectHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviveDialogTest {

	ReviveDialog revive;
	Object game;
	Texture firstPicture;
	int coins;
	float reviveTime;

	boolean reviveShown() {
		revive = Ride.find(ReviveDialog.class);
		// Ready only when the dialog is shown and its main group has finished animating in.
		return revive != null && revive.showReviveDialog && !revive.mainGroup.hasActions();
	}

	boolean lostShown() {
		LostDialog lost = Ride.find(LostDialog.class);
		return lost != null && !lost.restartButton.hasActions() && !lost.mainButton.hasActions();
	}

	@Test
	public void aDeathPastTheCheckpointOffersARevivePaidWith300GoldElseTheStoreAndOnCloseOrTimeoutTheLoss() {
		String dir = "target/prefs-revive/";
		// 299 gold is one short of the 300 a revive costs.
		SelectHost.saved(dir, "totalCoinNum", "299");
		// Over the pit at 35 m and the checkpoint at 39.8 m; no jump at 49.1 m: the skater dies there.
		final float[] overThePit = { 35f };
		// The 150 s limit covers three rides plus a restart.
		Ride.play(dir, 150, overThePit,
				when(this::reviveShown, () -> {
					assertTrue(MyGlobal.pastRevivePoint && MyGlobal.player.actor_body.getPosition().x > 45);
					// The checkpoint kept the backgrounds as they stood there: the near one had moved on once.
					assertEquals("0010", "" + MyGlobal.bgNum1 + MyGlobal.bgNum2 + MyGlobal.bgNum3 + MyGlobal.bgNum4);
					firstPicture = MyGlobal.dieTexture;
					assertNull(Ride.find(LostDialog.class));
					// 299 gold: the gold store opens and the countdown is held.
					tap(revive.okImage1);
					// The gold store is open and nothing has been charged.
					assertTrue(revive.storeDialog != null && !revive.storeDialog.isHiden());
					assertEquals(299, MyGlobal.totalCoinNum);
				}),
				after(3, () -> {
					// Three seconds later the countdown still reads 5, because it is held while
					// the store is open.
					assertEquals("5", revive.label2.getText().toString());
					tap(revive.storeDialog.exitImage);
				}),
				// Closed: the countdown runs out and the loss is shown.
				when(this::lostShown, () -> {
					assertEquals("0", revive.label2.getText().toString());
					assertTrue(MyGlobal.curItemNum == 1 && MyGlobal.collectionMap[0] == 0);
					// Coins are banked at the loss, for example 3 coins give 299 + 300 = 599.
					assertEquals(299 + MyGlobal.curCoinNum * 100, MyGlobal.totalCoinNum);
					// Cleared so that the next reviveShown finds the new run's dialog.
					revive = null;
					game = MyGlobal.currentScreen;
				}),
				after(1.5f, () -> tap(Ride.find(LostDialog.class).restartButton)),
				when(() -> MyGlobal.currentScreen instanceof GameScreen && MyGlobal.currentScreen != game
						&& !MyGlobal.gameScreenIsDisposed, () -> { }),
				Ride.ride(overThePit),
				when(this::reviveShown, () -> {
					// The picture of the last death is freed once this one is taken.
					assertEquals(0, firstPicture.getTextureObjectHandle());
					// A handle of 0 means the earlier texture was disposed, while the new picture
					// still holds a live one.
					assertTrue(MyGlobal.dieTexture.getTextureObjectHandle() != 0);
					coins = MyGlobal.totalCoinNum;
					reviveTime = MyGlobal.reviveTime;
					// The saved revive time lies after the start and at least a second before the
					// death.
					assertTrue(reviveTime > 5 && reviveTime < MyGlobal.singleGameScreenTime - 1);
					tap(revive.okImage1);
					// This run has at least 300 gold, so exactly 300 is taken.
					assertEquals(coins - 300, MyGlobal.totalCoinNum);
				}),
				after(0.2f, () -> {
					Vector2 at = MyGlobal.player.actor_body.getPosition();
					// The checkpoint's centre: its marker spans 39.8-41.7 m.
					assertEquals(40.75f, MyGlobal.revivePos.x, 0.2f);
					assertEquals(MyGlobal.revivePos.x, at.x, 0.05f);
					assertEquals(MyGlobal.revivePos.y, at.y, 0.5f);
					// Reviving rewinds the run timer to the value saved at the checkpoint.
					assertEquals(reviveTime, MyGlobal.singleGameScreenTime, 0.001f);
					// The skater waits, neither dead nor started, until the ride step presses
					// right again.
					assertFalse(MyGlobal.isDead || MyGlobal.gameStarted);
				}),
				Ride.ride(new float[0]),
				when(this::reviveShown, () -> tap(revive.exitImage)),
				when(this::lostShown, () -> {
					assertNotNull(Ride.find(LostDialog.class).captureGroup);
				}));
	}
}

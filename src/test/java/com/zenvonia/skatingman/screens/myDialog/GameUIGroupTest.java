/*
 * Covers the tool buttons on the game screen before a run starts. The first test buys the magnet
 * with coins, checks that too few coins for the guide opens the gold store, then places a coin
 * above the skater to see the magnet pull it down. It then checks the spent coins on the next
 * start. The second test saves showToolsNewPlayer as true, takes all three tools for free and
 * starts the run with the speed-up button. It then reads the saved XML file to confirm the tools
 * guide has ended.
 */
package com.zenvonia.skatingman.screens.myDialog;

import static com.zenvonia.skatingman.GameHost.after;
import static com.zenvonia.skatingman.GameHost.fresh;
import static com.zenvonia.skatingman.GameHost.stage;
import static com.zenvonia.skatingman.GameHost.tap;
import static com.zenvonia.skatingman.GameHost.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.skatingman.GameHost;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.screens.GameScreen;
import com.zenvonia.skatingman.screens.StartScreen;
import com.zenvonia.skatingman.screens.myStage.MyGameStage;
import com.zenvonia.skatingman.utils.items.Coin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class GameUIGroupTest {

	@Test
	public void aToolIsBoughtWithCoinsBeforeTheRunAndTooFewCoinsOpenTheGoldStore() {
		String dir = fresh("target/prefs-tools/");
		GameHost.save(dir, "showNewPlayerDirection", "false", "totalCoinNum", "250");
		final GameUIGroup[] hud = new GameUIGroup[1];
		final Coin[] coin = new Coin[1];
		GameHost.play(dir, 40,
				GameHost.enterLevel(0),
				when(() -> MyGlobal.currentScreen instanceof GameScreen && stage() instanceof MyGameStage, () -> {}),
				after(1, () -> {
					hud[0] = ((MyGameStage) stage()).gameUIGroup;
					// Tool 0 costs 200, so the saved 250 coins leave 50.
					tap(hud[0].toolGroups[0]);
					// magnet, 200 of 250 coins: bought, saved, and it can't be bought twice
					assertTrue(MyGlobal.useItem1);
					assertEquals(50, MyGlobal.totalCoinNum);
					// Once bought, the tool's group no longer takes touches, so a second tap
					// cannot buy it again.
					assertEquals(Touchable.disabled, hud[0].toolGroups[0].getTouchable());
					tap(hud[0].toolGroups[2]);
					// guide, 500: too few coins
					assertFalse(MyGlobal.useItem3);
					assertEquals(50, MyGlobal.totalCoinNum);
				}),
				after(1, () -> {
					// The store is opened by the failed guide purchase one step earlier, and it
					// must be the front dialog with its gold page fully scaled in.
					StoreDialog store = GameHost.field(hud[0], "storeDialog");
					assertSame(store, MyGlobal.frontDialog);
					assertTrue(store.goldStoreGroup.isVisible() && store.goldStoreGroup.getScaleX() == 1);
					// With the magnet, a coin right above the skater is drawn straight down to him.
					coin[0] = ((MyGameStage) stage()).coins.get(0);
					Vector2 at = MyGlobal.player.actor_body.getPosition();
					// The coin is placed 1.5 units straight above the skater's body.
					coin[0].coin_body.setTransform(at.x, at.y + 1.5f, 0);
				}),
				when(() -> true, () -> {
					// The pull is vertical: about 0 across and about -8 down, within 0.5.
					assertEquals(0, coin[0].coin_body.getLinearVelocity().x, 0.01f);
					assertEquals(-8, coin[0].coin_body.getLinearVelocity().y, 0.5f);
				}));
		// A new start on the same directory must read back the 50 coins left after the purchase.
		GameHost.play(dir, 20, when(() -> MyGlobal.currentScreen instanceof StartScreen,
				() -> assertEquals(50, MyGlobal.totalCoinNum)));
	}

	@Test
	public void afterTheTutorialTheToolsAreFreeAndTheFirstAccPressEndsTheToolsGuide() throws Exception {
		String dir = fresh("target/prefs-toolsguide/");
		GameHost.save(dir, "showNewPlayerDirection", "false", "showToolsNewPlayer", "true");
		GameHost.play(dir, 40,
				GameHost.enterLevel(0),
				when(() -> MyGlobal.currentScreen instanceof GameScreen && stage() instanceof MyGameStage, () -> {}),
				after(1, () -> {
					GameUIGroup hud = ((MyGameStage) stage()).gameUIGroup;
					for (int i = 0; i < 3; i++) {
						// With the tools guide on, all three tools are taken even though no coins
						// were saved.
						tap(hud.toolGroups[i]);
					}
					assertTrue(MyGlobal.useItem1 && MyGlobal.useItem2 && MyGlobal.useItem3);
					assertEquals(0, MyGlobal.totalCoinNum);
					// The right key does not start the run while the tools guide is showing; only
					// the speed-up button does.
					GameHost.key(Input.Keys.DPAD_RIGHT);
					assertFalse("the right key waits for the guide", MyGlobal.gameStarted);
					tap(hud.acc_button_image);
					assertTrue(MyGlobal.gameStarted);
				}));
		Properties saved = new Properties();
		// The preferences are read straight from the file named myData as XML properties, which
		// checks what was written to disk rather than what is in memory.
		try (FileInputStream in = new FileInputStream(dir + "myData")) {
			saved.loadFromXML(in);
		}
		assertEquals("false", saved.getProperty("showToolsNewPlayer"));
	}
}

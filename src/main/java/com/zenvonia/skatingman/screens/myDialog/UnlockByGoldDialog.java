/*
 * Shows a confirmation panel with a big level's unlock condition and its coin price, and carries
 * out the coin purchase. init loads the common atlas synchronously, builds yes/no buttons and
 * labels whose text comes from row bigLevel*10+1 of MyGlobal.levelInfo, and wires yes to unlock
 * and no to hide. unlock compares that price with MyGlobal.totalCoinNum. It then either marks the
 * level unlocked, deducts the coins and persists both through DataControl, or opens the gold store
 * on the same stage.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;
import com.zenvonia.skatingman.screens.myStage.MyGameStage;
import com.zenvonia.skatingman.screens.myStage.MySelectLevelStage;

public class UnlockByGoldDialog extends BaseDialog
{
	MyImage dibanImage;
	MyImage mengban;
	MyImage yesImage1;
	MyImage noImage1;
	MyImage yesImage2;
	MyImage noImage2;

	MyImage goldImage;

	StoreDialog storeDialog;

	Label label1;
	Label label2;
	Label label3;
	Label label4;

	Button yesButton;
	Button noButton;

	MyImage starImage, exitImage;

	public UnlockByGoldDialog(MyBaseStage stage, int bigLevel)
	{
		super(stage);
		init(bigLevel);
	}

	private void init(final int bigLevel)
	{
		// finishLoading blocks until the common atlas is ready, so Assets.commonAtlas is set
		// before the createImage calls below read it.
		MyGlobal.manager.load("imagePackage/common/common.atlas", TextureAtlas.class);
		MyGlobal.manager.finishLoading();
		Assets.commonAtlas = MyGlobal.manager.get("imagePackage/common/common.atlas",
				TextureAtlas.class);
		mengban = UiHandle.createImage("background/mengban.png");
		mengban.setVisible(false);
		addActor(mengban);

		dibanImage = UiHandle.createImage("background/diban2.png");
		dibanImage.setScale(0.85f);
		yesImage1 = UiHandle.createImage("yes", Assets.commonAtlas);
		yesImage2 = UiHandle.createImage("yes2", Assets.commonAtlas);
		noImage1 = UiHandle.createImage("no", Assets.commonAtlas);
		noImage2 = UiHandle.createImage("no2", Assets.commonAtlas);

		// Each button uses the first image as its normal look and the second as its pressed look.
		yesButton = new Button(yesImage1.getDrawable(), yesImage2.getDrawable());
		noButton = new Button(noImage1.getDrawable(), noImage2.getDrawable());

		dibanImage.setPosition(140, 130);
		yesButton.setPosition(220, 150);
		noButton.setPosition(420, 150);

		mainGroup.addActor(dibanImage);
		mainGroup.addActor(yesButton);
		mainGroup.addActor(noButton);

		starImage = UiHandle.createImage("star5", Assets.commonAtlas);
		goldImage = UiHandle.createImage("goid2", Assets.commonAtlas);

		yesButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				MySoundHandle.getInstance().playButtonSound();
				unlock(bigLevel);
				super.clicked(event, x, y);
			}
		});

		noButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				MySoundHandle.getInstance().playButtonSound();
				hide(0.3f);
				super.clicked(event, x, y);
			}
		});

		// Both texts come from row bigLevel*10+1; for bigLevel 2 that is row 21, with column 7
		// shown here and column 8 as the price.
		label1 = new Label("Unlock by " + MyGlobal.levelInfo[bigLevel * 10 + 1][7],
				MyGlobal.labelStyle);

		label1.setPosition(250, 290);
		mainGroup.addActor(label1);

		// The leading spaces leave room for starImage, which is placed at the same x, just after
		// label1.
		label4 = new Label("         in Scence " + (bigLevel + 1), MyGlobal.labelStyle);
		label4.setPosition(250 + label1.getWidth(), 290);
		mainGroup.addActor(label4);

		label2 = new Label("OR", MyGlobal.labelStyle);
		label2.setPosition(380, 250);
		mainGroup.addActor(label2);

		label3 = new Label(MyGlobal.levelInfo[bigLevel * 10 + 1][8] + " ", MyGlobal.labelStyle);
		label3.setPosition(360, 210);
		mainGroup.addActor(label3);

		starImage.setPosition(250 + label1.getWidth(), 290);
		goldImage.setPosition(360 + label3.getWidth(), 210);
		mainGroup.addActor(starImage);
		mainGroup.addActor(goldImage);

		mainGroup.setOrigin(400, 240);
		addActor(mainGroup);
	}

	public boolean unlock(int bigLevel)
	{
		// Column 8 must parse as an integer; any other text throws NumberFormatException before
		// any state changes.
		int money = Integer.parseInt(MyGlobal.levelInfo[bigLevel * 10 + 1][8]);
		if (MyGlobal.totalCoinNum >= money)
		{
			// Marks the first level of the big level (index bigLevel*10) and the big level itself
			// as unlocked.
			MyGlobal.unlock[bigLevel * 10] = true;
			MyGlobal.unlockBig[bigLevel] = true;
			DataControl.writeUnlock();
			// getClass() must match exactly, so a subclass of MySelectLevelStage would skip the
			// visibility update.
			if (localStage.getClass() == MySelectLevelStage.class)
			{
				((MySelectLevelStage) localStage).setlevelGroupsArrayVisible(bigLevel * 10);
				((MySelectLevelStage) localStage).setBigLevelVisible(bigLevel, false);
			}
			// Coins are deducted after the unlock is written, and both are persisted before the
			// dialog hides.
			MyGlobal.totalCoinNum -= money;
			DataControl.writeCoin();
			DataControl.writeCommon();
			hide(0.3f);
		}
		else
		{
			hide(0.3f);
			// With too few coins, a new StoreDialog opens on the gold page on this stage; on a
			// MyGameStage the win dialog also keeps a reference to it.
			storeDialog = new StoreDialog(localStage);
			localStage.addActor(storeDialog);
			storeDialog.showGoldStore(0.3f);

			if (localStage.getClass() == MyGameStage.class)
				((MyGameStage) localStage).winDialog.storeDialog = storeDialog;

		}
		// Returns true on both paths.
		return true;
	}

	@Override
	public void show(float time)
	{
		super.show(time);
		mengban.setVisible(true);
	}

	@Override
	public void hide(float time)
	{
		super.hide(time);
		mengban.setVisible(false);
	}

	@Override
	public void shadeOut(Stage localStage, Float time, String nextScreenName)
	{
		super.shadeOut(localStage, time, nextScreenName);
	}

}

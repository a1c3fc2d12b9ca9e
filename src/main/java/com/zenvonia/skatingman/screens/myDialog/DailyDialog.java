/*
 * Shows a seven-day login bonus and pays out one day's reward per claim. initInfo fills
 * groupStatement with a state for each day, and init builds one group per day whose lights, plates
 * and "get" marker follow that state. A click on a claimable day only records curDay and sets
 * isTouched. The next act call pays the reward through getReward and redraws every day's state.
 * getReward adds coins (and power on day 7), saves them through DataControl, and on a device
 * records the claim in DGlobalPrefences.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;
import com.zenvonia.skatingman.screens.myStage.MyStartStage;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

public class DailyDialog extends BaseDialog{

	Image mengbanImage, diban,mainLabelImage;
	Image[] dikuang = new Image[7];
	Image[] light1 = new Image[7];
	Image[] light2 = new Image[7];
	Image[] imgs = new Image[7];
	Image[] ziban1 = new Image[7];
	Image[] get = new Image[7];
	Image[] ziban2= new Image[7];
	Group[] dailyGroups = new Group[7];
	Label[] priceLabels = new Label[7];
	Label[] days = new Label[7];
	MyImage exitImage, tili, tilisuziImage;
	int curDay = 0;
	int[] groupStatement = new int[7];//0表示已经领取，1表示可以领取，2表示不可以领取
	public boolean isTouched = false;
	public MyBaseStage stage;
	/**
	 * init runs inside the constructor, so bonus state is read once per dialog, not on each show.
	 * this.stage is assigned after init, so init can rely only on localStage set by super.
	 */
	public DailyDialog(MyBaseStage stage) {
		super(stage);
		init();
		// The origin is the viewport centre, so BaseDialog's show and hide scaling grows from and
		// shrinks toward the middle of the screen.
		mainGroup.setOrigin(Constants.VIEWPORT_WIDTH / 2, Constants.VIEWPORT_HEIGHT / 2);
		mainGroup.setPosition(0, 0);

		addActor(mainGroup);
		this.stage = stage;

	}
	public void initInfo() 
	{
		// On desktop no stored bonus data is consulted, so every day starts claimable.
		if (MyGlobal.isOnDesktop) 
		{
			for (int i=0;i<7;i++) 
			{
				groupStatement[i]=1;
			}
		}
		else 
		{
			for (int i=0;i<7;i++) 
			{
				groupStatement[i]=2;
			}
			// 每日登陆奖励
			int login_days = DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
			System.out.println("ServerTime\u05b5\u03aa"+DGlobalPrefences.serverTime);
			System.out.println("BonusDayCount\u05b5\u03aa"+login_days);
			System.out.println("BonusAlreadyGet\u05b5\u03aa"+DGlobalPrefences.GetBonusAlreadyGet()); 
			if (login_days != -1) 
			{
				groupStatement[login_days]=1;
				for (int i=0;i<login_days;i++) 
					groupStatement[i]=0;
			} 
			else 
			{
				// With no claimable day, the stored count marks days 0 through count % 7 as
				// claimed. For example, 9 gives 9 % 7 = 2, so days 0–2 are claimed and days 3–6
				// stay locked.
				int dayToGet = DGlobalPrefences.GetBonusAlreadyGet();
				for (int i=0;i<=(dayToGet % 7);i++) 
					groupStatement[i]=0;
				
			}		
			for (int i=0;i<7;i++) 
				System.out.println(" groupStatement_"+i+":"+groupStatement[i]);
		}
	}

	public void init() {
		initInfo();
		mengbanImage = UiHandle.createImage("background/mengban.png");
		
		diban = UiHandle.createImage("background/diban1.png");

		mainLabelImage = UiHandle.createImage("donus", Assets.dailyAtlas);
		exitImage = UiHandle.createImage("x", Assets.dailyAtlas);
		tili = UiHandle.createImage("tili3", Assets.dailyAtlas);
		tilisuziImage = UiHandle.createImage("5", Assets.dailyAtlas);
		
		diban.setPosition(100, 50);

		mainLabelImage.setPosition(215, 370);
		exitImage.setPosition(670, 380);
		
		addActor(mengbanImage);
		mengbanImage.setVisible(false);
		mainGroup.addActor(diban);
		
		mainGroup.addActor(mainLabelImage);
		mainGroup.addActor(exitImage);

		exitImage.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				exitImage.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				exitImage.btUp();
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				DailyDialog.this.hide(0.3f);
				MySoundHandle.getInstance().playButtonSound();
				super.clicked(event, x, y);
			}
		});

		Label.LabelStyle ls = new Label.LabelStyle(MyGlobal.bitmapFont, Color.WHITE);

		for (int i = 0; i < 7; i++) {
			dailyGroups[i] = new Group();
			dikuang[i] = UiHandle.createImage("dikuang1", Assets.dailyAtlas);
			light1[i] = UiHandle.createImage("light", Assets.dailyAtlas);
			light2[i] = UiHandle.createImage("light2", Assets.dailyAtlas);
			imgs[i] = UiHandle.createImage("g" + (i + 1), Assets.dailyAtlas);
			ziban1[i] = UiHandle.createImage("ziban2", Assets.dailyAtlas);
			ziban2[i] = UiHandle.createImage("ziban", Assets.dailyAtlas);

			light1[i].setPosition(-11, -13);

			light2[i].setPosition(-36, -15);
			// The origin (95, 83) is the pivot that light2 spins around.
			light2[i].setOrigin(47.5f * 2, 41.5f * 2);
			light2[i].addAction(Actions.forever(Actions.rotateBy(-0.5f)));
			
			// This centres the icon at (59.5, 69.5) within the frame, whatever the icon's size.
			imgs[i].setPosition(59.5f - imgs[i].getWidth() / 2, 69.5f - imgs[i].getHeight() / 2);
			ziban1[i].setPosition(-5, 3);
			ziban2[i].setPosition(-5, 3);
			priceLabels[i] = new Label("100", ls);
			priceLabels[i].setPosition(38, 3);
			days[i] = new Label("" + (i + 1), ls);
			days[i].setPosition(20, 100);
			days[i].setScale(0.8f);
			get[i] = UiHandle.createImage("get", Assets.dailyAtlas);
			get[i].setPosition(-1, 10);
			// These label amounts must match the coin table in getReward. Day 7 (index 6) swaps
			// its frame, icon, plates and "get" image for differently named atlas regions, widens
			// light1 and moves its pieces and its price label.
			switch (i) {
			case 0:
				priceLabels[i].setText("100");
				break;
			case 1:
				priceLabels[i].setText("150");
				break;
			case 2:
				priceLabels[i].setText("200");
				break;
			case 3:
				priceLabels[i].setText("300");
				break;
			case 4:
				priceLabels[i].setText("400");
				break;
			case 5:
				priceLabels[i].setText("500");
				break;
			case 6:
				priceLabels[i].setText("1000");
				priceLabels[i].setPosition(100, 3);
				
				dikuang[i] = UiHandle.createImage("dikuang2", Assets.dailyAtlas);
				imgs[i] = UiHandle.createImage("g" + (i + 1), Assets.dailyAtlas);
				ziban1[i] = UiHandle.createImage("ziban4", Assets.dailyAtlas);
				ziban2[i] = UiHandle.createImage("ziban3", Assets.dailyAtlas);
				get[i] = UiHandle.createImage("get2", Assets.dailyAtlas);
				get[i].setPosition(-5, 8);
				light1[i].setScale(2.1f, 1);
				dikuang[i].setPosition(10, 0);
				light1[i].setPosition(-20, -13);
				light2[i].setPosition(10, -20);
				imgs[i].setPosition(40, 25);
				ziban1[i].setPosition(-5, 3);
				ziban2[i].setPosition(-5, 3);
				break;

			}

			priceLabels[i].setFontScale(0.8f);

			dailyGroups[i].addActor(dikuang[i]);
			dailyGroups[i].addActor(light1[i]);
			dailyGroups[i].addActor(light2[i]);
			dailyGroups[i].addActor(imgs[i]);
			dailyGroups[i].addActor(ziban1[i]);
			dailyGroups[i].addActor(ziban2[i]);
			dailyGroups[i].addActor(priceLabels[i]);
			// Only day 7 shows tili and the number image, matching the extra 5 maxPower that
			// getReward grants for index 6.
			if (i==6) {
				tili.setPosition(160, 37);
				tilisuziImage.setPosition(195, 50);
				dailyGroups[i].addActor(tili);
				dailyGroups[i].addActor(tilisuziImage);
			}
			dailyGroups[i].addActor(get[i]);
			dailyGroups[i].addActor(days[i]);

			light2[i].setOrigin(47.5f * 2, 41.5f * 2);
			// light2 now carries two forever actions: the earlier instant rotateBy(-0.5f) turns it
			// by 0.5 degrees each frame, and this one turns it by 50 degrees per second.
			light2[i].addAction(Actions.forever(Actions.rotateBy(-50, 1)));
			mainGroup.addActor(dailyGroups[i]);
			final int index = i;
			// The origin is set after day 7's frame swap, so the press-down scale to 0.9 shrinks
			// each group around its own frame's centre.
			dailyGroups[i].setOrigin(dikuang[i].getWidth()/2, dikuang[i].getHeight()/2);
			final Group tempGroup = dailyGroups[i];
			dailyGroups[i].addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// Days not in state 1 ignore clicks and get no press scaling, so claimed or
					// locked days give no feedback.
					if(groupStatement[index]==1)
					{
						MySoundHandle.getInstance().playBuySound();
						isTouched=true;
						curDay=index;
					}
					super.clicked(event, x, y);
				}
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if(groupStatement[index]==1)
					{
						tempGroup.addAction(Actions.scaleTo(0.9f, 0.9f));
					}
					return super.touchDown(event, x, y, pointer, button);
				}
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(groupStatement[index]==1)
					{
						tempGroup.addAction(Actions.scaleTo(1f, 1f));				}
					super.touchUp(event, x, y, pointer, button);
				}
			});
			// State 0 shows only the "get" marker. State 1 shows both lights and ziban2. State 2
			// shows light2 and ziban1. act repeats this mapping after a claim.
			switch(groupStatement[i])
			{
			case 0:
				light1[i].setVisible(false);
				light2[i].setVisible(false);
				get[i].setVisible(true);
				ziban1[i].setVisible(false);
				ziban2[i].setVisible(false);
				break;
			case 1:
				light1[i].setVisible(true);
				light2[i].setVisible(true);
				get[i].setVisible(false);
				ziban1[i].setVisible(false);
				ziban2[i].setVisible(true);
				break;
			case 2:
				light1[i].setVisible(false);
				light2[i].setVisible(true);
				get[i].setVisible(false);
				ziban1[i].setVisible(true);
				ziban2[i].setVisible(false);
				break;
			}
		}
		// These positions override the per-day icon placement set in the loop for day 1 and day 6.
		imgs[0].setPosition(20, 25);
		imgs[5].setPosition(0, 25);
		Label.LabelStyle ls1 = new Label.LabelStyle(MyGlobal.bitmapFont, Color.ORANGE);
		imgs[5].setPosition(0, 25);
		days[6].setText("7 days");

		
		// The top row holds days 1–4 at y = 230, and the bottom row holds days 5–7 at y = 78, with
		// the wider day 7 last.
		dailyGroups[0].setPosition(125, 230);
		dailyGroups[1].setPosition(275, 230);
		dailyGroups[2].setPosition(425, 230);
		dailyGroups[3].setPosition(575, 230);
		dailyGroups[4].setPosition(125, 78);
		dailyGroups[5].setPosition(275, 78);
		dailyGroups[6].setPosition(430, 78);
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isTouched)
		{
			// The flag is cleared before the reward is paid, so one click pays out exactly once.
			isTouched=false;
			((MyStartStage)localStage).tipsOfDaily.setVisible(false);
			getReward(curDay);
			for (int i=0;i<7;i++) 
			{
				switch(groupStatement[i])
				{
				case 0:
					light1[i].setVisible(false);
					light2[i].setVisible(false);
					get[i].setVisible(true);
					ziban1[i].setVisible(false);
					ziban2[i].setVisible(false);
					break;
				case 1:
					light1[i].setVisible(true);
					light2[i].setVisible(true);
					get[i].setVisible(false);
					ziban1[i].setVisible(false);
					ziban2[i].setVisible(true);
					break;
				case 2:
					light1[i].setVisible(false);
					light2[i].setVisible(true);
					get[i].setVisible(false);
					ziban1[i].setVisible(true);
					ziban2[i].setVisible(false);
					break;
				}
			}
		}
	}
	public void checkDailyBonus() 
	{
		
	}
	
	private void getReward(int i) 
	{
		// The index must be 0..6 to fit both tables. For example, index 6 adds 1000 coins and 5
		// maxPower, and index 0 adds 100 coins and no power.
		groupStatement[i]=0;
		MyGlobal.totalCoinNum+=new int[]{100,150,200,300,400,500,1000}[i];
		MyGlobal.maxPower+=new int[]{0,0,0,0,0,0,5}[i];
		DataControl.writeCommon();
		if (!MyGlobal.isOnDesktop) 
		{
			// Only devices record the claim, so on desktop the states are rebuilt as all-claimable
			// the next time the dialog is constructed.
			DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);
		}
	}
	

	public void show(float time) {
		super.show(time);
		// mengbanImage is a direct child of this dialog, not of mainGroup, so it appears and
		// disappears at once without the scale animation.
		mengbanImage.setVisible(true);
	}
	
	public void hide(float time) {
		super.hide(time);
		mengbanImage.setVisible(false);
	}
	
	@Override
	public void clear() {
		Gdx.app.log("daily_clear", "clear");
	}
}

/*
 * Builds a limited-time sale dialog. Construction loads the textures and atlas it needs through
 * the shared asset manager, lays out four product tiles and a buy button inside mainGroup, then
 * hands the tiles, mainGroup and the count label to GameAgent. Pressing buy calls getGoods. On
 * desktop, getGoods grants every item at once, saves the common data and closes the dialog. On a
 * device, it posts message 6 to the activity's billing handler when a network is present, or shows
 * a toast on the Android main thread when there is none. The show and hide overrides keep
 * showSetting and the mengban image's visibility in step with the dialog.
 */
package com.zenvonia.skatingman.screens.myDialog;

import android.os.Handler;
import android.widget.Toast;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.DoodleGame;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;
import com.game.agent.GameAgent;

public class TimeSaleDialog extends BaseDialog{
	MyImage dibanImage,biaotouImage,buy1,buy2,goldImage,saleImage,exitImage;
	Group buyBtn;
	MyImage mengban;
	Image countDibanImage;
	Label countLabel;
	MyImage onImage1,offImage1,musicImage,onImage2,offImage2,soundImage;
	Group soundGroup=new Group();
	Group musicGroup=new Group();
	/**
	 * Only the show and hide overrides below set this: it is true after show and false after hide.
	 */
	public boolean showSetting=false;
	/**
	 * Tile order by index is 0 ad free, 1 unlock, 2 "15 Limit", 3 "5000"; each parallel array
	 * below holds the part of the same index's tile.
	 */
	private Group[] goods=new Group[4];
	Image[] dikuang=new Image[4];
	Image[] light1=new Image[4];
	Image[] light2=new Image[4];
	Image[] imgs=new Image[4];
	Image[] ziban1=new Image[4];
	Label[] priceLabels=new Label[4];
	public TimeSaleDialog(MyBaseStage stage) {
		super(stage);
		// init must run before the GameAgent calls, because they receive goods, mainGroup and
		// countLabel, which init fills; before it the array slots and countLabel are null.
		init();
		GameAgent.updateTimeGroup(goods);
		GameAgent.addTimePrice(mainGroup);
		GameAgent.initTimeLabel(countLabel);

	}

	private void init() {
		// Registers this instance globally, so building a second dialog replaces the reference to
		// the first.
		MyGlobal.timeSaleDialog=this;
		MyGlobal.manager.load("imagePackage/common/common.atlas",TextureAtlas.class);
		MyGlobal.manager.load("background/diban2.png",Texture.class);
		MyGlobal.manager.load("background/biaotou.png",Texture.class);
		// finishLoading blocks until every queued asset is loaded, so the get on the next line and
		// the createImage calls for diban2 and biaotou find their assets ready.
		MyGlobal.manager.finishLoading();
		Assets.commonAtlas=MyGlobal.manager.get("imagePackage/common/common.atlas",TextureAtlas.class);
		
		mengban=UiHandle.createImage("background/mengban.png");
		mengban.setVisible(false);
		// mengban is added straight to the dialog before mainGroup is added at the end of init, so
		// it draws behind all dialog content.
		addActor(mengban);
		
		dibanImage=UiHandle.createImage("background/diban2.png");
		dibanImage.setScale(1f);
		biaotouImage=UiHandle.createImage("background/biaotou.png");
		saleImage=UiHandle.createImage("0001_time-pffer",Assets.timeSale);
		exitImage=UiHandle.createImage("x",Assets.commonAtlas);
		
		
		biaotouImage.setPosition(100,323);
		saleImage.setPosition(185, 321);
		dibanImage.setPosition(100,100);
		exitImage.setPosition(665,330);
		mainGroup.addActor(dibanImage);
		mainGroup.addActor(biaotouImage);
		mainGroup.addActor(saleImage);
		mainGroup.addActor(exitImage);
		//添加shop中的组件
		
		for(int i=0;i<4;i++){
			goods[i]=new Group();
			dikuang[i]=UiHandle.createImage("dikuang1", Assets.dailyAtlas);
			light1[i]=UiHandle.createImage("light", Assets.dailyAtlas);
			light2[i]=UiHandle.createImage("light2", Assets.dailyAtlas);
			switch (i) {
			case 0:
				imgs[i]=UiHandle.createImage("0003_ad",Assets.timeSale);
				priceLabels[i]=new Label("Ad free", MyGlobal.labelStyle);
				break;
			case 1:
				imgs[i]=UiHandle.createImage("0002_lock", Assets.timeSale);
				priceLabels[i]=new Label("Unlock", MyGlobal.labelStyle);
				break;
			case 2:
				imgs[i]=UiHandle.createImage("tili3", Assets.dailyAtlas);
				priceLabels[i]=new Label("15 Limit", MyGlobal.labelStyle);
				break;
			case 3:
				imgs[i]=UiHandle.createImage("g4", Assets.dailyAtlas);
				priceLabels[i]=new Label("5000", MyGlobal.labelStyle);
				break;
			default:
				break;
			}
			ziban1[i]=UiHandle.createImage("0004_di00",Assets.timeSale);
			light1[i].setPosition(-11, -13);
			light2[i].setPosition(-36, -15);
			// The origin is the pivot for the rotation; rotateBy with no duration finishes in one
			// act, so forever turns light2 by -0.5 degrees every frame.
			light2[i].setOrigin(95.5f, 83.5f);
			light2[i].addAction(Actions.forever(Actions.rotateBy(-0.5f)));
			// Centres the icon on (59.5, 69.5) within the tile; for example, a 40x30 icon lands at
			// (39.5, 54.5).
			imgs[i].setPosition(59.5f-imgs[i].getWidth()/2, 69.5f-imgs[i].getHeight()/2);
			ziban1[i].setPosition(0, 0);
			priceLabels[i].setPosition(31, -2);
			priceLabels[i].setFontScale(0.8f);

			// Add order is draw order: base, rotating light, icon, ziban1 strip, then label on
			// top.
			goods[i].addActor(dikuang[i]);
			goods[i].addActor(light2[i]);
			goods[i].addActor(imgs[i]);
			goods[i].addActor(ziban1[i]);
			goods[i].addActor(priceLabels[i]);
			goods[i].setPosition(i*145+120, 171);
			mainGroup.addActor(goods[i]);
		}
		// Index 1 is the unlock tile; all_levels is added last, so it draws over that tile's other
		// parts at (0, 70).
		int i=1;
		Image allLevels=UiHandle.createImage("all_levels", Assets.timeSale);
		allLevels.setPosition(0, 70);
		goods[i].addActor(allLevels);
		
		Label price = new Label("  BUY ", MyGlobal.labelStyleWhite);
		buy1=UiHandle.createImage("buy1", Assets.commonAtlas);
		buy2=UiHandle.createImage("buy2", Assets.commonAtlas);
		goldImage=UiHandle.createImage("0000_kuang",Assets.timeSale);
		goldImage.setPosition(-7.5f,-6);
		price.setPosition(35, 7);
		price.setFontScale(1.2f,1);
		countLabel=new Label("80% off",  MyGlobal.labelStyleWhite);
		countDibanImage=UiHandle.createImage("buy_di",Assets.timeSale);
		
		Group group=new Group();
		group.addActor(countLabel);
		mainGroup.addActor(group);
		group.setPosition(171, 110);
		countLabel.setPosition(30, 5);
		buyBtn=new Group();
		// buy1 is added after buy2, so it covers it; hiding buy1 on touchDown shows buy2 as the
		// pressed look until touchUp restores it.
		buy1.setVisible(true);buy2.setVisible(true);
		buyBtn.addActor(buy2);
		buyBtn.addActor(buy1);
		buyBtn.addActor(goldImage);
		buyBtn.addActor(price);
		
		
		mainGroup.addActor(buyBtn);
		buyBtn.setPosition(450, 105);

		buyBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buy1.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				buy1.setVisible(true);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				System.out.println("get_all_goods");
				System.out.println("get_all_goods");
				System.out.println("get_all_goods");
				System.out.println("get_all_goods");
				System.out.println("get_all_goods");
				MySoundHandle.getInstance().playButtonSound();
				getGoods();
			}
			
		});
		exitImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				exitImage.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button)
			{
				exitImage.btUp();
				super.touchUp(event, x, y, pointer, button);
			}			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide(0.3f);
				MySoundHandle.getInstance().playButtonSound();
			}
			
		});
		
		// Sets the pivot of mainGroup for any scale or rotation applied to it; (400, 300) is the
		// point about which it turns or scales.
		mainGroup.setOrigin(400, 300);
		addActor(mainGroup);

	}

	private void getGoods() {
		System.out.println("get_all_goods");
		// The desktop path skips billing and grants everything directly: ad free, unlockBig 1 to
		// 3, unlock 10, 20 and 30, 15 more to both maxPower and totalPower, and 5000 coins. It
		// then clears showTimeSale, persists and closes.
		if (MyGlobal.isOnDesktop) {
			MyGlobal.isAdFree=true;	//去广告权限
			MyGlobal.unlockBig[1]=true;
			MyGlobal.unlockBig[2]=true;
			MyGlobal.unlockBig[3]=true;
			MyGlobal.unlock[10]=true;
			MyGlobal.unlock[20]=true;
			MyGlobal.unlock[30]=true;
			MyGlobal.maxPower+=15;
			MyGlobal.totalPower+=15;
			MyGlobal.totalCoinNum+=5000;
			MyGlobal.showTimeSale=false;
			DataControl.writeCommon();
			hide(0.3f);
		}else {
			// Only message 6 is sent here; no MyGlobal flag changes on this path, so any grant
			// depends on the handler's own code.
			if (GameControl.hasNetwork()) {
				((DoodleGame) MyGlobal.mainActivity).billHandler
				.sendEmptyMessage(6);	//所有物品
			}else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						try {
							if (MyGlobal.mainActivity!=null) {
								Toast.makeText(MyGlobal.mainActivity, "Please connect Network",
										Toast.LENGTH_SHORT)
										.show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				// A Toast must be created on the Android UI thread, while libGDX input callbacks
				// run on the render thread, so the toast is posted to the main looper.
				Handler hdHandler = new Handler(MyGlobal.mainActivity.getMainLooper());
				hdHandler.post(runnable);

			}
			// Runs whether or not the purchase message was sent, saving the common data as it
			// currently stands.
			DataControl.writeCommon();

		}

	}


	@Override
	public void show(float time) {
		// The base show runs first, then the flag and mengban are switched on; hide mirrors this
		// in reverse state.
		super.show(time);
		this.showSetting=true;
		mengban.setVisible(true);
	}
	@Override
	public void hide(float time) {
		super.hide(time);
		this.showSetting=false;
		mengban.setVisible(false);
	}


	@Override
	public void shadeOut(Stage localStage, Float time,String nextScreenName) {

		super.shadeOut(localStage, time,nextScreenName);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		

	}

}

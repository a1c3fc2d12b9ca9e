/*
 * Builds and runs the level-complete dialog. On construction it records the result in MyGlobal and
 * saves it through DataControl: best score, first win, medal collection and achievement counts. It
 * then lays out the score rows, stars, medal and three navigation buttons. Entry animations are
 * staggered by delay: stars from 0 to 0.6 s, the medal after 1 s, and buttons sliding in from 1.5
 * s. act() calls setLabel every frame, so the time and gold figures count up from 1.5 s and 2 s
 * after creation. The buttons go to level select, load the next level, or replay this one; the
 * last two spend levelPower or open the power store when it is short.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.FlurryCounter;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.maps.Level;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;

/**
 * 胜利界面
 */
public class WinDialog extends BaseDialog{
	MyImage light, diban1;
	//图片line
	Image	back, back2	;//返回
	Image restart,restart2;//重启
	Image next,next2;//下一关
	Image	guanggaolan;
	Image	zidiban;
	Image biaotouImage;
	Image winImage,winImageDiban;
	Image mengban,diban;
	Image daoju;
	MyImage daoju_light;
	MyImage medal;
	ImageButton mainButton,restartButton,nextButton;
	StoreDialog storeDialog;
	Label levelLabel;

	private MyImage point1;
	private MyImage point2;
	private MyImage point3;

	/**
	 * showTime is MyGlobal.totalTime at the moment init ran, and setLabel times every count-up
	 * from it. time and coinNum hold the values currently shown in rows 0 and 4.
	 */
	float showTime = 0 , time = 0 ;
	int coinNum = 0 ;//显示用金币数目

	public WinDialog(MyBaseStage stage) {
		super(stage);
		init();
	}

	/**
	 * Field initializers run after super(stage) but before the constructor calls init(), so these
	 * arrays already exist when init fills them. starImages slots 0 to 2 are the empty frames and
	 * 3 to 5 the earned stars; 4 and 5 stay null unless curScore exceeds 1 and 2.
	 */
	Image[] starImages = new Image[6];
	Group[] stars = new Group[3];
	/**
	 * Info row i groups infoImages[i] and infoLebals[i] in infos[i]: 0 is time, 1 is pass, 2 and 3
	 * are the two time targets, 4 is gold.
	 */
	Image[] infoImages = new Image[5];
	Label[] infoLebals = new Label[5];
	Group[] infos = new Group[5];
	/**
	 * Set true by hide and false by show.
	 */
	boolean ishide = false;

	/**
	 * Order matters here: curScore is set first because initInfo and initStars choose checkbox and
	 * star images from it. The stored best is only raised: a saved 3 stays 3 after a 2-star
	 * replay.
	 */
	private void init() {
		//初始化数据
		showTime = MyGlobal.totalTime;	//更新计时器
		MyGlobal.curScore = DataControl.score();
		//看是否更新过关时星星数目
		if(MyGlobal.curScore > MyGlobal.score[MyGlobal.sceneLevel]){
			MyGlobal.score[MyGlobal.sceneLevel] = MyGlobal.curScore;
		}

		// Runs after the best-score update so the new best is what gets saved.
		DataControl.saveData(true);		//保存相关数据
		//载入图片资源
		loadImages();

		initBg();
		initInfo();
		initStars();
		initDownUI();
		//设置窗口
		mainGroup.setOrigin(400, 200);
		addActor(mainGroup);
		// The buttons are added to the dialog itself rather than mainGroup, so show's scale
		// animation does not resize or move them.
		InitButtons();
		//新手指引
		if(MyGlobal.sceneLevel==0&&MyGlobal.showNewPlayerDirection){
			MyGlobal.showNewPlayerDirection=false;
			MyGlobal.showInfinitePower=true;
			MyGlobal.showTimeSale=true;
			MyGlobal.showToolsNewPlayer=true;
			MyGlobal.timeSaleDaojishi=2*24*3600;
			MyGlobal.infinitePowerDaijishi=30*60;
			DataControl.writeNewPlayerDirection();
			DataControl.writeToolsNewPlayer();
			DataControl.writeTimeSale();
			DataControl.writeInfitePower();
		}
		
		// The first-win event and flag are recorded once per level; the plain win event on the
		// next line is logged on every win.
		if(!MyGlobal.hasWonLevel[MyGlobal.sceneLevel]){
			MyGlobal.hasWonLevel[MyGlobal.sceneLevel] = true;
			DataControl.writeFlurryData();
			FlurryCounter.flurryLogFirstWinLevel(MyGlobal.sceneLevel);
		}
		FlurryCounter.flurryLogWinLevel(MyGlobal.sceneLevel);
	}


	/**
	 * Each button needs an up and a down image; InitButtons takes their drawables, so this must
	 * run before it.
	 */
	private void loadImages() {
		back = UiHandle.createImage("back", Assets.win_lost_dialog);
		back2 = UiHandle.createImage("back2", Assets.win_lost_dialog);
		next = UiHandle.createImage("next", Assets.win_lost_dialog);
		next2 = UiHandle.createImage("next2", Assets.win_lost_dialog);
		restart = UiHandle.createImage("restart", Assets.win_lost_dialog);
		restart2 = UiHandle.createImage("restart2", Assets.win_lost_dialog);
	}

	private void InitButtons(){
		mainButton = new ImageButton(back.getDrawable(), back2.getDrawable());
		nextButton= new ImageButton(next.getDrawable(), next2.getDrawable());
		restartButton= new ImageButton(restart.getDrawable(),restart2.getDrawable());

		// The buttons start at x = 800 and each slides 120 px left to x = 680.
		mainButton.setPosition(800, 210);	
		restartButton.setPosition(800,145);
		nextButton.setPosition(800, 80);

		addActor(mainButton);
		addActor(nextButton);
		addActor(restartButton);
		
		//动作
		Action buttonMoveAction1 = Actions.moveBy(-120, 0, 0.3f, Interpolation.swingIn);
		Action buttonMoveAction2 = Actions.moveBy(-120, 0, 0.3f, Interpolation.swingIn);
		Action buttonMoveAction3 = Actions.moveBy(-120, 0, 0.3f, Interpolation.swingIn);
		mainButton.addAction(Actions.sequence(Actions.delay(1.5f), buttonMoveAction1));
		restartButton.addAction(Actions.sequence(Actions.delay(1.65f), buttonMoveAction3));
		nextButton.addAction(Actions.sequence(Actions.delay(1.8f), buttonMoveAction2));
		// Index 39 gets no Next button; a hidden actor receives no touches, so its handler cannot
		// run there.
		if(MyGlobal.sceneLevel==39){
			nextButton.setVisible(false);
		}
		mainButton.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MySoundHandle.getInstance().playButtonSound();
				System.out.println("\ufffd\ufffd\u0461\ufffd\u063d\ufffd\ufffd\ufffd");
				// Flags the game screen as disposed, fades to level select and swaps from the game
				// music to the lobby music.
				MyGlobal.gameScreenIsDisposed = true;
				shadeOut(localStage, 0.3f, "SelectLevelScreen");
				MySoundHandle.getInstance().StopBGM2();//播大厅音乐
				MySoundHandle.getInstance().PlayBGM1();
			}

		});

		nextButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MySoundHandle.getInstance().playButtonSound();
				System.out.println("\ufffd\ufffd\u04bb\ufffd\ufffd");
				// An unlocked next level goes on to the power check; a locked one opens the
				// gold-unlock dialog instead.
				if(MyGlobal.unlock[MyGlobal.sceneLevel+1]){
					//判断体力是否够!
					if(MyGlobal.totalPower>=MyGlobal.levelPower)
					{
						// sceneLevel is advanced before the loading screen starts, so the load
						// picks up the new level.
						MyGlobal.sceneLevel++;
						System.out.println("MyGlobal.totalPower: "+MyGlobal.totalPower);
						System.out.println("levelPower: "+MyGlobal.levelPower);
						MyImage powerImage = UiHandle.createImage("tili", Assets.game_ui);
						Label powerLabel = new Label("-"+MyGlobal.levelPower, MyGlobal.labelStyle);
						powerLabel.setFontScale(1.5f);
						powerLabel.setPosition(20, 0);
						powerImage.setPosition(50, 0);
						// powerGroup is one shared field used by both Next and Restart. Here the
						// "-levelPower" badge rises from y 80 to 180 while fading out over 0.3 s.
						powerGroup.setPosition(600, 80);
						powerGroup.addActor(powerLabel);
						powerGroup.addActor(powerImage);
						addActor(powerGroup);
						powerGroup.addAction(Actions.parallel(Actions.fadeOut(0.3f), Actions.moveTo(600, 180, 0.3f)));
						// Power is deducted only when showInfinitePower is false. If power was at
						// or above maxPower, nextPowerTime is reset to gameTime +
						// increase_seconds_per_pow before the deduction.
						if(!MyGlobal.showInfinitePower){
							if(MyGlobal.totalPower>=MyGlobal.maxPower){//重新计时
								MyGlobal.nextPowerTime = MyGlobal.gameTime +Constants.increase_seconds_per_pow;
							}
							MyGlobal.totalPower-=MyGlobal.levelPower;
						}
						// The power value is written even in infinite-power mode, when nothing was
						// subtracted.
						DataControl.writePower();
						// These globals tell the loading screen to build a fresh game screen for
						// the advanced level.
						MyGlobal.nextScreen = Constants.NextScreen.Game_Screen;
						MyGlobal.nextGameMethod = true;
						MyGlobal.gameScreenIsDisposed = true;
						//2.载入新游戏
						shadeOut(localStage, 0.3f, "LoadingScreen");
						// Disabling touch stops a second tap during the 0.3 s fade.
						nextButton.setTouchable(Touchable.disabled);
					}
					else//不够就买
					{
						// When power is short, this dialog hides and the power store opens over
						// the same stage.
						hide(0.3f);
						storeDialog = new StoreDialog(localStage);
						localStage.addActor(storeDialog);
						storeDialog.showPowerStore(0.3f);
					}
					
				}else{
					// The argument is (sceneLevel+1)/10 in integer division. For example, current
					// index 9 gives 1 and index 14 also gives 1.
					UnlockByGoldDialog unlockByGoldDialog = new UnlockByGoldDialog(localStage,(MyGlobal.sceneLevel+1)/10);
					localStage.addActor(unlockByGoldDialog);
					unlockByGoldDialog.show(0.3f);
					//弹出
				}	

			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});

		restartButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("\ufffd\ufffd\ufffd\u00bf\ufffd\u02bc");
				MySoundHandle.getInstance().playButtonSound();
				// The restart is logged before the power check, so it counts even when the store
				// opens instead.
				FlurryCounter.flurryLogRestart(MyGlobal.sceneLevel);
				//判断体力是否够!
				if(MyGlobal.totalPower>=MyGlobal.levelPower)
				{
					System.out.println("MyGlobal.totalPower: "+MyGlobal.totalPower);
					System.out.println("levelPower: "+MyGlobal.levelPower);
					MyImage powerImage = UiHandle.createImage("tili", Assets.game_ui);
					Label powerLabel = new Label("-"+MyGlobal.levelPower, MyGlobal.labelStyle);
					powerLabel.setFontScale(1.5f);
					powerLabel.setPosition(20, 0);
					powerImage.setPosition(50, 0);
					// Same badge as Next but 50 px higher, rising from y 130 to 230 beside the
					// Restart button.
					powerGroup.setPosition(600, 130);
					powerGroup.addActor(powerLabel);
					powerGroup.addActor(powerImage);
					addActor(powerGroup);
					powerGroup.addAction(Actions.parallel(Actions.fadeOut(0.3f), Actions.moveTo(600, 230, 0.3f)));
					if(!MyGlobal.showInfinitePower){
						if(MyGlobal.totalPower>=MyGlobal.maxPower){//重新计时
							MyGlobal.nextPowerTime = MyGlobal.gameTime +Constants.increase_seconds_per_pow;
						}
						MyGlobal.totalPower-=MyGlobal.levelPower;
					}
					DataControl.writePower();
					MyGlobal.nextScreen = Constants.NextScreen.Game_Screen;
					// Unlike Next, this sets restartMethod and fades straight to GameScreen with
					// sceneLevel unchanged.
					MyGlobal.restartMethod = true;
					//预载入本关地图
					Level l = new Level(MyGlobal.sceneLevel);
					shadeOut(localStage, 0.3f, "GameScreen");
					// As with Next, a second tap during the fade would take the power again.
					restartButton.setTouchable(Touchable.disabled);
				}
				else//不够就买
				{
					hide(0.3f);
					storeDialog = new StoreDialog(localStage);
					localStage.addActor(storeDialog);
					storeDialog.showPowerStore(0.3f);
				}

				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}

		});

	}
	/**
	 * The floating power-cost badge, filled and animated by the Next and Restart handlers.
	 */
	Group powerGroup = new Group();



	/**
	 * Builds the five info rows, the three point markers, the item display with its medal, and the
	 * level label, all inside mainGroup.
	 */
	private void initInfo() {
		//初始化图片
		infoImages[0] = UiHandle.createImage("time", Assets.game_ui);
		// Row 1 (pass) is always checked. Row 2 is checked when curScore is 2 or more and row 3
		// when it is 3 or more, so a 2-star win shows checked, checked, unchecked.
		infoImages[1] = UiHandle.createImage("xuanzhong", Assets.win_lost_dialog);
		if(MyGlobal.curScore >= 2)
			infoImages[2] = UiHandle.createImage("xuanzhong", Assets.win_lost_dialog);
		else
			infoImages[2] = UiHandle.createImage("weixuanzhong", Assets.win_lost_dialog);
		if(MyGlobal.curScore >= 3)
			infoImages[3] = UiHandle.createImage("xuanzhong", Assets.win_lost_dialog);
		else
			infoImages[3] = UiHandle.createImage("weixuanzhong", Assets.win_lost_dialog);
		infoImages[4] = UiHandle.createImage("gold", Assets.game_ui);
		point1 = UiHandle.createImage("point1", Assets.win_lost_dialog);
		point2 = UiHandle.createImage("point2", Assets.win_lost_dialog);
		point3 = UiHandle.createImage("point3", Assets.win_lost_dialog);
		//初始化label
		infoLebals[0] = new Label("Time:                       " + time, MyGlobal.labelStyle);
		infoLebals[0].setFontScale(0.8f);
		infoLebals[0].setName("infoLebals[0]");
		infoLebals[1] = new Label("Pass the level", MyGlobal.labelStyle);
		infoLebals[1].setFontScale(0.8f);
		infoLebals[1].setName("infoLebals[1]");
		// The targets come from levelInfo row sceneLevel + 1, columns 9 and 10.
		infoLebals[2] = new Label("Less than " + MyGlobal.levelInfo[MyGlobal.sceneLevel + 1][9] + " sec", MyGlobal.labelStyle);
		infoLebals[2].setFontScale(0.8f);
		infoLebals[2].setName("infoLebals[2]");
		infoLebals[3] = new Label("Less than " + MyGlobal.levelInfo[MyGlobal.sceneLevel + 1][10] + " sec", MyGlobal.labelStyle);
		infoLebals[3].setFontScale(0.8f);
		infoLebals[3].setName("infoLebals[3]");
		infoLebals[4] = new Label("gold:   " + coinNum, MyGlobal.labelStyle);
		infoLebals[4].setFontScale(0.8f);
		infoLebals[4].setName("infoLebals[4]");
		//设置位置
		for(int i = 0; i < 5; i++){
			infos[i] = new Group();
			if(infoImages[i] != null)
				infos[i].addActor(infoImages[i]);
			infos[i].addActor(infoLebals[i]);
			mainGroup.addActor(infos[i]);
		}

		// These image offsets and the label x of 40 are relative to each row group.
		infoImages[0].setPosition(-0.5f, -3);
		infoImages[1].setPosition(205, 3);
		infoImages[2].setPosition(205, 4);
		infoImages[3].setPosition(205, 5);
		infoImages[4].setPosition(0, 2);

		infoLebals[0].setPosition(40,0);
		infoLebals[1].setPosition(40, 0);
		infoLebals[2].setPosition(40, 0);
		infoLebals[3].setPosition(40, 0);
		infoLebals[4].setPosition(40, 0);

		infos[0].setPosition(170, 260);
		infos[1].setPosition(200, 210);
		infos[2].setPosition(200, 160);
		infos[3].setPosition(200, 110);
		infos[4].setPosition(170, 60);

		point1.setPosition(215, 215);
		point2.setPosition(215, 165);
		point3.setPosition(215, 115);
		mainGroup.addActor(point1);
		mainGroup.addActor(point2);
		mainGroup.addActor(point3);


		diban1 = UiHandle.createImage("background/diban-1.png");
		diban1.setPosition(505, 140);
		mainGroup.addActor(diban1);

		//道具背后的光圈
		if(MyGlobal.curItemNum!=0) {
			int key = MyGlobal.sceneLevel;
			System.out.println("key :"+key);
			daoju_light = UiHandle.createImage("light", Assets.win_lost_dialog);
			daoju_light.setPosition(470, 110);
			daoju_light.setOrigin(95.5f, 84.5f);
			daoju_light.setScale(1f);
			// Turning to 360000 degrees over 10000 s gives a steady 36 degrees per second.
			daoju_light.addAction(Actions.rotateTo(360000, 10000));
			mainGroup.addActor(daoju_light);

			// The item image region is named by the level index; for example, index 12 loads "12"
			// from dropItemAtlas.
			daoju = daoju_light= UiHandle.createImage(key+"", Assets.dropItemAtlas);
			if(MyGlobal.collectionMap[key]==0){

			}
			//medal
			medal = UiHandle.createImage("medal", Assets.win_lost_dialog);
			// The medal starts fully transparent. The fadeInAction below makes it visible after the
			// 1 s delay.
			medal.addAction(Actions.fadeOut(0));
			//计算勋章位置
			Vector2 medalPosVector2 = new Vector2(620,75);
			// The medal sits at x 620, or 640 on every tenth level (index 9, 19, 29, 39).
			if(MyGlobal.sceneLevel%10==9)
				medalPosVector2 = new Vector2(640,75);
			medal.setPosition(medalPosVector2.x,medalPosVector2.y);
			medal.setOrigin(23.5f, 34.5f);
			Action showAction = Actions.scaleTo(2.5f, 2.5f, 0.1f);
			Action setposAction = Actions.moveTo(medalPosVector2.x,medalPosVector2.y);
			Action setSizeAction = Actions.scaleTo(0.8f,0.8f, 0.8f,Interpolation.swingOut);
			Action fadeInAction = Actions.fadeIn(0.3f);
			// After 1 s the medal fades in over 0.3 s while growing to 2.5x in 0.1 s. It holds
			// 0.15 s, then settles to 0.8x with a swing-out ease.
			Action totalAction = Actions.sequence(
					Actions.delay(1f),
					Actions.sequence(Actions.parallel(fadeInAction,showAction),Actions.delay(0.15f)),
					Actions.parallel(setposAction,setSizeAction));
			medal.addAction(totalAction);
			mainGroup.addActor(medal);

			// The count for this level goes up, then totalMedalNum is recounted from scratch over
			// indexes 0 to 39 as the number of levels with a nonzero count.
			MyGlobal.collectionMap[key]++;
			MyGlobal.totalMedalNum = 0;
			for(int i = 0;i<40;i++){
				System.out.println(i+" :"+MyGlobal.collectionMap[i]);
				if(MyGlobal.collectionMap[i]>0){//记录收集的勋章数，用于成就版
					MyGlobal.totalMedalNum++;
				}
			}
			System.out.println("MyGlobal.totalMedalNum:"+MyGlobal.totalMedalNum);
			//成就--每10关分别统计
			MyGlobal.acheventmentNum[15]=0;
			MyGlobal.acheventmentNum[16]=0;
			MyGlobal.acheventmentNum[17]=0;
			MyGlobal.acheventmentNum[18]=0;
			for(int i=0;i<40;i++){
				if(MyGlobal.collectionMap[i]>0){
					if(i<10){
						MyGlobal.acheventmentNum[15]++;
					}else if(i<20){
						MyGlobal.acheventmentNum[16]++;
					}else if(i<30){
						MyGlobal.acheventmentNum[17]++;
					}else{
						MyGlobal.acheventmentNum[18]++;
					}
				}
			}
			// Logs the item, then saves this level's collection count and the achievement numbers.
			FlurryCounter.flurryLogItem(key);
			DataControl.writeCollectionGet(key);
			DataControl.writeAchNum();

			// Centres the item on (562.5, 193) with a centre pivot, so its horizontal flip stays
			// in place.
			daoju.setOrigin(daoju.getWidth() / 2, daoju.getHeight() / 2);
			daoju.setPosition(562.5f - daoju.getWidth() / 2, 193 - daoju.getHeight() / 2);
			daoju.setOrigin(daoju.getWidth() / 2, daoju.getHeight() / 2);
			diban1.setOrigin(diban1.getWidth() / 2,diban1.getHeight()/2);
			// The item starts flattened to scaleX 0, so the first flip step just holds it
			// invisible.
			daoju.setScale(0f,1f);

			// There are 10 flip cycles of 0.05 s each way, which is 1 s in all. Backdrop and item
			// get separate arrays because an action runs on one actor at a time.
			Action[] action1 = new Action[20];
			for(int i=0; i<20; i+=2){
				action1[i]=Actions.scaleTo(0,1,0.05f);
				action1[i+1]=Actions.scaleTo(1,1,0.05f);
			}
			Action[] action2 = new Action[20];
			for(int i=0; i<20; i+=2){
				action2[i]=Actions.scaleTo(0,1,0.05f);
				action2[i+1]=Actions.scaleTo(1,1,0.05f);
			}

			diban1.addAction(Actions.sequence(action1));//动画
			daoju.addAction(Actions.sequence(action2));

			mainGroup.addActor(daoju);
		}else{
			// No item this win: the alternate medal2 image sits at the same computed spot with no
			// animation.
			medal = UiHandle.createImage("medal2", Assets.win_lost_dialog);
			//计算勋章位置
			Vector2 medalPosVector2 = new Vector2(620,75);
			if(MyGlobal.sceneLevel%10==9)
				medalPosVector2 = new Vector2(640,75);
			medal.setPosition(medalPosVector2.x,medalPosVector2.y);
			medal.setOrigin(23.5f, 34.5f);
			mainGroup.addActor(medal);
		}

		//关卡数
		levelLabel = new Label("Level "+((MyGlobal.sceneLevel/10)+1)+"-"+((MyGlobal.sceneLevel%10)+1),MyGlobal.labelStyleWhite);
		levelLabel.setFontScale(1.2f,1.0f);
		levelLabel.setPosition(505, 90);
		mainGroup.addActor(levelLabel);
	}

	/**
	 * The three empty frames are always shown. Earned stars then fly in from the dialog centre one
	 * by one, 0.3 s apart, up to curScore.
	 */
	private void initStars() {
		starImages[0] = UiHandle.createImage("star2", Assets.win_lost_dialog);
		starImages[1] = UiHandle.createImage("star1", Assets.win_lost_dialog);
		starImages[2] = UiHandle.createImage("star2", Assets.win_lost_dialog);

		starImages[0].setPosition(270, 360);
		starImages[1].setPosition(350, 360);
		starImages[2].setPosition(460, 360);

		mainGroup.addActor(starImages[0]);
		mainGroup.addActor(starImages[1]);
		mainGroup.addActor(starImages[2]);
		//每过一关的星星
		float w,h;
		starImages[3] = UiHandle.createImage("star4", Assets.win_lost_dialog);
		mainGroup.addActor(starImages[3]);		
		w = starImages[3].getWidth();
		h = starImages[3].getHeight();
		starImages[3].setOrigin(w/2, h/2);
		starImages[3].setScale(0);
		// Each earned star starts at scale 0, centred on (400, 240).
		starImages[3].setPosition(400-w/2,240-h/2);
		Action showAction = Actions.scaleTo(2.5f, 2.5f, 0.1f);
		Action setposAction = Actions.moveTo(275,370,0.1f);
		Action setSizeAction = Actions.scaleTo(1,1, 0.1f,Interpolation.swingOut);
		// Each star grows to 2.5x in 0.1 s, holds 0.15 s, then moves to its frame while shrinking
		// to 1x in 0.1 s.
		Action totalAction = Actions.sequence(Actions.sequence(showAction,Actions.delay(0.15f)),Actions.parallel(setposAction,setSizeAction));
		starImages[3].addAction(totalAction);
		System.out.println("\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd");

		//二星及三星星星
		if(MyGlobal.curScore > 1 ){
			starImages[4] = UiHandle.createImage("star3", Assets.win_lost_dialog);
			mainGroup.addActor(starImages[4]);		
			w = starImages[4].getWidth();
			h = starImages[4].getHeight();
			starImages[4].setOrigin(w/2, h/2);
			starImages[4].setScale(0);
			starImages[4].setPosition(400-w/2,240-h/2);
			showAction = Actions.scaleTo(2.0f, 2.0f, 0.1f);
			setposAction = Actions.moveTo(355,370,0.1f);
			setSizeAction = Actions.scaleTo(1,1, 0.1f,Interpolation.swingOut);
			totalAction = Actions.sequence(Actions.sequence(showAction,Actions.delay(0.15f)),Actions.parallel(setposAction,setSizeAction));
			starImages[4].addAction(Actions.sequence(Actions.delay(0.3f),totalAction));
			System.out.println("\ufffd\u06b6\ufffd\ufffd\ufffd\ufffd\ufffd");
		}
		if(MyGlobal.curScore > 2 ){
			starImages[5] = UiHandle.createImage("star4", Assets.win_lost_dialog);
			mainGroup.addActor(starImages[5]);		
			w = starImages[5].getWidth();
			h = starImages[5].getHeight();
			starImages[5].setOrigin(w/2, h/2);
			starImages[5].setScale(0);
			starImages[5].setPosition(400-w/2,240-h/2);
			showAction = Actions.scaleTo(2.5f, 2.5f, 0.1f);
			setposAction = Actions.moveTo(465,370,0.1f);
			setSizeAction = Actions.scaleTo(1,1, 0.1f,Interpolation.swingOut);
			totalAction = Actions.sequence(Actions.sequence(showAction,Actions.delay(0.15f)),Actions.parallel(setposAction,setSizeAction));
			starImages[5].addAction(Actions.sequence(Actions.delay(0.6f),totalAction));
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		}



	}

	/**
	 * The dim layer mengban goes on the dialog itself, outside mainGroup, so it is not scaled.
	 * show and hide toggle its visibility.
	 */
	private void initBg() {
		mengban = new Image(MyGlobal.manager.get("background/mengban.png", Texture.class));
		diban = UiHandle.createImage("background/diban1.png");
		zidiban = UiHandle.createImage("neikuang", Assets.win_lost_dialog);
		biaotouImage = UiHandle.createImage("biaotou", Assets.win_lost_dialog);
		winImage = UiHandle.createImage("win", Assets.win_lost_dialog);
		light = UiHandle.createImage("light", Assets.win_lost_dialog);
		winImageDiban = UiHandle.createImage("win_kuang", Assets.win_lost_dialog);

		//给他们设置位置
		diban.setPosition(90, 50);
		zidiban.setPosition(100, 90);
		biaotouImage.setPosition(170, 320);
		winImageDiban.setPosition(135, 303);
		winImage.setPosition(290, 305);
		light.setPosition(315, 310);
		light.setOrigin(95.5f, 84.5f);
		light.setScale(1.5f);
		// The banner light spins at the same 36 degrees per second as the item light.
		light.addAction(Actions.rotateTo(360000, 10000));

		//添加到舞台上
		addActor(mengban);
		mainGroup.addActor(diban);
		mainGroup.addActor(light);
		mainGroup.addActor(biaotouImage);
		mainGroup.addActor(winImageDiban);
		mainGroup.addActor(winImage);
	}

	private void initDownUI(){

	}
	private boolean accInfoShow = false;
	@Override
	public void act(float delta) {
		super.act(delta);
		setLabel();
	}

	@Override
	public void show(float time) {
		System.out.println("Class"+getClass());
		// y scale is 0.9, or 0.8 on small phones and 960x540 screens. x scale is
		// VIEWPORT_WIDTH*scale/VIEWPORT_HEIGHT divided by the screen aspect rate. When the
		// viewport and screen aspects match, x equals y.
		float rate = (float)MyGlobal.userScreenWidth/MyGlobal.userScreenHeight;
		float scale=0.9f;
		if(MyGlobal.isLittlePhone){
			scale=0.8f;
		}
		if(MyGlobal.userScreenWidth==960 && MyGlobal.userScreenHeight==540){
			scale=0.8f;
		}
		mainGroup.setVisible(true);
		mainGroup.setScale(0);
		mainGroup.addAction(Actions.scaleTo(Constants.VIEWPORT_WIDTH*scale/Constants.VIEWPORT_HEIGHT/rate, scale, time,Interpolation.swingOut));
		ishide = false;
		mengban.setVisible(true);
		// Calls GameControl.showFeatureView on every platform except desktop.
		if(!MyGlobal.isOnDesktop){
			GameControl.showFeatureView();
		}
	}

	@Override
	public void hide(float time) {
		System.out.println("Class"+getClass());
		mainGroup.setVisible(true);
		mainGroup.setScale(0);
		mainGroup.addAction(Actions.scaleTo(1, 1, time,Interpolation.swingOut));
		ishide = true;
		mengban.setVisible(false);
	}

	/**
	 * 设置label两位小数
	 */
	private void setLabel() {
		//阶段性数据计算 时间 分数

		if(!accInfoShow){
			// Between 1.5 s and 2.0 s after creation, time counts up to singleGameScreenTime. With
			// 40 s at 1.75 s elapsed it reads (int)(40 * 0.25 / 0.5) = 20. The int cast shows
			// whole seconds until the cap is reached.
			if(MyGlobal.totalTime - showTime > 1.5f){
				time =(int) (MyGlobal.singleGameScreenTime * (MyGlobal.totalTime - showTime - 1.5) / 0.5);
				if(time > MyGlobal.singleGameScreenTime)
					time = MyGlobal.singleGameScreenTime;
			}
			if(MyGlobal.totalTime - showTime > 2f){
				// Gold is shown as curCoinNum * 100 and counts up from 2.0 s to 2.5 s. With 3
				// coins at 2.25 s it reads 300 * 0.25 / 0.5 = 150, capped at 300.
				coinNum = (int)(MyGlobal.curCoinNum * 100 * (MyGlobal.totalTime - showTime - 2f) / 0.5f);
				if(coinNum > MyGlobal.curCoinNum * 100)
					coinNum = MyGlobal.curCoinNum * 100;
			}
			// After 2.5 s, a red "- 2.00" label is added once when useItem2 is set; clearing the
			// flag keeps later frames from adding more.
			if(MyGlobal.totalTime - showTime>2.5f && MyGlobal.useItem2){
				System.out.println("=============================================================================");
				MyGlobal.useItem2=false;
				Label deTiemLabel = new Label("- 2.00", MyGlobal.labelStyleRed);
				deTiemLabel.setFontScale(0.8f);
				mainGroup.addActor(deTiemLabel);
				deTiemLabel.setPosition(470, 260);
			}
			
		}
		else{
			// This branch shows the final time and gold at once, with no count-up.
			time = MyGlobal.singleGameScreenTime;
			coinNum = MyGlobal.curCoinNum * 100;
		}
		// Formats time as mm:ss.hh. For example, 75.5 gives min 1, sec 15, last 50, shown as
		// "01:15.50".
		int min = (int) time / 60;
		int sec = (int) time % 60;
		int last = (int) ((time - (int)time) * 100);
		String minStr = Integer.toString(min);
		String secStr = Integer.toString(sec);
		String lastStr = Integer.toString(last);
		if(min < 10) minStr = "0" + minStr;
		if(sec < 10) secStr = "0" + secStr;
		if(last < 10) lastStr = "0" + lastStr;

		//改变文字
		infoLebals[0].setText("Time:                      " + minStr + ":" +  secStr + "." + lastStr);
		infoLebals[4].setText("gold:                           " + coinNum);
	}

	@Override
	public void clear() {
		System.out.println("winDialog.clear()");
		super.clear();
	}
}

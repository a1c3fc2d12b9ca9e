/*
 * Builds and runs the game's start menu: a layered background with drifting clouds, a front layer
 * of buttons that lead to level select, collection, the daily bonus, settings and more games, and
 * an optional time-sale badge with a countdown. Every constructor funnels into init, which loads
 * images, builds the back group and then the front group so the buttons draw over the scenery, and
 * adds the daily dialog last so it sits above both. Per-frame act scrolls the clouds and refreshes
 * the countdown from MyGlobal.timeSaleDaojishi. MyGlobal flags are shared state read throughout:
 * isOnDesktop gates Android-only calls, and showTimeSale controls the badge.
 */
package com.zenvonia.skatingman.screens.myStage;

import android.os.Handler;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.FlurryCounter;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.LoadControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.common.NewPlayerDirection;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myDialog.DailyDialog;
import com.zenvonia.skatingman.screens.myDialog.SettingDialog;
import com.zenvonia.skatingman.screens.myDialog.TimeSaleDialog;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

/**
 * Stage for the start screen. The button and tip images are fields so that the listeners created
 * in initFrontScence can restyle them on touch.
 */
public class MyStartStage extends MyBaseStage {
	public Group playButtonGroup,moreButtonGroup;
	MyImage qianjing,yun1,yun2,light,grass,luntai,col,dai,set,more,black,black2;
	public MyImage play;
	public MyImage biaoti;
	public MyImage tipsOfDaily,tipsOfMore,tipsOfAch;
	/**time sale**/
	MyImage timeSaleImage;
	Group timeSaleGroup = new Group();
	private Label daojishiLabel;
	TimeSaleDialog timeSaleDialog;
	/**背景图**/
	MyImage  beijing;
	Group backScence,frontScence;
	private boolean showToast = false;
	Handler hdHandler;
	DailyDialog dailyDialog;
	SettingDialog settingDialog;
	/**
	 * Anonymous listeners use this field because inside them `this` refers to the listener, not
	 * the stage.
	 */
	MyBaseStage localStage = this;

	/**云彩背景**/
	float currentTime=0;
	/**
	 * Cloud scroll speed in world units per second of act delta; updateCloud multiplies it by the
	 * elapsed time.
	 */
	float velOfYun = 50;
	
	public MyStartStage() {
		super();
		init();
	}
	
	public MyStartStage(float width, float height) {
		super(width, height);
		init();
	}

	public MyStartStage(float width, float height, boolean keepAspectRatio) {
		super(width, height, keepAspectRatio);
		init();
	}

	public MyStartStage(float width, float height,
			boolean keepAspectRatio,SpriteBatch batch) {
		super(width, height, keepAspectRatio,batch);
		init();
	}

	private void init(){
		// Start-screen assets are loaded here except on the first main-screen opening; dispose
		// unloads them in every case.
		if(!MyGlobal.isFirstOpenMainScreen){
			LoadControl.loadforStart();
			Gdx.app.log("onCallback", "1");
		}
		
		// Images must exist before the two scene builders add and position them, so this call
		// comes first.
		loadImages();
		initbackScence();
		initFrontScence();
		createInputListener();
		
		//检查成就
		checkAch();
		
		//检查每日奖励
		checkDaily();
		
		// The dialog is added after both scenes so it draws on top; scale 0 keeps it invisible
		// until show is called.
		dailyDialog = new DailyDialog(this);
		addActor(dailyDialog);
		dailyDialog.mainGroup.setScale(0);
	
		Gdx.app.log("MyGlobal.showTimeSale", MyGlobal.showTimeSale+"");
		// initTimeSale adds to frontScence, so it must run after initFrontScence.
		if(MyGlobal.showTimeSale)
			initTimeSale();
		
		
		if(NewPlayerDirection.needStep1){
			NewPlayerDirection.step1(localStage);
		}
		
	}
	
	/**
	 * 检查成就
	 * @return 
	 */
	private boolean checkAch(){
		// Returns true when at least one achievement has reached the threshold of its current
		// level, which decides whether the achievement tip is shown.
		DataControl.writeAchNum();
		int num = MyGlobal.ach_num;
		int[] culNum = new int[num];  //记录当前的条目
		int[] totalNum = new int[num]; //记录阶段的总条目
		boolean b = false;
		int[] n = new int[3];
		
		// Only entries from index 4 onward are checked; row i+1 of the info table holds the three
		// level thresholds in columns 1, 3 and 5.
		for(int i=4;i<num;i++){
			culNum[i] = MyGlobal.acheventmentNum[i];
			n[0] = Integer.parseInt(MyGlobal.achieventmentInfo[i+1][1]);
			n[1] = Integer.parseInt(MyGlobal.achieventmentInfo[i+1][3]);
			n[2] = Integer.parseInt(MyGlobal.achieventmentInfo[i+1][5]);
			// Levels 0 to 2 pick a threshold from n; for example, level 1 uses column 3. Level 3
			// or higher is treated as finished and skipped.
			if(MyGlobal.ach_level[i]<3){
				totalNum[i] = n[MyGlobal.ach_level[i]];
				culNum[i] = MyGlobal.acheventmentNum[i];
			    System.out.println("culNum_"+i+":"+culNum[i]);
				System.out.println("totalNum_"+i+":"+totalNum[i]);
				System.out.println(" ");
				if(culNum[i]>=totalNum[i]){
					b = true;
				}
			}	
		}
		
		return b;
	}
	
	/**
	 * 检查每日奖励
	 * @return
	 */
	private boolean checkDaily(){
		boolean b = false;
		
		// Returns true only on Android with a network connection and a bonus day count other than
		// -1, which is what shows the daily tip.
		if(!MyGlobal.isOnDesktop){  //如果不是desktop
			if(GameControl.hasNetwork()){   //并且联网了
				int d = DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
				if(d!=-1){
					b = true;
				}
			}
		}
		return b;
	}
	
	/**
	 * The three tips and both "black" images are separate instances of the same region, because
	 * each actor can have only one parent and position.
	 */
	private void loadImages(){
		beijing =  UiHandle.createImage("background/start_beijing.png");
		qianjing =  UiHandle.createImage("qianjing",Assets.mainScreenAtlas);
		yun1 =  UiHandle.createImage("yun",Assets.mainScreenAtlas);
		yun2 =  UiHandle.createImage("yun",Assets.mainScreenAtlas);
		light =  UiHandle.createImage("light",Assets.mainScreenAtlas);
		grass =  UiHandle.createImage("grass",Assets.mainScreenAtlas);
		luntai =  UiHandle.createImage("luntai",Assets.mainScreenAtlas);
		
		black =  UiHandle.createImage("black",Assets.mainScreenAtlas);
		black2 =  UiHandle.createImage("black",Assets.mainScreenAtlas);
		
		col =  UiHandle.createImage("col",Assets.mainScreenAtlas);
		dai =  UiHandle.createImage("dai",Assets.mainScreenAtlas);
		set =  UiHandle.createImage("set",Assets.mainScreenAtlas);
		more =  UiHandle.createImage("more",Assets.mainScreenAtlas);
		play =  UiHandle.createImage("play",Assets.mainScreenAtlas);
		
		biaoti =  UiHandle.createImage("title",Assets.mainScreenAtlas);
		//第一次进游戏后的一些提示
		tipsOfAch =  UiHandle.createImage("tips",Assets.mainScreenAtlas);
		tipsOfDaily =  UiHandle.createImage("tips",Assets.mainScreenAtlas);
		tipsOfMore =  UiHandle.createImage("tips",Assets.mainScreenAtlas);
		
		/**time sale**/
		timeSaleImage = UiHandle.createImage("0005_time-sale",Assets.mainScreenAtlas);
	}

	private void createInputListener(){
		
	}
		
	private void initbackScence(){
		backScence = new Group();
		
		// Insertion order is draw order: background, then the clouds, then the foreground and
		// props on top.
		backScence.addActor(beijing);
		backScence.addActor(yun1);
		backScence.addActor(yun2);
		backScence.addActor(qianjing);
		backScence.addActor(light);
		backScence.addActor(grass);
		backScence.addActor(luntai);
		
		addActor(backScence);
		
		beijing.setPosition(0, 0);
		qianjing.setPosition(0, 0);
		yun1.setPosition(0, 360);
		// This starting value only holds until the first act call, when updateCloud recomputes
		// both cloud positions.
		yun2.setPosition(846, 360);
		light.setPosition(650, 70);
		grass.setPosition(550, 70);
		luntai.setPosition(15, 80);

	}
	
	private void initFrontScence(){
		frontScence = new Group();
		
		// Play and more buttons are groups, so the black backing image and the label image press
		// together and share one hit area.
		playButtonGroup = new Group();
		playButtonGroup.addActor(black);
		playButtonGroup.addActor(play);
		moreButtonGroup = new Group();
		moreButtonGroup.addActor(black2);
		moreButtonGroup.addActor(more);
		
		frontScence.addActor(playButtonGroup);
		frontScence.addActor(moreButtonGroup);
		frontScence.addActor(col);
		frontScence.addActor(dai);
		frontScence.addActor(set);
		frontScence.addActor(biaoti);
		frontScence.addActor(tipsOfAch);
		frontScence.addActor(tipsOfDaily);
		frontScence.addActor(tipsOfMore);
		
		addActor(frontScence);
		
		play.setPosition(100, 0);
		more.setPosition(40, 0);
		playButtonGroup.setPosition(230, 180);
		moreButtonGroup.setPosition(230, 100);
		col.setPosition(180, -5);
		dai.setPosition(330, -20);
		set.setPosition(480, 0);
		
		tipsOfAch.setPosition(250,50);
		// Tip visibility is computed once at build time; only the more-games tip is hidden later,
		// on its first tap.
		tipsOfAch.setVisible(checkAch());
		tipsOfDaily.setPosition(400,50);
		tipsOfDaily.setVisible(checkDaily());
		tipsOfMore.setPosition(540,140);
		tipsOfMore.setVisible(!MyGlobal.hasFirstTapMoreGame);
		
		biaoti.setPosition(200, 250);
		
		//play
		playButtonGroup.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// btDown and btUp give press feedback; clicked fires only when the touch is
				// released over the group, and it then fades out to level select.
				play.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				play.btUp();
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {

				shadeOut(localStage, 0.3f, "SelectLevelScreen");
				MySoundHandle.getInstance().playButtonSound();
				super.clicked(event, x, y);
			}

		
		});
				
		//more
		moreButtonGroup.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("moreGame");
				// The first tap is recorded and saved through DataControl, so the tip stays hidden
				// in later sessions.
				if(!MyGlobal.hasFirstTapMoreGame){
					MyGlobal.hasFirstTapMoreGame = true;
					tipsOfMore.setVisible(false);
					DataControl.writeCommon();
				}
				
				MySoundHandle.getInstance().playButtonSound();
				if(MyGlobal.isOnDesktop){
					System.out.println("isOnDesktop");
					
				}
				else{
					FlurryCounter.flurryLogClickMoreGame();
					// On Android the request is passed as an empty message to the platform handler
					// bound to the activity.
					if(!MyGlobal.isOnDesktop)
						Platform.getHandler(MyGlobal.getActivity()).sendEmptyMessage(2);
				}
			

			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				more.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				more.btUp();
			}
		
		});
		
		// Collection button: same press feedback pattern, then fades out to the collection screen.
		col.addListener(new ClickListener(){
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				col.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				col.btUp();
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				MySoundHandle.getInstance().playButtonSound();
				shadeOut(localStage, 0.3f, "CollectionScreen");
				super.clicked(event, x, y);
			}

		
		});
		
		dai.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				dai.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				dai.btUp();
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
			
				MySoundHandle.getInstance().playButtonSound();
				// Without a network the daily dialog never opens. On desktop the click returns
				// early and skips super.clicked; on Android it shows a short toast.
				if(!GameControl.hasNetwork()){
					System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
					
					if(MyGlobal.isOnDesktop){
						return;
					}else{
						// show the toast on the Android UI thread
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								try {  
									if (MyGlobal.mainActivity != null) {
										Toast.makeText(MyGlobal.mainActivity, "Please connect Network", Toast.LENGTH_SHORT).show();
									}  
								} catch (Exception e) {  
									e.printStackTrace();  
								} 
							}     
						};   
						// Toast must be shown on the Android UI thread, so the runnable is posted
						// to a handler on the activity's main looper rather than run on the render
						// thread.
						hdHandler = new Handler(MyGlobal.mainActivity.getMainLooper());	   							
						hdHandler.post(runnable);   			
					}
				}else{
					System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
					dailyDialog.show(0.3f);
				}
				
				super.clicked(event, x, y);
			}
		
		});
		
		set.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				set.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				set.btUp();
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				MySoundHandle.getInstance().playButtonSound();
				super.clicked(event, x, y);
				// The settings dialog is created and added on the first click only and reused by
				// later clicks.
				if(settingDialog==null){
					settingDialog = new SettingDialog(localStage);
					localStage.addActor(settingDialog);
				}
				settingDialog.show(0.3f);
			}		
		});
		
	}
	
	
	public void initTimeSale(){
		// The badge is placed at the right of the front layer; the label sits just below the
		// image, inside the same group, so both scale when pressed.
		frontScence.addActor(timeSaleGroup);
		timeSaleGroup.addActor(timeSaleImage);
		timeSaleGroup.setPosition(730, 30);
		
		// Placeholder text; act overwrites it every frame while the sale is active.
		daojishiLabel = new Label("48:00:00", MyGlobal.labelStyleRed);
		daojishiLabel.setFontScale(0.8f);
		daojishiLabel.setPosition(-12,-30);
		timeSaleGroup.addActor(daojishiLabel);
		
		timeSaleGroup.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Shrinking the whole group to 0.9 on touch down and restoring it on touch up is
				// the badge's press feedback.
				timeSaleGroup.setScale(0.9f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				timeSaleGroup.setScale(1f);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MySoundHandle.getInstance().playButtonSound();
				// Like settings, the sale dialog is created lazily once; both branches then show
				// it with a 0.3 second animation.
				if(timeSaleDialog==null){
					timeSaleDialog = new TimeSaleDialog(localStage);
					localStage.addActor(timeSaleDialog);
					timeSaleDialog.show(0.3f);
				}else{
					timeSaleDialog.show(0.3f);
				}
				
				
			}
		});
	}
	
	@Override
	public void draw() {
		super.draw();
	}

	@Override
	public void act() {
		super.act();
		if(MyGlobal.showTimeSale){
			
		}
			
		
	}
	
	@Override
	public void act(float delta) {
		// currentTime accumulates total elapsed seconds, and the cloud position is derived from it
		// rather than stepped each frame.
		currentTime+=delta;
		updateCloud(delta);		
		super.act(delta);
		
		if(MyGlobal.showTimeSale){
			// countdown shown as hh:mm:ss
			int hour = (int)MyGlobal.timeSaleDaojishi/3600;
			int min = (int)MyGlobal.timeSaleDaojishi%3600/60;
			int sec = (int)MyGlobal.timeSaleDaojishi%3600%60;
			String hourStr = Integer.toString(hour);
			String minStr = Integer.toString(min);
			String secStr = Integer.toString(sec);
			
			// Single digits get a leading zero, so 3725 renders as "01:02:05".
			if(hour<10)hourStr = 0+hourStr;
			if(min<10)minStr = 0+minStr;
			if(sec<10)secStr = 0+secStr;
			
			daojishiLabel.setText(hourStr+":"+minStr+":"+secStr);
		}else{
			// When the sale ends, the badge is hidden but stays in the front layer.
			if(timeSaleGroup.isVisible()){
				timeSaleGroup.setVisible(false);
			}
		}

	}

	
	public void updateCloud(float delta){
		// Java's % keeps the sign of the negative offset, so yun1 sits in (-VIEWPORT_WIDTH, 0] and
		// yun2 one viewport width to its right. For example, after 2 seconds x is -100, which puts
		// yun1 at -100 when the width exceeds 100.
		float x = -currentTime*velOfYun;
		yun1.setPosition((x)%Constants.VIEWPORT_WIDTH,360);
		// Because yun2 trails yun1 by exactly one width, one cloud image always covers the gap as
		// the other scrolls off, and the pair wraps seamlessly.
		yun2.setPosition((x)%Constants.VIEWPORT_WIDTH+Constants.VIEWPORT_WIDTH,360);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Releases the assets tied to this screen after the stage's own resources are disposed.
		LoadControl.unLoadforStart();
		System.out.println("startStage_dispose");
	}
}

/*
 * Builds a level-selection screen with a left column of four world tabs (selectGroup) and a right
 * scrolling map of forty level tiles (levelGroup), ten per world, laid out as four pages 390 px
 * tall. Dragging either column flings selectGroup with a decelerating speed and then snaps it to
 * one of the stops 180, 280, 380 or 480. Each frame, act() keeps the two columns in step by
 * mapping one group's y onto the other, and whichever side is not being touched follows. Tapping
 * an unlocked tile only raises level_selected; act() then spends power and moves to the loading
 * screen, or opens the power store. Tap versus drag is decided from markpos1/markpos2, which all
 * the listeners share.
 */
package com.zenvonia.skatingman.screens.myStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.LoadControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myDialog.StoreDialog;
import com.zenvonia.skatingman.screens.myDialog.UnlockByGoldDialog;
import com.zenvonia.skatingman.screens.myDialog.upUIGroup;

public class MySelectLevelStage extends MyBaseStage{
	/**
	 * Holds this stage so the anonymous listeners and actions below can pass the stage to dialogs
	 * and add actors to it, since inside them this means the listener.
	 */
	MyBaseStage localStage = this;
	private Label goldLabel;
	Label playerLevelLabel,	powerLabel;
	UnlockByGoldDialog unlockByGoldDialog;
	Image upDiban;
	ScrollPane scrollPane1;
	/**
	 * Seconds since creation, advanced in act(); the drag handlers subtract markTime from it to
	 * get the press-to-release time for the fling speed.
	 */
	float stateTime = 0;
	float markTime = 0;
	/**
	 * Fling speed and its deceleration in pixels per second, shared by both drag handlers and the
	 * glide actions they install; acc is recomputed on each release.
	 */
	float vel = 0;
	float acc = 2000;
	/**
	 * Forty tiles in four worlds of ten; arrays sized 4 hold one entry per world, arrays sized
	 * levelCount one per tile.
	 */
	int levelCount = 40;
	Image[] xuanguandiban = new Image[4];
	Image backImage;
	Image lvImage;
	Image dengjitiaohuiImage;
	Image dengjitiaolanImage;
	Image tiliImage;
	Image goldImage;
	Image[] Iconback = new Image[4];
	Image[] levelIcon = new Image[4];
	Image[] levelIcon2 = new Image[4];
	Image[] levelText1 = new Image[4];
	Image[] levelText2 = new Image[4];
	Image[] levelText3 = new Image[4];
	Image guanggaolan;
	MyImage tijiahaoImage;
	MyImage jinbijiahaoImage;
	public MyImage[] xiaoguan =new MyImage[levelCount];
	public Image[] xiaoguansuo =new Image[levelCount];
	ImageButton shopButton;
	Image totalstarMengban;
	MyImage totalstar;
	MyImage totalMedalImage;
	Image mormalImage;
	Image[] levelImages = new Image[levelCount];
	Image[] chuangguansanxing_0=new Image[levelCount];
	Image[] chuangguansanxing_1=new Image[levelCount];
	Image[] chuangguansanxing_2=new Image[levelCount];
	Image[] chuangguansanxing_3=new Image[levelCount];
	MyImage[] medals = new MyImage[levelCount];
	MyImage[] medalsGrey = new MyImage[levelCount];
	ImageButton guanggaoButton;
	Image guanggaojianImage;
	Image guanggaojianDownImage;
	Image[] xiaoguanliang=new Image[levelCount];
	Image[] red = new Image[4];
	/**
	 * Per-tile containers holding the tile art, lock, highlight, number, medals and star rating,
	 * positioned inside levelGroup.
	 */
	public Group[] levelGroupsArray = new Group[levelCount];
	Group levelGroup;
	Group leftGroup = new Group();
	Group rightGroup = new Group();
	Group selectGroup = new Group();
	Group powerGroup = new Group();
	private Image normal;
	int currentScreenWidth;
	int currentScreenHeight;
	/**
	 * Each flag is set while a finger is down on its column; act() uses them to decide which
	 * column drives the other.
	 */
	boolean isLeftGroupTouched = false;
	boolean isRightGroupTouched = false;
	boolean isMoving = false;
	/**
	 * One tab per world, stacked 100 px apart inside selectGroup; gCurrent is the tab act()
	 * enlarges and brings to front.
	 */
	Group[] g = new Group[4];
	Group gCurrent=new Group();
	Image diban;
	private Image diban1;
	private Image diban3;
	int currentLevel = 0;
	/**
	 * Press coordinates and group position captured on touch down, so touchDragged can move a
	 * group by the finger's offset from the press.
	 */
	float lastX = 0, lastY = 0, touchX = 0, touchY = 0, gPosX = 0, gPosY = 0;
	/**
	 * selectGroup's y at press (set only by the levelGroup listener) and at release; a difference
	 * under 5 px counts as a tap rather than a drag.
	 */
	float markpos1 = 0,markpos2=0;
	boolean isLevelsGroupjustDragged = false;
	private boolean isSelectButtonDown = false;
	public MySelectLevelStage(){
		super();
		init();
	}
	Vector2 lastPos = new Vector2();
	upUIGroup upGroup;
	public MySelectLevelStage(float width, float height){
		super(width, height);
		init();
	}	
	public MySelectLevelStage(float width, float height, boolean keepAspectRatio){
		super(width, height, keepAspectRatio);
		init();	
	}	
	public MySelectLevelStage(float width, float height, boolean keepAspectRatio, SpriteBatch batch){
		super(width, height, keepAspectRatio, batch);
		init();
	}
	/**
	 * Order matters: the atlases must be loaded before loadImages() creates images from them, and
	 * loadImages() must run before the init steps position those images. initUpUI() runs last so
	 * its bar is added above everything else.
	 */
	public  void init() {
		LoadControl.loadforLevelSeletct();
		stageName = "MySelectLevelStage";
		currentScreenWidth = Gdx.graphics.getWidth();
		currentScreenHeight = Gdx.graphics.getHeight();
		loadImages();
		initBackGround();
		
		initRightGroup();
		initLeftGroup();
		initDownUI();
		initShopUI();
		createInputListener();
		initUpUI();
	}
	private void initUpUI()
	{
		upGroup=new upUIGroup(this);
		addActor(upGroup);
	}
	/**
	 * Creates every image once up front. The per-world arrays use index 0 for city, 1 for park, 2
	 * for worksite and 3 for night, and the per-tile loop picks the tile art by the tile's world.
	 */
	private void loadImages() {
		//单独加载除了动作外的图片
		diban = UiHandle.createImage("background/colored_diban.png");
		Iconback[0] = UiHandle.createImage("yellow", Assets.selectAtlas);
		levelIcon[0] = UiHandle.createImage("citybiao1", Assets.iconAtlas);
		levelIcon2[0]= UiHandle.createImage("citybiao2", Assets.iconAtlas);
		
		levelText1[0]= UiHandle.createImage("city", Assets.iconAtlas);
		levelText2[0]= UiHandle.createImage("city2", Assets.iconAtlas);
		levelText3[0]= UiHandle.createImage("city3", Assets.iconAtlas);
		
		Iconback[1] = UiHandle.createImage("yellow", Assets.selectAtlas);
		levelIcon[1] = UiHandle.createImage("parkbiao1", Assets.iconAtlas);
		levelIcon2[1] = UiHandle.createImage("parkbiao2", Assets.iconAtlas);
		
		levelText1[1]= UiHandle.createImage("park", Assets.iconAtlas);
		levelText2[1]= UiHandle.createImage("park2", Assets.iconAtlas);
		levelText3[1]= UiHandle.createImage("park3", Assets.iconAtlas);
		
		Iconback[2] = UiHandle.createImage("yellow", Assets.selectAtlas);
		levelIcon[2]= UiHandle.createImage("worksitebiao1", Assets.iconAtlas);
		levelIcon2[2]= UiHandle.createImage("worksitebiao2", Assets.iconAtlas);
		
		
		levelText1[2]= UiHandle.createImage("worksite", Assets.iconAtlas);
		levelText2[2]= UiHandle.createImage("worksite2", Assets.iconAtlas);
		levelText3[2]= UiHandle.createImage("worksite3", Assets.iconAtlas);
		
		Iconback[3] = UiHandle.createImage("yellow", Assets.selectAtlas);
		levelIcon[3] = UiHandle.createImage("nightbiao1", Assets.iconAtlas);
		levelIcon2[3] = UiHandle.createImage("nightbiao2", Assets.iconAtlas);
		
		levelText1[3]= UiHandle.createImage("night", Assets.iconAtlas);
		levelText2[3]= UiHandle.createImage("night2", Assets.iconAtlas);
		levelText3[3]= UiHandle.createImage("night3", Assets.iconAtlas);
		
		totalstarMengban = UiHandle.createImage("xing", Assets.selectAtlas);
		//向导上左侧的星图标
		totalstar = UiHandle.createImage("star5", Assets.selectAtlas);
		
		//向导上左侧的奖杯图标
		totalMedalImage = UiHandle.createImage("medal", Assets.selectAtlas);
		
		mengban3 = UiHandle.createImage("mengban3", Assets.selectAtlas);
		
		mormalImage = UiHandle.createImage("normel", Assets.selectAtlas);
		
		//去广告（暂时没用）
		guanggaojianImage = UiHandle.createImage("adfree1", Assets.commonAtlas);
		guanggaojianDownImage = UiHandle.createImage("adfree2", Assets.commonAtlas);
		upDiban = UiHandle.createImage("gongju", Assets.commonAtlas);
		backImage = UiHandle.createImage("back", Assets.commonAtlas);
		lvImage=UiHandle.createImage("lv", Assets.commonAtlas);
		dengjitiaohuiImage=UiHandle.createImage("dengji2", Assets.commonAtlas);
		dengjitiaolanImage=UiHandle.createImage("dengji1", Assets.commonAtlas);
		tiliImage=UiHandle.createImage("tili", Assets.commonAtlas);
		goldImage=UiHandle.createImage("gold", Assets.commonAtlas);
		
		
		for (int i = 0; i < levelCount; i++) {
			// Region names repeat 1 to 10 in each world; for example, tile 23 gets "4".
			levelImages[i] = UiHandle.createImage(""+((i%10)+1), Assets.selectAtlas);
			medals[i]= UiHandle.createImage("action_medal", Assets.selectAtlas);
			medalsGrey[i]= UiHandle.createImage("action_medal2", Assets.selectAtlas);
			chuangguansanxing_0[i]=UiHandle.createImage("3xing0", Assets.selectAtlas);
			chuangguansanxing_1[i]=UiHandle.createImage("3xing1", Assets.selectAtlas);
			chuangguansanxing_2[i]=UiHandle.createImage("3xing2", Assets.selectAtlas);
			chuangguansanxing_3[i]=UiHandle.createImage("3xing3", Assets.selectAtlas);
			// Each range of ten tiles gets its world's normal and highlighted art; every tile uses
			// the same lock image.
			if(i>=0&&i<10){
				xiaoguan[i]=UiHandle.createImage("city001", Assets.selectAtlas);
				xiaoguansuo[i]= UiHandle.createImage("xiaoguan2", Assets.selectAtlas);
				xiaoguanliang[i]= UiHandle.createImage("city002", Assets.selectAtlas);
				
			}
			else if(i>=10&&i<20) {
				xiaoguan[i]=UiHandle.createImage("park001", Assets.selectAtlas);
				xiaoguansuo[i]= UiHandle.createImage("xiaoguan2", Assets.selectAtlas);
				xiaoguanliang[i]= UiHandle.createImage("park002", Assets.selectAtlas);
			}
			else if(i>=20&&i<30) {
				xiaoguan[i]=UiHandle.createImage("plant001", Assets.selectAtlas);
				xiaoguansuo[i]= UiHandle.createImage("xiaoguan2", Assets.selectAtlas);
				xiaoguanliang[i]= UiHandle.createImage("plant002", Assets.selectAtlas);
			}
			else if(i>=30&&i<40){
				xiaoguan[i]=UiHandle.createImage("night001",Assets.selectAtlas);
				xiaoguansuo[i]= UiHandle.createImage("xiaoguan2", Assets.selectAtlas);
				xiaoguanliang[i]= UiHandle.createImage("night002", Assets.selectAtlas);
			}
			
		}
		// One lock cover per world: the atlas lock icon, drawn over a full-page background image.
		for (int i = 0; i < 4; i++) {
			red[i] = UiHandle.createImage("red", Assets.selectAtlas);
			bigLock[i] = UiHandle.createImage("Locked", Assets.selectAtlas);
			bigLock2[i] = UiHandle.createImage("background/locked2.png");
		}
		

		diban1 = UiHandle.createImage("diban1(2)", Assets.selectAtlas);
		mengban1 = UiHandle.createImage("mengban1", Assets.selectAtlas);
		mengban2 = UiHandle.createImage("mengban2", Assets.selectAtlas);
		
		jiantouMengban1 = UiHandle.createImage("xuanguanmengban1", Assets.selectAtlas);
		jiantouMengban2 = UiHandle.createImage("xuanguanmengban2", Assets.selectAtlas);
		jiantou1 = UiHandle.createImage("jiantou1", Assets.selectAtlas);
		jiantou2 = UiHandle.createImage("jiantou2", Assets.selectAtlas);

	}
	private void createInputListener(){
		// Catches the Android back key so it is delivered as input instead of closing the
		// activity.
		Gdx.input.setCatchBackKey(true);
	}
	private void initShopUI(){
		
	}
	private void initDownUI(){
		diban3 = UiHandle.createImage("diban3", Assets.selectAtlas);
		normal = UiHandle.createImage("normel",Assets.selectAtlas);
		guanggaolan=UiHandle.createImage("guanggaolan", Assets.selectAtlas);
		guanggaolan.setPosition(200, 0);
		normal.setPosition(30, 20);
		// Adding the arrows again after leftGroup and rightGroup moves them to the end of the
		// stage's children, so they draw over both columns.
		addActor(diban3);
		// The top arrow sits level with the tab header at 382.5 and the other near the bottom;
		// act() shows or hides them by scroll position.
		jiantou1.setPosition(430, 382.5f);
		jiantou2.setPosition(430, 46);
		addActor(jiantou1);
		addActor(jiantou2);
	}
	private void initBackGround() {
		diban.setPosition(0, 0);
		addActor(diban);
	}
	private MyImage jiantouMengban1;
	private MyImage jiantouMengban2;
	private MyImage jiantou1;
	private MyImage jiantou2;
	private Image mengban1;
	private Image mengban2;
	Image mengban3;
	/**
	 * Builds the world tab column. Each tab starts with only its first text and icon visible. The
	 * images added to leftGroup after selectGroup draw over the tabs.
	 */
	private void initLeftGroup() {

		for (int i = 0; i < 4; i++) {
			g[i] = new Group();
			Iconback[i].setVisible(false);
			Iconback[i].setPosition(-20, 0);
			levelIcon[i].setPosition(-20, 0);
			
			levelIcon2[i].setPosition(-20, 0);
			levelText1[i].setPosition(25, 30);
			levelText2[i].setPosition(25, 30);
			levelText3[i].setPosition(25, 30);
			levelText2[i].setVisible(false);

			red[i].setPosition(150, 20);
			red[i].setVisible(false);

			g[i].addActor(Iconback[i]);
			g[i].addActor(levelIcon[i]);
			g[i].addActor(levelText1[i]);
			g[i].addActor(levelText2[i]);
			g[i].addActor(levelText3[i]);
			
			levelText3[i].setVisible(false);
			levelIcon2[i].setVisible(false);
			g[i].addActor(red[i]);
		}
		// World 2's texts are squeezed to 95% width and moved left to x 5, where the other worlds
		// use x 25.
		levelText1[2].setScale(.95f,1);
		levelText2[2].setScale(.95f,1);
		levelText3[2].setScale(.95f,1);
		levelText1[2].setPosition(5,30);
		levelText2[2].setPosition(5,30);
		levelText3[2].setPosition(5,30);

		// The 100 px offsets are what line the snap stops up with the tabs: selectGroup at 180 +
		// 100k puts g[k] at y 180. For example, at 380, g[2] sits at 380 - 200 = 180.
		g[0].setPosition(0, 0);
		g[1].setPosition(0, -100);
		g[2].setPosition(0, -200);
		g[3].setPosition(0, -300);
		
		leftGroup.addActor(diban1);
		
		selectGroup.addActor(g[0]);
		selectGroup.addActor(g[1]);
		selectGroup.addActor(g[2]);
		selectGroup.addActor(g[3]);
		selectGroup.setPosition(0, 180);
		// Restores the tab saved by act() when a level was last selected; this overrides the y of
		// 180 set just before.
		selectGroup.setPosition(MyGlobal.levelPosOnSelectScreen.x, MyGlobal.levelPosOnSelectScreen.y);
		leftGroup.addActor(selectGroup);
		

		addActor(leftGroup);
		leftGroup.setPosition(0, 0);

		diban1.setPosition(0, 80);
		
		mengban1.setPosition(0, 285);
		mengban2.setPosition(0, 80);
		mengban3.setPosition(0, -1);
		leftGroup.addActor(mengban1);
		leftGroup.addActor(mengban2);
		leftGroup.addActor(mengban3);
		
		leftGroup.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Records the press so touchDragged and touchUp can measure offset and duration;
				// leftGroup itself never moves, so its local y is a steady finger coordinate.
				isLeftGroupTouched = true;

				lastX = x;
				lastY = y;
				lastPos.set(selectGroup.getX(), selectGroup.getY());
				markTime = stateTime;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

				// Moves the tabs by the finger's offset from the press; x stays at the pressed x.
				selectGroup.setPosition(lastPos.x,
						lastPos.y + (y - lastY));

				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Skipped while the right column holds a touch, so the tabs do not start a second,
				// competing glide.
				if (isLeftGroupTouched && !isRightGroupTouched) {
					isLeftGroupTouched = false;
					float dragTime = stateTime - markTime;
					final float delatY = y - lastY;
					// With zero duration there is no speed to compute, so the tabs stay where the
					// finger left them, with no glide or snap.
					if (dragTime <= 0) {
						super.touchUp(event, x, y, pointer, button);
						return;
					}

					// An upward drag of 60 px in 0.2 s gives vel 300 and acc 1500, so the glide
					// lasts 0.2 s and covers about 300²/(2·1500) = 30 px before snapping. A
					// downward drag gives a negative vel, which passes the vel <= 0 test on the
					// first frame and snaps at once.
					vel = delatY / dragTime;// 像素/秒
					acc = vel > 0 ? vel * 5 : -vel * 5;// 像素/秒^2 随便定
					System.out.println("vel:" + vel);
					Action a = new Action() {
						@Override
						public boolean act(float delta) {
							// y=v*t- a*t^2/2
							selectGroup.moveBy(0, vel * delta);

							vel -= acc * delta;// 此处体现减速运动
							// Once stopped, snaps to the nearest stop using the midpoints 230, 330
							// and 430, then removes itself; returning false alone would keep it
							// running.
							if (vel <= 0) {
								if(selectGroup.getY()<230f){
									selectGroup.addAction(Actions.moveTo(0, 180, .3f));
								}
								if(selectGroup.getY()<330f&&selectGroup.getY()>=230f){
									selectGroup.addAction(Actions.moveTo(0, 280, .5f));
								}
								if(selectGroup.getY()<430f&&selectGroup.getY()>=330f){
									selectGroup.addAction(Actions.moveTo(0, 380, .5f));
								}
								if(selectGroup.getY()>=430f){
									selectGroup.addAction(Actions.moveTo(0, 480, .5f));
								}
								selectGroup.removeAction(this);
							}
							return false;
						}
					};
					selectGroup.addAction(a);
				}

				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		totalstarMengban.setPosition(0, 382.5f);
		addActor(totalstarMengban);
		Label starNumLabel=new Label(""+MyGlobal.totalStarNum, MyGlobal.labelStyle);
		Label medalNumLabel=new Label(""+MyGlobal.totalMedalNum, MyGlobal.labelStyle);
	
		starNumLabel.setFontScale(1.0f);
		starNumLabel.setPosition(72,385);
		starNumLabel.setWrap(true);
		addActor(starNumLabel);
		
		medalNumLabel.setFontScale(1.0f);
		medalNumLabel.setPosition(182,385);
		medalNumLabel.setWrap(true);
		addActor(medalNumLabel);
		totalstar.setPosition(10,382.5f);
		totalstar.setScale(0.9f);
		addActor(totalstar);
		totalMedalImage.setPosition(120,372.5f);
		totalMedalImage.setScale(0.9f);
		addActor(totalMedalImage);

	}
	/**
	 * Builds the level map: four page backgrounds 390 px apart, forty tiles, a lock cover per
	 * world, and the drag listener whose release flings selectGroup, which act() then makes the
	 * map follow.
	 */
	private void initRightGroup() {
		levelGroup = new Group();
		rightGroup = new Group();
		rightGroup.addActor(levelGroup);

		addActor(rightGroup);

		jiantouMengban1.setPosition(198, 382.5f);
		jiantouMengban2.setPosition(198, 0);
		rightGroup.addActor(jiantouMengban1);
		rightGroup.addActor(jiantouMengban2);
		addActor(jiantou1);
		addActor(jiantou2);
		
		for (int i = 0; i < 4; i++){
			// Page k's background sits at y -20 - 390k, matching the tile and lock offsets below.
			xuanguandiban[i] = UiHandle.createImage("background/select_diban.png");
			xuanguandiban[i].setPosition(0,-20-i*390);
			levelGroup.addActor(xuanguandiban[i]);
		}			

		for (int i = 0; i < levelCount; i++) {
			
			levelGroupsArray[i] = new Group();
			levelGroupsArray[i].addActor(xiaoguan[i]);
			levelGroupsArray[i].addActor(xiaoguansuo[i]);
			levelGroupsArray[i].addActor(xiaoguanliang[i]);
			levelGroupsArray[i].addActor(levelImages[i]);
			levelGroupsArray[i].addActor(medals[i]);
			levelGroupsArray[i].addActor(medalsGrey[i]);
			
			// Only the star image matching a saved score of 0 to 3 is added; any other score shows
			// no stars.
			if(MyGlobal.score[i]==0){
				levelGroupsArray[i].addActor(chuangguansanxing_0[i]);
				chuangguansanxing_0[i].setPosition(5,-12);
			}
			else if(MyGlobal.score[i]==1){
				levelGroupsArray[i].addActor(chuangguansanxing_1[i]);
				chuangguansanxing_1[i].setPosition(5,-12);
			}
			else if(MyGlobal.score[i]==2){
				levelGroupsArray[i].addActor(chuangguansanxing_2[i]);
				chuangguansanxing_2[i].setPosition(5,-12);
			}
			else if(MyGlobal.score[i]==3){
				levelGroupsArray[i].addActor(chuangguansanxing_3[i]);
				chuangguansanxing_3[i].setPosition(5,-12);
			}
			medals[i].setPosition(50,42);
			medalsGrey[i].setPosition(50,42);
			medals[i].setScale(1);				
			medalsGrey[i].setScale(1);	
			
		
			// A zero in collectionMap shows the grey medal; any other value shows the coloured
			// one.
			if(MyGlobal.collectionMap[i]==0){
				medals[i].setVisible(false);
				medalsGrey[i].setVisible(true);
			}
			else{
				medals[i].setVisible(true);
				medalsGrey[i].setVisible(false);
			}
			chuangguansanxing_0[i].setPosition(5,-12);			
			levelImages[i].setPosition(12, 20);
			xiaoguansuo[i].setVisible(false);	
			xiaoguanliang[i].setVisible(false);
			xiaoguanliang[i].setPosition(-11, -5);
				// Locked tiles show the lock. An unlocked tile with score 0 gets the highlighted
				// art when it is the last of its world or the next tile is still locked, which
				// marks the furthest playable level. Checking i % 10 == 9 first keeps i + 1 from
				// reaching 40 for tile 39.
				if(!MyGlobal.unlock[i]){
					xiaoguansuo[i].setVisible(true);
				}else if(i%10==9){
					if(MyGlobal.score[i]==0)
						{
							 xiaoguanliang[i].setVisible(true);
							 xiaoguan[i].setVisible(false);
							}
					}else if(!MyGlobal.unlock[i+1]&&MyGlobal.score[i]==0){	
						xiaoguanliang[i].setVisible(true);
						xiaoguan[i].setVisible(false);	
					}

				// Columns step 100 px from x 40; the first five tiles of each world sit in a row
				// at y 155, the rest at 30, and each world is 390 px lower. Tile 13: x 340, y 155
				// - 390 = -235; tile 17: x 240, y 30 - 390 = -360.
				int x,y;
				if (i % 10 < 5) {
					x = (i % 5) * 100+40;
				} else {
					x = (i % 5) * 100+40;
				}
				if (i % 10 < 5) {
					y = 155 - (i / 10) * 390;
				} else {
					y = 30 - (i / 10) * 390;
				}

				levelGroupsArray[i].setPosition(x, y);
				levelGroupsArray[i].setVisible(true);
				levelGroup.addActor(levelGroupsArray[i]);

				final int level = i;
				

				final Group tempGroup = levelGroupsArray[i];
				final MyImage tempMyImage = xiaoguan[i];
				// Centring the origin on the tile art makes the press scale shrink the tile about
				// its middle.
				tempGroup.setOrigin(tempMyImage.getWidth() / 2,
						tempMyImage.getHeight() / 2);
				
				/* 监听点击关卡后放大、缩小之类的效果 */
				tempGroup.addListener(new ClickListener() {
					// Returning true makes this listener take touch focus, which in scene2d is
					// what delivers the later touchDragged and touchUp to it.
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						
						if (MyGlobal.unlock[level]) {
							// Locked tiles give no press feedback.
							tempGroup.setScale(0.9f);
						}
						return true;//!!!非常重要，特此注明！必须是true！
					}

					@Override
					public void touchDragged(InputEvent event, float x,
							float y, int pointer) {

						// Any drag cancels the pressed look.
						tempGroup.setScale(1f);

						super.touchDragged(event, x, y, pointer);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						tempGroup.setScale(1f);
						
						// markpos1 was captured by levelGroup's listener, which receives this
						// press as it bubbles up from the tile.
						markpos2 = selectGroup.getY();
						System.out.println("markpos1: "+markpos1);
						System.out.println("markpos2: "+markpos2);
						System.out.println("markpos2 - markpos1: "+(markpos2 - markpos1));
						if (MyGlobal.unlock[level]) {// 根据关卡状态，决定跳转页面。
							if (Math.abs(markpos2 - markpos1) < 5) {// only a tap, not a drag
							 MySoundHandle.getInstance().playButtonSound();
							 MyGlobal.sceneLevel=level;//set level to finally apply
							 level_selected = true;//this sentence will be executed in the ACT function
							}
						}
						super.touchUp(event, x, y, pointer, button);
					}
				});

				
				}
		// Drives the map directly during a drag, then converts the release into a glide and snap
		// of selectGroup.
		levelGroup.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Also records where the tabs were; this is the baseline the tile and lock
				// listeners compare against to tell a tap from a drag.
				markpos1 = selectGroup.getY();
				isRightGroupTouched = true;
				lastX = x;
				lastY = y;
				lastPos.set(levelGroup.getX(), levelGroup.getY());
				markTime = stateTime;
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Moves the map by the finger offset; while isRightGroupTouched is set, act()
				// derives selectGroup from this position rather than the reverse.
				levelGroup.setPosition(lastPos.x, lastPos.y + (y - lastY));
				lastPos.set(levelGroup.getX(), levelGroup.getY());
				super.touchDragged(event, x, y, pointer);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				markpos2 = selectGroup.getY();
				isRightGroupTouched = false;
				float dragTime = stateTime - markTime;
				// The drag is measured by how far selectGroup moved, which act() kept tied to the
				// map while the finger was down.
				final float delatY = markpos2 - markpos1;
				// A press and release in the same frame would divide by zero.
				if (dragTime <= 0) {
					super.touchUp(event, x, y, pointer, button);
					return;
				}
				// For example, a 40 px change over 0.4 s gives vel 100 and acc 500, a 0.2 s glide
				// of about 10 px.
				vel = delatY / dragTime;// 像素/秒

				acc = vel > 0 ? vel * 5 : -vel * 5;// 增加加速度，使得收回更快
				Action a = new Action() {
					@Override
					public boolean act(float delta) {
						selectGroup.moveBy(0, vel * delta);
						vel -= acc * delta;
						if (vel <= 0) {
							// A drag of more than 5 px up pages to the stop above, and more than 5
							// px down to the stop below; anything shorter snaps to the nearest
							// stop. A release at 300 goes to 380 after an upward drag and to 280
							// after a downward one.
							if(delatY>5){							
								if(selectGroup.getY()>=180f&&selectGroup.getY()<280f){
									selectGroup.addAction(Actions.moveTo(0, 280, .3f));
								}
								if(selectGroup.getY()>=280f&&selectGroup.getY()<380f){
									selectGroup.addAction(Actions.moveTo(0, 380, .3f));
								}
								if(selectGroup.getY()>=380f&&selectGroup.getY()<480f){
									selectGroup.addAction(Actions.moveTo(0, 480, .3f));
								}	
							}
							else if(delatY<-5){
								if(selectGroup.getY()>=180f&&selectGroup.getY()<280f){
										selectGroup.addAction(Actions.moveTo(0, 180, .3f));
								}
								if(selectGroup.getY()>=280f&&selectGroup.getY()<380f){
										selectGroup.addAction(Actions.moveTo(0, 280, .3f));
								}
								if(selectGroup.getY()>=380f&&selectGroup.getY()<480f){
										selectGroup.addAction(Actions.moveTo(0, 380, .3f));			
								}
							}
							else{
								if(selectGroup.getY()<230f){
									selectGroup.addAction(Actions.moveTo(0, 180, .3f));
								}
								if(selectGroup.getY()<330f&&selectGroup.getY()>=230f){
									selectGroup.addAction(Actions.moveTo(0, 280, .5f));
								}
								if(selectGroup.getY()<430f&&selectGroup.getY()>=330f){
									selectGroup.addAction(Actions.moveTo(0, 380, .5f));
								}
								if(selectGroup.getY()>=430f){
									selectGroup.addAction(Actions.moveTo(0, 480, .5f));
								}	
							
							}
							// Clamps any overshoot past either end back to 180 or 480, which the
							// paging branches do not cover.
							if(selectGroup.getY()<180f){
								selectGroup.addAction(Actions.moveTo(0, 180, .3f));
							}
							if(selectGroup.getY()>=480f){
								selectGroup.addAction(Actions.moveTo(0, 480, .5f));
							}
							selectGroup.removeAction(this);
						}
						return false;
					}
				};
				selectGroup.addAction(a);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		// One lock cover per world, placed at the top of that world's page and added after the
		// tiles so it draws over them.
		for (int i = 0; i < 4; i++) {
		bigLockGroup[i]=new Group();
		bigLockGroup[i].addActor(bigLock2[i]);
		bigLockGroup[i].addActor(bigLock[i]);
		
		bigLock[i].setPosition(100,95);
		bigLock2[i].setPosition(0,-20);
		bigLockGroup[i].setPosition(0,0-i*390);
		levelGroup.addActor(bigLockGroup[i]);
		final int index=i;
		bigLockGroup[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					
					markpos2 = selectGroup.getY();
					// Opens the gold-unlock dialog only for a tap; markpos1 comes from
					// levelGroup's touch-down, since this group lies inside levelGroup.
					if(Math.abs(markpos2 - markpos1) < 5)
					{
						unlockByGoldDialog = new UnlockByGoldDialog(localStage,index);
						localStage.addActor(unlockByGoldDialog);
						unlockByGoldDialog.show(.3f);
					}
				}
			});
		}
		// Starts hidden for worlds already unlocked; setBigLevelVisible() can change this later.
		for(int i=0;i<4;i++){
			if(MyGlobal.unlockBig[i]){
				bigLockGroup[i].setVisible(false);
			}
			else{
				bigLockGroup[i].setVisible(true);
			}
		}

		// Starting offset only: act() overwrites it in every frame the map is not touched, setting
		// x to 198.
		levelGroup.setPosition(190, 100);
		
	}

	private MyImage bigLock2[]=new MyImage[4];
	private MyImage bigLock[]=new MyImage[4];
	private Group bigLockGroup[]=new Group[4];
	@Override
	public void act() {
		super.act();
	}

	/**
	 * Set by a tile tap and handled, then cleared, on the next act().
	 */
	public boolean level_selected;

	/**
	 * Runs the actions first (glides, snaps, fades), then handles a pending selection, highlights
	 * the tab under the current scroll, and finally ties the two columns together.
	 */
	@Override
	public void act(float delta) {// 动态设置偏移量
		super.act(delta);
		stateTime += delta;
		if(level_selected){
			// With enough power, shows a floating "-N" cost that slides from y 400 to 350 while
			// fading over 1 s. It deducts the cost unless infinite power is on, saves it, and
			// fades out to the loading screen with the game screen as the next screen.
			if (MyGlobal.totalPower >= MyGlobal.levelPower) {
				MyImage powerImage=UiHandle.createImage("tili", Assets.commonAtlas);
				Label powerLabel=new Label("-"+MyGlobal.levelPower, MyGlobal.labelStyle);
				powerLabel.setFontScale(1.2f);
				powerLabel.setPosition(20, 0);
				powerImage.setPosition(50, 0);
				powerGroup.setPosition(300, 400);
				powerGroup.setScale(1.2f);
				powerGroup.addActor(powerLabel);
				powerGroup.addActor(powerImage);
				localStage.addActor(powerGroup);
				ParallelAction a = Actions.parallel(Actions.fadeOut(1),Actions.moveTo(300,350,.3f));
				powerGroup.addAction(a);
				if(!MyGlobal.showInfinitePower){
					// nextPowerTime is set, to gameTime plus Constants.increase_seconds_per_pow,
					// only when power was at or above maxPower; below the maximum the existing
					// time is kept.
					if(MyGlobal.totalPower>=MyGlobal.maxPower){
						MyGlobal.nextPowerTime=MyGlobal.gameTime+Constants.increase_seconds_per_pow;
					}
					MyGlobal.totalPower -= MyGlobal.levelPower;
				}
				DataControl.writePower();
				MyGlobal.nextScreen = Constants.NextScreen.Game_Screen;
				shadeOut(localStage,.3f, "LoadingScreen");
			}
			else {
				// Without enough power, the power store opens in the top bar instead.
				upGroup.storeDialog = new StoreDialog(localStage);
				upGroup.addActor(upGroup.storeDialog);
				upGroup.storeDialog.showPowerStore(0.3f);
			}
			// Saves the chosen level's tab stop, 180 + 100 per world, so init() reopens the screen
			// there; level 25, for example, saves 380. This runs whether or not the level started.
			if(MyGlobal.sceneLevel<10){
				MyGlobal.levelPosOnSelectScreen.set(0, 180);
			}
			if(MyGlobal.sceneLevel<20&&MyGlobal.sceneLevel>=10){
				MyGlobal.levelPosOnSelectScreen.set(0, 280);
			}
			if(MyGlobal.sceneLevel<30&&MyGlobal.sceneLevel>=20){
				MyGlobal.levelPosOnSelectScreen.set(0, 380);
			}
			if(MyGlobal.sceneLevel<40&&MyGlobal.sceneLevel>=30){
				MyGlobal.levelPosOnSelectScreen.set(0, 480);
			}
			level_selected=false;
			}
		

		// Tab 0 is current below 230, tab 1 in [230, 330), tab 2 in [330, 430) and tab 3 in [430,
		// 530); at 530 or above, gCurrent keeps its previous tab.
		float y = selectGroup.getY();
		for (int i = 0; i < 4; i++) {
			Iconback[i].setVisible(false);
			g[i].setScale(0.9f);
		}
		
		if(y<230f){
			gCurrent=g[0];
			currentLevel = 0;
			Iconback[0].setVisible(true);
			}
		if(y<330f&&y>=230f){
			gCurrent=g[1];
			currentLevel = 1;
			Iconback[1].setVisible(true);	
			}
		if(y<430f&&y>=330f){
			gCurrent=g[2];
			currentLevel = 2;
			Iconback[2].setVisible(true);
			}
		if(y>=430f&&y<530f){	
			gCurrent=g[3];
			currentLevel = 3;
			Iconback[3].setVisible(true);
			}
		// Arrows show only when the tabs rest exactly on a stop: at 480 only the top arrow, at 180
		// only the bottom one, and at 280 and 380 both. During any glide or drag both are hidden.
		if (y == 480f) {
			jiantou1.setVisible(true);
			jiantou2.setVisible(false);
		}else if(y==180f){
			jiantou1.setVisible(false);
			jiantou2.setVisible(true);
		}else if(y==280f||y==380f){
			jiantou1.setVisible(true);
			jiantou2.setVisible(true);
		}else {
			jiantou1.setVisible(false);
			jiantou2.setVisible(false);
		}
		if(gCurrent!=null){
			gCurrent.setScale(1.1f);
			gCurrent.toFront();
			setCurrentTextVisible();
		}
		
		
		// The two mappings are inverses, with 100 px of tabs equal to one 390 px page of map:
		// selectGroup at 280 gives levelGroup (100 / 100) · 390 + 100 = 490, and back. When
		// neither side is touched both run, and the round trip leaves selectGroup where its
		// actions put it.
		if (!isRightGroupTouched) {
			
			levelGroup.setPosition(198, (selectGroup.getY() - 180f) / 100f
					* 390f + 100f);
		}

		if (!isLeftGroupTouched) {
	
			selectGroup.setPosition(0, (levelGroup.getY() - 100f) * 100f / 390f + 180f);
		}

	}
	/**
	 * Shows the alternative text and the red marker only on the current tab, and forces every tile
	 * visible.
	 */
	private void setCurrentTextVisible(){
		for(int i=0;i<4;i++){
			levelText2[i].setVisible(false);
			red[i].setVisible(false);
		}
		for(int i=0;i<levelCount;i++){
			levelGroupsArray[i].setVisible(true);
		}
		levelText2[currentLevel].setVisible(true);
		red[currentLevel].setVisible(true);
	}

	
	/**
	 * Clears the top bar, disposes the stage, then unloads the level-select assets that init()
	 * loaded first.
	 */
	@Override
	public void dispose() {
		upGroup.clear();
		super.dispose();
		LoadControl.unLoadforLevelSeletct();
	}
	/**
	 * Clears the lock on one tile, and gives it the highlighted art when the next tile is still
	 * locked and its score is 0.
	 */
	public void setlevelGroupsArrayVisible(int level){
		xiaoguansuo[level].setVisible(false);
		if(!(MyGlobal.unlock[level+1])&&MyGlobal.score[level]==0){
			xiaoguanliang[level].setVisible(true);
			xiaoguan[level].setVisible(false);
		}
	}
	/**
	 * Shows or hides the lock cover of world Biglevel, 0 to 3.
	 */
	public void setBigLevelVisible(int Biglevel,boolean b){
		bigLockGroup[Biglevel].setVisible(b);
	}
}

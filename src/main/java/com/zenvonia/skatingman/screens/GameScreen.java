/*
 * Runs one level of play. The constructor fetches the level's texture atlases from the shared
 * asset manager, resets the static game state in MyGlobal, builds the MyGameStage that owns the
 * player and world, and installs keyboard and touch input before switching the background music
 * and logging level entry. Each frame, render acts and draws the stage and advances
 * MyGlobal.totalTime while not paused. That clock, compared with the death and win timestamps,
 * triggers a delayed screenshot after death and one delayed full-screen ad after a win. The back
 * key closes an ad or dialog in priority order before it toggles the pause dialog.
 */
package com.zenvonia.skatingman.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ScreenUtils;
import com.zenvonia.skatingman.MyGame;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.FlurryCounter;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.LoadControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.CameraHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myDialog.PauseDialog;
import com.zenvonia.skatingman.screens.myDialog.ReviveDialog;
import com.zenvonia.skatingman.screens.myDialog.StoreDialog;
import com.zenvonia.skatingman.screens.myStage.MyGameStage;
import com.zenvonia.skatingman.utils.GameWorld;
import com.zenvonia.skatingman.utils.MapBlock;
import com.zenvonia.skatingman.utils.Player;
import com.zenvonia.skatingman.utils.PlayerBox2dModel;
import com.doodlemobile.gamecenter.Platform;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.ArrayList;
import java.util.Random;

public class GameScreen extends BaseScreen {
	public boolean isDisposed = false; //用于防止在render()中用了已经disposed了的东西

	public static int level;
	public int currentDistance = 0;
	public int finishingPoint = 0;

	public float initX = 0f;
	public float initY = 0f;
	public Vector2 currentVel = new Vector2(0f, 0f);
	
	MyGameStage gameStage;
	GameWorld gameWorld;
	PlayerBox2dModel pLayerbox2dModel;
	SkeletonRenderer skeletonRenderer;

	InputMultiplexer multiplexer;
	private InputAdapter keyAdapter;
	
	boolean isLeftBtnDown = false;
	boolean isSpaceBtnDown = false;
	private boolean isCtrlBtdown = false;
	
	int touchDownX = 0;
	int touchDownY = 0;
	boolean istouchDown = false;
	int userScreenWidth;
	int userScreenHeight;
	
	Label.LabelStyle labelStyle;
	Label label;
	Label label_distance;// 路程提示标签
	private Player player;
	boolean showWinAD = false;
	boolean showLostAD = false;
	ArrayList<MapBlock> mbViewList = new ArrayList<MapBlock>();
	private float adDelay = 2f;//在过关之后弹广告的延迟，等动画演完
	private float captureDelay;//截图延迟，等动画演完
	private Random rand;
	/**
	 * loadImages runs before init, so the atlases are already stored in Assets when MyGameStage is
	 * constructed and the capture frame is looked up later.
	 */
	public GameScreen(final MyGame game) {
		super(game);
		Gdx.app.debug("test", "gameInitStart");
		loadImages();
		this.game = game;
		MyGlobal.game = game;
		MyGod();
		init();
		addFadeInAction(gameStage, 1f);
		MySoundHandle.getInstance().StopBGM1();
		MySoundHandle.getInstance().PlayBGM2();
		
		/*******************打log***********************/
		if (!MyGlobal.hasInteredLevel[MyGlobal.sceneLevel]) {
			// Only the first entry into a scene level sets its flag, persists the flags and logs
			// the first-entry event; every entry logs flurryLogInterLevel.
			MyGlobal.hasInteredLevel[MyGlobal.sceneLevel] = true;
			DataControl.writeFlurryData();
			FlurryCounter.flurryLogFirstInLevel(MyGlobal.sceneLevel);
		}
		FlurryCounter.flurryLogInterLevel(MyGlobal.sceneLevel);
		Gdx.app.debug("test", "gameInitEnd");
	}

	@Override
	public void show() {
		super.show();
		// Re-applies the viewport with the real screen size as its pixel rectangle, since
		// initUtils set it from the virtual size alone.
		gameStage.setViewport(Constants.VIEWPORT_WIDTH,
				Constants.VIEWPORT_HEIGHT, false, 0, 0,
				MyGlobal.userScreenWidth, MyGlobal.userScreenHeight);
	}

	private void loadImages() {
		// AssetManager.get only returns assets that finished loading, so these atlases must be
		// queued and loaded before this screen is built.
		Assets.win_lost_dialog = MyGlobal.manager.get("imagePackage/win_lost_dialog/win_lost_dialog.atlas",TextureAtlas.class);
		Assets.pause_ui = MyGlobal.manager.get("imagePackage/pause_ui/pause_ui.atlas", TextureAtlas.class);
		Assets.game_ui = MyGlobal.manager.get("imagePackage/game_ui/game_ui.atlas", TextureAtlas.class);
		Assets.dropItemAtlas = MyGlobal.manager.get("imagePackage/drop_item/drop_item.atlas",TextureAtlas.class);
		Assets.animationAtlas = MyGlobal.manager.get("imagePackage/animation/animation.atlas",TextureAtlas.class);
	}

	private void MyGod() {
		rand = new Random();
		// Yields a delay from 0.10 to 0.39 seconds in 0.01 steps; for example, nextInt returning
		// 12 gives 0.22.
		captureDelay = 0.1f + (0.01f * rand.nextInt(30));
		Random rand2 = new Random();
		for (int i = 0; i < 6; i++) {
			System.out.println("~~~~~~~~~~~~~~~~~~~~~:" + i);
			System.out.println("first:" + rand2.nextInt(2));
			System.out.println("second:" + rand2.nextInt(2));
			System.out.println("second:" + rand2.nextInt(2));
			System.out.println(" ");
		}
	}

	private void init() {
		initUtils();
		createInputListener();
	}

	private void initUtils() {
		/** -复位- */
		if (MyGlobal.restartMethod) {
			MyGlobal.restartMethod = false;
		}
		/** -复位- */
		MyGlobal.currentScreen = this;
		MyGlobal.curCubeNum = 0;
		MyGlobal.curCoinNum = 0;
		MyGlobal.curItemNum = 0;
		MyGlobal.lastScence = false;
		MyGlobal.fallScence = false;
		MyGlobal.isPaused = false;

		MyGlobal.isDead = false;
		MyGlobal.isWon = false;

		MyGlobal.isAccerBtnDown = false;
		MyGlobal.gameStarted = false;
		MyGlobal.isSquatBtnDown = false;
		MyGlobal.isSpaceBtnDown = false;
		MyGlobal.isAdjustingCameraOn = false;
		MyGlobal.totalTime = 0;
		// With these huge timestamps, totalTime minus deathTime or winTime stays far below zero,
		// so the capture and ad checks in render stay false until death or a win stores a real
		// time.
		MyGlobal.deathTime=100000000f;//足够大的值，留作他用
		MyGlobal.winTime=100000000f;//足够大的值，留作他用
		MyGlobal.rockLen=100000000f;//足够大的值，留作他用
		// The stage must exist before the next lines, which read the player and destination from
		// it.
		gameStage = new MyGameStage(camera);

		gameStage.setViewport(Constants.VIEWPORT_WIDTH,
				Constants.VIEWPORT_HEIGHT, false);
		player = gameStage.player;
		MyGlobal.player = gameStage.player;
		MyGlobal.destination = gameStage.destination;
		MyGlobal.cameraScale = 1f;
		MyGlobal.currentCameraScale = 1f;
		MyGlobal.cameraDelay = 0.001f;
		MyGlobal.rateShow = false;
		MyGlobal.gameScreenIsDisposed = false;
		MyGlobal.pastRevivePoint = false;
		// The revive point starts at the player's spawn position.
		MyGlobal.revivePos.set(player.getX(), player.getY());
		
		/******************************复位screenshot相关******************************/
		MyGlobal.isScreenCaptured = false;
		
		/******************************复位背景******************************/
		MyGlobal.bgNum1 = 0;
		MyGlobal.bgNum2 = 0;
		MyGlobal.bgNum3 = 0;
		MyGlobal.bgNum4 = 0;
		MyGlobal.useItem2 = false;
		MyGlobal.useItem1 = false;
		MyGlobal.useItem3 = false;
	}

	private void createInputListener() {
		Gdx.input.setCatchBackKey(true); // 设置捕捉返回键
		multiplexer = new InputMultiplexer();
		
		keyAdapter = new InputAdapter() { // 访问键盘事件
			@Override
			public boolean keyDown(int keycode) {
				// BACK and ESCAPE both lead to keyBack; SHIFT_LEFT flips the on-screen
				// running-info switch.
				if (keycode == Keys.BACK) {
					keyBack();
				} else if (keycode == Keys.MENU) {
					keyMenu();
				} else if (keycode == Keys.ESCAPE) {
					keyBack();// ESC键也当成返回键
				} else if (keycode == Keys.SHIFT_LEFT) {
					
					if (Constants.show_running_info) {
						Constants.show_running_info = false;
					} else {
						Constants.show_running_info = true;
					}
				}
				/******************右箭头**********************/
				if (keycode == Keys.DPAD_RIGHT) {
					// Right arrow is ignored during either tutorial overlay; its first accepted
					// press starts the run, clears wudi and closes the tools panel and arrow hint.
					if (!MyGlobal.showNewPlayerDirection&&!MyGlobal.showToolsNewPlayer) {
						if (!MyGlobal.gameStarted) {
							MyGlobal.gameStarted = true;
							MyGlobal.wudi=false;
							 if(MyGlobal.gameStage!=null)
							 {
								 MyGlobal.gameStage.gameUIGroup.toolsClose();
								 MyGlobal.gameStage.gameUIGroup.hideJiantou();
							 }
						}
						
						MyGlobal.isAccerBtnDown = true;
						// Stores the clock value when acceleration began.
						MyGlobal.accStartTotalTime = MyGlobal.totalTime;
					}

				}
				/******************空格**********************/
				if (keycode == Keys.SPACE) {
					if (!MyGlobal.showNewPlayerDirection) {
						MyGlobal.isSpaceBtnDown = true;
						// The space flag is set on every press, but a jump happens only while the
						// body is on a platform.
						if (gameStage.gameWorld.getBcl().isOnPlatform()) {
							gameStage.player.jump();
						}
					}
				}
				/******************向下箭头**********************/
				if (keycode == Keys.DPAD_DOWN) {
					// Skipped while already in either squat state, so repeated presses do not
					// restart the squat.
					if (!MyGlobal.showNewPlayerDirection
							&& player.state != Player.statement.LEVEL_SQUAT_START
							&& player.state != Player.statement.LEVEL_SQUAT) {
						MyGlobal.player.squat();
						System.out.println("\ufffd\u00b6\ufffd");
					}
				}

				/******************ctrl**********************/
						if (keycode == Keys.CONTROL_LEFT
								|| keycode == Keys.CONTROL_RIGHT) {
							// The Box2D debug switch changes only on desktop; elsewhere only the
							// print runs.
							if (Constants.isBox2DDebug) {
								if(MyGlobal.isOnDesktop)
								Constants.isBox2DDebug = false;
								System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u026b\ufffd\ufffd\ufffd\ufffd");
							} else {
								if(MyGlobal.isOnDesktop)
								Constants.isBox2DDebug = true;
								System.out.println("\ufffd\ufffd\u02be\ufffd\ufffd\u026b\ufffd\ufffd\ufffd\ufffd");
							}
						}

				// InputAdapter's default returns false, so every key event also reaches the stage
				// after this handler.
				return super.keyDown(keycode);
			}

			@Override
			public boolean keyUp(int keycode) {

				if (keycode == Keys.DPAD_RIGHT) {
					// Releasing the keys clears the held flags set in keyDown.
					MyGlobal.isAccerBtnDown = false;
				}
				if (keycode == Keys.SPACE) {
					MyGlobal.isSpaceBtnDown = false;
				}
				if (keycode == Keys.A) {
					// Releasing A restores the camera scale to 1.
					CameraHandle.changeCameraScaleTo(1.0f,1.0f);//恢复镜头大小
				}

				return super.keyUp(keycode);
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer,
					int button) {// 点击
				// Only records where and that a touch happened; the event still passes on to the
				// stage.
				touchDownX = screenX;
				touchDownY = screenY;
				istouchDown = true;

				return super.touchDown(screenX, screenY, pointer, button);
			}
		};
		// The adapter is added first, so it sees each event before the stage.
		multiplexer.addProcessor(keyAdapter); // 处理键盘事件

		multiplexer.addProcessor(gameStage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	@Override
	protected void keyBack() {
		super.keyBack();
		// All handling below runs only off desktop; on desktop only the base keyBack runs.
		if(! MyGlobal.isOnDesktop){
			if (Platform.isFullScreenSmallShowing()) {
				GameControl.closeFullScreenSmall60true();
			}else if(MyGlobal.frontDialog != null && MyGlobal.frontDialog.getClass() == StoreDialog.class){
				StoreDialog cStoreDialog = (StoreDialog)MyGlobal.frontDialog;//强制转型
				// The panel's x position tells which store is open: with x at 0 the power store is
				// hidden, and with x at or below -400 the gold store is hidden.
				if(cStoreDialog.mainGroup.getX() > -400){
					cStoreDialog.hidePowerStore(0.3f);
				}else{
					cStoreDialog.hideGoldStore(0.3f);
				}
			}
			else if(MyGlobal.frontDialog != null && MyGlobal.frontDialog.getClass() == ReviveDialog.class){
				// The lost result is shown before the revive dialog hides.
				ReviveDialog cReviveDialog = (ReviveDialog)MyGlobal.frontDialog;
				cReviveDialog.showLost();
				MyGlobal.frontDialog.hide(0.3f);
			}else if(MyGlobal.frontDialog != null && MyGlobal.frontDialog.getClass() != PauseDialog.class){
				MyGlobal.frontDialog.hide(0.3f);//当前有正在显示的dialog，而且不是pause暂停dialog，则把它hide了
			}else if(MyGlobal.showNewPlayerDirection || MyGlobal.isWon || MyGlobal.isDead){
				// 新手引导或结算时不处理暂停
			}else if(!MyGlobal.isPaused){
				// A back press with nothing else open pauses the game and shows the pause dialog.
				MyGlobal.isPaused = true;
				MyGlobal.pauseDialog.show(0.3f);
				System.out.println("Pause Start");
			}else{
				// When already paused, each back press toggles the pause dialog's visibility.
				if(MyGlobal.pauseDialog.isShown){
					MyGlobal.pauseDialog.hide(0.3f);
				}else{
					MyGlobal.pauseDialog.show(0.3f);
				}
			}
		}
	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void handleInput() {

	}

	@Override
	public void render(float delta) {
		super.render(delta);
		camera.update();
		batch.setProjectionMatrix(camera.combined); // 设置该SpriteBatch使用的投影矩阵
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); // 清空颜色缓冲
		gameStage.act(delta);// 根据时间差更新角色状态
		gameStage.draw();
		
		/**************************************在游戏界面绘制运行信息*********************************************/
		if(!isDisposed){
			drawRunningInfo();
		}
		/**************************************在游戏界面绘制运行信息*********************************************/

		if (!MyGlobal.isPaused) {
			// The clock stops while paused, so the capture and ad delays do not count paused time.
			MyGlobal.totalTime += delta;
		}
		
		/**************************************若死了，则截图*********************************************/
		if(MyGlobal.isDead && (MyGlobal.totalTime - MyGlobal.deathTime) > captureDelay && !MyGlobal.isScreenCaptured){
			// For example, with a death at totalTime 12.0 and captureDelay 0.25, the first frame
			// past 12.25 captures; isScreenCaptured keeps it to one capture per death.
			MyGlobal.captureScreen();
			MyGlobal.isScreenCaptured = true;
		}

		/************************************** 广告 ********************************************/
		if (MyGlobal.isWon && (MyGlobal.totalTime - MyGlobal.winTime) > adDelay && !showWinAD) {
			 // With adDelay 2 and a win at 30.0, the ad shows on the first frame past 32.0;
			 // showWinAD limits it to once for this screen.
			 showWinAD = true;
			GameControl.showFullScreenSmall85();
		}
		/************************************** 广告 ********************************************/
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void dispose() {
		// Set first so that render skips drawRunningInfo once teardown has begun.
		isDisposed = true; //用于防止在render()中用了已经disposed了的东西
		super.dispose();
		System.out.println("$$$$$$$$$$$$$$$$$$ - GameScreen.dispose");
		gameStage.dispose();
		// Game assets are unloaded only after the stage that uses them is disposed.
		LoadControl.unLoadforGame();
		
		if (!MyGlobal.isOnDesktop) {
			Platform.getHandler(MyGlobal.mainActivity).sendEmptyMessage(6);
		}
	}

	// 截取角色周围的画面并加上相框放到舞台上
	public void captureScreen(){
		// Converts the 180 by 112 stage-unit area to pixels; with a viewport 800 wide on a
		// 1280-pixel screen, capture_w is 288.
		int capture_w = (int) (180 * MyGlobal.userScreenWidth / Constants.VIEWPORT_WIDTH);//单位都在gdx里了
		int capture_h = (int) (112 * MyGlobal.userScreenHeight / Constants.VIEWPORT_HEIGHT);//单位都在gdx里了
		Vector2 picPos = new Vector2();//截取画面的左下角坐标
		Vector2 pic2Pos = new Vector2();//用于放dialog的左下角坐标
		System.out.println("userScreenWidth:"+MyGlobal.userScreenWidth );
		System.out.println("userScreenheight:"+MyGlobal.userScreenHeight );
		
		// The region's lower-left corner is offset from the player by state, so each death pose
		// stays inside the shot.
		switch (player.state) {
		case DEATH3:
				picPos.set((player.getX()-80)  ,(player.getY()-90) );
			break;
		case DROP:
				picPos.set((player.getX()-110) ,(player.getY()-50) );
			break;
		default:
				picPos.set((player.getX()-90)  ,(player.getY()-30) );
			break;
		}
		System.out.println("picPos.x:"+picPos.x);
		System.out.println("picPos.y:"+picPos.y);
		// Scaled by the camera zoom, then converted to pixels with the same ratio as the capture
		// size.
		picPos.scl(MyGlobal.cameraScale);
		
		
		// Reads the pixels of the current framebuffer, with its origin at the bottom-left as in
		// OpenGL.
		TextureRegion dieTexturerRegion = ScreenUtils.getFrameBufferTexture((int)(picPos.x * MyGlobal.userScreenWidth / Constants.VIEWPORT_WIDTH), 
																			(int)(picPos.y * MyGlobal.userScreenHeight / Constants.VIEWPORT_HEIGHT),
																			 capture_w, 
																			 capture_h);
		Texture dieTexture = dieTexturerRegion.getTexture();
		dieTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Image dieImg =	new Image(dieTexturerRegion);
		// Shrinks the pixel capture back to 180 by 112 stage units, so it shows at the same size
		// on any screen.
		dieImg.setSize(180f, 112f);
		Image picture = UiHandle.createImage("picture", Assets.win_lost_dialog);
		Group captureGroup  = new  Group();
		captureGroup.addActor(dieImg);
		captureGroup.addActor(picture);
		
		dieImg.setPosition(0, 0);
		// The frame image is offset down and left so it surrounds the captured picture.
		picture.setPosition(-17,-43);
		
		captureGroup.setPosition(picPos.x, picPos.y);//设置这个Group的位置
		captureGroup.setRotation(0);
		// Sets the origin used for any rotation or scaling of the framed shot.
		captureGroup.setOrigin(90, 100);
		
		gameStage.addActor(captureGroup);
		MyGlobal.captureGroup =  captureGroup;
	}
}

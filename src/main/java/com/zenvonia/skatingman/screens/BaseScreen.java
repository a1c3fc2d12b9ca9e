/*
 * Base for game screens. The constructor registers the screen as MyGlobal.currentScreen, installs
 * an InputMultiplexer that catches the back and menu keys, and creates a batch and a camera sized
 * to the constant viewport. Every render call also advances timers held in MyGlobal, which are
 * power regeneration, the time-sale countdown and the infinite-power countdown, and saves changes
 * through DataControl. Subclasses add their stage to the multiplexer. The fade helpers add a shade
 * actor and switch screens after the fade, and shadeOut disposes the current screen first.
 */
package com.zenvonia.skatingman.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenvonia.skatingman.MyGame;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyShade;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;

/**
 * 基类screen。其他screen类都要继承这个类 screen可以理解为stage 的容器。 一个screen里面可以有很多个页面即stage
 * 
 */
public abstract class BaseScreen extends ScreenAdapter
{
	protected OrthographicCamera camera;
	protected SpriteBatch batch;
	protected BitmapFont font = new BitmapFont();
	// 视图窗口的高度和宽度
	protected static float ViewPort_Width = Constants.VIEWPORT_WIDTH;
	protected static float ViewPort_Height = Constants.VIEWPORT_HEIGHT;

	protected float leftButtonX = 0;
	protected float leftButtonY = 0;

	/**
	 * Keys are handled on release and dispatched to the overridable keyBack and keyMenu; returning
	 * the adapter's default result lets later processors in the multiplexer still receive the
	 * event.
	 */
	protected InputAdapter keyAdapter = new InputAdapter()
	{

		@Override
		public boolean keyUp(int keycode)
		{
			// keyBnack放回键 ，keyMenu即menu键
			if (keycode == Keys.BACK)
				keyBack();
			else if (keycode == Keys.MENU)
				keyMenu();
			return super.keyUp(keycode);
		}

	};
	protected InputMultiplexer multiplexer;
	public MyGame game;
	public MyBaseStage loacalStage;

	public BaseScreen(MyGame myGame)
	{
		super();
		// Runs before a subclass constructor body, so the screen is already current while the
		// subclass builds its stage.
		MyGlobal.currentScreen = this;
		multiplexer = new InputMultiplexer();
		//监控back键
		multiplexer.addProcessor(keyAdapter);
		// 如果这个为false,那么你按back退出键的时候便退出游戏了,什么也进不去了
		Gdx.input.setCatchBackKey(true);
		// Subclasses add their stage to this same multiplexer and install it again.
		Gdx.input.setInputProcessor(multiplexer);

		game = myGame;
		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		// A y-up camera covering exactly the constant viewport size.
		camera.setToOrtho(false, ViewPort_Width, ViewPort_Height);
	}

	public abstract void handleInput();

	public abstract void update(float dt);

	@Override
	public void hide()
	{
		super.hide();
	}

	protected void drawRunningInfo()
	{
	}

	@Override
	public void show()
	{
		super.show();
	}

	protected void keyBack()
	{
		System.out.println("baseScreen.keyBack()");
	}

	protected void keyMenu()
	{

	}

	@Override
	public void dispose()
	{
		super.dispose();
		font.dispose();
		// Frees the batch and font owned by this screen; subclasses call this and then dispose
		// their own stage.
		batch.dispose();
		System.out.println("===========baseScreen_dispose============");
		System.out.println("===========baseScreen_dispose============" + this.getClass().getName());
	}

	protected void adjustLeftButton()
	{
		// Lower-left corner of the camera view: centre minus half the viewport, so a camera
		// centred at (400, 240) over an 800 by 480 view gives (0, 0).
		leftButtonX = camera.position.x - Constants.VIEWPORT_WIDTH / 2;
		leftButtonY = camera.position.y - Constants.VIEWPORT_HEIGHT / 2;
	}

	/**
	 * 添加淡入蒙版效果
	 * 
	 * @param stage
	 * @param time
	 */
	public static void addFadeInAction(Stage stage, float time)
	{
		MyShade imgShade = new MyShade();
		imgShade.fadeInRemove(time);
		// 进入的时候事件不可要响应
		imgShade.setTouchable(Touchable.disabled);
		stage.addActor(imgShade);
	}

	/**
	 * 添加淡出蒙版效果
	 * 
	 * @param stage
	 * @param time
	 */
	public static void addFadeOutAction(Stage stage, float time)
	{
		MyShade imgShade = new MyShade();
		imgShade.fadeOutRemove(time);
		// 进入的消失事件就不再响应
		imgShade.setTouchable(Touchable.disabled);
		stage.addActor(imgShade);

		Runnable runnable = new Runnable()
		{

			@Override
			public void run()
			{
				MyGlobal.game.setNextScreen(new LoadingScreen(MyGlobal.game));
			}
		};
		// The switch runs 0.05 s after the fade, so time 0.3 switches at 0.35 s; it is an action
		// on the stage root, so it only fires while that stage keeps acting.
		stage.getRoot().addAction(Actions.sequence(Actions.delay(0.05f + time), Actions.run(runnable)));

	}

	@Override
	public void render(float delta)
	{
		super.render(delta);

		// 体力自增
		powerIncreaseByTime(delta);
		// 倒计时减少
		checkTimeSaleDaojishi(delta);
		// 检查无限体力
		checkInfinitepowerDaojishi(delta);
	}

	public int lastCount = 0;

	public void checkInfinitepowerDaojishi(float delta)
	{
		if (MyGlobal.showInfinitePower)
		{
			MyGlobal.infinitePowerDaijishi -= delta;
			// Truncates to whole seconds so the block below runs once per second boundary rather
			// than every frame.
			int count = (int) MyGlobal.infinitePowerDaijishi;
			if (count != lastCount)
			{
				// count % 3600 % 60 is the seconds part of the remaining time, so the state is
				// saved every 30 seconds; for example 120 saves and 125 does not.
				int mySec = count % 3600 % 60;
				System.out.println("mySec: " + mySec);
				if (mySec % 30 == 0)
					DataControl.writeInfitePower();
			}
			lastCount = count;
			// When the countdown runs out, the flag is cleared and saved once, and later frames
			// skip the whole block.
			if (MyGlobal.infinitePowerDaijishi <= 0)
			{
				MyGlobal.showInfinitePower = false;
				DataControl.writeInfitePower();
			}
		}
	}

	public void checkTimeSaleDaojishi(float delta)
	{
		if (MyGlobal.showTimeSale)
		{
			MyGlobal.timeSaleDaojishi -= delta;
			// Same pattern as the infinite-power countdown: clear the flag and save once when it
			// reaches zero.
			if (MyGlobal.timeSaleDaojishi <= 0)
			{
				MyGlobal.showTimeSale = false;
				DataControl.writeTimeSale();
			}
		}
	}

	/**
	 * 体力随时间自动增长
	 * 
	 * @param delta
	 */
	public void powerIncreaseByTime(float delta)
	{
		// gameTime accumulates frame time; nextPowerTime is when the next power point is due.
		MyGlobal.gameTime = MyGlobal.gameTime + delta;
		// At most one point per frame, and only below maxPower; while power is full nextPowerTime
		// is not advanced, so a point can be granted on the first frame after power drops.
		if (MyGlobal.gameTime > MyGlobal.nextPowerTime
				&& MyGlobal.totalPower < MyGlobal.maxPower)
		{
			MyGlobal.totalPower++;
			// 体力重新更新计时
			DataControl.writeLastPowerUpTime();
			DataControl.writePower();
			// The next point is due increase_seconds_per_pow after this frame's gameTime, not
			// after the old due time.
			MyGlobal.nextPowerTime = MyGlobal.gameTime + Constants.increase_seconds_per_pow;
		}
	}

	/**
	 * 淡出蒙版效果。跳转下一页
	 * 
	 * @param localStage
	 *            当前屏幕的stage
	 * @param time
	 *            执行时间
	 * @param nextScreenName
	 *            下一页的screen的名字
	 */
	public void shadeOut(Stage localStage, Float time,
			final String nextScreenName)
	{
		MyShade imgShade = new MyShade();
		imgShade.fadeOutRemove(time);
		// 进入的消失事件就不再响应
		imgShade.setTouchable(Touchable.disabled);
		localStage.addActor(imgShade);

		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				System.out.println("screen~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				// The screen current when the action fires is disposed before the next is built;
				// the new screen's BaseScreen constructor already sets currentScreen, so the
				// assignment below stores the same object.
				MyGlobal.currentScreen.dispose();
				if (nextScreenName.equals("StartScreen"))
				{
					System.out.println("StartScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new StartScreen(MyGlobal.game);
				} else if (nextScreenName.equals("LoadingScreen"))
				{
					System.out.println("LoadingScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new LoadingScreen(MyGlobal.game);
				} else if (nextScreenName.equals("SelectLevelScreen"))
				{
					System.out.println("SelectLevelScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new SelectLevelScreen(MyGlobal.game);
				} else if (nextScreenName.equals("GameScreen"))
				{
					System.out.println("GameScreen~~~~~~ create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new GameScreen(MyGlobal.game);
				} else if (nextScreenName.equals("CollectionScreen"))
				{
					System.out.println("CollectionScreen~~~~~~create~~~~~~~~~~~~~~~~~~~~~~~~~");
					MyGlobal.currentScreen = new CollectionScreen(MyGlobal.game);
				}
				// goto a new Screen
				MyGlobal.game.setScreen(MyGlobal.currentScreen);
			}
		};
		localStage.getRoot().addAction(Actions.sequence(Actions.delay(time + 0.05f), Actions.run(runnable)));
	}

}

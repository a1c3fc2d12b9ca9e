/*
 * Runs a one-time tutorial overlay across three screens: step1 on MyStartStage, step2 on
 * MySelectLevelStage, and steps 3 to 6 on MyGameStage, each casting localStage to that type. A
 * stepN does nothing unless its needStepN flag is set, and it clears the flag at once. It then
 * sets isOnDirection and builds its prompt into the shared static directionGroup: mengbanImage
 * underneath, a bobbing jiantouImage, a label and a copy of the control to press. Steps 1 to 3
 * clear directionGroup and add it to the stage, while steps 4 to 6 only add to it, pause the game
 * and disable the other guide buttons. Pressing the taught control hides the prompt, reports the
 * step number through FlurryCounter and clears isOnDirection.
 */
package com.zenvonia.skatingman.common;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static com.zenvonia.skatingman.common.MyGlobal.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;
import com.zenvonia.skatingman.screens.myStage.MyGameStage;
import com.zenvonia.skatingman.screens.myStage.MySelectLevelStage;
import com.zenvonia.skatingman.screens.myStage.MyStartStage;

public class NewPlayerDirection
{
	public static boolean needDirection = true;
	/**
	 * Each needStepN gates the matching stepN, which resets it to false on entry, so setting a
	 * flag once yields one run of that step.
	 */
	public static boolean needStep1 = false;
	public static boolean needStep2 = false;
	public static boolean needStep3 = false;
	public static boolean needStep4 = false;
	public static boolean needStep5 = false;
	public static boolean needStep6 = false;

	/**
	 * Shared by every step and stage, so steps 1 to 3 clear it before refilling it.
	 */
	public static Group directionGroup = new Group();
	/**
	 * These statics are replaced by later steps, and the listeners read them only when they fire,
	 * so a listener acts on whichever actors the latest step assigned.
	 */
	private static MyImage jiantouImage;
	private static MyImage mengbanImage;
	private static Label.LabelStyle labelStyle;
	private static Label label;
	/**
	 * accGroup is first created in step3 and squatGroup in step4, and steps 4 to 6 reach through
	 * these fields to lock or unlock those buttons.
	 */
	private static Group accGroup;
	private static Group squatGroup;
	private static Group jumpGroup;
	/**
	 * True while a prompt waits for its control; listeners test it so the hide-and-report work
	 * happens only on the first qualifying touch.
	 */
	public static boolean isOnDirection = false;

	public static void init()
	{
		// Must come first, because Assets.newPlayerAtlas, read on the next line, is only set by
		// loadForDirection.
		loadForDirection();
		jiantouImage = UiHandle.createImage("jiantou",
				Assets.newPlayerAtlas);
		mengbanImage = UiHandle.createImage("background/mengban.png");
		// labelStyle takes bitmapFont from MyGlobal, and every step that creates a Label needs
		// this line to have run.
		labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
	}

	public static void hideActor(Actor actor, float delayTime, float time)
	{
		// Fades alpha to 0 after delayTime seconds over time seconds, and the actor stays in its
		// parent with its visible flag unchanged.
		actor.addAction(sequence(delay(delayTime), fadeOut(time)));
	}

	public static void showActor(Actor actor)
	{
		actor.setVisible(true);
	}

	public static void loadForDirection()
	{
		// Queues four files on the shared manager, and finishLoading blocks until they are ready,
		// so the get that follows returns the loaded atlas.
		manager.load("imagePackage/new_player/new_player.atlas",
				TextureAtlas.class);
		manager.load("background/mengban.png", Texture.class);
		manager.load("background/yindaomengban1.png", Texture.class);
		manager.load("background/yindaomengban2.png", Texture.class);

		manager.finishLoading();

		Assets.newPlayerAtlas = manager
				.get("imagePackage/new_player/new_player.atlas");
	}

	public static void unLoadForDirection()
	{
		// Releases the same four paths that loadForDirection queues.
		manager.unload("imagePackage/new_player/new_player.atlas");
		manager.unload("background/mengban.png");
		manager.unload("background/yindaomengban1.png");
		manager.unload("background/yindaomengban2.png");

	}

	public static void step1(final MyBaseStage localStage)
	{
		if (needStep1)
		{
			isOnDirection = true;
			needStep1 = false;
			// The stage's own play button fades out on the same 0.5 s delay and 0.3 s fade that
			// the guide's play image uses to fade in, so one replaces the other.
			if (((MyStartStage) localStage).playButtonGroup != null)
			{
				hideActor(((MyStartStage) localStage).play, 0.5f, 0.3f);
			}
			init();
			directionGroup.setVisible(true);
			// Drops whatever an earlier step left in the shared group before the new prompt is
			// built.
			directionGroup.clear();
			jiantouImage = UiHandle.createImage("jiantou",
					Assets.newPlayerAtlas);
			mengbanImage = UiHandle.createImage("background/mengban.png");

			MyImage welcomeImage = UiHandle.createImage("Welcome",
					Assets.newPlayerAtlas);

			label = new Label("Tap to play", labelStyle);
			label.setFontScale(1.5f);

			final MyImage play = UiHandle.createImage("play",
					Assets.mainScreenAtlas);

			MyImage playBian = UiHandle.createImage("bian1",
					Assets.newPlayerAtlas);

			play.setPosition(330, 180);
			playBian.setPosition(250, 156);
			welcomeImage.setPosition(290, 30);
			jiantouImage.setPosition(500, 240);
			jiantouImage.setRotation(-135);
			label.setPosition(560, 120);

			// One cycle moves by (-10, 10) and then by (10, -10), 0.5 s each, so the net offset is
			// zero and forever bobs the image in place instead of letting it drift.
			Action moveActions = sequence(moveBy(-10, 10, 0.5f),
					moveBy(10, -10, 0.5f));
			jiantouImage.addAction(forever(moveActions));

			Group playgGroup = new Group();
			playgGroup.addActor(play);
			playgGroup.addActor(playBian);
			// touchDown and touchUp call super so ClickListener can track the press and fire
			// clicked only when the touch is released over the group.
			playgGroup.addListener(new ClickListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button)
				{

					play.btDown();
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button)
				{
					super.touchUp(event, x, y, pointer, button);
					play.btUp();
				}

				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					// Sends the new player from the start stage into level 0 through the loading
					// screen, with nextScreen naming the game screen as the target.
					sceneLevel = 0;
					nextScreen = Constants.NextScreen.Game_Screen;
					localStage.shadeOut(localStage, 0.3f, "LoadingScreen");
					needStep1 = false;
					isOnDirection = false;
					FlurryCounter.flurryLogGuide(1);
					super.clicked(event, x, y);
				}
			});
			// fadeOut(0) zeroes alpha on the first act, and the delayed fadeIn below then raises
			// it from 0 to 1 between 0.5 s and 0.8 s, the same window in which welcomeImage fades
			// out.
			play.addAction(fadeOut(0));
			playBian.addAction(fadeOut(0));
			label.addAction(fadeOut(0));
			jiantouImage.addAction(fadeOut(0));
			play.addAction(sequence(delay(0.5f), fadeIn(0.3f)));
			playBian.addAction(sequence(delay(0.5f), fadeIn(0.3f)));
			label.addAction(sequence(delay(0.5f), fadeIn(0.3f)));
			jiantouImage.addAction(sequence(delay(0.5f), fadeIn(0.3f)));
			welcomeImage.addAction(sequence(delay(0.5f), fadeOut(0.3f)));

			// Added first, mengbanImage is drawn beneath the rest, and playgGroup is the only
			// child with a listener.
			directionGroup.addActor(mengbanImage);
			directionGroup.addActor(playgGroup);
			directionGroup.addActor(welcomeImage);
			directionGroup.addActor(jiantouImage);
			directionGroup.addActor(label);
			localStage.addActor(directionGroup);
		}

	}

	public static void step2(final MyBaseStage localStage)
	{
		if (needStep2)
		{
			isOnDirection = true;
			needStep2 = false;
			// A zero delay and zero duration make level 0's button and its xiaoguansuo image
			// transparent at once, which leaves the guide's copy as the one seen.
			hideActor(((MySelectLevelStage) localStage).xiaoguan[0], 0, 0);
			hideActor(((MySelectLevelStage) localStage).xiaoguansuo[0], 0, 0);
			// init makes a fresh jiantouImage, so neither step1's -135 rotation nor its actions
			// carry over.
			init();
			directionGroup.setVisible(true);
			directionGroup.clear();
			label = new Label("Tap to choose the level", labelStyle);
			label.setFontScale(1.5f, 1.5f);
			final MyImage button1 = UiHandle.createImage("city001",
					Assets.selectAtlas);
			final MyImage zi1 = UiHandle.createImage("1", Assets.selectAtlas);
			MyImage yuanbian = UiHandle.createImage("yuan",
					Assets.newPlayerAtlas);
			button1.setPosition(237, 257);
			zi1.setPosition(250, 275);
			yuanbian.setPosition(205, 230);
			jiantouImage.setPosition(236, 340);
			label.setPosition(320, 375);

			// Vertical bob: up 10 and down 10 over 1 s per cycle, with a net offset of zero.
			Action moveActions = sequence(moveBy(0, 10, 0.5f),
					moveBy(0, -10, 0.5f));
			jiantouImage.addAction(forever(moveActions));

			Group playGroup = new Group();
			playGroup.addActor(button1);
			playGroup.addActor(zi1);
			playGroup.addListener(new ClickListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button)
				{
					button1.btDown();
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button)
				{
					super.touchUp(event, x, y, pointer, button);
					button1.btUp();
				}

				// Besides setting level_selected and sceneLevel, the isOnDirection test keeps a
				// second click from reporting step 2 again.
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					((MySelectLevelStage) localStage).level_selected = true;
					sceneLevel = 0;
					needStep2 = false;
					if (isOnDirection)
					{
						isOnDirection = false;
						FlurryCounter.flurryLogGuide(2);
					}
					super.clicked(event, x, y);
				}
			});

			directionGroup.addActor(mengbanImage);
			directionGroup.addActor(playGroup);
			directionGroup.addActor(jiantouImage);
			directionGroup.addActor(label);
			localStage.addActor(directionGroup);
		}
	}

	public static void step3(final MyBaseStage localStage)
	{
		if (needStep3)
		{
			isOnDirection = true;
			needStep3 = false;
			init();
			directionGroup.setVisible(true);
			// The regular acc, squat, jump and pause controls are hidden next, so only the guide's
			// acc button in accGroup is visible; it stays the live accelerate button after the
			// prompt is gone.
			directionGroup.clear();
			((MyGameStage) localStage).gameUIGroup.acc_button_image
					.setVisible(false);
			((MyGameStage) localStage).gameUIGroup.squat_button_image
					.setVisible(false);
			((MyGameStage) localStage).gameUIGroup.jump_button_image
					.setVisible(false);
			((MyGameStage) localStage).gameUIGroup.pause.setVisible(false);
			label = new Label("Tap to start", labelStyle);
			label.setFontScale(1.5f, 1.5f);

			final MyImage button1 = UiHandle.createImage("acc",
					Assets.game_ui);
			MyImage yuanbian = UiHandle.createImage("yuan",
					Assets.newPlayerAtlas);

			button1.setPosition(50, 50);
			yuanbian.setPosition(30, 30);
			jiantouImage.setPosition(63, 150);
			label.setPosition(65, 275);

			Action moveActions = sequence(moveBy(0, 10, 0.5f),
					moveBy(0, -10, 0.5f));
			jiantouImage.addAction(forever(moveActions));

			accGroup = new Group();
			accGroup.clear();
			accGroup.addActor(button1);
			accGroup.addActor(yuanbian);
			accGroup.addListener(new ClickListener()
			{
				// Stores the press start in accStartTotalTime and holds isAccerBtnDown until
				// touchUp, and the first press also sets gameStarted and turns wudi off. Returning
				// true without calling super still claims the touch, so touchUp reaches this
				// listener.
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button)
				{
					button1.btDown();
					accStartTotalTime = totalTime;
					isAccerBtnDown = true;

					if (!gameStarted)
					{
						wudi = false;
						gameStarted = true;
					}
					// Only the prompt parts hide, while button1 in accGroup stays visible and
					// keeps this listener.
					if (isOnDirection)
					{
						jiantouImage.setVisible(false);
						label.setVisible(false);
						yuanbian.setVisible(false);
						mengbanImage.setVisible(false);
						isOnDirection = false;
						FlurryCounter.flurryLogGuide(3);
					}
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button)
				{
					super.touchUp(event, x, y, pointer, button);
					isAccerBtnDown = false;

					button1.btUp();
				}

				@Override
				public void clicked(InputEvent event, float x, float y)
				{

					super.clicked(event, x, y);
				}
			});

			directionGroup.addActor(mengbanImage);
			directionGroup.addActor(accGroup);
			directionGroup.addActor(jiantouImage);
			directionGroup.addActor(label);
			localStage.addActor(directionGroup);
		}
	}

	public static void step4(final MyBaseStage localStage)
	{
		// Adds to directionGroup without attaching it to localStage, so it relies on step3 having
		// placed the group on this stage and created accGroup.
		if (needStep4)
		{
			needStep4 = false;
			isOnDirection = true;
			// Disabling accGroup leaves the squat button as the only guide control that takes
			// touches while the game is paused.
			accGroup.setTouchable(Touchable.disabled);
			System.out.println("Step4");
			isPaused = true;
			// A new mengbanImage is added here, while step3's one stays in the group, already
			// hidden by step3's listener.
			mengbanImage = UiHandle
					.createImage("background/yindaomengban1.png");
			mengbanImage.setVisible(true);
			jiantouImage.setVisible(true);
			label = new Label("Tap to squat", labelStyle);
			label.setFontScale(1.5f, 1.5f);

			final MyImage button1 = UiHandle.createImage("down",
					Assets.game_ui);
			MyImage yuanbian = UiHandle.createImage("yuan",
					Assets.newPlayerAtlas);

			button1.setPosition(642, 11);
			yuanbian.setPosition(622, -9);

			jiantouImage.setPosition(610, 87);
			label.setPosition(552, 200);
			jiantouImage.setRotation(30);
			// Removes step3's vertical bob, and the new (10, -17) cycle runs diagonally to suit
			// the 30 degree rotation, again with a net offset of zero each second.
			jiantouImage.clearActions();
			Action moveActions = sequence(moveBy(10, -17, 0.5f),
					moveBy(-10, 17, 0.5f));
			jiantouImage.addAction(forever(moveActions));

			squatGroup = new Group();
			squatGroup.clear();
			squatGroup.addActor(button1);
			squatGroup.addActor(yuanbian);
			squatGroup.addListener(new ClickListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button)
				{
					button1.btDown();
					// Unpausing before the guard means !isPaused holds, so the squat depends only
					// on grounded, isDead and isWon.
					isPaused = false;
					if (player.grounded && !isDead && !isWon && !isPaused)
					{
						player.squat();
					}
					if (isOnDirection)
					{
						label.setVisible(false);
						jiantouImage.setVisible(false);
						yuanbian.setVisible(false);
						mengbanImage.setVisible(false);
						isOnDirection = false;
						// accGroup is re-enabled on this first touch, which ends the lock set at
						// the top of step4.
						accGroup.setTouchable(Touchable.enabled);
						FlurryCounter.flurryLogGuide(4);
					}
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button)
				{
					super.touchUp(event, x, y, pointer, button);

					button1.btUp();
				}

				@Override
				public void clicked(InputEvent event, float x, float y)
				{

					super.clicked(event, x, y);
				}
			});

			directionGroup.addActor(mengbanImage);
			directionGroup.addActor(squatGroup);
			directionGroup.addActor(jiantouImage);
			jiantouImage.toFront();
			directionGroup.addActor(label);
		}
	}

	public static void step5(final MyBaseStage localStage)
	{
		if (needStep5)
		{
			needStep5 = false;
			isOnDirection = true;
			System.out.println("Step5");
			isPaused = true;
			// squatGroup stays locked until the acc button below is pressed.
			squatGroup.setTouchable(Touchable.disabled);
			mengbanImage = UiHandle
					.createImage("background/yindaomengban2.png");
			mengbanImage.setVisible(true);
			jiantouImage.setVisible(true);
			label = new Label("Hold to speed up", labelStyle);
			label.setFontScale(1.5f, 1.5f);

			final MyImage button1 = UiHandle.createImage("acc",
					Assets.game_ui);
			MyImage yuanbian = UiHandle.createImage("yuan",
					Assets.newPlayerAtlas);

			// Group.clear removes accGroup's children, actions and listeners, so step3's listener
			// is replaced by the one below instead of both running.
			accGroup.clear();
			button1.setPosition(50, 50);
			yuanbian.setPosition(30, 30);

			jiantouImage.setPosition(63, 150);
			jiantouImage.setRotation(0);
			label.setPosition(65, 275);
			jiantouImage.clearActions();
			Action moveActions = sequence(moveBy(0, 10, 0.5f),
					moveBy(0, -10, 0.5f));
			jiantouImage.addAction(forever(moveActions));
			accGroup.addActor(button1);
			accGroup.addActor(yuanbian);
			accGroup.addListener(new ClickListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button)
				{
					button1.btDown();
					isPaused = false;
					isAccerBtnDown = true;
					accStartTotalTime = totalTime;
					if (isOnDirection)
					{
						isOnDirection = false;
						FlurryCounter.flurryLogGuide(5);
						mengbanImage.setVisible(false);
						jiantouImage.setVisible(false);
						label.setVisible(false);
						yuanbian.setVisible(false);
					}
					// Runs on every press, not only the first, and ends the squat lock from the
					// top of step5.
					squatGroup.setTouchable(Touchable.enabled);
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button)
				{
					isAccerBtnDown = false;
					super.touchUp(event, x, y, pointer, button);
					button1.btUp();
				}

				@Override
				public void clicked(InputEvent event, float x, float y)
				{

					super.clicked(event, x, y);
				}
			});
			directionGroup.addActor(mengbanImage);
			directionGroup.addActor(accGroup);
			accGroup.toFront();
			directionGroup.addActor(jiantouImage);
			jiantouImage.toFront();
			directionGroup.addActor(label);
			// Touches on the group are ignored from here until the one-second delay added below
			// ends.
			accGroup.setTouchable(Touchable.disabled);
			// re-enables the acc button after a short delay
			Action action = new Action()
			{
				@Override
				public boolean act(float delta)
				{
					accGroup.setTouchable(Touchable.enabled);
					// Done once: step6 disables the group again while the jump is taught.
					return true;
				}
			};

			accGroup.addAction(sequence(delay(1), action));

		}
	}

	public static void step6(final MyBaseStage localStage)
	{
		if (needStep6)
		{
			// Both earlier buttons stay locked until the jump button's first touch unlocks them.
			squatGroup.setTouchable(Touchable.disabled);
			accGroup.setTouchable(Touchable.disabled);
			needStep6 = false;
			isOnDirection = true;
			System.out.println("Step6");
			isPaused = true;
			mengbanImage = UiHandle
					.createImage("background/yindaomengban1.png");
			mengbanImage.setVisible(true);
			jiantouImage.setVisible(true);
			label = new Label("Tap to jump", labelStyle);
			label.setFontScale(1.5f, 1.5f);

			final MyImage button1 = UiHandle.createImage("jump",
					Assets.game_ui);
			MyImage yuanbian = UiHandle.createImage("yuan",
					Assets.newPlayerAtlas);

			button1.setPosition(642, 124);
			yuanbian.setPosition(622, 105);
			jiantouImage.setRotation(30);
			jiantouImage.setPosition(620, 197);
			label.setPosition(547, 310);

			jiantouImage.clearActions();
			Action moveActions = sequence(moveBy(10, -17, 0.5f),
					moveBy(-10, 17, 0.5f));
			jiantouImage.addAction(forever(moveActions));
			jumpGroup = new Group();
			jumpGroup.addActor(button1);
			jumpGroup.addActor(yuanbian);
			jumpGroup.addListener(new ClickListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button)
				{
					button1.btDown();

					// As in step4, unpausing first means the jump runs whenever the player is
					// grounded and neither dead nor won.
					isPaused = false;
					if (player.grounded && !isDead && !isWon && !isPaused)
					{
						player.jump();
					}
					if (isOnDirection)
					{
						isOnDirection = false;
						FlurryCounter.flurryLogGuide(6);
						mengbanImage.setVisible(false);
						jiantouImage.setVisible(false);
						label.setVisible(false);
						yuanbian.setVisible(false);
						squatGroup.setTouchable(Touchable.enabled);
						accGroup.setTouchable(Touchable.enabled);
					}
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button)
				{
					super.touchUp(event, x, y, pointer, button);
					button1.btUp();
				}

				// Overridden without calling super, so all the work for this button happens in
				// touchDown.
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
				}
			});

			// Like step4, this only adds to the group, which must already be on the game stage
			// from step3.
			directionGroup.addActor(mengbanImage);
			directionGroup.addActor(jumpGroup);
			directionGroup.addActor(jiantouImage);
			jiantouImage.toFront();
			directionGroup.addActor(label);

		}
	}
}

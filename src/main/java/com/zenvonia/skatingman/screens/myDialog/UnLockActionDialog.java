/*
 * Builds a modal panel of eight action slots that become earned as collected items accumulate, and
 * lets the player claim each earned slot by tapping it. The constructor runs init, which counts
 * nonzero entries among the first 40 of MyGlobal.collectionMap and loads the store atlas. It then
 * lays out a horizontally scrolling strip of medals, labels and slot groups, and sets each slot's
 * look from that count and MyGlobal.actionMap. A claim writes actionMap through DataControl and
 * plays a banner animation on this dialog. show and hide toggle the dim overlay and the flag read
 * by isHiden, and clear releases the store assets loaded in init.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.FlurryCounter;
import com.zenvonia.skatingman.common.LoadControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;

public class UnLockActionDialog extends BaseDialog
{
	/**
	 * Track of the progress bar; jindutiaoshangImage is the fill drawn over it, its width scaled
	 * by count.
	 */
	Image jindutiaodiImage;
	Image jindutiaoshangImage;
	MyImage exitImage, // 退出按钮
			biaotou, // 标头
			mengbanImage, // 底部，蒙板
			bigMedalImage, // 奖章，大奖章
			new_action_unlocked, // 新的动作解锁
			diban, // 底板
			powerImage, // 能量图标
			exitImage2, // 退出按钮2
			biaotou2, // 标头2
			diban_power, // 底板2
			touchDiabanImage;// 可滑动组底板

	Image mainLabelImage;// 图片
	
	

	Label totalMedal, // 奖章数量
			introduceLabel; // 说明

	/**
	 * Every per-slot array holds eight entries, one per action slot, and init uses the same index
	 * i for all of them.
	 */
	Image[] dikuang = new Image[8], // 底框
			medal_grey = new Image[8], // 奖章颜色
			light = new Image[8];// 装饰闪光

	MyImage[] lock = new MyImage[8], // 锁
			medal_gold = new MyImage[8], // 奖章颜色
			imgs = new MyImage[8], // 内容
			blockLockImages = new MyImage[8];// 锁

	Group[] actionGroups = new Group[8], // 动作组
			goodGroups = new Group[8];// 商品组

	Image[] ziban1 = new Image[8],// 子版，上
			adfreeImages = new Image[8];// 绿色免广告标志

	/**
	 * Counted in init from MyGlobal.collectionMap; it sets both the progress fill width and which
	 * slots are earned.
	 */
	int count = 0; // 奖牌数量
	Group touchGroup;// 可滑动组

	/**
	 * Set by show and hide and reported by isHiden.
	 */
	private boolean ishide = false;


	Label[] label_gold = new Label[8], // 动作保存组的奖牌数量
			label_grey = new Label[8];// 动作保存组的奖牌数量

	/**
	 * init runs before mainGroup is added so the panel is fully built first; the origin (400, 240)
	 * is the point any scaling or rotation of mainGroup pivots around.
	 */
	public UnLockActionDialog(MyBaseStage stage)
	{
		super(stage);
		init();
		mainGroup.setOrigin(400, 240);
		mainGroup.setVisible(true);
		addActor(mainGroup);
	}

	public void init()
	{
		// Only the first 40 collection entries are checked, and each positive entry adds exactly
		// one whatever its value.
		for (int i = 0; i < 40; i++)
		{
			if (MyGlobal.collectionMap[i] > 0)
				count++;
		}

		// The store atlas must be loaded before the createImage calls that read Assets.storeAtlas;
		// clear unloads it again.
		LoadControl.loadforStore();
		mengbanImage = UiHandle.createImage("background/mengban.png");
		diban = UiHandle.createImage("background/diban1.png");
		biaotou = UiHandle.createImage("biaotou", Assets.storeAtlas);
		mainLabelImage = UiHandle.createImage("action", Assets.storeAtlas);
		exitImage = UiHandle.createImage("x", Assets.storeAtlas);
		bigMedalImage = UiHandle.createImage("action_medal3", Assets.storeAtlas);
		touchDiabanImage = UiHandle.createPoint9Image("action_bg", Assets.storeAtlas);
		jindutiaodiImage = UiHandle.createPoint9Image("action_tilitiao4", Assets.storeAtlas);
		jindutiaoshangImage = UiHandle.createPoint9Image("tilitiao4", Assets.storeAtlas);
		
		for (int i = 0; i < 8; i++)
		{
			dikuang[i] = UiHandle.createImage("action_button", Assets.storeAtlas);
			lock[i] = UiHandle.createImage("action_lock0", Assets.storeAtlas);
			medal_gold[i] = UiHandle.createImage("action_medal", Assets.storeAtlas);
			medal_grey[i] = UiHandle.createImage("action_medal2", Assets.storeAtlas);
			light[i] = UiHandle.createImage("action_button3", Assets.storeAtlas);
			// Slot content regions are named by number, so slot 0 uses region "1" and slot 7 uses
			// region "8".
			imgs[i] = UiHandle.createImage("" + (i + 1), Assets.storeAtlas);
			blockLockImages[i] = UiHandle.createImage("action_lock", Assets.storeAtlas);
		}
		
	

		/** 布置最底层位置 **/
		diban.setPosition(100, 50);
		biaotou.setPosition(100, 376);
		mainLabelImage.setPosition(240, 380);
		exitImage.setPosition(670, 380);
		// The overlay belongs to the dialog itself, not mainGroup, and stays hidden until show.
		addActor(mengbanImage);
		mengbanImage.setVisible(false);
		mainGroup.addActor(diban);
		mainGroup.addActor(biaotou);
		mainGroup.addActor(mainLabelImage);
		mainGroup.addActor(exitImage);

		// btDown and btUp give press feedback; only a completed click hides the dialog over 0.3
		// seconds.
		exitImage.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				exitImage.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				exitImage.btUp();
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				hide(0.3f);
				MySoundHandle.getInstance().playButtonSound();
			}
		});

		/** 本组为成就装饰部分 **/
		touchGroup = new Group();
		// 底板
		touchDiabanImage.setWidth(854);
		touchDiabanImage.setHeight(224);
		touchDiabanImage.setPosition(0, 0);
		// 进度条
		jindutiaodiImage.setWidth(784);
		jindutiaodiImage.setPosition(30, 94);
		
		// 维持最小值
		jindutiaoshangImage.setWidth(Math.min(784 / 21f * count,784));
		jindutiaoshangImage.setPosition(30, 96);

		// 添加到最后的滑动Group
		touchGroup.addActor(touchDiabanImage);
		touchGroup.addActor(jindutiaodiImage);
		touchGroup.addActor(jindutiaoshangImage);

		for (int i = 0; i < 8; i++)
		{
			// Slots are spaced 112 pixels apart; for slot 3 the medal's x is 336 - 14 + 25 = 347.
			medal_gold[i].setPosition(i * 112 + (5 - 19) + 25, 84.5f);
			medal_grey[i].setPosition(i * 112 + (5 - 19) + 25, 84.5f);

			actionGroups[i] = new Group();
			actionGroups[i].addActor(dikuang[i]);
			actionGroups[i].addActor(light[i]);
			actionGroups[i].addActor(imgs[i]);

			dikuang[i].setPosition(0, 0);
			light[i].setPosition(-9.5f, -9.5f);
			imgs[i].setPosition(0, 0);

			// Odd slots sit in the upper row at y 146 and even slots in the lower row at y 11, so
			// the slot groups zigzag above and below the bar.
			if (i % 2 != 0)
			{
				actionGroups[i].setPosition(i * 112 + (5 - 27.5f) + 25, 146);
				blockLockImages[i].setPosition(i * 112 + (5 - 27.5f) + 25, 146);
			}
			else
			{
				actionGroups[i].setPosition(i * 112 + (5 - 27.5f) + 25, 11);
				blockLockImages[i].setPosition(i * 112 + (5 - 27.5f) + 25, 11);
			}

			// Labels show the threshold i*3 (0, 3, 6 up to 21); slot 0's text is replaced with 1
			// at the end of init to match its one-item threshold.
			label_gold[i] = new Label("" + i * 3, MyGlobal.labelStyle);
			label_grey[i] = new Label("" + i * 3, MyGlobal.labelStyleSilver);

			// Even slots, whose group is in the lower row, put their labels above the bar at y
			// 146, and odd slots put them below it; both labels are centred using the gold label's
			// width.
			if (i % 2 == 0)
			{
				label_gold[i].setPosition(i * 112 + (5 - label_gold[i].getPrefWidth() / 2f) + 25, 146);
				label_grey[i].setPosition(i * 112 + (5 - label_gold[i].getPrefWidth() / 2f) + 25, 146);
			}
			else
			{
				label_gold[i].setPosition(
						i * 112 + (5 - label_gold[i].getPrefWidth() / 2f) + 25,
						79 - label_gold[i].getPrefHeight() / 2f - 10 - 3);
				label_grey[i].setPosition(
						i * 112 + (5 - label_gold[i].getPrefWidth() / 2f) + 25,
						79 - label_gold[i].getPrefHeight() / 2f - 10 - 3);
			}

			touchGroup.addActor(label_gold[i]);
			touchGroup.addActor(label_grey[i]);

			actionGroups[i].addActor(dikuang[i]);
			actionGroups[i].addActor(imgs[i]);
			actionGroups[i].addActor(lock[i]);
			actionGroups[i].addActor(light[i]);
			// Grey medal is added before gold, and the branches below make exactly one of the two
			// visible per slot.
			touchGroup.addActor(medal_grey[i]);
			touchGroup.addActor(medal_gold[i]);
			touchGroup.addActor(blockLockImages[i]);
			touchGroup.addActor(actionGroups[i]);
		}
		/** 布置位置，和状态 **/
		for (int i = 0; i < 8; i++)
		{
			// Slot i is earned once count reaches 3*i, except slot 0, which needs one item; with
			// count 7, slots 0 to 2 are earned and slots 3 to 7 stay blocked.
			if ((count >= i * 3 && i > 0) || (i == 0 && count >= 1))
			{
				blockLockImages[i].setVisible(false);
				label_gold[i].setVisible(true);
				label_grey[i].setVisible(false);
				medal_gold[i].setVisible(true);
				medal_grey[i].setVisible(false);

				// An actionMap value of 0 means earned but not yet claimed: the lock shows, the
				// content image is made transparent at once, and the gold medal wobbles.
				if (MyGlobal.actionMap[i] == 0)
				{
					lock[i].setVisible(true);
					imgs[i].setVisible(true);
					imgs[i].addAction(Actions.fadeOut(0));
					light[i].setVisible(true);
					medal_gold[i].setOrigin(19, 38);
					// The wobble turns -30, +60, -60, +60, -30 degrees, netting zero, then waits
					// 0.5 s, so each 1.7-second cycle ends at the starting angle.
					medal_gold[i].addAction(Actions.forever(Actions.sequence(
							Actions.rotateBy(-30, 0.15f),
							Actions.rotateBy(60, 0.3f),
							Actions.rotateBy(-60, 0.3f),
							Actions.rotateBy(60, 0.3f),
							Actions.rotateBy(-30, 0.15f),
							Actions.delay(0.5f))));

					// Copy of the loop index so both listeners can capture it.
					final int index = i;
					medal_gold[i].addListener(new ClickListener()
					{

						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							MySoundHandle.getInstance().playSound("s_item", MyGlobal.soundVolume);
							FlurryCounter.flurryLogActionUnlock(index);
							light[index].setVisible(false);
							// The claim is persisted immediately through DataControl.writeAction.
							MyGlobal.actionMap[index] = 1;
							DataControl.writeAction();
							// clearActions stops the endless wobble and rotateTo straightens the
							// medal; disabling touch on both the medal and the group stops a
							// second claim through either target.
							medal_gold[index].clearActions();
							medal_gold[index].addAction(Actions.rotateTo(0, 0.1f));
							medal_gold[index].setTouchable(Touchable.disabled);
							actionGroups[index].setTouchable(Touchable.disabled);
							imgs[index].addAction(Actions.fadeIn(0.3f));
							lock[index].addAction(Actions.fadeOut(0.3f));
							// Unless upUIGroup reports its medal still dancing, the shared
							// MyGlobal.upUIMedal is straightened and its actions cleared; the null
							// check skips this when no such medal is set.
							if (!upUIGroup.checkMedalDancing())
							{
								if (MyGlobal.upUIMedal != null)
								{
									MyGlobal.upUIMedal.setRotation(0);
									MyGlobal.upUIMedal.clearActions();
								}

							}

							// A new banner is created for each claim, so quick claims can overlap;
							// each grows from scale 0 with a swing-out overshoot, holds 0.3 s,
							// fades, then removes itself from the dialog.
							new_action_unlocked = UiHandle.createImage("new_action_unlocked",
									Assets.storeAtlas);
							new_action_unlocked.setScale(0);
							new_action_unlocked.setPosition(151.5f, 240);
							new_action_unlocked.setOrigin(253.5f, 26);
							new_action_unlocked.addAction(Actions.sequence(
									Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut),
									Actions.delay(0.3f),
									Actions.fadeOut(0.3f), Actions.removeActor()));

							addActor(new_action_unlocked);
							super.clicked(event, x, y);
						}

						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer,
								int button)
						{
							return super.touchDown(event, x, y, pointer, button);
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer,
								int button)
						{
							super.touchUp(event, x, y, pointer, button);
						}
					});

					// Tapping the slot group runs the same claim steps as tapping the medal, so
					// either target works.
					actionGroups[i].addListener(new ClickListener()
					{

						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							light[index].setVisible(false);
							MySoundHandle.getInstance().playSound("s_item", MyGlobal.soundVolume);
							FlurryCounter.flurryLogActionUnlock(index);
							MyGlobal.actionMap[index] = 1;
							DataControl.writeAction();
							medal_gold[index].clearActions();
							medal_gold[index].addAction(Actions.rotateTo(0, 0.1f));
							medal_gold[index].setTouchable(Touchable.disabled);
							actionGroups[index].setTouchable(Touchable.disabled);
							imgs[index].addAction(Actions.fadeIn(0.3f));
							lock[index].addAction(Actions.fadeOut(0.3f));
							if (!upUIGroup.checkMedalDancing())
							{
								if (MyGlobal.upUIMedal != null)
								{
									MyGlobal.upUIMedal.setRotation(0);
									MyGlobal.upUIMedal.clearActions();
								}
							}
							new_action_unlocked = UiHandle.createImage("new_action_unlocked",
									Assets.storeAtlas);
							new_action_unlocked.setScale(0);
							new_action_unlocked.setPosition(151.5f, 240);
							new_action_unlocked.setOrigin(253.5f, 26);
							new_action_unlocked.addAction(Actions.sequence(
									Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut),
									Actions.delay(0.3f),
									Actions.fadeOut(0.3f), Actions.removeActor()));

							addActor(new_action_unlocked);
							super.clicked(event, x, y);

						}

						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer,
								int button)
						{
							return super.touchDown(event, x, y, pointer, button);
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer,
								int button)
						{
							super.touchUp(event, x, y, pointer, button);
						}
					});
				}
				else
				{
					// Already claimed: the content image shows with no lock or glow, and no claim
					// listeners are attached.
					light[i].setVisible(false);
					lock[i].setVisible(false);
					imgs[i].setVisible(true);
				}
			}
			else
			{
				// Not yet earned: grey medal and label, the slot group hidden, and the block lock
				// image shown in its place.
				label_gold[i].setVisible(false);
				label_grey[i].setVisible(true);
				medal_gold[i].setVisible(false);
				medal_grey[i].setVisible(true);
				light[i].setVisible(false);
				lock[i].setVisible(false);
				imgs[i].setVisible(false);
				actionGroups[i].setVisible(false);
				blockLockImages[i].setVisible(true);
			}
		}

		/** 滑动条 **/
		Table workTable1 = new Table();
		workTable1.setPosition(93 + 29, 100);
		ScrollPane scrollPane1 = new ScrollPane(workTable1);
		// Horizontal scrolling only; the 554-pixel-wide viewport shows part of the 859-pixel strip
		// at a time.
		scrollPane1.setScrollingDisabled(false, true);
		scrollPane1.setSize(554, 224);
		touchGroup.setSize(859, 224);
		scrollPane1.setPosition(101 + 29, 63);
		touchGroup.setPosition(0, 0);
		workTable1.add(touchGroup);
		mainGroup.addActor(scrollPane1);
		// 装饰
		// 大奖章
		bigMedalImage.setPosition(123, 284);
		// 成就介绍
		introduceLabel = new Label("Find Hidden Item To Earn Medals.", MyGlobal.labelStyle);
		introduceLabel.setFontScale(0.7f);
		introduceLabel.setPosition(176, 284);
		// 成就数量
		totalMedal = new Label("Medals: " + MyGlobal.totalMedalNum, MyGlobal.labelStyle);

		totalMedal.setPosition(176, 314);

		mainGroup.addActor(bigMedalImage);
		label_gold[0].setText("1");
		label_grey[0].setText("1");
		mainGroup.addActor(introduceLabel);
		mainGroup.addActor(totalMedal);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}

	@Override
	public void show(float time)
	{
		// The dim overlay follows the dialog's visibility, and ishide records the state for
		// isHiden.
		super.show(time);
		mengbanImage.setVisible(true);
		ishide = false;
	}

	@Override
	public void hide(float time)
	{
		super.hide(time);
		mengbanImage.setVisible(false);
		ishide = true;
	}

	public boolean isHiden()
	{
		return this.ishide;
	}

	@Override
	public void clear()
	{
		// Unloads the store assets loaded by init before the base clear runs.
		Gdx.app.log("store_clear", "clear");
		LoadControl.unLoadforStore();
		
		super.clear();
		
		
	}

}

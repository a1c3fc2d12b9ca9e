/*
 * Shows a two-page store: a power store and a gold store sit side by side inside mainGroup, and
 * sliding mainGroup horizontally switches between them. The power page sits at x 0 and the gold
 * page at x VIEWPORT_WIDTH, so mainGroup at x 0 shows power and at -VIEWPORT_WIDTH shows gold. A
 * touch listener on mainGroup drags and snaps the pages, while item listeners compare mainGroup's
 * x at touch down and touch up to tell a tap from a swipe. act refreshes the power bar, the labels
 * and the page dots each frame. Gold items are granted directly on desktop or passed to a billing
 * handler otherwise; power items spend coins and are saved through DataControl.
 */
package com.zenvonia.skatingman.screens.myDialog;

import android.os.Handler;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.DoodleGame;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.FlurryCounter;
import com.zenvonia.skatingman.common.GameControl;
import com.zenvonia.skatingman.common.LoadControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;
import com.zenvonia.skatingman.screens.myStage.MySelectLevelStage;
import com.game.agent.GameAgent;

/**
 * Dialog holding both store pages plus the overlay, page dots and arrows, which are added to the
 * dialog itself so they stay put while mainGroup slides.
 */
public class StoreDialog extends BaseDialog {

	private MyImage biaotou;
	MyImage mengbanImage, diban, exitImage, powerImage,
			exitImage2, biaotou2, diban_power;
	private Handler hdHandler;
	Image mainLabelImage;
	Image[] dikuang = new Image[6], light = new Image[6], imgs = new Image[6],
			ziban1 = new Image[6], adfreeImages = new Image[6],
			dikuang2 = new Image[3], light2 = new Image[3],
			imgs2 = new Image[3], ziban2 = new Image[3], gold2 = new Image[3];

	Group[] goodGroups = new Group[6];
	Label[] priceLabels = new Label[6], goodLabels = new Label[6],
			priceLabels2 = new Label[3], goodLabels2 = new Label[3];
	Label curPowerLabel, nextPower;
	MyImage jiantou1, jiantou2, kuai11, kuai12, kuai21, kuai22, tilitiao1,
			tilitiao2;
	/**
	 * stateTime is summed in act and gives the clock for swipe speed; markTime is its value at
	 * touch down.
	 */
	float lastX, lastY, vel, markTime, rate, stateTime;
	Group goldStoreGroup = new Group(), powerStoreGroup = new Group(),
			kuai1 = new Group(), kuai2 = new Group(), powerGoodsGroups[] = new Group[3];

	/**
	 * mainGroup x at touch down (markPos1) and touch up (markPos2); a change under 5 px counts as
	 * a tap on an item.
	 */
	float markPos1 = 0, markPos2 = 0;
	Vector2 lastPos = new Vector2();
	boolean isHuadongqiutouch = false, isMainGroupHuadong = false;
	/**
	 * Set by both hide methods and cleared by both show methods; while true, act keeps both arrows
	 * hidden.
	 */
	private boolean ishide = false;

	/** 需要多少钱才能买power */
	int goldInneed[] = { 100, 1000, 5000 };
	/** 多少钱买多少power */
	int buyPowerNum[] = { 1, 10, 10 };
	/** 多少钱买多少power上限 */
	int buyLinitNum[] = { 0, 0, 10 };

	/**
	 * True while the not-enough-coins slide runs; the mainGroup listener ignores drag input until
	 * that action's end() clears it.
	 */
	private boolean lessMoneyMove = false;

	/**
	 * init must run first because it fills priceLabels and builds the groups; origin 400,240 is
	 * the pivot the show and hide scale animations use, and both pages stay hidden until a show
	 * method runs.
	 */
	public StoreDialog(MyBaseStage stage) {
		super(stage);
		init();
		goldStoreGroup.setOrigin(400, 240);
		goldStoreGroup.setVisible(false);
		powerStoreGroup.setOrigin(400, 240);
		powerStoreGroup.setVisible(false);
		addActor(mainGroup);
		mainGroup.addActor(goldStoreGroup);
		mainGroup.addActor(powerStoreGroup);
		mainGroup.setVisible(true);
		GameAgent.initStoreLabel(priceLabels);
	}

	/**
	 * Builds both pages and the shared controls after loading store assets; clear() calls the
	 * matching unload.
	 */
	public void init() {
		LoadControl.loadforStore();
		// initGoldStore must run before initPowerStore, because the power store loop reads
		// dikuang[i] for indexes 0 to 2, and those are filled only by the gold store loop.
		initGoldStore();
		initPowerStore();
		initOthers();
		// Swipe handling for the whole page strip: drag moves mainGroup on x only, and release
		// snaps it to a page.
		mainGroup.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Recorded even while lessMoneyMove is set, so item taps still have a start
				// position to compare against.
				markPos1 = mainGroup.getX();
				if (lessMoneyMove) {

				} else {
					lastX = x;
					lastY = y;
					// lastPos keeps the group's position at drag start; each drag event offsets it
					// by how far the finger moved from lastX.
					lastPos.set(mainGroup.getX(), mainGroup.getY());
					markTime = stateTime;
				}

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

				if (lessMoneyMove) {

				} else {
					isMainGroupHuadong = true;
					mainGroup.setPosition(lastPos.x + x - lastX, lastPos.y);
					lastPos.set(mainGroup.getX(), 0);

					// Arrows hide during a drag and come back in the snap action's end().
					jiantou1.setVisible(false);
					jiantou2.setVisible(false);
				}

				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				markPos2 = mainGroup.getX();

				if (lessMoneyMove) {

				} else {
					if (!isMainGroupHuadong) {

					} else {
						isMainGroupHuadong = false;
						// Speed in px per second of stateTime. Example: 300 px in 0.2 s gives
						// 1500, above 500 and positive, so it snaps to x 0, the power page. A slow
						// 450 px drag fails the speed test and snaps on distance past 400; a slow
						// 200 px drag returns to markPos1.
						float dragTime = (stateTime - markTime);
						final float delatX = markPos2 - markPos1;
						vel = delatX / dragTime;
						System.out.println("vel:" + vel);
						MoveToAction m = new MoveToAction() {
							@Override
							protected void end() {
								// Arrows update only when the move ends exactly on one of the two
								// page positions; after a return to markPos1 they keep their
								// current state.
								if(mainGroup.getX() == -Constants.VIEWPORT_WIDTH) {
									jiantou1.setVisible(true);
									jiantou2.setVisible(false);
								}else if(mainGroup.getX() == 0){
									jiantou1.setVisible(false);
									jiantou2.setVisible(true);
								}
								super.end();
							}
						};
					
                    
						// With zero dragTime the float division gives an infinity, taking a speed
						// branch, or NaN for no movement, which fails every test and snaps back to
						// markPos1.
						if(vel>0&&Math.abs(vel)>500) {
							m.setPosition(0, 0);
						}else if(vel<0&&Math.abs(vel)>500) {
							m.setPosition(-Constants.VIEWPORT_WIDTH, 0);
						}else{
							if(delatX > 400) {
								m.setPosition(0, 0);
							}else{
								if(delatX<-400) {
									m.setPosition(-Constants.VIEWPORT_WIDTH, 0);
								}else{
									m.setPosition(markPos1, 0);
									System.out.println("\ufffd\ufffd\ufffd\ufffd:~~~~~~~~~~~~~~~~~~~~~~~~~~ ");
								}
							}
						}
						
						
						// Same 0.3 s duration as the arrow clicks.
						m.setDuration(0.3f);
						mainGroup.addAction(m);
					}
				}

				// Reset on every release, whether or not the group moved.
				isMainGroupHuadong = false;
				isHuadongqiutouch = false;
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	/**
	 * kuai1 and kuai2 each stack two dot images with one shown, picked in act by mainGroup x;
	 * jiantou1 on the left slides to the power page and jiantou2 on the right to the gold page.
	 */
	private void initOthers() {
		jiantou1 = UiHandle.createImage("jiantou1", Assets.storeAtlas);
		jiantou2 = UiHandle.createImage("jiantou2", Assets.storeAtlas);

		kuai11 = UiHandle.createImage("kuai1", Assets.storeAtlas);
		kuai12 = UiHandle.createImage("kuai2", Assets.storeAtlas);
		kuai21 = UiHandle.createImage("kuai1", Assets.storeAtlas);
		kuai22 = UiHandle.createImage("kuai2", Assets.storeAtlas);

		kuai1.addActor(kuai11);
		kuai1.addActor(kuai12);
		kuai2.addActor(kuai21);
		kuai2.addActor(kuai22);

		kuai1.setPosition(363.5f, 30);
		kuai2.setPosition(403.5f, 30);

		addActor(kuai1);
		addActor(kuai2);
		// Dots and arrows stay hidden until showGoldStore or showPowerStore.
		kuai1.setVisible(false);
		kuai2.setVisible(false);

		jiantou1.setPosition(34, 205);
		jiantou2.setPosition(750, 205);

		addActor(jiantou1);
		addActor(jiantou2);

		jiantou2.setVisible(false);
		jiantou1.setVisible(false);

		jiantou1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Moves to x 0, the power page, so the left arrow hides and the right one appears.
				mainGroup.addAction(Actions.moveTo(0, 0, 0.3f));
				jiantou1.setVisible(false);
				jiantou2.setVisible(true);
			}
		});

		jiantou2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGroup.addAction(Actions.moveTo(-Constants.VIEWPORT_WIDTH, 0, 0.3f));
				jiantou1.setVisible(true);
				jiantou2.setVisible(false);
			}
		});

	}

	/**
	 * Builds the power page: header, exit button, power bar with labels, and three goods laid out
	 * in one row.
	 */
	public void initPowerStore() {

		diban_power = UiHandle.createImage("background/diban1.png");

		biaotou2 = UiHandle.createImage("biaotou", Assets.storeAtlas);
		powerImage = UiHandle.createImage("power", Assets.storeAtlas);
		exitImage2 = UiHandle.createImage("x", Assets.storeAtlas);

		diban_power.setPosition(100, 48);

		biaotou2.setPosition(100, 376);
		powerImage.setPosition(240, 380);
		exitImage2.setPosition(670, 380);

		powerStoreGroup.addActor(diban_power);

		powerStoreGroup.addActor(biaotou2);
		powerStoreGroup.addActor(powerImage);
		powerStoreGroup.addActor(exitImage2);

		exitImage2.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				exitImage2.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent even, float x, float y,
					int pointer, int button) {
				exitImage2.btUp();
				super.touchUp(even, x, y, pointer, button);

			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hidePowerStore(0.3f);
				MySoundHandle.getInstance().playButtonSound();
			}
		});
		
		// Fraction of max power, e.g. 3 of 10 gives 0.3 and a fill width of 124.8 of 416; act
		// keeps this updated and clamps it.
		rate = (float) MyGlobal.totalPower / (float) MyGlobal.maxPower;

		Group huadongGroup = new Group();
		huadongGroup.setPosition(180, 270);
		// The background strip is added before the fill so the fill draws on top of it, inset 2
		// px.
		tilitiao1 = UiHandle.createPoint9Image("tilitiao4", Assets.storeAtlas);
		tilitiao2 = UiHandle.createImage("tilitiao3", Assets.storeAtlas);
		huadongGroup.addActor(tilitiao2);
		huadongGroup.addActor(tilitiao1);
		tilitiao1.setPosition(2, 2);
		tilitiao1.setWidth(rate * 416);

		powerStoreGroup.addActor(huadongGroup);

		curPowerLabel = new Label(MyGlobal.totalPower+"/"+MyGlobal.maxPower,
				MyGlobal.labelStyle);
		
		if(MyGlobal.showInfinitePower) {
			curPowerLabel = new Label("INFINITE",
					MyGlobal.labelStyle);
		}
		
		
		
		// Placeholder text; act rewrites it every frame.
		nextPower = new Label("next power: 10min0sec", MyGlobal.labelStyle);

		curPowerLabel.setPosition(605, 269);
		nextPower.setPosition(290, 305);

		curPowerLabel.setFontScale(0.9f);
		nextPower.setFontScale(1f);

		powerStoreGroup.addActor(curPowerLabel);
		powerStoreGroup.addActor(nextPower);

		for (int i = 0; i < 3; i++) {
			powerGoodsGroups[i] = new Group();

			dikuang2[i] = UiHandle.createImage("diban", Assets.storeAtlas);
			light2[i] = UiHandle.createImage("light2", Assets.storeAtlas);

			if (i == 1) {
				imgs2[i] = UiHandle.createImage("tili2", Assets.storeAtlas);
			} else {
				imgs2[i] = UiHandle.createImage("tili3", Assets.storeAtlas);
			}

			if (i == 2) {
				ziban2[i] = UiHandle.createImage("zidiban3", Assets.storeAtlas);
			} else {
				ziban2[i] = UiHandle.createImage("zidiban2", Assets.storeAtlas);
			}

			gold2[i] = UiHandle.createImage("gold", Assets.storeAtlas);

			light2[i].setPosition(-12.5f, -13);
			// Centres the icon on 85,71.5, shifted up 3 px.
			imgs2[i].setPosition(85 - imgs2[i].getWidth() / 2f,
					71.5f - imgs2[i].getHeight() / 2 + 3);
			ziban2[i].setPosition(-11, -1);
			priceLabels2[i] = new Label("100g", MyGlobal.labelStyle);
			priceLabels2[i].setPosition(48, 3);
			goodLabels2[i] = new Label("" + (i + 1), MyGlobal.labelStyleWhite);
			goodLabels2[i].setPosition(5, 33);
			goodLabels2[i].setFontScale(1f);

			// 填充商品数据, 点数， 目前的价格, 商品的标题

			goldInneed[2] = (MyGlobal.buyLimitNum + 1) * 5000;

			// Labels for items 0 and 1 are fixed text matching goldInneed 100 and 1000; item 2's
			// price comes from goldInneed[2], which is recomputed from buyLimitNum just above.
			switch (i) {
			case 0:
				goodLabels2[i].setText("1");
				priceLabels2[i].setText("100");

				break;
			case 1:
				goodLabels2[i].setText("10");
				priceLabels2[i].setText("1000");

				break;

			case 2:
				goodLabels2[i].setText("limit + 10");

				priceLabels2[i].setText("" + goldInneed[2]);

				break;

			default:
				break;
			}

			// Centres the price on x 70.5 using the pref width measured before the 0.8 font scale
			// below, then places the coin icon right after the text.
			priceLabels2[i].setPosition(
					67.5f - priceLabels2[i].getPrefWidth() / 2 + 3, 3);
			gold2[i].setPosition(
					priceLabels2[i].getX() + priceLabels2[i].getPrefWidth(), 4);

			priceLabels2[i].setFontScale(0.8f);

			powerGoodsGroups[i].addActor(dikuang2[i]);
			powerGoodsGroups[i].addActor(light2[i]);
			powerGoodsGroups[i].addActor(imgs2[i]);
			powerGoodsGroups[i].addActor(ziban2[i]);
			powerGoodsGroups[i].addActor(priceLabels2[i]);
			powerGoodsGroups[i].addActor(goodLabels2[i]);
			powerGoodsGroups[i].addActor(gold2[i]);

			light2[i].setOrigin(95.5f, 83.5f);
			// rotateBy with no duration finishes in one act and forever restarts it, so the glow
			// turns 0.5 degrees per frame.
			light2[i].addAction(Actions.forever(Actions.rotateBy(-0.5f)));

			powerStoreGroup.addActor(powerGoodsGroups[i]);
			final int index = i;
			// Pivot for the 0.9 press scale so the item shrinks about its box centre.
			powerGoodsGroups[i].setOrigin(dikuang[i].getWidth() / 2,
					dikuang[i].getHeight() / 2);

			final Group tempGroup = powerGoodsGroups[i];

			powerGoodsGroups[i].addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					// scaleTo with no duration applies at once, giving instant press feedback.
					tempGroup.addAction(Actions.scaleTo(0.9f, 0.9f));
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					tempGroup.addAction(Actions.scaleTo(1f, 1f));
					markPos2 = mainGroup.getX();
					// Buys only when mainGroup moved under 5 px since touch down, so releasing a
					// swipe over an item does not buy it.
					if (Math.abs(markPos2 - markPos1) < 5f) {
						getPower(index);
					}
					super.touchUp(event, x, y, pointer, button);

				}
			});

		}

		// Three items in one row at y 98, 200 px apart.
		powerGoodsGroups[0].setPosition(125, 98);
		powerGoodsGroups[1].setPosition(325, 98);
		powerGoodsGroups[2].setPosition(525, 98);
	}

	/**
	 * Builds the gold page: overlay, header, exit button and six items in a 2x3 grid.
	 */
	public void initGoldStore() {
		mengbanImage = UiHandle.createImage("background/mengban.png");
		diban = UiHandle.createImage("background/diban1.png");
		biaotou = UiHandle.createImage("biaotou", Assets.storeAtlas);
		mainLabelImage = UiHandle.createImage("store", Assets.storeAtlas);
		exitImage = UiHandle.createImage("x", Assets.storeAtlas);

		diban.setPosition(100, 50);

		biaotou.setPosition(100, 376);
		mainLabelImage.setPosition(240, 380);
		exitImage.setPosition(670, 380);

		// The overlay goes on the dialog, not on goldStoreGroup, so it neither slides nor scales;
		// show and hide toggle it.
		addActor(mengbanImage);
		mengbanImage.setVisible(false);

		goldStoreGroup.addActor(diban);

		goldStoreGroup.addActor(biaotou);
		goldStoreGroup.addActor(mainLabelImage);
		goldStoreGroup.addActor(exitImage);

		exitImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				exitImage.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent even, float x, float y,
					int pointer, int button) {
				exitImage.btUp();
				super.touchUp(even, x, y, pointer, button);

			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MySoundHandle.getInstance().playButtonSound();
				hideGoldStore(0.3f);
			}
		});

		for (int i = 0; i < 6; i++) {
			goodGroups[i] = new Group();

			dikuang[i] = UiHandle.createImage("diban", Assets.storeAtlas);
			light[i] = UiHandle.createImage("light2", Assets.storeAtlas);
			imgs[i] = UiHandle
					.createImage("g" + (i + 1), Assets.storeAtlas) ;
			ziban1[i] = UiHandle.createImage("zidiban", Assets.storeAtlas);
			
			

			light[i].setPosition(-12.5f, -13);
			imgs[i].setPosition(83 - imgs[i].getWidth() / 2f, 71.5f
					- imgs[i].getHeight() / 2);
			ziban1[i].setPosition(-5, 3);
			priceLabels[i] = new Label("100g", MyGlobal.labelStyle);
			priceLabels[i].setPosition(48, 3);
			goodLabels[i] = new Label("" + (i + 1), MyGlobal.labelStyleWhite);
			goodLabels[i].setPosition(5, 33);
			goodLabels[i].setFontScale(0.6f);
			// Every item gets the ad-free badge; item 0's is hidden after the loop, matching item
			// 0 being the only one with no ad-free grant in getGoods.
			adfreeImages[i] = UiHandle.createImage("ad", Assets.storeAtlas);
			adfreeImages[i].setPosition(-2, 80);
			// 填充商品数据, 点数， 目前的价格, 商品的标题
			switch (i) {
			case 0:
				goodLabels[i].setText("5,000");

				priceLabels[i].setText("$1.99");

				break;
			case 1:
				goodLabels[i].setText("13,000");

				priceLabels[i].setText("$4.99");

				break;
			case 2:
				goodLabels[i].setText("30,000");

				priceLabels[i].setText("$9.99");

				break;
			case 3:
				goodLabels[i].setText("65,000");

				priceLabels[i].setText("$19.99");

				break;

			case 4:
				goodLabels[i].setText("170,000");
				priceLabels[i].setText("$49.99");

				break;

			case 5:
				goodLabels[i].setText("350,000");
				priceLabels[i].setText("$99.99");

				break;

			default:
				break;
			}

			priceLabels[i].setFontScale(0.8f);

			goodGroups[i].addActor(dikuang[i]);
			goodGroups[i].addActor(light[i]);
			goodGroups[i].addActor(imgs[i]);
			goodGroups[i].addActor(ziban1[i]);
			goodGroups[i].addActor(priceLabels[i]);
			goodGroups[i].addActor(adfreeImages[i]);

			goodGroups[i].addActor(goodLabels[i]);

			light[i].setOrigin(95.5f, 83.5f);
			light[i].addAction(Actions.forever(Actions.rotateBy(-0.5f)));

			goldStoreGroup.addActor(goodGroups[i]);
			final int temp = i;
			goodGroups[i].setOrigin(dikuang[i].getWidth() / 2,
					dikuang[i].getHeight() / 2);

			final Group tempGroup = goodGroups[i];

			goodGroups[i].addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					tempGroup.addAction(Actions.scaleTo(0.9f, 0.9f));
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					tempGroup.addAction(Actions.scaleTo(1f, 1f));
					markPos2 = mainGroup.getX();

					if (Math.abs(markPos2 - markPos1) < 5f) {
						// The gold page plays the button sound on any tap, while the power page
						// plays a sound only on a successful buy.
						MySoundHandle.getInstance().playButtonSound();
						getGoods(temp);
					}
					super.touchUp(event, x, y, pointer, button);

				}
			});

		}

		adfreeImages[0].setVisible(false);

		// Top row at y 230, bottom row at y 78.
		goodGroups[0].setPosition(125, 230);
		goodGroups[1].setPosition(325, 230);
		goodGroups[2].setPosition(525, 230);
		goodGroups[3].setPosition(125, 78);
		goodGroups[4].setPosition(325, 78);
		goodGroups[5].setPosition(525, 78);
	}

	/**
	 * Each frame: advances stateTime and syncs the power display, page dots and arrows with global
	 * state.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);

		stateTime += delta;
		rate = (float) MyGlobal.totalPower / (float) MyGlobal.maxPower;
		// getPower adds power with no check against the maximum, so the rate can pass 1; clamping
		// keeps the fill within 416 px.
		if (rate >= 1) {
			rate = 1f;
		}

		curPowerLabel.setText(MyGlobal.showInfinitePower ? "INFINITE" : MyGlobal.totalPower+"/"+MyGlobal.maxPower);
		
		// The cast applies to the difference before / and %, so 125 seconds left shows "2min5sec".
		nextPower.setText("next power: "
				+ (int) (MyGlobal.nextPowerTime - MyGlobal.gameTime) / 60 + "min"
				+ (int) (MyGlobal.nextPowerTime - MyGlobal.gameTime) % 60 + "sec");

		// The countdown shows only while power is below the maximum.
		if (MyGlobal.totalPower < MyGlobal.maxPower) {
			nextPower.setVisible(true);
		} else {
			nextPower.setVisible(false);
		}

		tilitiao1.setWidth(rate * 416);

		// Empty power hides the fill instead of drawing it at zero width.
		if (rate == 0) {
			tilitiao1.setVisible(false);
		} else {
			tilitiao1.setVisible(true);

		}

		// 力量 /金币
		if (mainGroup.getX() > -400) {
			// -400 is halfway between the two pages, so the lit dot flips halfway through a slide.
			kuai11.setVisible(true);
			kuai12.setVisible(false);
			kuai21.setVisible(false);
			kuai22.setVisible(true);
		} else {
			kuai11.setVisible(false);
			kuai12.setVisible(true);
			kuai21.setVisible(true);
			kuai22.setVisible(false);
		}

		// Overrides any arrow a finishing snap action turned on after the store was hidden.
		if (ishide) {
			jiantou1.setVisible(false);
			jiantou2.setVisible(false);
		}
	}

	// 购买点数或者游戏
	private void getGoods(int goodsNum) {
		// On desktop the item is granted at once and saved; elsewhere goodsNum is sent as the
		// message code to the activity's billing handler, or a toast is shown when there is no
		// network.
		if (MyGlobal.isOnDesktop) {
			int rewards[] = { 5000, 13000, 30000, 65000, 170000, 350000 };
			boolean adfrees[] = {
    				false,  
    				true,
    				true,
    				true,
    				true, 
    				true 
    		};              
    		
    		// Ad-free status, once set, is never cleared here; item 0 does not grant it.
    		if(!MyGlobal.isAdFree) {	
    			MyGlobal.isAdFree = adfrees[goodsNum];	
    		}
			MyGlobal.totalCoinNum += rewards[goodsNum];
			DataControl.writeCommon();
		} else {
			if (GameControl.hasNetwork()) {
				((DoodleGame) MyGlobal.mainActivity).billHandler
						.sendEmptyMessage(goodsNum);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						try {
							if (MyGlobal.mainActivity != null) {

								Toast.makeText(MyGlobal.mainActivity,
										"Please connect Network",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				// Toast must run on the Android main thread, so the runnable is posted to the
				// activity's main looper rather than run on the game thread.
				hdHandler = new Handler(MyGlobal.mainActivity.getMainLooper());
				hdHandler.post(runnable);

			}
		}
	}

	/**
	 * Spends goldInneed[index] if affordable. Example: 1200 coins buying item 1 gives +10 power
	 * and leaves 200. Item 2 costs (buyLimitNum+1)*5000 and adds 10 to both power and maxPower;
	 * with buyLimitNum 1 it costs 10000, and the next costs 15000.
	 */
	protected void getPower(int index) {
		if (MyGlobal.totalCoinNum >= goldInneed[index]) {
			MySoundHandle.getInstance().playBuySound();
			MyGlobal.totalPower += buyPowerNum[index];
			MyGlobal.totalCoinNum -= goldInneed[index];
			MyGlobal.maxPower +=  buyLinitNum[index];
			// Logs one counter event per power unit bought.
			for(int i=0;i<buyPowerNum[index];i++) {
				FlurryCounter.flurryLogBuyPower();
			}
		
			if(index == 2) {
				MyGlobal.buyLimitNum++;
				goldInneed[2] = (MyGlobal.buyLimitNum + 1) * 5000;
				priceLabels2[2].setText(""+goldInneed[2]);
				// The new price text changes width, so the label is centred again and the coin
				// icon moved after it.
				priceLabels2[2].setPosition(
						67.5f - priceLabels2[2].getPrefWidth() / 2 + 3, 3);
				gold2[2].setPosition(
						priceLabels2[2].getX() + priceLabels2[2].getPrefWidth(), 4);
			}
			
			
			// Coins, power, max power and limit-purchase count are saved together after each buy.
			DataControl.writeCoin();
			DataControl.writePower();
			DataControl.writeMaxPower();
			DataControl.writeMaxPowerNum();
		} else {
			// Not enough coins: slides to the gold page, blocks swiping until the slide ends, and
			// sets the arrows for that page.
			lessMoneyMove = true;
			MoveToAction lessMoneyMoveAction = new MoveToAction() {

				@Override
				protected void end() {
					lessMoneyMove = false;
					super.end();
				}

			};
			lessMoneyMoveAction.setDuration(0.3f);
			lessMoneyMoveAction.setPosition(-Constants.VIEWPORT_WIDTH, 0);
			mainGroup.addAction(lessMoneyMoveAction);

			jiantou1.setVisible(true);
			jiantou2.setVisible(false);
		}
	}

	/**
	 * The overlay follows the dialog's own show and hide.
	 */
	@Override
	public void show(float time) {
		super.show(time);
		mengbanImage.setVisible(true);
	}

	@Override
	public void hide(float time) {
		super.hide(time);
		mengbanImage.setVisible(false);
	}

	/**
	 * Starts on the gold page (mainGroup at -VIEWPORT_WIDTH) and scales only that page up from 0
	 * with a swing; the power page is placed at full scale so a swipe reaches it. Marks this
	 * dialog as the front dialog.
	 */
	public void showGoldStore(float time) {
		// 打开金币商店
		ishide = false;
		goldStoreGroup.setPosition(Constants.VIEWPORT_WIDTH, 0);
		powerStoreGroup.setPosition(0, 0);
		mainGroup.setPosition(-Constants.VIEWPORT_WIDTH, 0);
		powerStoreGroup.setVisible(true);
		goldStoreGroup.setVisible(true);
		goldStoreGroup.setScale(0f);
		powerStoreGroup.setScale(1f);
		goldStoreGroup.addAction(Actions.scaleTo(1f, 1f, time, Interpolation.swingOut));
		mengbanImage.setVisible(true);
		kuai1.setVisible(true);
		kuai2.setVisible(true);
		kuai11.setVisible(false);
		kuai12.setVisible(true);
		kuai21.setVisible(true);
		kuai22.setVisible(false);
		jiantou1.setVisible(true);
		jiantou2.setVisible(false);
		GameControl.closeFeatureView();
		MyGlobal.frontDialog = this;
	}

	/**
	 * Scales only the gold page to 0 and makes it invisible in end(); the feature view returns
	 * only when the owning stage is exactly MySelectLevelStage, since the class check does not
	 * match subclasses.
	 */
	public void hideGoldStore(float time) {
		ishide = true;
		// 缩小隐藏商店
		ScaleToAction hideAction = new ScaleToAction(){
			@Override
			protected void end() {
				goldStoreGroup.setVisible(false);
				super.end();
			}
		};
		hideAction.setDuration(time);
		hideAction.setScale(0f, 0f);
		hideAction.setInterpolation(Interpolation.swingIn);
		goldStoreGroup.addAction(hideAction);
		mengbanImage.setVisible(false);
		kuai1.setVisible(false);
		kuai2.setVisible(false);
		jiantou1.setVisible(false);
		jiantou2.setVisible(false);
		if (localStage.getClass() == MySelectLevelStage.class)
			GameControl.showFeatureView();
		MyGlobal.frontDialog = null;
	}

	/**
	 * Mirror of showGoldStore starting on the power page: mainGroup at x 0, power page scaled up
	 * from 0, dots and arrows set for that page.
	 */
	public void showPowerStore(float time) {
		// 打开力量商店
		ishide = false;
		powerStoreGroup.setPosition(0, 0);
		goldStoreGroup.setPosition(Constants.VIEWPORT_WIDTH, 0);
		mainGroup.setPosition(0, 0);
		powerStoreGroup.setVisible(true);
		goldStoreGroup.setVisible(true);
		powerStoreGroup.setScale(0f);
		goldStoreGroup.setScale(1f);
		powerStoreGroup.addAction(Actions.scaleTo(1f, 1f, time, Interpolation.swingOut));
		mengbanImage.setVisible(true);
		kuai1.setVisible(true);
		kuai2.setVisible(true);
		kuai11.setVisible(true);
		kuai12.setVisible(false);
		kuai21.setVisible(false);
		kuai22.setVisible(true);
		jiantou1.setVisible(false);
		jiantou2.setVisible(true);
		GameControl.closeFeatureView();
		MyGlobal.frontDialog = this;
	}

	/**
	 * Mirror of hideGoldStore for the power page.
	 */
	public void hidePowerStore(float time) {
		// 缩小隐藏商店
		ishide = true;
		ScaleToAction hideAction = new ScaleToAction(){
			@Override
			protected void end() {
				powerStoreGroup.setVisible(false);
				super.end();
			}
		};
		hideAction.setDuration(time);
		hideAction.setScale(0f, 0f);
		hideAction.setInterpolation(Interpolation.swingIn);
		powerStoreGroup.addAction(hideAction);
		mengbanImage.setVisible(false);
		kuai1.setVisible(false);
		kuai2.setVisible(false);
		jiantou1.setVisible(false);
		jiantou2.setVisible(false);
		if (localStage.getClass() == MySelectLevelStage.class)
			GameControl.showFeatureView();
		MyGlobal.frontDialog = null;
	}

	/**
	 * False until a hide method runs, then true until the next show.
	 */
	public boolean isHiden() {
		return ishide;
	}

	/**
	 * Releases the assets loaded in init before clearing the actors.
	 */
	@Override
	public void clear() {
		Gdx.app.log("store_clear", "clear");
		LoadControl.unLoadforStore();
		super.clear();
	}
}

/*
 * Builds and drives the in-game heads-up layer: the elapsed-time readout, the run's coin counter,
 * the accelerate, jump, squat and pause buttons, a row of three purchasable tools and a total-coin
 * panel. Button listeners read and write shared flags on MyGlobal (gameStarted, isPaused, isDead,
 * isWon, isAccerBtnDown) and call into MyGlobal.player, so game logic elsewhere reacts through
 * that shared state. The constructor runs init, which builds the controls and then calls
 * initTools. toolsClose, toolsWork and act all rely on the tool arrays and totalCoinGroup that
 * initTools creates. Each frame, act refreshes the labels from MyGlobal and, once an item is
 * collected, plays a one-shot pickup animation.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.FlurryCounter;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;
import com.zenvonia.skatingman.utils.Player;

public class GameUIGroup extends BaseDialog {
    GameUIGroup locaStage;
    public Group pause;
    public MyImage jump_button_image;
    /**
     * Arrow images for the first-run tool guide; only allocated by initToolsNewPlayer, so it stays
     * null when showToolsNewPlayer was false at construction, and readers check that flag first.
     */
    private MyImage[] jiantouImage;
    public MyImage squat_button_image;
    public MyImage acc_button_image;
    public MyImage pause_button_image;
    MyImage time;
    MyImage time2;
    MyImage yincang;
    MyImage yincangText;
    Image jiahao1;
    Image jiahao2;
    Label gameTimeLabel;
    Image gold;
    Label goldlabel;
    Image box;
    Group info;
    Image gold_lebal_image;
    Image totalCoinBgImage;
    Image totalCoinGoldImage;
    Image pauseImage;
    Group totalCoinGroup;
    Label cubelabel;

    /**
     * Parallel arrays indexed by tool number 0..2; slot i of each array belongs to toolGroups[i].
     */
    Group[] toolGroups;
    MyImage[] toolImages;
    MyImage[] toolDibanImages;
    MyImage[] toolDibanImages2;
    MyImage[] toolDibanImages3;
    MyImage[] goldForTools;
    MyImage[] lightForTools;
    MyImage[] zidibanForTools;
    Label totalCoinNumLabel;
    Label[] toolLabels;
    Label[] toolpriceLabels;

    /**
     * Latches after the first collected item so the pickup animation in act plays only once per
     * instance.
     */
    boolean itemFound;

    private MyImage mengbanImage;
    private Label newPlayerlabel;

    private StoreDialog storeDialog;

    /**
     * Count of tools bought this run; it picks the slot each bought icon flies to, and at 3 the
     * coin panel slides away.
     */
    private int buffNum;

    public GameUIGroup(MyBaseStage stage) {
        super(stage);
        locaStage = this;
        pause = new Group();
        // The arrays are sized before init runs, because initTools fills them during construction.
        toolGroups = new Group[3];
        toolImages = new MyImage[3];
        toolDibanImages = new MyImage[3];
        toolDibanImages2 = new MyImage[3];
        toolDibanImages3 = new MyImage[3];
        goldForTools = new MyImage[3];
        lightForTools = new MyImage[3];
        zidibanForTools = new MyImage[3];
        toolLabels = new Label[3];
        toolpriceLabels = new Label[3];
        itemFound = false;
        buffNum = 0;

        Gdx.app.log("locktest", "uiStart");
        init();
        Gdx.app.log("locktest", "uiEnd");
    }

    public void init() {

        // Created here but positioned and grouped later in initTools, next to the total coin label
        // they frame.
        totalCoinBgImage = UiHandle.createImage("jinbidiban", Assets.game_ui);
        totalCoinGoldImage = UiHandle.createImage("gold", Assets.game_ui);

        // time2 is added before time, and scene2d draws children in the order they were added, so
        // time draws on top of it.
        time2 = UiHandle.createImage("time2", Assets.game_ui);
        time2.setPosition(290, 435);
        addActor(time2);
        time = UiHandle.createImage("time", Assets.game_ui);
        time.setPosition(290, 425);
        addActor(time);

        // Placeholder text; act overwrites it every frame with the formatted run time.
        gameTimeLabel = new Label("00:00.00", MyGlobal.labelStyle);
        gameTimeLabel.setFontScale(0.8f);
        gameTimeLabel.setPosition(335, 428);
        addActor(gameTimeLabel);

        jump_button_image = UiHandle.createImage("jump", Assets.game_ui);

        jump_button_image.setPosition(642, 125);
        addActor(jump_button_image);

        squat_button_image = UiHandle.createImage("down", Assets.game_ui);

        squat_button_image.setPosition(642, 11);
        addActor(squat_button_image);

        acc_button_image = UiHandle.createImage("acc", Assets.game_ui);
        acc_button_image.setPosition(50, 50);
        addActor(acc_button_image);

        pause_button_image = UiHandle.createImage("zantingdi", Assets.game_ui);
        // These two images are added to the dialog and then to the pause group; scene2d's addActor
        // removes an actor from its previous parent, so they end up only inside pause.
        addActor(pause_button_image);
        pauseImage = UiHandle.createImage("zanting", Assets.game_ui);
        pauseImage.setPosition(15, 2);
        addActor(pauseImage);

        pause = new Group();
        pause.addActor(pause_button_image);
        pause.addActor(pauseImage);
        // Child positions are relative to the group, so the whole pause control moves as one unit
        // to the top-left.
        pause.setPosition(0, 430);
        addActor(pause);

        gold_lebal_image = UiHandle.createImage("jinbidiban", Assets.game_ui);
        addActor(gold_lebal_image);

        // Placeholder; act replaces it each frame with curCoinNum * 100.
        goldlabel = new Label("230", MyGlobal.labelStyle);
        goldlabel.setFontScale(0.8f);
        goldlabel.setName("goldlabel");
        goldlabel.setX(150);
        goldlabel.setY(-0.5f);

        // Local group for the run's coin display; the positions set later on its children are
        // relative to the group's (605, 430).
        Group info = new Group();
        info.addActor(gold_lebal_image);
        info.addActor(goldlabel);

        info.setPosition(605, 430);
        addActor(info);

        gold_lebal_image.setPosition(80, 0);
        gold = UiHandle.createImage("gold", Assets.game_ui);
        gold.setPosition(115, 4.5f);
        info.addActor(gold);

        acc_button_image.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

                // btDown/btUp give press feedback on the image whether or not the press has any
                // effect on the game.
                acc_button_image.btDown();

                // The first accelerate press starts the run: it clears wudi, marks the game
                // started, retracts the unbought tools and ends the first-run guide.
                if (!MyGlobal.gameStarted) {
                    MyGlobal.wudi = false;
                    MyGlobal.gameStarted = true;

                    // 关闭道具栏
                    toolsClose();

                    hideJiantou();
                }
                MyGlobal.isAccerBtnDown = true;
                // Snapshot of totalTime at press, so code elsewhere can tell how long acceleration
                // has been held.
                MyGlobal.accStartTotalTime = MyGlobal.totalTime;

                // Returning true claims the touch so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                acc_button_image.btUp();
                // Releasing the button always clears the flag, even if the press did not start the
                // run.
                MyGlobal.isAccerBtnDown = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });

        jump_button_image.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                jump_button_image.btDown();
                // A jump happens only when the player is grounded and the run is not dead, won or
                // paused; otherwise the press only animates the button.
                if (MyGlobal.player.grounded) {
                    if (!MyGlobal.isDead && !MyGlobal.isWon
                            && !MyGlobal.isPaused) {
                        MyGlobal.player.jump();
                    }

                }
                System.out.println("jump+++++++++++++++++++++++++++");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                jump_button_image.btUp();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        squat_button_image.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                squat_button_image.btDown();
                if (!MyGlobal.isPaused && !MyGlobal.isDead && !MyGlobal.isWon) {
                    // Squat is skipped while the player is already in LEVEL_SQUAT_START or
                    // LEVEL_SQUAT, so holding or tapping again does not restart it.
                    if (MyGlobal.player.state != Player.statement.LEVEL_SQUAT_START && MyGlobal.player.state != Player.statement.LEVEL_SQUAT) {
                        MyGlobal.player.squat();
                        System.out.println("\ufffd\u00b6\ufffd");
                    }
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                squat_button_image.btUp();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        pause.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Pause presses are ignored while the new-player direction is shown and after a
                // win or death.
                if (MyGlobal.showNewPlayerDirection) {
                    return super.touchDown(event, x, y, pointer, button);
                }

                if (MyGlobal.isWon || MyGlobal.isDead) {
                    return super.touchDown(event, x, y, pointer, button);
                }

                if (!MyGlobal.pauseDialog.isShown) {
                    // Shrinks the control as press feedback unless the pause dialog is already
                    // open; touchUp restores scale 1.
                    pause.setScale(0.9f);
                }

                // The first press pauses and opens the dialog. A press while already paused only
                // reopens the dialog if it was hidden, so this listener never unpauses.
                if (!MyGlobal.isPaused) {
                    MyGlobal.isPaused = true;
                    MyGlobal.pauseDialog.show(0.3f);
                    System.out.println("Pause Start");
                } else {
                    if (!MyGlobal.pauseDialog.isShown) {
                        MyGlobal.pauseDialog.show(0.3f);
                    }
                }


                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                pause.setScale(1);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });

        // Must run after the buttons exist, since the guide overlay and tool groups it adds are
        // layered over them.
        initTools();

    }


    /**
     * Slides each tool that was not bought up by a full viewport height and then fades it; bought
     * tools have already shrunk into their slots and stay. It also returns the coin panel to its
     * start x of -305.
     */
    public void toolsClose() {
        if (!MyGlobal.useItem1) {
            toolGroups[0].addAction(Actions.sequence(Actions.moveBy(0, Constants.VIEWPORT_HEIGHT, 0.3f), Actions.fadeOut(0.3f)));
        }
        if (!MyGlobal.useItem2) {
            toolGroups[1].addAction(Actions.sequence(Actions.moveBy(0, Constants.VIEWPORT_HEIGHT, 0.3f), Actions.fadeOut(0.3f)));
        }
        if (!MyGlobal.useItem3) {
            toolGroups[2].addAction(Actions.sequence(Actions.moveBy(0, Constants.VIEWPORT_HEIGHT, 0.3f), Actions.fadeOut(0.3f)));
        }
        totalCoinGroup.addAction(Actions.moveTo(-305, 360, 0.3f));
    }


    private void initTools() {
        // The guide overlay is added before the tool groups, so the tools draw above it and still
        // receive taps.
        if (MyGlobal.showToolsNewPlayer) {
            initToolsNewPlayer();
        }

        int i;
        for (i = 0; i < 3; i++) {
            // A final copy of the loop variable, so each listener captures its own tool number.
            final int index = i;
            Gdx.app.log("tool", "" + (i + 1));
            toolGroups[i] = new Group();
            toolImages[i] = UiHandle.createImage("tool" + (i + 1), Assets.game_ui);
            // A nine-patch, so setSize can stretch it to 160 x 170 without distorting its borders.
            toolDibanImages2[i] = UiHandle.createPoint9Image("grey", Assets.game_ui);
            toolDibanImages[i] = UiHandle.createImage("dikuang", Assets.game_ui);
            toolDibanImages3[i] = UiHandle.createImage("liubianxing", Assets.game_ui);

            goldForTools[i] = UiHandle.createImage("gold", Assets.game_ui);
            zidibanForTools[i] = UiHandle.createImage("zidiban3", Assets.game_ui);
            lightForTools[i] = UiHandle.createImage("light2", Assets.game_ui);

            // The hexagon shown once a tool is bought; fadeOut(0) at the end of setup hides it
            // until toolsWork fades it in.
            toolDibanImages3[i].setScale(2.0f);
            toolDibanImages3[i].setPosition(5, 24);
            toolDibanImages2[i].setSize(160, 170);
            toolDibanImages2[i].setPosition(-19.7f, -20);
            zidibanForTools[i].setPosition(-6.5f, -9f);
            zidibanForTools[i].setScale(0.75f, 0.8f);
            toolImages[i].setPosition(25, 0);
            lightForTools[i].setScale(0.8f);
            lightForTools[i].setPosition(-20, 10);
            // Per-tool icon offset, name and displayed price; these prices are display only and
            // must match the toolPrice array in toolsWork.
            switch (i) {
                case 0:
                    toolImages[i].setPosition(17, 30);
                    toolLabels[i] = new Label("magnet", MyGlobal.labelStyleWhite);
                    toolpriceLabels[i] = new Label("200", MyGlobal.labelStyle);
                    break;
                case 1:
                    toolImages[i].setPosition(15, 30);
                    toolLabels[i] = new Label("time -2s", MyGlobal.labelStyleWhite);
                    toolpriceLabels[i] = new Label("300", MyGlobal.labelStyle);
                    break;
                case 2:
                    toolImages[i].setPosition(25f, 32f);
                    toolLabels[i] = new Label("guide", MyGlobal.labelStyleWhite);
                    toolpriceLabels[i] = new Label("500", MyGlobal.labelStyle);
                    break;
            }
            toolpriceLabels[i].setPosition(35, -11f);
            toolpriceLabels[i].setFontScale(0.8f);
            goldForTools[i].setScale(0.8f);
            // Puts the coin icon just right of the price text, e.g. a price label 30 wide puts the
            // icon at x = 65.
            goldForTools[i].setPosition(35 + toolpriceLabels[i].getPrefWidth(), -3f);
            toolLabels[i].setFontScale(0.75f);
            // Right-aligns the name so it ends at x = 120 within the group, whatever its length.
            toolLabels[i].setPosition(120 - toolLabels[i].getPrefWidth(), 16);
            toolDibanImages3[i].addAction(Actions.fadeOut(0));

            // Add order is draw order: the hexagon at the bottom, then the frames, the glow, the
            // icon and the text on top.
            toolGroups[i].addActor(toolDibanImages3[i]);
            toolGroups[i].addActor(toolDibanImages2[i]);
            toolGroups[i].addActor(toolDibanImages[i]);
            toolGroups[i].addActor(lightForTools[i]);
            toolGroups[i].addActor(toolImages[i]);
            toolGroups[i].addActor(zidibanForTools[i]);
            toolGroups[i].addActor(toolLabels[i]);
            toolGroups[i].addActor(toolpriceLabels[i]);
            toolGroups[i].addActor(goldForTools[i]);
            addActor(toolGroups[i]);
            // x = i * 180 + 161 gives tools at x 161, 341 and 521, all at y 250.
            toolGroups[i].setPosition(i * 180 + 175 - 15 + 1, 250);

            if (MyGlobal.showNewPlayerDirection) {
                toolGroups[index].setVisible(false);
            }

            toolGroups[index].addListener(new ClickListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    // Press feedback only; the purchase happens in clicked, which ClickListener
                    // fires after a matching touchUp.
                    toolGroups[index].setScale(0.9f);
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    toolGroups[index].setScale(1);
                    super.touchUp(event, x, y, pointer, button);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // During the first-run guide, tapping a tool hides its arrow and logs guide
                    // step 7, 8 or 9 for tools 0, 1 and 2.
                    if (MyGlobal.showToolsNewPlayer) {
                        if (jiantouImage[index] != null) {
                            jiantouImage[index].setVisible(false);
							// flurry 引导图
							FlurryCounter.flurryLogGuide(7+index);
                        }

                    }
                    toolsWork(index);

                    super.clicked(event, x, y);
                }
            });
        }


        totalCoinNumLabel = new Label(MyGlobal.totalCoinNum + "", MyGlobal.labelStyle);
        // The width is measured before the 0.8 font scale and then scaled by hand, so the centring
        // below uses the displayed width.
        float len = totalCoinNumLabel.getPrefWidth();
        totalCoinNumLabel.setFontScale(0.8f);
        len *= 0.8f;
        // Centres the number on x = 238 with the coin icon 40 to its left, e.g. a scaled width of
        // 40 gives the label x = 218 and the icon x = 178.
        totalCoinNumLabel.setPosition(228 - len / 2 + 10, 0);
        totalCoinGoldImage.setPosition(228 - len / 2 - 30 + 10, 5);

        totalCoinGroup = new Group();
        totalCoinGroup.addActor(totalCoinBgImage);
        totalCoinGroup.addActor(totalCoinGoldImage);
        totalCoinGroup.addActor(totalCoinNumLabel);
        if (MyGlobal.showNewPlayerDirection) {
            totalCoinGroup.setVisible(false);
        }
        // The panel starts at x -305 and slides to -165 over 0.5 s; toolsClose and the third
        // purchase move it back to -305.
        totalCoinGroup.setPosition(-305, 360);
        totalCoinGroup.addAction(Actions.moveTo(-165, 360, 0.5f));
        addActor(totalCoinGroup);
    }


    private void initToolsNewPlayer() {

        // The overlay texture is loaded synchronously through the AssetManager, because the
        // createImage call by path below needs it to be resident.
        MyGlobal.manager.load("background/yindaomengban3.png", Texture.class);
        MyGlobal.manager.finishLoading();

        jiantouImage = new MyImage[3];
        jiantouImage[0] = UiHandle.createImage("jiantou", Assets.game_ui);
        jiantouImage[1] = UiHandle.createImage("jiantou", Assets.game_ui);
        jiantouImage[2] = UiHandle.createImage("jiantou", Assets.game_ui);

        mengbanImage = UiHandle.createImage("background/yindaomengban3.png");
        mengbanImage.setVisible(true);
        jiantouImage[0].setVisible(true);
        jiantouImage[1].setVisible(true);
        jiantouImage[2].setVisible(true);


        newPlayerlabel = new Label("Tap to use tools", MyGlobal.labelStyle);
        newPlayerlabel.setFontScale(1.5f, 1.5f);

        jiantouImage[0].setPosition(210, 177);
        jiantouImage[1].setPosition(440, 192);
        jiantouImage[2].setPosition(670, 212);

        newPlayerlabel.setPosition(210, 100);

        // Rotations of 150, 180 and 210 degrees angle the three arrows toward the three tools
        // below them.
        jiantouImage[0].setRotation(150);
        jiantouImage[1].setRotation(180);
        jiantouImage[2].setRotation(210);

        // Each sequence moves out and back by equal amounts, so the arrow bobs without drifting,
        // e.g. +10,+17 then -10,-17.
        Action moveActions0 = Actions.sequence(Actions.moveBy(10, 17, 0.5f), Actions.moveBy(-10, -17, 0.5f));
        Action moveActions1 = Actions.sequence(Actions.moveBy(0, 17, 0.5f), Actions.moveBy(0, -17, 0.5f));
        Action moveActions2 = Actions.sequence(Actions.moveBy(-10, 17, 0.5f), Actions.moveBy(10, -17, 0.5f));
        jiantouImage[0].addAction(Actions.forever(moveActions0));
        jiantouImage[1].addAction(Actions.forever(moveActions1));
        jiantouImage[2].addAction(Actions.forever(moveActions2));

        addActor(mengbanImage);
        addActor(jiantouImage[0]);
        addActor(jiantouImage[1]);
        addActor(jiantouImage[2]);
        addActor(newPlayerlabel);
    }


    //index 0 1 2
    public void toolsWork(int index) {
        // Real prices per tool number; during the first-run guide all three are set to zero so the
        // player can try each tool for free.
        int[] toolPrice = new int[]{200, 300, 500};

        if (MyGlobal.showToolsNewPlayer) {
            toolPrice[0] = 0;
            toolPrice[1] = 0;
            toolPrice[2] = 0;
        }

        // Enough coins: buy the tool, otherwise open the coin store
        if (MyGlobal.totalCoinNum >= toolPrice[index]) {
            MyGlobal.totalCoinNum -= toolPrice[index];
            // The reduced total is written out right away, before any visual changes.
            DataControl.writeCoin();
            // The useItemN flags are read elsewhere to apply the tool's effect, and by toolsClose
            // to keep the bought tool in place.
            switch (index) {
                case 0:
                    MyGlobal.useItem1 = true;
                    break;
                case 1:
                    MyGlobal.useItem2 = true;
                    break;
                case 2:
                    MyGlobal.useItem3 = true;
                    break;

            }
            // Purchases are logged to analytics only when they are not the guide's free ones.
            if (!MyGlobal.showToolsNewPlayer) {
                FlurryCounter.flurryLogTools(index);
            }
            // Swaps the tool's look to the bought state: the hexagon fades in while the frames,
            // glow, texts and coin icon fade out.
            toolDibanImages3[index].addAction(Actions.fadeIn(0.3f));
            toolDibanImages[index].addAction(Actions.fadeOut(0.3f));
            toolDibanImages2[index].addAction(Actions.fadeOut(0.3f));
            lightForTools[index].addAction(Actions.fadeOut(0.3f));
            zidibanForTools[index].addAction(Actions.fadeOut(0.3f));
            toolLabels[index].addAction(Actions.fadeOut(0.3f));
            toolpriceLabels[index].addAction(Actions.fadeOut(0.3f));
            goldForTools[index].addAction(Actions.fadeOut(0.3f));


            MySoundHandle.getInstance().playBuySound();

            // Shrinks the group to 35% and flies it to a slot at x = buffNum * 50 + 100, so the
            // first, second and third purchases land at x 100, 150 and 200, all at y 420.
            toolGroups[index].addAction(Actions.parallel(Actions.scaleTo(0.35f, 0.35f, 0.3f),
                    Actions.moveTo(buffNum * 50 + 100, 420, 0.3f)));
            // Disabling touch stops a bought tool from being clicked and bought again.
            toolGroups[index].setTouchable(Touchable.disabled);

            buffNum++;

            // Once all three tools are bought, the coin panel slides off after a 0.5 s delay.
            if (buffNum == 3) {
                totalCoinGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(-305, 360, 0.3f)));
            }


        } else {

			/*暂无钱商店*/
            if (storeDialog == null) {
                // The store dialog is built on first need and reused; toFront keeps it above
                // actors added after it.
                storeDialog = new StoreDialog(localStage);
                addActor(storeDialog);
            }
            storeDialog.showGoldStore(0.3f);
            storeDialog.toFront();
        }


		/* 新手指引 */
        if (MyGlobal.showToolsNewPlayer) {
            // When the guide has given away all three tools, the overlay and caption are hidden
            // and arrow 0 is reused at (63, 150). clearActions drops its diagonal bob before a
            // vertical one is added.
            if (MyGlobal.useItem1 && MyGlobal.useItem2 && MyGlobal.useItem3) {
                mengbanImage.setVisible(false);
                newPlayerlabel.setVisible(false);
                jiantouImage[0].setVisible(true);
                jiantouImage[0].setPosition(63, 150);
                jiantouImage[0].setRotation(0);
                Action moveActions = Actions.sequence(Actions.moveBy(0, 10, 0.5f), Actions.moveBy(0, -10, 0.5f));
                jiantouImage[0].clearActions();
                jiantouImage[0].addAction(Actions.forever(moveActions));
            }
        }


    }

    /**
     * Ends the first-run tool guide. Clearing the flag and persisting it stops later screens from
     * building the guide again, and it logs guide step 10.
     */
    public void hideJiantou() {
        //移除新手上的新手指引
        if (MyGlobal.showToolsNewPlayer) {
            MyGlobal.showToolsNewPlayer = false;
            DataControl.writeToolsNewPlayer();

            System.out.println("hideJiantou");
            System.out.println("MyGlobal.showToolsNewPlayer = false; : " + MyGlobal.showToolsNewPlayer);

            for (int i = 0; i < 3; i++) {
                // The null check guards each arrow slot before it is hidden.
                if (jiantouImage[i] != null) {
                    jiantouImage[i].setVisible(false);
                }
            }
			/* flurry */

			FlurryCounter.flurryLogGuide(10);

        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        totalCoinNumLabel.setText(MyGlobal.totalCoinNum + "");
        goldlabel.setText(MyGlobal.curCoinNum * 100 + "");
        // The cast binds to singleGameScreenTime before the division, so this is whole seconds
        // over 60. For example, 75.437 s gives min 1, sec 15, last 43 and "01:15.43".
        int min = (int) MyGlobal.singleGameScreenTime / 60;
        int sec = (int) MyGlobal.singleGameScreenTime % 60;
        int last = (int) ((MyGlobal.singleGameScreenTime - (int) MyGlobal.singleGameScreenTime) * 100);
        String minStr = Integer.toString(min);
        String secStr = Integer.toString(sec);
        String lastStr = Integer.toString(last);
        // Pads each part to two digits; minutes of 100 or more print with three digits.
        if (min < 10) {
            minStr = "0" + minStr;
        }
        if (sec < 10) {
            secStr = "0" + secStr;
        }
        if (last < 10) {
            lastStr = "0" + lastStr;
        }

        gameTimeLabel.setText(minStr + ":" + secStr + "." + lastStr);

        // Fires on the first frame that curItemNum is non-zero; itemFound keeps it from firing
        // again.
        if (MyGlobal.curItemNum != 0 && !itemFound) {
            itemFound = true;
            // end() runs when the move finishes and sets the pickup icon visible.
            MoveToAction m = new MoveToAction() {
                @Override
                protected void end() {
                    yincang.setVisible(true);
                    super.end();
                }
            };

            yincang = UiHandle.createImage("yincang", Assets.game_ui);
            yincang.setScale(0.45f);
            addActor(yincang);

            UiHandle.createImage("gold", Assets.commonAtlas);
            // The icon starts at (215, 220) on the normal scene. On the last scene, x is offset by
            // the player body's x * 100 plus lastScenceX, scaled by cameraScale.
            if (!MyGlobal.lastScence) {
                yincang.setPosition(215, 220);
            } else {
                yincang.setPosition(
                        215 + (MyGlobal.player.actor_body.getPosition().x * 100
                                + MyGlobal.lastScenceX)
                                * MyGlobal.cameraScale, 220);
            }

            m.setPosition(20, 0);
            m.setDuration(0.5f);

            // Slides the coin background within its group from x 80 to x 20 over 0.5 s while the
            // pickup icon flies to (660, 428).
            gold_lebal_image.addAction(m);
            yincang.addAction(Actions.moveTo(660, 428, 0.3f));
            MySoundHandle.getInstance().playSound("s_item", MyGlobal.soundVolume);
            yincangText = UiHandle.createImage("hidden", Assets.game_ui);
            // Starting at scale 0 with the origin set makes the caption grow from that point to
            // 1.5 with a swingOut overshoot, then fade out over 0.2 s.
            yincangText.setScale(0);
            yincangText.setPosition(281, 221);
            yincangText.setOrigin(119, 19);
            yincangText.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f,
                    0.5f, Interpolation.swingOut), Actions.fadeOut(0.2f)));
            addActor(yincangText);

        }
    }

    /**
     * Shows the same scale-up and fade popup as the pickup caption, using whatever game_ui region
     * name the caller passes in.
     */
    public void showText(String str) {

        MyImage goodText = UiHandle.createImage("" + str, Assets.game_ui);

        goodText.setScale(0);
        goodText.setPosition(280, 240);
        goodText.setOrigin(120, 21);
        goodText.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.5f,
                Interpolation.swingOut), Actions.fadeOut(0.2f)));
        addActor(goodText);

    }

    @Override
    public void clear() {
        // Logs the call, then delegates to the parent clear.
        System.out.println("gameUI.clear()");
        super.clear();
    }

}

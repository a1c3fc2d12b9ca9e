/*
 * Builds and runs the dialog shown when a level is lost. On construction it saves data, lays out a
 * backdrop, a time and gold summary and a level label inside mainGroup, slides two buttons in from
 * the right, and animates a captured group taken from MyGlobal. It also adds the run's gold to the
 * saved total. The back button fades to the level select screen and swaps music. The restart
 * button either spends power, rebuilds the level and fades to the game screen, or, when power is
 * short, hides this dialog and opens the power store; act() counts time since show() and checks
 * once whether to request a full-screen ad.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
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

public class LostDialog extends BaseDialog {

    /**
     * Icons for the summary rows; only slots 0 and 1 are filled, and slot 2 is left null.
     */
    MyImage[] infoImages = new MyImage[3];
    Image retry, retry2;
    Image back, back2;
    MyImage diban;
    MyImage dingImage;
    MyImage biaotouImage;
    Image zidiban, diban1;

    ImageButton mainButton;
    ImageButton restartButton;

    Image lost, guanggaolan;

    Image picture;

    StoreDialog storeDialog;
    Image daoju;
    Image dieImg;

    Group captureGroup;

    /**
     * One group per summary row, holding its icon and label; initInfo builds only infos[0] and
     * infos[1].
     */
    Group[] infos = new Group[3];
    Label[] infoLebals = new Label[3];
    /**
     * Created once and added to the stage on each restart tap that has enough power, carrying the
     * floating cost indicator.
     */
    Group powerGroup = new Group();

    int capture_w = 0;
    int capture_h = 0;

    int capWidth = 0;
    int capHeight = 0;

    Image capImage;

    Image mengban;


    /**
     * Seconds accumulated by act() since the last show(), compared against adDelay.
     */
    float showtime = 0;

    /**
     * Latches true after the ad check runs, so act() makes that check at most once per dialog
     * instance; show() resets showtime but not this flag.
     */
    private boolean showLostAD = false;
    private float adDelay = 2;

    /**
     * Set false by show() and true by hide().
     */
    boolean ishide;

    /**
     * 关卡显示
     */
    private Label levelLabel;

    public LostDialog(MyBaseStage stage) {
        super(stage);
        capWidth = 400;
        capHeight = 240;
        init();
    }

    private void init() {

        // Saves with false as its argument before any layout runs; the coin total is written
        // separately in initInfo.
        DataControl.saveData(false);

        this.setPosition(0, 0);

        // Background first, then the summary, so diban is drawn behind the rows inside mainGroup;
        // mengban goes straight onto this dialog and sits beneath mainGroup, which is added
        // afterwards.
        initBg();
        initInfo();

        mainGroup.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);

        // Centered origin makes the scale-from-zero in show() grow out from the middle of the
        // viewport.
        mainGroup.setOrigin(Constants.VIEWPORT_WIDTH / 2,
                Constants.VIEWPORT_HEIGHT / 2);

        this.addActor(mainGroup);

        // Buttons are added to the dialog itself after mainGroup, so they draw above it and are
        // not scaled by show().
        InitButtons();

        dieImg = MyGlobal.dieImg;
        captureGroup = MyGlobal.captureGroup;

        // The captured group comes from MyGlobal and may be null; when present it slides to
        // (183,133) in 0.3 s, then tilts to 10 degrees over 0.8 s, both with swingIn.
        if (captureGroup != null) {
            this.addActor(captureGroup);
            Action action = Actions.moveTo(183, 133, 0.3f, Interpolation.swingIn);
            Action action2 = Actions.rotateTo(10, 0.8f, Interpolation.swingIn);
            captureGroup.addAction(Actions.sequence(action, action2));
        }

        show(0.3f);

        // show() runs after the group was added; moving it to front again keeps it last in this
        // dialog's draw order.
        if (captureGroup != null) {
            captureGroup.toFront();
        }

        FlurryCounter.flurryLogLostLevel(MyGlobal.sceneLevel);

    }

    private void InitButtons() {
        back = UiHandle.createImage("back", Assets.win_lost_dialog);
        back2 = UiHandle.createImage("back2", Assets.win_lost_dialog);

        retry = UiHandle.createImage("restart3",
                Assets.win_lost_dialog);
        retry2 = UiHandle.createImage("restart4",
                Assets.win_lost_dialog);

        mainButton = new ImageButton(back.getDrawable(), back2.getDrawable());

        restartButton = new ImageButton(retry.getDrawable(),
                retry2.getDrawable());

        // Both buttons start at x=800 and each slides 120 left to x=680, the back button after 1 s
        // and restart after 1.15 s, so they arrive staggered.
        mainButton.setPosition(800, 210);

        restartButton.setPosition(800, 145);

        this.addActor(mainButton);
        this.addActor(restartButton);

        // Separate action instances are needed because a libGDX action is bound to one actor at a
        // time.
        Action buttonMoveAction1 = Actions.moveBy(-120, 0, 0.3f,
                Interpolation.swingIn);
        Action buttonMoveAction2 = Actions.moveBy(-120, 0, 0.3f,
                Interpolation.swingIn);

        mainButton.addAction(Actions.sequence(Actions.delay(1f),
                buttonMoveAction1));
        restartButton.addAction(Actions.sequence(Actions.delay(1.15f),
                buttonMoveAction2));

        mainButton.addListener(new ClickListener() {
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

                // Fades the stage out over 0.3 s toward the level select screen, then stops the
                // second background track and starts the first.
                shadeOut(localStage, 0.3f, "SelectLevelScreen");
                MySoundHandle.getInstance().StopBGM2();
                MySoundHandle.getInstance().PlayBGM1();

            }

        });

        restartButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MySoundHandle.getInstance().playButtonSound();
                FlurryCounter.flurryLogRestart(MyGlobal.sceneLevel);

                // Enough power: spend it and restart; otherwise open the power store
                if (MyGlobal.totalPower >= MyGlobal.levelPower) {
                    // Shows a "-cost" label beside the power icon at (600,145), which rises to
                    // y=245 while fading out over 0.3 s.
                    MyImage image = UiHandle.createImage("tili", Assets.game_ui);
                    Label nenghao = new Label("-" + MyGlobal.levelPower, MyGlobal.labelStyle);
                    nenghao.setFontScale(1.5f);
                    nenghao.setPosition(20, 0);
                    image.setPosition(50, 0);
                    powerGroup.setPosition(600, 145);
                    powerGroup.addActor(nenghao);
                    powerGroup.addActor(image);
                    localStage.addActor(powerGroup);
                    ParallelAction parallelAction = Actions.parallel(Actions.fadeOut(0.3f), Actions.moveTo(600, 245, 0.3f));
                    powerGroup.addAction(parallelAction);

                    // With infinite power the indicator still plays but nothing is deducted.
                    if (!MyGlobal.showInfinitePower) {
                        // Checked before the subtraction: only a spend from a full or overfull
                        // pool sets nextPowerTime, to gameTime plus increase_seconds_per_pow.
                        if (MyGlobal.totalPower >= MyGlobal.maxPower) {
                            MyGlobal.nextPowerTime = MyGlobal.gameTime
                                    + Constants.increase_seconds_per_pow;
                        }
                        MyGlobal.totalPower -= MyGlobal.levelPower;
                    }

                    // Persists the new power total, then sets the restart flags before the level
                    // is constructed and the fade to the game screen starts.
                    DataControl.writePower();
                    MyGlobal.nextScreen = Constants.NextScreen.Game_Screen;
                    MyGlobal.restartMethod = true;
                    MyGlobal.gameScreenIsDisposed = true;
                    new Level(MyGlobal.sceneLevel);
                    shadeOut(localStage, 0.3f, "GameScreen");
                    // A second tap during the fade would take the power again.
                    restartButton.setTouchable(Touchable.disabled);
                } else
                {
                    // Not enough power: this dialog runs hide(), and a new StoreDialog is added to
                    // the stage and opened through showPowerStore.
                    hide(0.3f);
                    storeDialog = new StoreDialog(localStage);
                    localStage.addActor(storeDialog);
                    storeDialog.showPowerStore(0.3f);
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
                System.out.println("\ufffd\ufffd\ufffd\u00bf\ufffd\u02bc");
            }

        });

    }

    private void initInfo() {

        biaotouImage = UiHandle.createImage("biaotou2",
                Assets.win_lost_dialog);
        biaotouImage.setPosition(185, 275);
        mainGroup.addActor(biaotouImage);

        lost = UiHandle.createImage("lost", Assets.win_lost_dialog);

        lost.setPosition(185, 310);

        mainGroup.addActor(lost);

        infoImages[0] = UiHandle.createImage("time", Assets.game_ui);
        infoImages[1] = UiHandle.createImage("gold", Assets.game_ui);
        infoImages[2] = null;

        // Splits seconds into minutes, seconds and hundredths; the int cast binds before the
        // division, so 75.456 gives 1, 15 and 45.
        float time = MyGlobal.singleGameScreenTime;
        int _minInt = (int) (time) / 60;
        int _secInt = (int) (time) % 60;
        // Hundredths are truncated, not rounded.
        int _stampInt = (int) ((time - (int) time) * 100);

        String minString = Integer.toString(_minInt);
        String secString = Integer.toString(_secInt);
        String stampString = Integer.toString(_stampInt);

        // Each part is zero-padded to two digits, so 75.456 s shows as 01:15.45; minutes of 100 or
        // more simply show three digits.
        if (_minInt < 10) {
            minString = "0" + minString;
        }

        if (_secInt < 10) {
            secString = "0" + secString;
        }

        if (_stampInt < 10) {
            stampString = "0" + stampString;
        }

        infoLebals[0] = new Label("Time:        " + minString + ":" + secString
                + "." + stampString, MyGlobal.labelStyle);
        infoLebals[0].setFontScale(1f);
        infoLebals[0].setName("infoLebals[0]");

        // Each collected coin counts as 100 gold, so 5 coins display 500.
        infoLebals[1] = new Label("gold:         "
                + MyGlobal.curCoinNum * 100, MyGlobal.labelStyle);
        infoLebals[1].setFontScale(1f);
        infoLebals[1].setName("infoLebals[1]");

        // The run's gold is added to the saved total and written at once, so a lost run still
        // keeps its coins; this happens once per dialog construction.
        MyGlobal.totalCoinNum += MyGlobal.curCoinNum * 100;
        DataControl.writeCoin();

        infoLebals[2] = new Label("hidenItem:", MyGlobal.labelStyle);
        infoLebals[2].setFontScale(1f);
        infoLebals[2].setName("infoLebals[2]");

        // Only rows 0 and 1 are built; infos[2] stays null and the hidenItem label is not placed.
        for (int i = 0; i < 2; i++) {
            infos[i] = new Group();

            if (infoImages[i] != null) {
                infos[i].addActor(infoImages[i]);
            }

            infos[i].addActor(infoLebals[i]);

            mainGroup.addActor(infos[i]);
        }

        // Negative offsets put each icon to the left of its label, which sits at the group origin.
        infoImages[0].setScale(0.8f);
        infoImages[0].setPosition(-40, -2);
        infoImages[1].setPosition(-30, 5);

        infos[0].setPosition(430, 240);
        infos[1].setPosition(430, 185);

        // Tens digit plus one, then ones digit plus one: sceneLevel 23 shows as Level 3-4.
        levelLabel = new Label("Level " + (MyGlobal.sceneLevel / 10 + 1)
                + "-" + (MyGlobal.sceneLevel % 10 + 1), MyGlobal.labelStyleWhite);
        levelLabel.setFontScale(1.5f, 1f);
        levelLabel.setPosition(470, 125);
        mainGroup.addActor(levelLabel);
    }

    private void initBg() {
        mengban = UiHandle.createImage("background/mengban.png");
        diban = UiHandle.createImage("background/diban1.png");
        diban.setScale(0.9f);
        diban.setPosition(125, 90);
        diban.setScale(0.9f, 0.8f);

        zidiban = UiHandle.createImage("neikuang2", Assets.win_lost_dialog);
        zidiban.setScale(0.9f);
        zidiban.setPosition(170, 140);
        // mengban is added to the dialog rather than mainGroup, so it is not scaled by show() or
        // hide().
        addActor(mengban);
        mainGroup.addActor(diban);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // After adDelay (2 s) of act time since show(), the check fires once; an ad is requested
        // only when gameTime exceeds GameControl.lastAdTime by more than 30, so a last ad at 100
        // with gameTime 125 skips it for this dialog.
        if (!showLostAD) {
            showtime += delta;
            if (showtime > adDelay && !showLostAD) {
                showLostAD = true;
                if (MyGlobal.gameTime > GameControl.lastAdTime + 30) {
                    GameControl.showFullScreenSmall85();
                }
            }
        }
    }

    @Override
    public void show(float duration) {
        System.out.println("Class" + this.getClass());
        mainGroup.setVisible(true);
        // Starts at zero scale and grows to full size around the centered origin with swingOut;
        // resetting showtime makes the ad delay count from this call.
        mainGroup.setScale(0);
        Action showAction1 = Actions.scaleTo(1.0f, 1.0f, duration,
                Interpolation.swingOut);
        mainGroup.addAction(showAction1);
        ishide = false;
        mengban.setVisible(true);
        GameControl.showFeatureView();
        showtime = 0;
    }

    @Override
    public void hide(float duration) {
        System.out.println("Class" + this.getClass());

        // Runs the same grow-in animation as show(), but marks the dialog hidden and hides
        // mengban; the restart path calls this before opening the store.
        mainGroup.setVisible(true);
        mainGroup.setScale(0);
        Action showAction1 = Actions.scaleTo(1.0f, 1.0f, duration,
                Interpolation.swingOut);
        mainGroup.addAction(showAction1);
        ishide = true;
        mengban.setVisible(false);
    }

    @Override
    public void clear() {
        System.out.println("lostDialog.clear()");
        super.clear();
    }
}

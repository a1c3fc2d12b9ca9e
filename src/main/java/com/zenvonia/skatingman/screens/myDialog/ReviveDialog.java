/*
 * Shows a revive offer when a run ends: a panel with a price of 300 coins, a countdown label that
 * steps from 5 down to 0, and an exit control. Pressing the price group calls work(), which either
 * spends the coins, hides the dialog and sets global revive flags, or opens a gold store and
 * resets the timer. Exiting, or letting the timer drop below zero, creates and shows a LostDialog
 * on the same stage. act() runs the timer each frame from showReviveDialog and from whether the
 * store is visible, and init() ends by calling show(0.3f), so the countdown starts as soon as the
 * dialog is built.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;

public class ReviveDialog extends BaseDialog {
    Button okButton;
MyImage exitImage, reviveImage, dibanImage, biaotouImage, mengban;
Label label1,label2;
MyImage okImage1,okImage2;
    private Group captureGroup;
    private Image dieImg;
    private MyImage point1;
    private MyImage zidiban;
    public StoreDialog storeDialog;
    /**
     * Set by show() and cleared by hide(); act() copies it into onDaojishi every frame, so this
     * flag is what actually lets the timer run.
     */
    public boolean showReviveDialog = false;
    /**
     * Seconds left; it starts at 5.2, so the label shows "5" for about 1.2 seconds (5.2 down to
     * 4.0) before the first step down.
     */
    private float daojishiTime = 0f;
    /**
     * Overwritten at the start of every act() call, so setting it anywhere else only matters until
     * the next frame.
     */
    private boolean onDaojishi = true;
	/**
	 * Price shown on the revive button; work() sets it to 300 again before checking the balance.
	 */
	private int needGold= 300;

    public ReviveDialog(MyBaseStage stage) {
		super(stage);
        daojishiTime = 5.2f;
        init();
	}

    public ReviveDialog(MyBaseStage stage, PauseDialog pauseDialog) {
        super(stage);
        daojishiTime = 5.2f;
        init();
    }

    private void init(){
        // Queues the atlas and the two background textures, then blocks until the asset manager
        // has loaded them, so Assets.commonAtlas can be fetched on the next line.
        MyGlobal.manager.load("imagePackage/common/common.atlas", TextureAtlas.class);
        MyGlobal.manager.load("background/diban3.png", Texture.class);
        MyGlobal.manager.load("background/biaotou2.png", Texture.class);
        MyGlobal.manager.finishLoading();

        Assets.commonAtlas = MyGlobal.manager.get("imagePackage/common/common.atlas", TextureAtlas.class);

        //background
        mengban = UiHandle.createImage("background/mengban.png");
        // Added to the dialog itself before mainGroup, so it draws beneath the panel; it stays
        // hidden until show() runs.
        mengban.setVisible(false);
        addActor(mengban);

        dibanImage = UiHandle.createImage("background/diban3.png");
        biaotouImage = UiHandle.createImage("background/biaotou2.png");
        biaotouImage.setPosition(130, 365);
        reviveImage = UiHandle.createImage("revive", Assets.commonAtlas);
        reviveImage.setPosition(325, 375);

        dibanImage.setPosition(130, 75);
        exitImage=UiHandle.createImage("x", Assets.commonAtlas);
        exitImage.setPosition(622, 367);
        mainGroup.addActor(dibanImage);
        mainGroup.addActor(biaotouImage);
        mainGroup.addActor(reviveImage);
        mainGroup.addActor(exitImage);

        point1 = UiHandle.createImage("point2", Assets.pause_ui);
        zidiban = UiHandle.createImage("pausediban", Assets.pause_ui);

        point1.setPosition(148, 306);
        zidiban.setPosition(470, 160);

        mainGroup.addActor(zidiban);
        mainGroup.addActor(point1);

        label1 = new Label("revive at the last check point?", MyGlobal.labelStyle);
        label2 = new Label("5", MyGlobal.labelStyle);
        label1.setPosition(170,300);
        label1.setFontScale(1.5f,1.2f);
        label2.setPosition(520, 195);
        label2.setFontScale(2f,1.5f);
        mainGroup.addActor(label1);
        mainGroup.addActor(label2);



        okImage1 = UiHandle.createImage("revive1", Assets.commonAtlas);
        okImage2 = UiHandle.createImage("revive2", Assets.commonAtlas);

        // okImage1 is added last so it draws over okImage2; the touch handlers swap their
        // visibility to give a pressed look.
        Group okGroup = new Group();
        okGroup.addActor(okImage2);
        okGroup.addActor(okImage1);
        okGroup.setPosition(458,97);

        //复活价格
        Label label3 = new Label(needGold + "", MyGlobal.labelStyleWhite);
        // The price label's text is built once from needGold here, so later changes to needGold do
        // not update it.
        MyImage coin = UiHandle.createImage("gold", Assets.commonAtlas);
        okGroup.addActor(coin);
        okGroup.addActor(label3);
        coin.setPosition(35, 10);
        label3.setPosition(70, 10);

        mainGroup.addActor(okGroup);

        //clickListener

		okGroup.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				MySoundHandle.getInstance().playButtonSound();
				// Stopping the timer here only lasts until the next act(); if the store opens,
				// act() keeps the timer stopped while the store is visible.
				onDaojishi = false;
				work();
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				okImage1.setVisible(false);
				okImage2.setVisible(true);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				okImage1.setVisible(true);
				okImage2.setVisible(false);
				super.touchUp(event, x, y, pointer, button);
			}
		});

        exitImage.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
                exitImage.btDown();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
                exitImage.btUp();
                super.touchUp(event, x, y, pointer, button);
            }
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MySoundHandle.getInstance().playButtonSound();
                // Exit hides the offer and goes straight to the lost screen without waiting for
                // the timer to run out.
                hide(0.3f);
                showLost();
            }
        });

        // Pivot point used when mainGroup is scaled or rotated.
        mainGroup.setOrigin(400, 300);
        addActor(mainGroup);

        dieImg=MyGlobal.dieImg;
        this.captureGroup=MyGlobal.captureGroup;
        // captureGroup comes from MyGlobal and may be null; when it is present it slides to
        // (183,133) over 0.3s and then rotates to 10 degrees over 0.8s.
        if(captureGroup!=null){
            addActor(captureGroup);
            Action action1 = Actions.moveTo(183, 133,0.3f,Interpolation.swingIn);
            Action action2 = Actions.rotateTo(10, 0.8f,Interpolation.swingIn);
            captureGroup.addAction(Actions.sequence(action1,action2));
        }
        show(0.3f);
        // Bringing the captured group to the front keeps it drawn above the panel and the mengban
        // layer.
        if(captureGroup!=null){
            captureGroup.toFront();
            addActor(captureGroup);
        }
    }

    public void showLost(){
        // Makes a new LostDialog on each call; its mainGroup starts at scale 0 before show(0.3f).
        LostDialog lostDialog=new LostDialog(localStage);
        localStage.addActor(lostDialog);
        lostDialog.mainGroup.setScale(0.0f);
        lostDialog.show(0.3f);
    }

    protected void work() {
    	//判断游戏币是不是够300,够：直接复活；不够：显示商店界面
    	needGold=300;
    	// Example: with 450 coins the balance drops to 150 and is saved, then the revive flags are
    	// set. With 250 coins nothing is spent and the store opens instead.
    	if(MyGlobal.totalCoinNum >=needGold ){
        	MyGlobal.totalCoinNum-=needGold;
        	DataControl.writeCoin();
            hide(0.3f);
            MyGlobal.isReviving =true;
            MyGlobal.wudi=true;
            // Clears the captured group's children through both references and sets
            // isScreenCaptured to false along with the revive flags.
            MyGlobal.captureGroup.clear();
            captureGroup.clear();
            MyGlobal.isScreenCaptured =false;

        }
    	else{
    		// The store is created on the first shortage and reused after that. It is added as a
    		// child of this dialog, not of the stage.
    		if(storeDialog==null){
    			storeDialog=new StoreDialog(localStage);//gold
    			addActor(storeDialog);
    		}
    		storeDialog.showGoldStore(0.3f);
    		storeDialog.toFront();
            // Holding the time at 5.2 gives the player a full countdown again once the store
            // closes, because act() keeps resetting it while the store is visible.
            daojishiTime = 5.2f;
            onDaojishi = false;
    	}
    }

	@Override
    public void show(float time) {
		super.show(time);
		showReviveDialog = true;

        daojishiTime = 5.2f;
        onDaojishi = true;

        mengban.setVisible(true);
	}
	@Override
	public void hide(float time) {
		super.hide(time);
		showReviveDialog = false;
        mengban.setVisible(false);
	}

	@Override
	public void shadeOut(Stage localStage, Float time, String nextScreenName) {
		super.shadeOut(localStage, time, nextScreenName);
	}
    @Override
    public void act(float delta) {
        super.act(delta);
        // Timer state is recomputed from showReviveDialog on every frame, then forced off while
        // the store is open.
        if(showReviveDialog){
            onDaojishi = true;
        }else{
            onDaojishi = false;
        }
        if(storeDialog!=null){
            if(!storeDialog.isHiden()){
                onDaojishi = false;
                daojishiTime = 5.2f;
            }
        }
        //5秒倒计时
        if(onDaojishi){
            daojishiTime -= delta;
            // Each one-second band maps to one digit. For example, 2.5 seconds left shows "3" and
            // 0.4 seconds left shows "1".
            if(daojishiTime>=4.0f){
                label2.setText("5");
            }else if(daojishiTime<4.0f&&daojishiTime>=3.0f){
                label2.setText("4");
            }else if(daojishiTime<3.0f&&daojishiTime>=2.0f){
                label2.setText("3");
            }else if(daojishiTime<2.0f&&daojishiTime>=1.0){
                label2.setText("2");
            }else if(daojishiTime<1.0f&&daojishiTime>=0.0f){
                label2.setText("1");
            }else if(daojishiTime<0.0f){
                label2.setText("0");

                LostDialog lostDialog=new LostDialog(localStage);
                localStage.addActor(lostDialog);
                lostDialog.mainGroup.setScale(0.0f);
                lostDialog.show(0.3f);

                hide(0.3f);
                onDaojishi = false;
            }
        }
    }

}

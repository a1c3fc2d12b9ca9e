/*
 * Builds an options panel with two toggles, one for sound effects and one for background music,
 * plus an exit control. Clicking a toggle group flips the matching global volume between 0 and 1
 * and saves it through DataControl; the music toggle also starts or stops playback unless
 * MyGlobal.isLittlePhone is set. act() redraws both switches every frame from the global values,
 * so the images follow the stored state rather than the clicks. hide() clears showSetting and
 * shows the global pause dialog again when it was hidden for this panel.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;
import com.zenvonia.skatingman.screens.myStage.MyStartStage;

public class SettingDialog extends BaseDialog{
	Label label1, label2, label3, label4, label5, label6;
	MyImage biaotouImage,dibanImage;
	MyImage musicImage,soundImage;
	MyImage onImage1,offImage1,onImage2,offImage2;
	MyImage yellow1,yellow2;
	MyImage optionsImage;
	MyImage exitImage,mengban;
	/**
	 * Each row group holds an icon, overlapping on/off images and a knob, and the whole group is
	 * the click target.
	 */
	Group soundGroup=new Group();
	Group musicGroup=new Group();
	public boolean showSetting=false;
	/**
	 * Set only by the two-argument constructor; hide() goes through MyGlobal.pauseDialog instead.
	 */
	PauseDialog pauseDialog;



	public SettingDialog(MyBaseStage stage) {
		super(stage);
		init();
	}

    public SettingDialog(MyBaseStage stage, PauseDialog pauseDialog) {
        super(stage);
        init();
        this.pauseDialog=pauseDialog;
    }

    private void init(){

		// Blocks until the atlas and the two textures are loaded, so commonAtlas can be read right
		// after.
		MyGlobal.manager.load("imagePackage/common/common.atlas", TextureAtlas.class);
		MyGlobal.manager.load("background/diban3.png", Texture.class);
		MyGlobal.manager.load("background/biaotou2.png", Texture.class);
		MyGlobal.manager.finishLoading();

		Assets.commonAtlas = MyGlobal.manager.get("imagePackage/common/common.atlas", TextureAtlas.class);

		//background
        mengban = UiHandle.createImage("background/mengban.png");
        mengban.setVisible(false);
        addActor(mengban);

        dibanImage = UiHandle.createImage("background/diban3.png");
		dibanImage.setScale(1.0f);
		biaotouImage=UiHandle.createImage("background/biaotou2.png");
		biaotouImage.setPosition(130, 365);
		optionsImage = UiHandle.createImage("potions", Assets.commonAtlas);
		optionsImage.setPosition(135, 370);

		dibanImage.setPosition(130, 75);
		exitImage=UiHandle.createImage("x", Assets.commonAtlas);
        exitImage.setPosition(625, 370);
		mainGroup.addActor(dibanImage);
		mainGroup.addActor(biaotouImage);
		mainGroup.addActor(optionsImage);
        mainGroup.addActor(exitImage);

		label1 = new Label("CREDITS", MyGlobal.labelStyle);
		label2 = new Label("Product Manager: Alex Sample", MyGlobal.labelStyle);
		label3 = new Label("Engineer: Sam Example", MyGlobal.labelStyle);
		label4 = new Label("Artists: Jordan Placeholder", MyGlobal.labelStyle);
        label5 = new Label("Animator: Casey Demo", MyGlobal.labelStyle);
        label6 = new Label("Quality Assurance: Robin Test", MyGlobal.labelStyle);

        label1.setPosition(400, 315);
        label1.setFontScale(1.2f);
        label2.setFontScale(0.8f);
        label3.setFontScale(0.8f);
        label4.setFontScale(0.8f);
        label5.setFontScale(0.8f);
        label6.setFontScale(0.8f);
        label6.setColor(Color.WHITE);


        label2.setPosition(400,255);
        label3.setPosition(400,215);
        label4.setPosition(400,175);
        label5.setPosition(400,135);
        label6.setPosition(400, 95);

		soundImage = UiHandle.createImage("voice", Assets.commonAtlas);
		musicImage = UiHandle.createImage("music", Assets.commonAtlas);
		onImage1= UiHandle.createImage("on", Assets.commonAtlas);
		onImage2= UiHandle.createImage("on", Assets.commonAtlas);
		offImage1= UiHandle.createImage("off", Assets.commonAtlas);
        offImage2= UiHandle.createImage("off", Assets.commonAtlas);
		yellow1=UiHandle.createImage("button2", Assets.commonAtlas);
		yellow2=UiHandle.createImage("button2", Assets.commonAtlas);
		soundGroup.addActor(soundImage);
		soundGroup.addActor(onImage1);
		soundGroup.addActor(offImage1);
		soundGroup.addActor(yellow1);
		musicGroup.addActor(musicImage);
		musicGroup.addActor(onImage2);
        musicGroup.addActor(offImage2);
		musicGroup.addActor(yellow2);

		// The on and off images share the spot at x=50; act() keeps only one of them visible at a
		// time.
		onImage1.setPosition(50, 0);
        offImage1.setPosition(50, 0);
		yellow1.setPosition(100,0);
		yellow2.setPosition(100,0);
		onImage2.setPosition(50, 0);
		offImage2.setPosition(50, 0);
		yellow1.setScale(0.8f);
		yellow2.setScale(0.8f);
		// The sound row sits 75 units above the music row; both use the same local layout.
		soundGroup.setPosition(320,220);
        musicGroup.setPosition(320,145);
		mainGroup.addActor(soundGroup);
		mainGroup.addActor(musicGroup);

		//sound on/off
		soundGroup.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Only an exact 0 switches sound on (to 1); any other value switches it to 0.
				// Sound is saved with writeCommon, while music is saved with writeVolum.
				if (MyGlobal.soundVolume==0){
					MyGlobal.soundVolume=1;
					DataControl.writeCommon();
				}else{
                    MyGlobal.soundVolume=0;
					DataControl.writeCommon();
				}
			}
		});

		//music on/off
		musicGroup.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
					return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// When music is turned on, the track depends on the stage type: MyStartStage plays
				// BGM1 and every other stage plays BGM2.
				if (MyGlobal.bgmVolume==0){
					MyGlobal.bgmVolume=1f;
					DataControl.writeVolum();
					// With isLittlePhone set, only the stored volume changes and no playback call
					// is made.
					if(!MyGlobal.isLittlePhone){

					if (localStage.getClass().equals(MyStartStage.class)) {

						MySoundHandle.getInstance().PlayBGM1();
					}else{
						MySoundHandle.getInstance().PlayBGM2();
					}
					}
				}else{
                    MyGlobal.bgmVolume=0f;
					DataControl.writeVolum();
					if(!MyGlobal.isLittlePhone){

					// Turning music off sets bgmusic1's volume to 0 and stops both tracks,
					// whichever one is playing.
					MySoundHandle.getInstance().bgmusic1.setVolume(MyGlobal.bgmVolume);
					MySoundHandle.getInstance().StopBGM1();
					MySoundHandle.getInstance().StopBGM2();
					}
				}
			}
		});

        exitImage.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MySoundHandle.getInstance().playButtonSound();
                // Closing goes through hide(), which also handles bringing back the pause dialog.
                hide(0.3f);
            }
        });

        mainGroup.setOrigin(400, 300);
		addActor(mainGroup);
	}

	@Override
	public void show(float time) {
		super.show(time);
		showSetting=true;
        mengban.setVisible(true);
	}
	@Override
	public void hide(float time) {
		super.hide(time);
		showSetting=false;
		// If the pause dialog stepped aside for this panel, its flag is cleared and it is shown
		// again, so closing settings returns to the pause menu. Otherwise nothing else reopens.
		if(MyGlobal.pauseDialog!=null){
			if (MyGlobal.pauseDialog.isHideForSetting){
				MyGlobal.pauseDialog.isHideForSetting=false;
				MyGlobal.pauseDialog.show(0.3f);
			}
		}
        mengban.setVisible(false);
	}
	@Override
	public void shadeOut(Stage localStage, Float time, String nextScreenName) {
		super.shadeOut(localStage, time, nextScreenName);
	}

    @Override
    public void act(float delta) {
        super.act(delta);
        // Only a value of exactly 1 shows "on", with the knob at x=57. Any other value shows "off"
        // with the knob at x=107, so 0 gives 107.
        if (MyGlobal.soundVolume==1) {
            onImage1.setVisible(true);
            offImage1.setVisible(false);
            yellow1.setPosition(57, 0.5f);
        } else {
            onImage1.setVisible(false);
            offImage1.setVisible(true);
            yellow1.setPosition(107, 0.5f);
        }
        // Music uses the same rule: bgmVolume 1f puts the knob at 57, and anything else puts it at
        // 107 with the off image shown.
        if (MyGlobal.bgmVolume==1) {
            onImage2.setVisible(true);
            offImage2.setVisible(false);
            yellow2.setPosition(57, 0.5f);
        } else {
            onImage2.setVisible(false);
            offImage2.setVisible(true);
            yellow2.setPosition(107, 0.5f);
        }
    }
}

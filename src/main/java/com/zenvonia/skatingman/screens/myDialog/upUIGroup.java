/*
 * Builds the top bar of a stage: a background strip, a back button, a power counter, a gold
 * counter, an action button and a medal icon. init creates and positions these actors inside
 * mainGroup and attaches click listeners. Clicks open a StoreDialog or an UnLockActionDialog, or
 * fade to another screen chosen by the stage's name. act refreshes the counters from MyGlobal
 * every frame and right-aligns them, and swaps the power count for a countdown while infinite
 * power is on. checkMedalDancing decides whether the medal wobbles.
 */
package com.zenvonia.skatingman.screens.myDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myStage.MyBaseStage;

public class upUIGroup extends BaseDialog {

	Label time2Label;//time2 label
	/**
	 * Replaced by a new dialog on each gold or power click, so it only refers to the most recently
	 * opened store.
	 */
	public StoreDialog storeDialog;
	/**
	 * Replaced by a new dialog on each click of the action button or the medal.
	 */
	public UnLockActionDialog unLockActionDialog;
	
	Image guanggaojianImage,guanggaojianDownImage,upDiban;
	ImageButton guanggaoButton;
	MyImage backImage,tiliImage,goldImage,tilijiahaoImage,jinbijiahaoImage;
	MyImage backDi,goldDi,tiliDi;
	MyImage time1Image,time2Image,mengban3,medalImage;
	MyImage mormalImage;
	
	/**
	 * Placed inside powerGroup, and visible only while MyGlobal.showInfinitePower is set.
	 */
	Group infinitePowerGroup = new Group();
	Group backGroup = new Group();
	Group goldGroup = new Group();
	Group powerGroup = new Group();
	Label powerLabel,maxPowerLabel;
	Label goldLabel;
	
	/**
	 * init must run before mainGroup is added, because init replaces mainGroup with a fresh Group.
	 */
	public upUIGroup(MyBaseStage localStage) {
		super(localStage);

		init();
		
		mainGroup.setVisible(true);	
		addActor(mainGroup);
		
	}

	private void init() {
		
		
		
		guanggaojianImage = UiHandle.createImage("Action_button",Assets.commonAtlas);
		guanggaojianDownImage = UiHandle.createImage("Action_button2",Assets.commonAtlas);
		
		upDiban = UiHandle.createImage("gongju",Assets.commonAtlas);
		
		backImage = UiHandle.createImage("back",Assets.commonAtlas);
		tiliImage = UiHandle.createImage("tili",Assets.commonAtlas);
		goldImage = UiHandle.createImage("gold",Assets.commonAtlas);
		tilijiahaoImage = UiHandle.createImage("jia",Assets.commonAtlas);
		jinbijiahaoImage = UiHandle.createImage("jia",Assets.commonAtlas);
		time2Image = UiHandle.createImage("time2", Assets.commonAtlas);
		time1Image = UiHandle.createImage("time", Assets.commonAtlas);
		medalImage = UiHandle.createImage("medal", Assets.commonAtlas);
		
		
		// Every addActor call on mainGroup comes after this assignment, so none of the bar's
		// actors are lost.
		mainGroup = new Group();
		
		backDi = UiHandle.createImage("di",Assets.commonAtlas);
		goldDi = UiHandle.createImage("di",Assets.commonAtlas);
		tiliDi = UiHandle.createImage("di",Assets.commonAtlas);
		
		// Only the drawables of the two images are used, for the up and down states; the images
		// themselves are never added to a group.
		guanggaoButton = new ImageButton(guanggaojianImage.getDrawable(), guanggaojianDownImage.getDrawable());
		
		guanggaoButton.setPosition(667, 2);
		medalImage.setPosition(667,-5);
		medalImage.setScale(0.75f);
		// Publishes the medal actor through MyGlobal so that code outside this class can reach it.
		MyGlobal.upUIMedal = medalImage;
		
		backGroup.addActor(backDi);
		backGroup.addActor(backImage);

		
		backImage.setPosition(30, 0);
		tiliImage.setPosition(3, 0);
		goldImage.setPosition(3, 0);
		
		// The starting texts 30 and 230 only last until the first act call, which overwrites them
		// from MyGlobal.
		powerLabel = new Label(""+30,MyGlobal.labelStyle);
		powerLabel.setFontScale(0.8f);
		powerLabel.setName("info");
		powerLabel.setX(50);
		powerLabel.setY(0);
		
		maxPowerLabel = new Label("/"+MyGlobal.maxPower,MyGlobal.labelStyle);
		maxPowerLabel.setFontScale(0.8f);
		maxPowerLabel.setName("info");
		maxPowerLabel.setX(120 - 20);
		maxPowerLabel.setY(0);
		
		goldLabel = new Label(""+230,MyGlobal.labelStyle);
		goldLabel.setFontScale(0.8f);
		goldLabel.setName("info");
		// This uses getWidth, but act repositions the label every frame using its preferred width.
		goldLabel.setX(100 - goldLabel.getWidth());
		goldLabel.setY(0);

		tilijiahaoImage.setPosition(162 - 28.5f, -1);
		jinbijiahaoImage.setPosition(162 - 28.5f, -1);


		// These offsets are relative to mainGroup, which init moves to y = 425 at the end.
		backGroup.setPosition(-28, 10);
		powerGroup.setPosition(222 + 28, 10);
		goldGroup.setPosition(450, 10);
		

		powerGroup.addActor(tiliDi);
		powerGroup.addActor(tiliImage);
		powerGroup.addActor(tilijiahaoImage);
		powerGroup.addActor(powerLabel);
		powerGroup.addActor(maxPowerLabel);
		
		goldGroup.addActor(goldDi);
		goldGroup.addActor(goldImage);
		goldGroup.addActor(jinbijiahaoImage);
		goldGroup.addActor(goldLabel);
		
	
		mainGroup.addActor(upDiban);
		mainGroup.addActor(backGroup);
		mainGroup.addActor(powerGroup);		
		mainGroup.addActor(goldGroup);

		time1Image.setPosition(60, -23);
		time2Image.setPosition(50, -25);
		
		time2Label = new Label("00:00:00",MyGlobal.labelStyle);
		time2Label.setPosition(80, -36);
		time2Label.setFontScale(0.5f);
		
		infinitePowerGroup.addActor(time2Image);
		infinitePowerGroup.addActor(time1Image);
		infinitePowerGroup.addActor(time2Label);
		
		// Nesting the group here means the countdown moves with the power counter, and taps on it
		// bubble up to powerGroup's listener.
		powerGroup.addActor(infinitePowerGroup);
		infinitePowerGroup.setPosition(-10, 0);
		
		mainGroup.addActor(guanggaoButton);
		mainGroup.addActor(medalImage);

			
		// Rotations pivot around this point of the medal.
		medalImage.setOrigin(23, 38);
		
		

		MyGlobal.isMedalDanceing = checkMedalDancing();
		Gdx.app.log("MyGlobal.isMedalDanceing",""+MyGlobal.isMedalDanceing);
		
		if(MyGlobal.isMedalDanceing)
		{	
			// The rotations add up to zero (-30+60-60+60-30), so the medal swings between -30 and
			// +30 degrees and returns to rest. Each cycle takes 1.7 s, counting the 0.5 s pause.
			medalImage.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-30, 0.15f),
					 											  Actions.rotateBy(60, 0.3f),
					 											  Actions.rotateBy(-60, 0.3f),
					 											  Actions.rotateBy(60, 0.3f),
					 											  Actions.rotateBy(-30, 0.15f),
					 											  Actions.delay(0.5f))));
		}

		
	
  
		// Each click builds and adds a new UnLockActionDialog as a child of this group.
		guanggaoButton.addListener(new ClickListener(){
            
        	public void clicked(InputEvent event, float x, float y) {
        		
        		MySoundHandle.getInstance().playButtonSound();

        		unLockActionDialog = new UnLockActionDialog(localStage);
        		addActor(unLockActionDialog);
        		unLockActionDialog.show(0.3f);
        		
                super.clicked(event, x, y);
            }		
       });
  
		medalImage.addListener(new ClickListener(){

			public void clicked(InputEvent event, float x, float y) {
				
        		MySoundHandle.getInstance().playButtonSound();

        		unLockActionDialog = new UnLockActionDialog(localStage);
        		addActor(unLockActionDialog);
        		unLockActionDialog.show(0.3f);
        		
                super.clicked(event, x, y);

			}


		});
        
		// Pressing anywhere in the group shows the pressed state on the plus icon. The super calls
		// keep ClickListener's press tracking, so clicked still fires.
		goldGroup.addListener(new ClickListener(){
            
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				jinbijiahaoImage.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				jinbijiahaoImage.btUp();
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
        		
        		MySoundHandle.getInstance().playButtonSound();
        		storeDialog = new StoreDialog(localStage);
        		addActor(storeDialog);
        		storeDialog.showGoldStore(0.3f);
        		
                super.clicked(event, x, y);
            }		
       });
		
		powerGroup.addListener(new ClickListener(){
            
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				tilijiahaoImage.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				tilijiahaoImage.btUp();
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
        		
        		MySoundHandle.getInstance().playButtonSound();
        		storeDialog = new StoreDialog(localStage);
        		addActor(storeDialog);
        		storeDialog.showPowerStore(0.3f);
        		
                super.clicked(event, x, y);
            }		
       });
		
		
		backImage.addListener(new ClickListener(){
	            
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				backImage.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				backImage.btUp();
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
	    		
	    		MySoundHandle.getInstance().playButtonSound();
	    		
	       		// MySelectLevelStage and MyCollectionStage go back to StartScreen, and
	       		// MyPreGameStage goes to SelectLevelScreen. On any other stage the click only
	       		// plays the sound.
	       		if(localStage.stageName.equals("MySelectLevelStage")){
	    			shadeOut(localStage, 0.3f, "StartScreen");
	    		}
	       		if(localStage.stageName.equals("MyCollectionStage")){
	    			shadeOut(localStage, 0.3f, "StartScreen");
	    		}
	       		if(localStage.stageName.equals("MyPreGameStage")){
	    			shadeOut(localStage, 0.3f, "SelectLevelScreen");
	    		}
	    		
	            super.clicked(event, x, y);
	        }		
	   });

		
		mainGroup.setPosition(0, 425);
		
		}

	

	@Override
	public void act(float delta) {
	
		super.act(delta);
		
		// Texts are set before the x positions are computed, so the preferred widths match the new
		// text.
		powerLabel.setText(""+ MyGlobal.totalPower);
		goldLabel.setText(""+ MyGlobal.totalCoinNum);
		
		maxPowerLabel.setText("/"+MyGlobal.maxPower);
	
		
		goldLabel.getPrefWidth();
    
		// Right-aligns the label to x = 130. For example, a preferred width of 40 gives x = 90.
		goldLabel.setX(130 - goldLabel.getPrefWidth());
		goldLabel.setY(-2);
		
		maxPowerLabel.setX(130 - maxPowerLabel.getPrefWidth());
		maxPowerLabel.setY(-2);
		
		// Places the power count directly left of the "/max" label, so together they end at x =
		// 130.
		powerLabel.setX(130 - powerLabel.getPrefWidth() - maxPowerLabel.getPrefWidth());
		powerLabel.setY(-2);
		
	
		// While infinite power is on, the power count is blanked and "INFINITE" is pinned at x =
		// 62, which overrides the alignment above.
		if(MyGlobal.showInfinitePower)
		{
			
			powerLabel.setText("");
			infinitePowerGroup.setVisible(true);
			maxPowerLabel.setText("INFINITE");
			maxPowerLabel.setX(62);
    		
    		// The cast applies to the seconds value before dividing. For example, 3725 gives hour
    		// 1, min 125 / 60 = 2 and sec 5, shown as "01:02:05".
    		int hour = (int)MyGlobal.infinitePowerDaijishi / 3600;
    		int min = (int)MyGlobal.infinitePowerDaijishi % 3600 / 60;
    		int sec = (int)MyGlobal.infinitePowerDaijishi % 3600 % 60;
    		
    		String hs = Integer.toString(hour);
    		String ms = Integer.toString(min);
    		String ss = Integer.toString(sec);
    		
    		// Pads single digits with a leading zero; hours of 100 or more simply show three
    		// digits.
    		if(hour < 10)
    			hs = "0"+hs;
    		if(min < 10)
    			ms = "0"+ms;
    		if(sec < 10)
    			ss = "0"+ss;
			
			
			time2Label.setText(""+hs + ":" + ms + ":" + ss);
			
		}
		else
		{
			// The group is only hidden here; it is shown again by the branch above.
			if(infinitePowerGroup.isVisible())
			{
				infinitePowerGroup.setVisible(false);
			}
			
		}
		
		
	}

	@Override
	public void clear() {
		Gdx.app.log("", "upUIGroup,clear()");
		// Clears the latest store dialog before the group's own children are cleared.
		if(storeDialog!=null){
			storeDialog.clear();
		}
		super.clear();
	}
	/**
	 * 是否要跳舞
	 */
	public static boolean checkMedalDancing(){

		// Counts how many of the first 40 collectionMap entries are above zero.
		int totalCollectCount = 0;
		for(int i = 0; i < 40; i++)
		{
			if(MyGlobal.collectionMap[i] > 0)
			{
				totalCollectCount++;
			}
		}
		
		Gdx.app.log("MyGlobal.totalMedalNum:",""+MyGlobal.totalMedalNum);
		Gdx.app.log("count:",""+totalCollectCount);
		
		for(int i = 0; i < 8; i++)
		{
		      
			// && binds tighter than ||, so slot 0 needs at least 1 item and slot i > 0 needs at
			// least 3·i. With 7 items, slots 0, 1 and 2 qualify (slot 3 needs 9), and a zero in
			// actionMap at any of them returns true. With 0 items no slot qualifies and the method
			// returns false.
			if(totalCollectCount >= i * 3 && i > 0 || ( i == 0 && totalCollectCount>=1))
			{
		
				Gdx.app.log(""+i,""+MyGlobal.actionMap[i]);
				if(MyGlobal.actionMap[i] == 0)
				{
					return true;
				}
			}
		}
		
		return false;
	}
}

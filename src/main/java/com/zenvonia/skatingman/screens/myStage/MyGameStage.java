/*
 * Builds and runs one game level as a scene2d stage on top of a Box2D world. The constructor calls
 * init, which adds the background images, builds physics blocks and camera markers from
 * MyGlobal.mapBlockInfoArrayList, creates the player and item actors, and then adds the UI and
 * pause dialog. createMap must run before the player model is built because it creates
 * MyGlobal.gameWorld, and it must run before createAddElement because it sets endPos. Each frame,
 * act steps the world, advances actors, applies a pending revive, removes collected coins and
 * items, checks camera markers, opens the end dialogs and moves the backgrounds. draw applies the
 * camera scale before rendering, and much of the state is shared with other code through MyGlobal.
 */
package com.zenvonia.skatingman.screens.myStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.FlurryCounter;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.common.NewPlayerDirection;
import com.zenvonia.skatingman.maps.MapBlockInfo;
import com.zenvonia.skatingman.maps.MapHandle;
import com.zenvonia.skatingman.myHandle.CameraHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myDialog.GameUIGroup;
import com.zenvonia.skatingman.screens.myDialog.LostDialog;
import com.zenvonia.skatingman.screens.myDialog.PauseDialog;
import com.zenvonia.skatingman.screens.myDialog.ReviveDialog;
import com.zenvonia.skatingman.screens.myDialog.WinDialog;
import com.zenvonia.skatingman.utils.GameWorld;
import com.zenvonia.skatingman.utils.MapBlock;
import com.zenvonia.skatingman.utils.MapBlockBox2dModel;
import com.zenvonia.skatingman.utils.Player;
import com.zenvonia.skatingman.utils.PlayerBox2dModel;
import com.zenvonia.skatingman.utils.items.Coin;
import com.zenvonia.skatingman.utils.items.Cube;
import com.zenvonia.skatingman.utils.items.FlyCube;
import com.zenvonia.skatingman.utils.items.HiddenItem;
import com.zenvonia.skatingman.utils.items.TouchCube;

import java.util.ArrayList;

public class MyGameStage extends MyBaseStage
{
	/**
	 * Player physics model, created in init from MyGlobal.gameWorld once createMap has set it.
	 */
	public PlayerBox2dModel pLayerbox2dModel;
	public Player player;
	public GameWorld gameWorld;
	public MapHandle mapHandle;
	/**
	 * Level end x in metres, taken from the last block with id 708 divided by 100, or 200 if no
	 * such block gives a non-zero x.
	 */
	public float destination;
	/**
	 * Two copies of the first background texture, placed 2700 px apart and moved by updateBg.
	 */
	Image diban1;
	Image diban2;
	
	/**
	 * Two copies of the second background texture, tiled the same way with their own counters.
	 */
	Image imageNear1;
	Image imageNear2;
	
	float bgInitY;
	/**
	 * Base y, in pixels, of the diban pair (bgInitY1) and the imageNear pair (bgInitY2); both are
	 * derived from the player's start height in init.
	 */
	float bgInitY1;
	float bgInitY2;
	public PauseDialog pauseDialog;
	
	public GameUIGroup gameUIGroup;
	
	/**
	 * Five draw layers picked by MapBlockInfo.getLayer(); createMap adds index 4 first, so layer 0
	 * is drawn on top.
	 */
	public Group[] mapGroup = new Group[5];
	public int curCubeNum = 0;
	/**
	 * Pixel x positions of blocks with id 700 (zoom to 0.8) and id 701 (zoom back to 1), read
	 * every frame by cameraAdjuest.
	 */
	ArrayList<Float> cameraScalePos = new ArrayList<Float>();
	ArrayList<Float> cameraBackPos = new ArrayList<Float>();
	
	public ArrayList<Cube> cubes;
	public ArrayList<HiddenItem> hiddenItems;
	public ArrayList<Coin> coins;
	public ArrayList<TouchCube> touchCubes;
	public ArrayList<FlyCube> flyCubes;
	/**
	 * Blocks with id 715 in map order; each one's list index is passed to its TouchCube, and
	 * pastCheckPoints holds one flag per entry, starting at false.
	 */
	public ArrayList<TouchCube> checkPoints;
	public ArrayList<Boolean> pastCheckPoints;
	
	public WinDialog winDialog;
	public LostDialog lostDialog;
	
	public ReviveDialog reviveDialog;
	
	/**
	 * Count of 5400 px jumps made by each background image; on revive these are restored from
	 * MyGlobal.
	 */
	public int bgNum1 = 0;
	public int bgNum2 = 0;
	public int bgNum3 = 0;
	public int bgNum4 = 0;
	
	/**
	 * Root group for all world content; CameraHandle scales it against the player in draw.
	 */
	public Group mainGroup=new Group();
	boolean showWinDlg = false;
	
	/**
	 * Latches that make the win dialog and the lost or revive dialog open only once per result.
	 */
	public boolean thisGameWin = false;
	public boolean thisGameLost = false;
	
	private boolean gameStarted = false;
	private int worldRenderCount = 0;
	
	public boolean isDisposed = false;
	/**
	 * Sets MyGlobal.gameStage only after init has finished, so anything that runs during init and
	 * reads that field does not see this stage.
	 */
	public MyGameStage(OrthographicCamera camera)
	{
		init(camera);
		MyGlobal.gameStage = this;
		NewPlayerDirection.step3(this);
	}

	/**
	 * Background offsets computed by updateBg: x3 and y3 for the imageNear pair, x4 and y4 for the
	 * diban pair.
	 */
	float x3;
	float x4;
	float y3;
	float y4;
	
	/**
	 * X in metres where the final screen starts: destination minus one viewport width at the
	 * current cameraScale.
	 */
	public float lastScenceX;
	public void init(OrthographicCamera camera)
	{
		stageName = "MyGameStage";
		System.out.println("MyGameStage.init() ");
		System.out.println("native heap: "+Gdx.app.getNativeHeap()/(1000000.0f)+"MB");
		
		// Backgrounds are added to mainGroup first, so the map layers, items and player added
		// later are drawn over them.
		createBg();
		System.out.println("native heap: "+Gdx.app.getNativeHeap()/(1000000.0f)+"MB");
		
		createMap(MyGlobal.sceneLevel,camera);
		System.out.println("native heap: "+Gdx.app.getNativeHeap()/(1000000.0f)+"MB");
		pLayerbox2dModel = new PlayerBox2dModel(MyGlobal.gameWorld);
		System.out.println("native heap: "+Gdx.app.getNativeHeap()/(1000000.0f)+"MB");

		player = new Player(pLayerbox2dModel);
		System.out.println("native heap: "+Gdx.app.getNativeHeap()/(1000000.0f)+"MB");
		
		// The common atlas must already be loaded by MyGlobal.manager, or this get fails.
		Assets.commonAtlas=MyGlobal.manager.get("imagePackage/common/common.atlas",TextureAtlas.class);
		
		
		createAddElement();
	    // The player is added after the items so it is drawn above them.
	    mainGroup.addActor(player);
		
		getViewport().setCamera(camera);
		
		// Add order sets draw order: world, then the UI group, then the pause dialog on top.
		addActor(mainGroup);
		pauseDialog = new PauseDialog(this);
		MyGlobal.pauseDialog = pauseDialog;
        
        gameUIGroup=new GameUIGroup(this);
        addActor(gameUIGroup);
        addActor(pauseDialog);
        
    	MyGlobal.singleGameScreenTime=0;
    	
    	// initY is in metres and is multiplied by 100 for pixels. For example, initY 5 gives
    	// bgInitY1 = -100 and bgInitY2 = -700. Levels 10 to 19 and 30 to 39 use -1500 for the
    	// second value, levels 6 and 7 lower it by a further 500 or 1000, and level 28 uses -2000.
    	bgInitY1 = pLayerbox2dModel.initY *100- 600;	
    	bgInitY2 = pLayerbox2dModel.initY * 100-1200;	
    	if(MyGlobal.sceneLevel>=10 && MyGlobal.sceneLevel<20)
    	{
    		bgInitY2 = pLayerbox2dModel.initY * 100-1500;	
    	}
    	if(MyGlobal.sceneLevel>=30 && MyGlobal.sceneLevel<40)
    	{
    		bgInitY2 = pLayerbox2dModel.initY * 100-1500;	
    	}
    	if(MyGlobal.sceneLevel==6)
    	{
    		bgInitY2 -=500;
    	}
    	if(MyGlobal.sceneLevel==7)
    	{
    		bgInitY2 -=1000;
    	}
    	if(MyGlobal.sceneLevel==28)
    	{
    		bgInitY2 = pLayerbox2dModel.initY * 100-2000;	
    	}
    	System.out.println("bgInitY1======================"+bgInitY1);
    	System.out.println("bgInitY2======================"+bgInitY2);
	}

	/**
	 * Creates the actors for marker blocks with id 700 or higher; ids not matched below, such as
	 * 700, 701 and 708, create nothing here.
	 */
	public void createAddElement()
	{
		int blockCount1 = MyGlobal.mapBlockInfoArrayList.size();
		
		
		cubes = new ArrayList<Cube>();
		hiddenItems = new ArrayList<HiddenItem>();
		coins = new ArrayList<Coin>();
		touchCubes = new ArrayList<TouchCube>();
		checkPoints = new ArrayList<TouchCube>();
		pastCheckPoints = new ArrayList<Boolean>();
		flyCubes = new ArrayList<FlyCube>();
		
		// Subtracting -1.5 raises the end marker's y by 1.5 before the two end pieces are placed
		// relative to it.
		endPos.y = (float) (endPos.y - -1.5);
		
		System.out.println("endPos:~:"+endPos);
		
		Vector2 pos1 = new Vector2(endPos.x,endPos.y);
		Vector2 pos2 = new Vector2(endPos.x,endPos.y);
		
		pos1.x -= 255;
		pos1.y += 56;
		
		pos2.x -=200;
		pos2.y +=105;
		
		// Two fixed TouchCubes with ids 718 and 717 are placed at set offsets from the end marker:
		// (-255, +56) and (-200, +105).
		TouchCube beijing1= new TouchCube(pos1, 718, 0);
		touchCubes.add(beijing1);
		mainGroup.addActor(beijing1);
		
		
		
		TouchCube end = new TouchCube(pos2,717,0);
		touchCubes.add(end);
		mainGroup.addActor(end);
		
		for(int i=0;i<blockCount1;i++)
		{
			MapBlockInfo info = MyGlobal.mapBlockInfoArrayList.get(i);
			int id= info.getMapBlockID();
			if(id>=700)
			{
				if(id == 702 || id == 703)
				{
					Vector2 v1 = info.getMapBlockPos();
					Coin s = new Coin(v1);
					coins.add(s);
					mainGroup.addActor(s);
				}
				if(id == 704)
				{
					Vector2 v1 = info.getMapBlockPos();
					HiddenItem s = new HiddenItem(v1);
					hiddenItems.add(s);
					mainGroup.addActor(s);
				}
				
				if(id == 706)
				{
					Vector2 v1 = info.getMapBlockPos();
					TouchCube s = new TouchCube(v1,706);
					touchCubes.add(s);
					mainGroup.addActor(s);
				}
				
				if(id == 707 || id == 709)
				{
					Vector2 v1 = info.getMapBlockPos();
					FlyCube s = new FlyCube(v1,id);
					flyCubes.add(s);
					mainGroup.addActor(s);
				}
				
				if(id == 713 || id == 714 || id == 716)
				{
					Vector2 v1 = info.getMapBlockPos();
					TouchCube s = new TouchCube(v1,id);
					touchCubes.add(s);
					mainGroup.addActor(s);
				}
				
				if(id == 715)
				{
					Vector2 v1 = info.getMapBlockPos();
					// The index is taken before adding, so checkpoints are numbered 0, 1, 2 and so
					// on, in map order.
					int index = checkPoints.size();
					Gdx.app.log("index",""+index);
					TouchCube s = new TouchCube(v1,id,index);
					touchCubes.add(s);
					checkPoints.add(s);
					pastCheckPoints.add(false);
					mainGroup.addActor(s);
				}
				
				// Covers the eight ids from 719 to 726 inclusive.
				if(id>=719 && id<=726)
				{
					Vector2 v1 = info.getMapBlockPos();
					TouchCube s = new TouchCube(v1,id);
					touchCubes.add(s);
					mainGroup.addActor(s);
					System.out.println("========================================"+v1+"id:"+id);
				}
				
			  	
			}
		}
		// Publishes the checkpoint count; the value is 0 when the map has no block with id 715.
		MyGlobal.checkPointNum = checkPoints.size();
		Gdx.app.log(" MyGlobal.checkPointNum",""+ MyGlobal.checkPointNum);
	}

	public void createBg()
	{
		// Chooses texture names by level band: below 10 gives 11/12, 10 to 19 gives 11/22, 20 to
		// 29 gives 31/32, and 30 to 39 gives 41/42. Level 40 and above keep the 11/12 defaults.
		String name1 = "11";
		String name2 = "12";
		if(MyGlobal.sceneLevel< 10)
		{
			name1 = "11";
			name2 = "12";
		}
		else if(MyGlobal.sceneLevel< 20)
		{
			name1 = "11";
			name2 = "22";
		}
		else if(MyGlobal.sceneLevel< 30)
		{
			name1 = "31";
			name2 = "32";
		}
		else if(MyGlobal.sceneLevel< 40)
		{
			name1 = "41";
			name2 = "42";
		}
		
		// Normal devices scale the level textures by 2. When isLittlePhone is set, one white
		// texture sized 2700 by 2700 is used for all four images, matching the 2700 px step in
		// updateBg.
		if(!MyGlobal.isLittlePhone)
		{	
			diban1 = new Image(MyGlobal.manager.get("background/"+name1+".png", Texture.class));
			diban2 = new Image(MyGlobal.manager.get("background/"+name1+".png", Texture.class));
			
			diban1.setScale(2f);
			diban2.setScale(2f);
			mainGroup.addActor(diban1);
			mainGroup.addActor(diban2);
			
			imageNear1 = new Image(MyGlobal.manager.get("background/"+name2+".png", Texture.class));
			imageNear2 = new Image(MyGlobal.manager.get("background/"+name2+".png", Texture.class));
			imageNear1.setScale(2f,2f);
			imageNear2.setScale(2f,2f);
			mainGroup.addActor(imageNear1);
			mainGroup.addActor(imageNear2);
			
		}
		else
		{
			diban1 = new Image(MyGlobal.manager.get("background/white.png", Texture.class));
			diban2 = new Image(MyGlobal.manager.get("background/white.png", Texture.class));
			
			diban1.setSize(2700,2700);
			diban2.setSize(2700,2700);

			mainGroup.addActor(diban1);
			mainGroup.addActor(diban2);
			
			imageNear1 = new Image(MyGlobal.manager.get("background/white.png", Texture.class));
			imageNear2 = new Image(MyGlobal.manager.get("background/white.png", Texture.class));
			imageNear1.setSize(2700,2700);
			imageNear2.setSize(2700,2700);
			mainGroup.addActor(imageNear1);
			mainGroup.addActor(imageNear2);
		}
	}

	/**
	 * Fills the global block lists by index, creates the physics world, and collects the camera
	 * markers and the end position.
	 */
	private void createMap(int level,OrthographicCamera camera)
	{
		// This first value of destination is replaced at the end of the method.
		destination =(Constants.VIEWPORT_WIDTH)*4;
		blockCount1 = MyGlobal.mapBlockInfoArrayList.size();
		MyGlobal.mapBlockArrayList = new ArrayList<MapBlock>(blockCount1);
		MyGlobal.mapBlockPosList = new ArrayList<Vector2>(blockCount1);
		gameWorld = new GameWorld();
		MyGlobal.gameWorld = gameWorld;
		
		// The lists are pre-filled with null so that entries can be set by block index; marker
		// blocks (id 700 or higher) keep a null in mapBlockArrayList.
		for (int i = 0; i < blockCount1; i++)
		{
			MyGlobal.mapBlockArrayList.add(null);
			MyGlobal.mapBlockPosList.add( null);
		}
		System.out.println("MyGlobal.mapBlockArrayList.size():   "+MyGlobal.mapBlockArrayList.size());
		// Created in reverse order, so mapGroup[4] is added to mainGroup first and drawn first.
		for (int i = 4; i >= 0; i--)
		{
			mapGroup[i] = new Group();
			mainGroup.addActor(mapGroup[i]);
		}

		int max_X_ID = 0;
		float max_X = 0;
		endPos= new Vector2();
        for (int i = 0; i < blockCount1; i++)
        {
        	MapBlockInfo info = MyGlobal.mapBlockInfoArrayList.get(i);
			
        	if(info.getMapBlockID()<700)
        	{
				// Blocks below id 700 get a Box2D body in the shared world and join their layer's
				// group.
				MapBlockBox2dModel mbb2dm = new MapBlockBox2dModel(MyGlobal.gameWorld.getWorld(),
						info.getMapBlockPos(), info.getMapBlockID(),info.getMap_block_type(), i);
				MyGlobal.mapBlockArrayList.set(i, new MapBlock(mbb2dm));
				mapGroup[info.getLayer()].addActor(MyGlobal.mapBlockArrayList.get(i));	        	
        	}
         	else if(info.getMapBlockID()>=700)
         	{
         		if(info.getMapBlockID() == 700)
         		{
         			cameraScalePos.add(info.getMapBlockPos().x);
         		}
         		if(info.getMapBlockID() == 701)
         		{
         			cameraBackPos.add(info.getMapBlockPos().x);
         		}
         		if(info.getMapBlockID() == 708)
         		{
         			// Marker x is in pixels, so dividing by 100 gives metres. If several 708
         			// markers exist, the last one wins.
         			max_X = info.getMapBlockPos().x/100;
         			endPos.y = info.getMapBlockPos().y;
         			endPos.x = info.getMapBlockPos().x;
         		}
         	}
        }
        if(max_X == 0)
        {
        	max_X = 200;
        }
        destination = max_X;
        MyGlobal.destination=destination;
        System.out.println("destination: "+destination);
        System.out.println("max_X_ID: "+max_X_ID);
        
        // For example, with a 800 px viewport, cameraScale 1 and destination 150, this gives 150 -
        // 8 = 142 m.
        lastScenceX = MyGlobal.destination - (Constants.VIEWPORT_WIDTH/100f)/MyGlobal.cameraScale;
        MyGlobal.lastScenceX = lastScenceX;
	}
	
	/**
	 * Moves the backgrounds at a fraction of the player's speed and leapfrogs each image forward
	 * once it falls behind.
	 */
	public void updateBg()
	{
		if(MyGlobal.gameScreenIsDisposed)
		{
			return;
		}
		
		float time = 0;
		if (player != null)
		{
			// Half the player's x in metres; x4 = 175*time moves 87.5 px per metre and x3 =
			// 25*time moves 12.5 px per metre.
			time=player.getBodyPos().x/2;
		}
		float x = player.getBodyPos().x*100;
		float y = player.getBodyPos().y*100;

		x4 = 175*time;
		x3 = 25*time;
		// During the last scene the backgrounds are not moved at all.
		if(!MyGlobal.lastScence)
		{
			// Vertical offset is relative to the start height, and y is held fixed while
			// fallScence is set.
			float time2 = (player.getBodyPos().y-pLayerbox2dModel.initY)/2;
			if(!MyGlobal.fallScence)
			{
				y4 = bgInitY1+175*time2;
				y3 = bgInitY2+25*time2;
			}
			// An image jumps 5400 px (two widths) once its right edge is behind player x - 100.
			// For example, at x = 4500 with x4 = 1750 and bgNum1 = 0, the edge 4450 is below 4400?
			// No, so no jump yet; at x = 4600 it jumps.
			if(x4+bgNum1*2700*2+2700<x+200-300)
			{
				bgNum1++;
			}
			if(x4+bgNum2*2700*2+2700*2<x+200-300)
			{
				bgNum2++;
			}
			if(x3+bgNum3*2700*2+2700<x+200-300)
			{
				bgNum3++;
			}
			if(x3+bgNum4*2700*2+2700*2<x+200-300)
			{
				bgNum4++;
			}
			
			// On little phones the diban images are never repositioned.
			if(!MyGlobal.isLittlePhone)
			{
				diban1.setPosition(x4+bgNum1*2700*2-300, y4);
				diban2.setPosition(x4+bgNum2*2700*2+2700-300, y4);
			}
			imageNear1.setPosition(x3+bgNum3*2700*2, y3);
			imageNear2.setPosition(x3+bgNum4*2700*2+2700, y3);
		}
	}
	
	/**
	 * The scale is updated before super.draw so this frame renders with it; this is skipped once
	 * the game screen is disposed.
	 */
	@Override
	public void draw()
	{
		if(!MyGlobal.gameScreenIsDisposed)
		{
			CameraHandle.updataCurrentScale();
			CameraHandle.cameraScale(mainGroup, player, MyGlobal.cameraScale);
		}
		super.draw();
	}
	
	int blockCount1;
	/**
	 * Handles cube bodies queued by the contact listener: destroying their fixtures stops further
	 * contacts, the matching Cube is hidden, and a box icon flies to (615, 432) in stage
	 * coordinates.
	 */
	public void eatCube()
	{
		if(MyGlobal.gameWorld!=null && MyGlobal.gameWorld.getBcl()!=null)
		{
			ArrayList<Body> eatenCubes = MyGlobal.gameWorld.getBcl().getRemoveCubeBodies();
			for (Body b : eatenCubes)
			{
				for (Fixture f : b.getFixtureList())
				{
					b.destroyFixture(f);
				}
				for (Cube s : cubes)
				{
					if (s.cube_body==b)
					{
						s.hide();
						System.out.println("\ufffd\u0535\ufffd\ufffd\ufffd\ufffd\ufffd");
						MyImage cubeImage = UiHandle.createImage("box", Assets.game_ui);
						cubeImage.setScale(0.8f);
						addActor(cubeImage);
						// In the last scene the icon's start x is shifted by the player's pixel x
						// plus lastScenceX, times cameraScale.
						if(!MyGlobal.lastScence)
						{
							cubeImage.setPosition(210,220);
						}
						else
						{
							cubeImage.setPosition((player.actor_body.getPosition().x*100+MyGlobal.lastScenceX)*MyGlobal.cameraScale+
											210,220);
							
						}
						MySoundHandle.getInstance().playSound("s_gold2", MyGlobal.soundVolume);
						cubeImage.addAction(Actions.sequence(
								Actions.moveTo(615, 432, 0.3f), Actions.fadeOut(0.1f)));
					}
				}
				
			}
			// Emptying the shared queue makes sure each body is handled only once.
			eatenCubes.clear();
		}
	}
	
	/**
	 * Same flow as eatCube for coins, but it spawns 30 gold icons whose starts are staggered by
	 * 0.01 s each. The last icon starts at 0.29 s and finishes at 0.69 s.
	 */
	public void eatCoin()
	{
		if(MyGlobal.gameWorld!=null && MyGlobal.gameWorld.getBcl()!=null)
		{
			ArrayList<Body> eatenCoins = MyGlobal.gameWorld.getBcl().getRemoveCoinBodies();
			for (Body b : eatenCoins)
			{
				for (Fixture f : b.getFixtureList())
				{
					b.destroyFixture(f);
				}
				for (Coin s : coins)
				{
					if (s.coin_body==b)
					{
						s.hide();
						System.out.println("\ufffd\u0535\ufffd\ufffd\ufffd\ufffd");
						for(int i=0;i<30;i++)
						{
							MyImage goldImage = UiHandle.createImage("gold", Assets.game_ui);
							goldImage.setScale(0.8f);
							addActor(goldImage);
							if(!MyGlobal.lastScence)
							{
								goldImage.setPosition(210,220);
							}
							else
							{
								goldImage.setPosition((player.actor_body.getPosition().x*100+MyGlobal.lastScenceX)*MyGlobal.cameraScale+
												210,220);						
							}
							goldImage.addAction(Actions.sequence(Actions.delay(0.01f*i),
									Actions.moveTo(712, 435, 0.3f), Actions.fadeOut(0.1f)));
						}
	
						MySoundHandle.getInstance().playBuySound();
					}
					
				}
				
			}
			eatenCoins.clear();
		}
	}

	/**
	 * For hidden items it only hides the actor; no icon or sound is produced.
	 */
	public void eatItem()
	{
		if(MyGlobal.gameWorld!=null && MyGlobal.gameWorld.getBcl()!=null)
		{
			ArrayList<Body> eatenItems = MyGlobal.gameWorld.getBcl().getRemoveItemBodies();
			for (Body b : eatenItems)
			{
				for (Fixture f : b.getFixtureList())
				{
					b.destroyFixture(f);
				}
				for (HiddenItem s : hiddenItems)
				{
					if (s.item_body==b)
					{
						s.hide();
						System.out.println("\ufffd\u0535\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01b7");
					}
				}
				
			}
			eatenItems.clear();
		}
	}

	public void eatDark()
	{
	}
	
	@Override
	public void act(float delta)
	{
		// A very large rock distance, set each frame, makes adjustRockSound compute almost zero
		// volume and stop the stone sound unless it is set lower afterwards.
		MyGlobal.rockLen=100000000;
		// The level timer counts only while running and after the player has started.
		if (!MyGlobal.isPaused && !MyGlobal.isWon && !MyGlobal.isDead && MyGlobal.gameStarted)
		{
			MyGlobal.singleGameScreenTime += delta;	
		}
		// Physics is frozen while paused, won or dead; 6 velocity and 2 position iterations are
		// used.
		if(!MyGlobal.isPaused && !MyGlobal.isWon && !MyGlobal.isDead)
			MyGlobal.gameWorld.getWorld().step(delta, 6, 2);
		
		// Actor actions run after the physics step, so actors read this frame's body positions.
		super.act(delta);
		if(!MyGlobal.gameScreenIsDisposed)
		{
			// Revive: puts the player at revivePos, returns every physics block to its stored
			// position as active and still, and restores the background counters and timer saved
			// in MyGlobal.
			if(MyGlobal.isReviving)
			{
				Gdx.app.log("revive", "revive");
				FlurryCounter.flurryReviveInLevel(MyGlobal.sceneLevel);
				MyGlobal.isDead = false;
				MyGlobal.gameStarted = false;
				thisGameLost = false;
				
				gameWorld.getBcl().setObstacleType(0);
				gameWorld.getBcl().setPlantformType(0);
				gameWorld.getBcl().setLanganType(0);
				
				MyGlobal.player.actor_body.setTransform(MyGlobal.revivePos.x,MyGlobal.revivePos.y,0);
				
				for(int i = 0;i<blockCount1;i++)
				{
					MapBlockInfo info = MyGlobal.mapBlockInfoArrayList.get(i);
					if(info.getMapBlockID()<700)
					{
						Vector2 pos = MyGlobal.mapBlockPosList.get(i);
						MyGlobal.mapBlockArrayList.get(i).getMbb2dm().map_block_body.setTransform(pos, 0);
						MyGlobal.mapBlockArrayList.get(i).getMbb2dm().setBlockActive();
						MyGlobal.mapBlockArrayList.get(i).getMbb2dm().map_block_body.setLinearVelocity(0, 0);
						MyGlobal.mapBlockArrayList.get(i).getMbb2dm().trapActive = false;
						MyGlobal.mapBlockArrayList.get(i).getMbb2dm().startMove = false;
					}
				}
				
				// MyGlobal.gameStage is this stage, set by the constructor.
				MyGlobal.gameStage.bgNum1 = MyGlobal.bgNum1;
				MyGlobal.gameStage.bgNum2 = MyGlobal.bgNum2;
				MyGlobal.gameStage.bgNum3 = MyGlobal.bgNum3;
				MyGlobal.gameStage.bgNum4 = MyGlobal.bgNum4;
				
				MyGlobal.singleGameScreenTime = MyGlobal.reviveTime;
				
				MyGlobal.player.actor_body.setType(BodyDef.BodyType.DynamicBody);
				MyGlobal.player.state = Player.statement.LEVEL_FORWARD;
				MyGlobal.player.pose();
				MyGlobal.player.setAnimationState("level_forward");
				
				MyGlobal.gameWorld.getBcl().setPlatformCount(0);
				MyGlobal.player.cheering = false;
				MyGlobal.player.cheerStart = false;
				MyGlobal.player.actor_body.setGravityScale(1);
				MyGlobal.lastScence = false;
				MyGlobal.fallScence = false;
				MyGlobal.isPaused = false;
				MyGlobal.isWon = false;
				MyGlobal.isAccerBtnDown = false;
				MyGlobal.gameStarted = false;
				
				MyGlobal.isSquatBtnDown = false;
				MyGlobal.isSpaceBtnDown = false;
				MyGlobal.isAdjustingCameraOn = false;

				// Large death and win times keep the one-second dialog checks below from passing
				// until a new time is recorded.
				MyGlobal.deathTime = 100000000;
				MyGlobal.winTime = 100000000;

				MyGlobal.cameraScale = 1;
				MyGlobal.currentCameraScale = 1;
				MyGlobal.cameraDelay = 0.001f;
				
				MyGlobal.isReviving = false;
			}
			eatCoin();
			eatItem();
			cameraAdjuest();
			
			// A dialog opens one second after death. pastRevivePoint chooses between the revive
			// dialog and the lost dialog, and an earlier revive dialog is cleared before it is
			// replaced.
			if (!thisGameLost && MyGlobal.isDead
					&& MyGlobal.totalTime - MyGlobal.deathTime > 1)
			{
				if (MyGlobal.pastRevivePoint)
				{
					thisGameLost = true;
					if (reviveDialog != null)
					{
						reviveDialog.clear();
					}
					reviveDialog = new ReviveDialog(this);
					
					this.addActor(reviveDialog);
					// Starting at scale 0 lets show(0.30f) animate the dialog in.
					reviveDialog.mainGroup.setScale(0.0f, 0.0f);
					reviveDialog.show(0.30f);
				} 
				else
				{
					thisGameLost = true;
					lostDialog = new LostDialog(this);
					this.addActor(lostDialog);
					lostDialog.mainGroup.setScale(0.0f, 0.0f);
					lostDialog.show(0.30f);
				}
			}
			if (!thisGameWin && MyGlobal.isWon
					&& MyGlobal.totalTime - MyGlobal.winTime > 1)
			{
				thisGameWin = true;
				winDialog = new WinDialog(this);
				this.addActor(winDialog);
				winDialog.mainGroup.setScale(0.0f, 0.0f);
				winDialog.show(0.30f);
			}
			updateBg();
			checkNewPlayer();
		}
	}
	
	/**
	 * Example: with soundVolume 1 and rockLen 4 the volume is 0.25, and rockLen at or below 1
	 * gives full volume. Any rockLen above 5 stops the sound and sets the volume to 0.
	 */
	private void adjustRockSound()
	{
		if(MyGlobal.rockSoundVolume<0.1f)
		{
			MyGlobal.rockSoundVolume = 0;
		}
		if(MyGlobal.playRockSound)
		{
			MySoundHandle.getInstance().PlayStone();
			MyGlobal.playRockSound = false;
		}
		if(MyGlobal.isWon || MyGlobal.isDead)
		{
			MyGlobal.playRockSound = false;
			MyGlobal.rockSoundVolume = 0;
		}
		else
		{
			if(MyGlobal.isPaused)
			{
				MySoundHandle.getInstance().setStonevolume(0);
			}
			else
			{
				MyGlobal.rockSoundVolume = MyGlobal.soundVolume*Math.min(1f, 1f/MyGlobal.rockLen);
				MySoundHandle.getInstance().setStonevolume(MyGlobal.rockSoundVolume);
			}
		}
		if(MyGlobal.rockLen>5)
		{
			MySoundHandle.getInstance().StopStone();
			MyGlobal.rockSoundVolume = 0;
		}
	}
	public void revive()
	{
		
	}
	
	Vector2 endPos = new Vector2();
	/**
	 * Tutorial steps for level 0 only, started when the player passes x = 9.2, 21 and 34.3 m while
	 * the matching need flag is set.
	 */
	public  void checkNewPlayer()
	{
		if(MyGlobal.sceneLevel == 0)
		{
			if(NewPlayerDirection.needStep4 && pLayerbox2dModel.getActor_body().getPosition().x>9.2)
			{
				NewPlayerDirection.step4(this);
			}
			if(NewPlayerDirection.needStep5 && pLayerbox2dModel.getActor_body().getPosition().x>21f)
			{
				NewPlayerDirection.step5(this);
			}
			if(NewPlayerDirection.needStep6 && pLayerbox2dModel.getActor_body().getPosition().x>34.3f)
			{
				NewPlayerDirection.step6(this);
			}
		}
	}
	
	private void cameraAdjuest()
	{
		for(Float p : cameraScalePos)
		{
			// Markers are in pixels, so player x is scaled by 100. Within 10 px of a marker (or the
			// distance covered in this frame, so a slow frame does not pass over it) the
			// scale change is requested again every frame.
			float d = Math.abs(player.actor_body.getPosition().x*100-p);
			if(d<Math.max(10, Math.abs(player.actor_body.getLinearVelocity().x)*100*Gdx.graphics.getDeltaTime()))
			{
				CameraHandle.changeCameraScaleTo(0.8f,1.0f);
			}
		}
		
		// Same range test for the restore markers; because these run after the zoom markers, their
		// request is made last in the frame.
		for(Float p : cameraBackPos)
		{
			float d = Math.abs(player.actor_body.getPosition().x*100-p);
			if(d<Math.max(10, Math.abs(player.actor_body.getLinearVelocity().x)*100*Gdx.graphics.getDeltaTime()))
			{
				CameraHandle.changeCameraScaleTo(1f,1.0f);
			}
		}
	}
	
	
	@Override
	public void clear()
	{
		super.clear();
	}
	
	/**
	 * Clears the player, the UI group, the world group and any end dialogs, and disposes the
	 * shared Box2D world last, after the actors that use it.
	 */
	@Override
	public void dispose()
	{
		super.dispose();
		System.out.println("gameStage.dispose");
		player.clear();
		gameUIGroup.clear();
		mainGroup.clear();
		if(winDialog!=null)
		{
			winDialog.clear();
		}
		if(lostDialog!=null)
		{
			lostDialog.clear();
		}
		MyGlobal.gameWorld.dispose();
		System.out.println("MyGlobal.gameWorld.dispose():"+(MyGlobal.gameWorld ==null));
	}
}

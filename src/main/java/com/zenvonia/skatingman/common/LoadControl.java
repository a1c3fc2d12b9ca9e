/*
 * Loads and frees the textures and atlases for each screen through the shared asset manager in
 * MyGlobal, and hands the loaded atlases to static fields in Assets. Each screen has a load method
 * and a matching unload method that releases the same paths the same number of times, because the
 * manager counts every load of a path and only frees the file when that count returns to zero.
 * Most load methods block on finishLoading, but loadforGame only queues its files. loadforTotal
 * builds the player skeleton and animation state once and sets the public flags that tell other
 * code it has finished.
 */
package com.zenvonia.skatingman.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvonia.skatingman.maps.Level;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

import java.util.Iterator;

public class LoadControl {
	
	private static float skeletonRate=0;
	/**
	 * Set to true only at the very end of loadforTotal, after every skeleton field in MyGlobal has
	 * been assigned.
	 */
	public static   boolean isSkeletonLoaded=false;
	
	/**
	 * Background file names picked by loadforGame from the scene level; unLoadforGame reads them
	 * again, so they must not change between the two calls.
	 */
	public static String name1;
	public static String name2;
	
	public static void load(){
	
	}
	public static void loadforStore(){
		
		// Only the atlas is checked. A second call while it is loaded adds no extra references, so
		// one unLoadforStore call still balances it.
		if(!MyGlobal.manager.isLoaded("imagePackage/store/store.atlas")){
			Gdx.app.log("", "loadforStore");
			MyGlobal.manager.load("imagePackage/store/store.atlas",TextureAtlas.class);
			MyGlobal.manager.load("background/diban1.png",Texture.class);
			MyGlobal.manager.load("background/diban2.png",Texture.class);
			MyGlobal.manager.load("background/mengban.png",Texture.class);
			MyGlobal.manager.finishLoading();
			Assets.storeAtlas=MyGlobal.manager.get("imagePackage/store/store.atlas",TextureAtlas.class);
		}
		
		
	}
	
	public static void unLoadforStore(){
		Gdx.app.log("", "unloadforStore");
		MyGlobal.manager.unload("imagePackage/store/store.atlas");
		MyGlobal.manager.unload("background/diban1.png");
		MyGlobal.manager.unload("background/diban2.png");
		MyGlobal.manager.unload("background/mengban.png");
		
		
	}
	public static void loadforStart(){
		Gdx.app.log("", "loadforStart");
		
		// finishLoading below also completes anything queued earlier by other methods, such as the
		// files queued by loadforGame.
		MyGlobal.manager.load("imagePackage/main_screen/main_screen.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/daily/daily.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/time_sale/time_sale.atlas",TextureAtlas.class);
		
		MyGlobal.manager.load("background/diban1.png",Texture.class);
		MyGlobal.manager.load("background/mengban.png",Texture.class);
		MyGlobal.manager.load("background/start_beijing.png",Texture.class);
		// mengban.png is queued a second time here, which raises its reference count to two.
		MyGlobal.manager.load("background/mengban.png",Texture.class);
		
		MyGlobal.manager.finishLoading();
		Assets.mainScreenAtlas=MyGlobal.manager.get("imagePackage/main_screen/main_screen.atlas", TextureAtlas.class);
		Assets.dailyAtlas=MyGlobal.manager.get("imagePackage/daily/daily.atlas", TextureAtlas.class);
		Assets.timeSale=MyGlobal.manager.get("imagePackage/time_sale/time_sale.atlas", TextureAtlas.class);
		Gdx.app.log("", "loadforStartEnd");
		
	}
	
	
	
	public static void unLoadforStart(){
		Gdx.app.log("", "unloadforStart");
		
		MyGlobal.manager.unload("imagePackage/main_screen/main_screen.atlas");
		MyGlobal.manager.unload("imagePackage/daily/daily.atlas");
		MyGlobal.manager.unload("imagePackage/time_sale/time_sale.atlas");
		MyGlobal.manager.unload("background/diban1.png");
		MyGlobal.manager.unload("background/mengban.png");
		// loadforStart queues mengban.png twice, and each load counts once.
		MyGlobal.manager.unload("background/mengban.png");
		MyGlobal.manager.unload("background/start_beijing.png");
	}
	public static void loadforLoading(){
		Gdx.app.log("", "loadforLoading");
		MyGlobal.manager.load("imagePackage/loading_screen/loading_screen.atlas",TextureAtlas.class);
		
		
		MyGlobal.manager.load("background/beijing.png",Texture.class);
		
		MyGlobal.manager.finishLoading();
		Assets.loadingAtlas=MyGlobal.manager.get("imagePackage/loading_screen/loading_screen.atlas",TextureAtlas.class);
		// findRegion looks up the region named "white" in the atlas that was just fetched; it
		// gives null if the atlas has no such region.
		Assets.regionWhite1=MyGlobal.manager.get("imagePackage/loading_screen/loading_screen.atlas",TextureAtlas.class).findRegion("white");
		Gdx.app.log("", "endLoadforLoading");
	}

	
	public static void unLoadforLoading(){
		
		Gdx.app.log("", "unloadforLoading");
		MyGlobal.manager.unload("imagePackage/loading_screen/loading_screen.atlas");
		MyGlobal.manager.unload("background/beijing.png");
		
	}
	
	
	public static void loadforLevelSeletct(){
		Gdx.app.log("", "loadforLevelSeletct");
		
		
		// diban2, mengban, colored_diban, icon and common are also loaded by other screens, so
		// these calls add to their reference counts rather than reading the files again.
		MyGlobal.manager.load("background/diban2.png",Texture.class);
		MyGlobal.manager.load("background/select_diban.png",Texture.class);
		MyGlobal.manager.load("background/mengban.png",Texture.class);
		MyGlobal.manager.load("background/colored_diban.png",Texture.class);
		MyGlobal.manager.load("background/locked2.png",Texture.class);
		
		MyGlobal.manager.load("imagePackage/select_screen/select_screen.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/icon/icon.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/common/common.atlas",TextureAtlas.class);
		
		MyGlobal.manager.finishLoading();
		Assets.selectAtlas=MyGlobal.manager.get("imagePackage/select_screen/select_screen.atlas",TextureAtlas.class);
		Assets.iconAtlas=MyGlobal.manager.get("imagePackage/icon/icon.atlas",TextureAtlas.class);
		Assets.commonAtlas=MyGlobal.manager.get("imagePackage/common/common.atlas",TextureAtlas.class);
		
	}
	/**
	 * Releases the five textures and three atlases that loadforLevelSeletct loaded, one unload for
	 * each load.
	 */
	public static void unLoadforLevelSeletct(){
	Gdx.app.log("", "unloadforLevelSeletct");
	
	MyGlobal.manager.unload("background/locked2.png");
	
	MyGlobal.manager.unload("background/colored_diban.png");
	MyGlobal.manager.unload("background/select_diban.png");
	MyGlobal.manager.unload("background/diban2.png");
	MyGlobal.manager.unload("background/mengban.png");
	
	MyGlobal.manager.unload("imagePackage/select_screen/select_screen.atlas");
	MyGlobal.manager.unload("imagePackage/icon/icon.atlas");
	MyGlobal.manager.unload("imagePackage/common/common.atlas");
	}
	
	
	
	/**
	 * Queues the files for a game level without calling finishLoading, so none of them can be
	 * fetched with get until the manager finishes loading.
	 */
	public static void loadforGame(){
		System.out.println("loadforGame()");
		
		// The Level object is not kept; only the effects of its constructor matter here, and
		// mapBlockSet is read right after it.
		new Level(MyGlobal.sceneLevel);
		
		
		System.out.println("MyGlobal.mapBlockSet.size()"+MyGlobal.mapBlockSet.size());
		
		// block image files are named with the id zero-padded to three digits
		Iterator<Integer> iter=MyGlobal.mapBlockSet.iterator();
		int id;
		while(iter.hasNext()){
			id=iter.next();
			// For example, id 7 gives "007.png", id 42 gives "042.png" and id 123 gives "123.png".
			// Ids of 700 or more queue nothing, and unLoadforGame skips the same ids.
			if(id<10){
				MyGlobal.manager.load("map_block_images/00"+id+".png",Texture.class);
			}else if(id>=10 && id<100){
				MyGlobal.manager.load("map_block_images/0"+id+".png",Texture.class);
			}else if(id<700){
				MyGlobal.manager.load("map_block_images/"+id+".png",Texture.class);
			}

		}
		
		
		
		
		MyGlobal.manager.load("imagePackage/animation/animation.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/drop_item/drop_item.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/game_ui/game_ui.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/win_lost_dialog/win_lost_dialog.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/pause_ui/pause_ui.atlas",TextureAtlas.class);
		
		
		// game_ui is queued a second time, so unLoadforGame unloads it twice to bring its count
		// back to zero.
		MyGlobal.manager.load("imagePackage/game_ui/game_ui.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/common/common.atlas",TextureAtlas.class);
		
		
		// These defaults stay in place when the level is 40 or higher, because no branch below
		// matches it.
		name1="11";
		name2="12";
		
		// For example, level 25 fails the first two tests and passes "< 30", so the files become
		// background/31.png and background/32.png.
		if(MyGlobal.sceneLevel<10){
			
			name1="11";
			name2="12";
			
		}else if(MyGlobal.sceneLevel<20){
			
			name1="11";
			name2="22";
			
			
		}else if(MyGlobal.sceneLevel<30){
			
			name1="31";
			name2="32";
			
			
		}else if(MyGlobal.sceneLevel<40){
			
			name1="41";
			name2="42";
			
			
			
		}
		
		// Small phones get the single white.png in place of the two level backgrounds;
		// unLoadforGame makes the same choice from the same flag.
		if(!MyGlobal.isLittlePhone){
		MyGlobal.manager.load("background/"+name1+".png", Texture.class);
		MyGlobal.manager.load("background/"+name2+".png", Texture.class);
		}else{

			MyGlobal.manager.load("background/white.png", Texture.class);
		
		}
		MyGlobal.manager.load("background/diban-1.png", Texture.class);
		MyGlobal.manager.load("background/mengban.png",Texture.class);
		MyGlobal.manager.load("background/diban1.png",Texture.class);
		MyGlobal.manager.load("background/diban2.png",Texture.class);
		MyGlobal.manager.load("background/diban3.png",Texture.class);
		MyGlobal.manager.load("background/biaotou.png",Texture.class);
		MyGlobal.manager.load("background/biaotou2.png",Texture.class);
		
	
		
		System.out.println("gameLoadEnded");
		
	}

	public static void unLoadforGame(){
		
		System.out.println("unLoadforGame()");
		
		// When restartMethod is set, nothing is unloaded, so the game's assets stay loaded with
		// their counts unchanged for the next run of the level.
		if(!MyGlobal.restartMethod){
		System.out.println("MyGlobal.mapBlockSet.size():"+MyGlobal.mapBlockSet.size());
		// The ids and file names must match those used by loadforGame, so mapBlockSet must not
		// change between the two calls.
		Iterator<Integer> iter=MyGlobal.mapBlockSet.iterator();
		int id;
		while(iter.hasNext()){
			id=iter.next();
			System.out.println(id);
			
			if(id<10){
				MyGlobal.manager.unload("map_block_images/00"+id+".png");
			}else if(id>=10 && id<100){
				MyGlobal.manager.unload("map_block_images/0"+id+".png");
			}else if(id<700){
				MyGlobal.manager.unload("map_block_images/"+id+".png");
			}
			
		}
		
		
		
		
		MyGlobal.manager.unload("imagePackage/animation/animation.atlas");
		MyGlobal.manager.unload("imagePackage/drop_item/drop_item.atlas");
		// Each of the two game_ui unloads pairs with one of the two loads in loadforGame.
		MyGlobal.manager.unload("imagePackage/game_ui/game_ui.atlas");
		MyGlobal.manager.unload("imagePackage/win_lost_dialog/win_lost_dialog.atlas");
		MyGlobal.manager.unload("imagePackage/pause_ui/pause_ui.atlas");
		
		
		MyGlobal.manager.unload("imagePackage/game_ui/game_ui.atlas");
		MyGlobal.manager.unload("imagePackage/common/common.atlas");
		
		
		
		
		// The branch depends on isLittlePhone and on name1 and name2 as they stood when
		// loadforGame ran.
		if(!MyGlobal.isLittlePhone){
		MyGlobal.manager.unload("background/"+name1+".png");
		MyGlobal.manager.unload("background/"+name2+".png");
		}else{
			
			MyGlobal.manager.unload("background/white.png");
		}
		
		
		
		MyGlobal.manager.unload("background/mengban.png");
		
		MyGlobal.manager.unload("background/diban1.png");
		MyGlobal.manager.unload("background/diban2.png");
		MyGlobal.manager.unload("background/diban3.png");
		
		MyGlobal.manager.unload("background/biaotou.png");
		MyGlobal.manager.unload("background/biaotou2.png");
		MyGlobal.manager.unload("background/diban-1.png");
		
		
		
		}
		
		
		
	}
	
	/**
	 * common, drop_item and icon may already be held by other screens; the extra loads keep them
	 * alive until both sides have unloaded them.
	 */
	public static void loadforCollection(){
		
		MyGlobal.manager.load("imagePackage/collection_screen/collection_screen.atlas",TextureAtlas.class);
		MyGlobal.manager.load("background/colored_diban.png",Texture.class);
		MyGlobal.manager.load("background/col_diban.png",Texture.class);
		MyGlobal.manager.load("imagePackage/common/common.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/drop_item/drop_item.atlas",TextureAtlas.class);
		MyGlobal.manager.load("imagePackage/icon/icon.atlas",TextureAtlas.class);
		MyGlobal.manager.finishLoading();
		Assets.dropItemAtlas=MyGlobal.manager.get("imagePackage/drop_item/drop_item.atlas",TextureAtlas.class);
		Assets.commonAtlas=MyGlobal.manager.get("imagePackage/common/common.atlas",TextureAtlas.class);
		Assets.collectScreenAtlas=MyGlobal.manager.get("imagePackage/collection_screen/collection_screen.atlas",TextureAtlas.class);
		Assets.iconAtlas=MyGlobal.manager.get("imagePackage/icon/icon.atlas",TextureAtlas.class);
		
	}
	/**
	 * Releases each of the six files loaded by loadforCollection once; shared atlases stay in
	 * memory while other screens still hold them.
	 */
	public static void unloadforCollection(){
		
		MyGlobal.manager.unload("background/col_diban.png");
		MyGlobal.manager.unload("imagePackage/collection_screen/collection_screen.atlas");
		MyGlobal.manager.unload("background/colored_diban.png");
		MyGlobal.manager.unload("imagePackage/common/common.atlas");
		MyGlobal.manager.unload("imagePackage/drop_item/drop_item.atlas");
		MyGlobal.manager.unload("imagePackage/icon/icon.atlas");
		
		
	}
	
	public static void loadforTotal() {
		// Level information and common data are read before any graphics are built.
		MyGlobal.loadLevelInfo();
		DataControl.readCommon();
		MyGlobal.setLevelPos();
		
		System.out.println("loadforTotal");
		
			// This atlas is created directly rather than through the manager, so none of the
			// unload methods free it.
			Assets.huabanJueseAtlas=new TextureAtlas(Gdx.files.internal("skeleton2/huaban_juese.atlas"));
			
			System.out.println("MyGlobal\ufffd\u0436\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			
			// The filter is set on the whole page texture that holds the Role_hip region, so every
			// region on that page is drawn with linear filtering. If the atlas has no Role_hip
			// region, createSprite returns null and this line throws.
			Assets.huabanJueseAtlas.createSprite("Role_hip").getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			SkeletonJson json = new SkeletonJson(Assets.huabanJueseAtlas);
			// Both readers scale all skeleton coordinates by this factor; a bone 70 units long
			// becomes 20 units. Only the binary reader is used below.
			json.setScale(0.2857143f);
			SkeletonBinary skeletonBinary=new SkeletonBinary(Assets.huabanJueseAtlas);
			skeletonBinary.setScale(0.2857143f);
			System.out.println("\ufffd\ufffd\u02bc\ufffd\ufffd\u0221huaban_juese2");
			
			// Reads the binary .skel file; the skeleton, the animation state and their mix data
			// are all built from this one SkeletonData.
			MyGlobal.playerSkeletonData = skeletonBinary.readSkeletonData(Gdx.files.internal("skeleton2/huaban_juese.skel"));
			
			MyGlobal.playerAnimationData=new  AnimationStateData(MyGlobal.playerSkeletonData);
			System.out.println();
			for(Animation a:MyGlobal.playerSkeletonData.getAnimations()){
				System.out.println(a.getName());
			}
			// Any two animations without their own mix setting cross-fade over 0.15 seconds when
			// one replaces the other.
			MyGlobal.playerAnimationData.setDefaultMix(0.15f);
			MyGlobal.animationState=new AnimationState(MyGlobal.playerAnimationData);
			MyGlobal.skeleton=new Skeleton(MyGlobal.playerSkeletonData);
			MyGlobal.skeletonRenderer = new SkeletonRenderer();
			MyGlobal.skeletonRendererDebug=new SkeletonRendererDebug();
			System.out.println("MyGlobal\ufffd\u0436\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			System.out.println("Loading_end~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~!!!!!!!!!!!!!!!!!!!!");
			// Both flags are set last, so code that checks them finds every skeleton field already
			// assigned.
			MyGlobal.isloadingJsonEnd=true;
		
			isSkeletonLoaded=true;

	}

}

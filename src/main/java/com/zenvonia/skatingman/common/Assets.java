/*
 * Gathers the game's texture atlases, textures and one atlas region into public static fields, so
 * any class can reach the same graphics without passing them around. Every field starts as null,
 * and nothing here loads them. dispose is the only teardown shown.
 */
package com.zenvonia.skatingman.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {
		public static TextureAtlas atlasGameUI = null;
		public static TextureAtlas atlasBlock_0 = null;
		public static TextureAtlas atlasBlock_1 = null;
		public static TextureAtlas atlasBlock_2 = null;
		public static TextureAtlas atlasBlock_3 = null;
		public static TextureAtlas atlasBlock_4 = null;
		public static TextureAtlas atlasBlock_5 = null;
		public static TextureAtlas atlasBlock_6 = null;
		public static TextureAtlas atlasBlock_7 = null;

		public static TextureAtlas mainScreenAtlas =null;
		public static TextureAtlas win_lost_dialog =null;
		public static TextureAtlas pause_ui =null;
		public static TextureAtlas game_ui =null;
		public static TextureAtlas loadingAtlas =null;
		public static TextureAtlas selectAtlas =null;
		public static TextureAtlas commonAtlas =null;
		public static TextureAtlas preGameAtlas =null;
		public static TextureAtlas collectScreenAtlas =null;
	    public static TextureAtlas dropItemAtlas =null;
	    public static TextureAtlas animationAtlas =null;
	    public static TextureAtlas huabanJueseAtlas =null;

		public static Texture dibanTexture =null;
		public static Texture parkNearTexture =null;
		public static Texture parkFarTexture =null;
		public static Texture coloredDibanTexture =null;
			
		public static TextureAtlas.AtlasRegion regionWhite1 =null;
		public static TextureAtlas dailyAtlas =null;
		public static TextureAtlas storeAtlas =null;
		public static TextureAtlas newPlayerAtlas =null;
		public static TextureAtlas iconAtlas =null;
		public static TextureAtlas timeSale =null;
		
    /**
     * Has an empty body, so a call leaves every field as it was.
     */
    public static void setAtlas() {
    }

    /** Frees the skater's atlas, which the asset manager does not hold, and the manager with all it loaded. */
    public static void dispose() {
    	// The null check and the reset below let dispose run more than once without disposing this
    	// atlas twice.
    	if (huabanJueseAtlas != null) {
    		huabanJueseAtlas.dispose();
    		huabanJueseAtlas = null;
    	}
    	// Runs after the atlas above is released; fields other than huabanJueseAtlas are not reset
    	// here and keep their references.
    	MyGlobal.manager.dispose();
    }
}

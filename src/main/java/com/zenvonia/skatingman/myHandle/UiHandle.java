/*
 * Creates MyImage actors from a whole texture loaded by MyGlobal.manager, or from a named region
 * or nine-patch in a TextureAtlas. Each creation switches the backing texture to linear filtering
 * and places the image at the given position, defaulting to (0, 0). The texture used is stored in
 * the static tex field, which MyClear later disposes.
 */
package com.zenvonia.skatingman.myHandle;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;

public class UiHandle
{
	/**
	 * Holds only the texture of the most recent create call; MyClear before any image is created
	 * throws NullPointerException because this starts null.
	 */
	static Texture tex = null;

	public static MyImage createImage(String filePath)
	{
		return createImage(filePath, 0, 0);
	}

	public static MyImage createImage(String filePath, float posX, float posY)
	{
		// The file must already be loaded by the asset manager, otherwise get throws.
		tex = MyGlobal.manager.get(filePath, Texture.class);
		// Linear filtering keeps the image smooth when it is drawn scaled.
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		MyImage img = new MyImage(tex);
		img.setPosition(posX, posY);
		return img;
	}

	public static MyImage createImage(String fileName, TextureAtlas atlas)
	{
		return createImage(fileName, atlas, 0, 0);
	}

	public static MyImage createImage(String fileName, TextureAtlas atlas, float posX, float posY)
	{
		// findRegion returns null for an unknown name, which then fails here with
		// NullPointerException.
		TextureRegion textureRegion = atlas.findRegion(fileName);
		tex = textureRegion.getTexture();
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The region is looked up a second time by the same name for the image itself.
		MyImage img = new MyImage(atlas.findRegion(fileName));
		img.setPosition(posX, posY);
		return img;
	}

	public static MyImage createPoint9Image(String fileName, TextureAtlas atlas)
	{
		return createPoint9Image(fileName, atlas, 0, 0);
	}

	public static MyImage createPoint9Image(String fileName, TextureAtlas atlas, float posX,
			float posY)
	{
		TextureRegion textureRegion = atlas.findRegion(fileName);
		tex = textureRegion.getTexture();
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// createPatch builds a stretchable nine-patch from the atlas entry, so the named region
		// must carry nine-patch split data.
		MyImage img = new MyImage(atlas.createPatch(fileName));
		img.setPosition(posX, posY);
		return img;
	}

	public static void MyClear()
	{
		// Disposes only the texture from the last create call; images created from it can no
		// longer draw.
		tex.dispose();
	}

}

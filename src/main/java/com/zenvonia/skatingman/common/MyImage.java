/*
 * Image that keeps every constructor of Image and adds a press effect: btDown shrinks the image to
 * 0.9 scale around its centre over 0.02 seconds, and btUp scales it back to full size the same
 * way.
 */
package com.zenvonia.skatingman.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class MyImage extends Image{
    public MyImage() {
        super();
    }

    public MyImage(Drawable drawable, Scaling scaling, int align) {
        super(drawable, scaling, align);
    }

    public MyImage(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
    }

    public MyImage(Drawable drawable) {
        super(drawable);
    }

    public MyImage(NinePatch patch) {
        super(patch);
    }

    public MyImage(Skin skin, String drawableName) {
        super(skin, drawableName);
    }

    public MyImage(Texture texture) {
        super(texture);
    }

    public MyImage(TextureRegion region) {
        super(region);
    }
    /**
     * The origin is set to the centre on each call, so the scale shrinks toward the middle instead
     * of the lower-left corner, and still stays centred if the size has changed since the last
     * press.
     */
    public void btDown(){
        setOrigin(getWidth()/2,getHeight()/2);
        addAction(Actions.scaleTo(0.9f,0.9f,0.02f));
    }
    public void btUp(){
        setOrigin(getWidth()/2,getHeight()/2);
        addAction(Actions.scaleTo(1f,1f,0.02f));
    }
}

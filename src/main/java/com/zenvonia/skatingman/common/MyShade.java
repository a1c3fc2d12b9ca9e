package com.zenvonia.skatingman.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A black shade over the whole viewport, used to fade a screen or dialog in and out. It removes
 * itself from the stage when the fade is done.
 */
public class MyShade extends MyImage {

	// One white pixel, tinted black; made again when the GL context is new.
	private static Texture texture;
	private static Graphics textureOwner;

	public MyShade() {
		super(getTexture());
		setColor(Color.BLACK);
		setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
	}

	private static Texture getTexture() {
		if (texture == null || textureOwner != Gdx.graphics) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			texture = new Texture(pixmap);
			pixmap.dispose();
			textureOwner = Gdx.graphics;
		}
		return texture;
	}

	/** Starts opaque and fades to clear over time seconds. */
	public void fadeInRemove(float time) {
		getColor().a = 1;
		addAction(Actions.sequence(Actions.fadeOut(time), Actions.removeActor()));
	}

	/** Starts clear and darkens to opaque over time seconds. */
	public void fadeOutRemove(float time) {
		getColor().a = 0;
		addAction(Actions.sequence(Actions.fadeIn(time), Actions.removeActor()));
	}
}

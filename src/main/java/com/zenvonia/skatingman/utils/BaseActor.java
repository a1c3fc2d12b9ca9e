/*
 * Draws a looping animation centred on a Box2D body. act adds each frame's delta to statement, and
 * draw uses that elapsed time to pick the key frame. draw places it at the body position times
 * 100, shifted by half the first frame's size. createAnimByReg must run before the first draw,
 * since it sets anim, width and height.
 */
package com.zenvonia.skatingman.utils;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BaseActor extends Actor {

	protected float statement;
	protected float width;
	protected float height;
	protected Body body;
	protected Animation<TextureRegion> anim;

	public BaseActor(Body body) {
		super();
		this.body = body;
		statement = 0;
	}

	protected void createAnimByReg(TextureRegion reg[], float per) {
		anim = new Animation(per, reg);
		this.width = reg[0].getRegionWidth();
		this.height = reg[0].getRegionHeight();
	}

	public Body getBody() {
		return body;
	}

	public Vector2 getPos() {
		return this.body.getPosition();
	}

	@Override
	public float getWidth() {
		return width;
	}

	public float getheight() {
		return height;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Body coordinates are scaled by 100 into stage pixels and centred, e.g. body x 2.5 with
		// width 64 gives a left edge of 250 - 32 = 218.
		Vector2 v = new Vector2((body.getPosition().x * 100)
				- this.width / 2.0f, body.getPosition().y * 100 - height / 2.0f);
		batch.draw(anim.getKeyFrame(statement, true), v.x, v.y,
				this.width, this.height);
	}

	@Override
	public void act(float delta) {
		statement += delta;
	}
}

/*
 * Actor showing a looping 12-frame "wen" animation at the position of a body built by
 * HiddleItemBox2dModel. act advances the animation clock and converts the body position from
 * metres to centred screen pixels. hide only stops drawing, leaving the body in the world.
 */
package com.zenvonia.skatingman.utils.items;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.MyGlobal;

public class HiddenItem extends Actor {


	protected Animation<TextureRegion> anim; // 动画对象

	protected float statement; // 用于保存动画运行时间

	Vector2 pos = new Vector2();

	protected float width, height;
	private boolean isHiden = false;
	public Body item_body;
	HiddleItemBox2dModel hiddleItemBox2dModel;

	public HiddenItem(Vector2 v ) {
		init(v);
	}

	private void init( Vector2 v) {
		statement = 0f;

		hiddleItemBox2dModel = new HiddleItemBox2dModel(MyGlobal.gameWorld, v);
		item_body = hiddleItemBox2dModel.item_body;
		TextureRegion reg[] = new TextureRegion[12];
		for (int i = 0; i < 12; i++)
			reg[i] = Assets.animationAtlas.findRegion("wen" + (i + 1));

		// 12 frames at 1/12 s each give one loop per second.
		createAnimByReg( reg, 1 / 12f);
		
		// Set after createAnimByReg, so these replace the region size and the item is drawn 50 by
		// 50.
		width = 50;
		height = 50;
	}
	
	protected  void createAnimByReg( TextureRegion[] reg, float delta) {

		anim = new Animation(delta, reg);

		width = reg[0].getRegionWidth();
		height = reg[0].getRegionHeight();
	}

	public void hide() {
		isHiden = true;
	}

	@Override
	public void draw(Batch batch, float delta) {
		
		super.draw(batch, delta);
		if (!isHiden)// 隐蔽则不画
			batch.draw(anim.getKeyFrame(statement, true), getX(), getY(), width, height);
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		statement += delta;
		if (!MyGlobal.gameScreenIsDisposed) {
			// Uses 100 px per metre, a (200, 180) shift and half the size to centre the sprite;
			// for example, body (2, 1) gives (375, 255).
			setPosition(item_body.getPosition().x * 100 + 200-width/2, item_body.getPosition().y * 100 + 180-height/2);
		}

	}

		
	
}

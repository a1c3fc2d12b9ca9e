/*
 * Actor that draws a looping 8-frame star animation at the position of a static sensor body from
 * CubeBox2dModel. act advances the animation clock and maps the body's metre position to screen
 * pixels. hide stops drawing without removing the body.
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

public class Cube extends Actor {
	protected Animation<TextureRegion> anim; // 动画对象
	protected float statement; // 用于保存动画运行时间
	Vector2 pos = new Vector2();
	protected float width, height;
	private boolean isHiden = false;
	public Body cube_body;
	CubeBox2dModel starBox2dModel;

	public Cube(Vector2 v) {
		init(v);
	}

	private void init(Vector2 v) {
		statement = 0f;
		starBox2dModel = new CubeBox2dModel(MyGlobal.gameWorld, v);
		cube_body = starBox2dModel.cube_body;

		TextureRegion[] reg = new TextureRegion[8];
		for (int i = 0; i < 8; i++)
			reg[i] = Assets.animationAtlas.findRegion("star" + (i + 1));

		// 8 frames at 1/8 s each give one loop per second.
		createAnimByReg(reg, 1 / 8f);

		// Set after createAnimByReg, so these replace the region size and the star is drawn 50 by
		// 50.
		width = 50;
		height = 50;
	}

	protected void createAnimByReg(TextureRegion[] reg, float delta) {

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
			// Uses 100 px per metre plus a (200, 180) shift, less half the size to centre the
			// sprite; for example, body (4.5, 3.5) gives (625, 505).
			setPosition(cube_body.getPosition().x * 100 + 200 - width / 2, cube_body.getPosition().y * 100 + 180 - height / 2);
		}

	}



}

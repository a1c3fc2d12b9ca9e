/*
 * Actor with no drawing of its own, tied to a large static sensor box from FlyCubeBox2dModel; act
 * keeps the actor at the box centre in screen pixels. The id chooses the contact tag: 709 gives
 * "fall_death", and any other id keeps "707fly".
 */
package com.zenvonia.skatingman.utils.items;

import android.R;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvonia.skatingman.common.MyGlobal;

public class FlyCube extends Actor {
	protected Animation anim; // 动画对象
	protected float stateTime; // 用于保存动画运行时间
	protected Vector2 pos = new Vector2();
	protected float width, height;
	public Body item_body;
	protected FlyCubeBox2dModel flyCubeBox2dModel;
	public int ID;
	public R.string name;
	public boolean shown;

	public FlyCube(Vector2 v, int id) {
		init(v, id);
	}

	private void init(Vector2 v, int id) {
		setID(id);
		flyCubeBox2dModel = new FlyCubeBox2dModel(MyGlobal.gameWorld, v);
		if (id == 707) {
			flyCubeBox2dModel.getActor_body_fixture().setUserData("707fly");
		} else if (id == 709) {
			flyCubeBox2dModel.getActor_body_fixture().setUserData("fall_death");
		}
		// Copied once at construction, so later changes to the model's flag are not seen here.
		this.shown = flyCubeBox2dModel.shown;
		this.item_body = flyCubeBox2dModel.coin_body;
	}

	@Override
	public void draw(Batch batch, float delta) {

		super.draw(batch, delta);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		if (!MyGlobal.gameScreenIsDisposed) {
			// Unlike the drawn items, there is no half-size shift, so the actor position is the
			// box centre.
			setPosition(item_body.getPosition().x * 100 + 200, item_body.getPosition().y * 100 + 180);
		}

	}

	public void setID(int iD) {
		ID = iD;
	}

}

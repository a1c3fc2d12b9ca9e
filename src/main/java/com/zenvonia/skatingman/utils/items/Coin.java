/*
 * Animated coin actor whose screen position follows a floating Box2D sensor body made by
 * CoinBox2dModel. Each act call advances the animation clock and then checks the magnet item
 * (MyGlobal.useItem1). While the magnet is on and the player is within 4 m, the coin is pulled
 * toward the player at 8 m/s. act then copies the body position into actor coordinates. draw
 * renders the looping gold animation unless hide was called.
 */
package com.zenvonia.skatingman.utils.items;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.utils.Player;

public class Coin extends Actor {

	TextureRegion reg[];
	protected Animation<TextureRegion> anim; // 动画对象
	protected float statement; // 用于保存动画运行时间
	Vector2 pos = new Vector2();
	protected OrthographicCamera cam;
	protected float width, height;
	private boolean isHiden = false;
	public Body coin_body;
	CoinBox2dModel starBox2dModel;

	public Coin(Vector2 v) {
		init(v);
	}

	private void init(Vector2 v) {
		statement = 0f;
		starBox2dModel = new CoinBox2dModel(MyGlobal.gameWorld, v);
		coin_body = starBox2dModel.coin_body;

		reg = new TextureRegion[12];
		for (int i = 0; i < 12; i++)
			reg[i] = Assets.animationAtlas.findRegion("gold" + (i + 1));

		// 12 frames at 1/12 s each give one loop per second.
		createAnimByReg(reg, 1 / 12f);

		// These run after createAnimByReg and replace the region size it set, so the coin is drawn
		// 30 by 30.
		width = 30;
		height = 30;
	}

	protected void createAnimByReg(TextureRegion[] reg, float delta) {

		anim = new Animation(delta, reg);

		width = reg[0].getRegionWidth();
		height = reg[0].getRegionHeight();
	}

	/**
	 * Only stops drawing; the body stays in the world, and act keeps moving and positioning it.
	 */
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
			if (MyGlobal.useItem1) {// 如果使用了磁铁,则把范围（4m）内的金币以一定速度吸引到玩家处。
				if (detectPlayer(MyGlobal.player, 4)) {
					// Aim 0.5 m above the player's origin, then scale so the larger component is 8
					// m/s; e.g. offset (2, 0.5) becomes (2, 1), then (1, 0.5), then (8, 4).
					Vector2 v = MyGlobal.player.actor_body.getPosition().sub(coin_body.getPosition());
					v.y += 0.5f;
					v.scl(1 / Math.max(Math.abs(v.x), Math.abs(v.y)));// 较大分量缩放到1
					v.scl(8);
					coin_body.setLinearVelocity(v);
				}
			}
			// Converts metres to pixels at 100 px per metre, shifts by (200, 180) and subtracts
			// half the size to centre the sprite; for example, body (3, 2) with size 30 gives
			// (485, 365).
			setPosition(coin_body.getPosition().x * 100 + 200 - width / 2, coin_body.getPosition().y * 100 + 180 - height / 2);
		}

	}

	/**
	 * Compares squared distances to avoid a square root; for example, with the coin at (5, 2) and
	 * the player at (2, 2), 9 < 16, so a 4 m check is true.
	 */
	public boolean detectPlayer(Player player, float length) {

		float len = ((this.coin_body.getPosition().x - player.actor_body.getPosition().x) * (this.coin_body.getPosition().x - player.actor_body.getPosition().x)
				+ (this.coin_body.getPosition().y - player.actor_body.getPosition().y) * (this.coin_body.getPosition().y - player.actor_body.getPosition().y));

		return (len < length * length);
	}

	/**
	 * Looks at x only. With checkAhead it is true unless the coin is length or more ahead of the
	 * player; otherwise it is true only when the player has passed the coin by more than length.
	 */
	public boolean detectPlayer(Player player, float length, boolean checkAhead) {// boolean
		// checkAhead前面还是后面
		boolean result = true;
		if (checkAhead) {
			if (!(this.coin_body.getPosition().x - player.actor_body.getPosition().x < length))
				result = false;
		} else {
			if (!(player.actor_body.getPosition().x - this.coin_body.getPosition().x > length))
				result = false;
		}
		return result;
	}

	@Override
	public void clear() {
		super.clear();

	}

}

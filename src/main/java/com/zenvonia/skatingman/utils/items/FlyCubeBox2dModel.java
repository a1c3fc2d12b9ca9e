/*
 * Creates a static Box2D sensor box 3.10 m by 1.52 m, tagged "707fly" by default. It uses the same
 * 0x0020 category and 0x0040 mask as the pickups, so it reports contacts only with fixtures such
 * as the player's star_detect sensor. shown starts true, and nothing here changes it.
 */
package com.zenvonia.skatingman.utils.items;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.zenvonia.skatingman.utils.GameWorld;

public class FlyCubeBox2dModel {

	World world;
	Body coin_body;
	Fixture coin_body_fixture;
	GameWorld gameWorld;
	public boolean shown = true;

	public FlyCubeBox2dModel(GameWorld gameWorld, Vector2 v) {
		init(gameWorld, v);
	}

	private void init(GameWorld gameWorld, Vector2 v) {
		this.gameWorld = gameWorld;
		this.world = gameWorld.getWorld();
		BodyDef bodyDef = new BodyDef();
		PolygonShape shape = new PolygonShape();

		// These are half extents, so the box is 310 by 152 px at 100 px per metre.
		shape.setAsBox(1.55f, 0.76f);
		// Adding the half size in pixels makes v the box's lower-left corner, and it changes the
		// caller's vector; for example, (1000, 200) gives centre (11.55, 2.76), spanning x 10.0 to
		// 13.1 m and y 2.0 to 3.52 m.
		bodyDef.position.set(v.add(155, 76).scl(0.01f));

		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.fixedRotation = false;
		bodyDef.linearVelocity.set(0f, 0f);

		coin_body = world.createBody(bodyDef);
		coin_body.setGravityScale(0f);

		/**创建物体(飞行方块)的Fixture*/
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.filter.categoryBits = 0x0020;//0x0020可以吃的物品 0x0040可以吃玩家
		fixtureDef.friction = 0f;
		fixtureDef.isSensor = true;
		fixtureDef.filter.maskBits = 0x0040;
		coin_body_fixture = coin_body.createFixture(fixtureDef);
		shape.dispose();
		// FlyCube overwrites this tag when its id is 709.
		coin_body_fixture.setUserData("707fly");

		saveDataAsGlobe();
	}
	private void saveDataAsGlobe() {
	}


	public World getWorld() {
		return world;
	}
	public void setWorld(World world) {
		this.world = world;
	}
	public Body getActor_body() {
		return coin_body;
	}
	public void setActor_body(Body actor_body) {
		this.coin_body = actor_body;
	}
	public Fixture getActor_body_fixture() {
		return coin_body_fixture;
	}
	public void setActor_body_fixture(Fixture actor_body_fixture) {
		this.coin_body_fixture = actor_body_fixture;
	}

	public GameWorld getGameWorld() {
		return gameWorld;
	}
	public void setGameWorld(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
	}

}

/*
 * Creates the Box2D body for one coin: a dynamic body with gravity scale 0, carrying a 0.08 m
 * radius circle sensor tagged "coin". With zero gravity and zero start velocity it stays put until
 * something sets its velocity. Category 0x0020 with mask 0x0040 limits contacts to fixtures of
 * category 0x0040 whose masks include 0x0020, such as the player's star_detect sensor.
 */
package com.zenvonia.skatingman.utils.items;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.zenvonia.skatingman.utils.GameWorld;

public class CoinBox2dModel {

	World world;
	Body coin_body;
	Fixture coin_body_fixture;
	GameWorld gameWorld;

	public CoinBox2dModel(GameWorld gameWorld, Vector2 v) {
		init(gameWorld, v);
	}

	private void init(GameWorld gameWorld, Vector2 v) {
		this.gameWorld = gameWorld;
		this.world = gameWorld.getWorld();
		BodyDef bodyDef = new BodyDef();
		CircleShape shape = new CircleShape();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		shape.setRadius(0.08f);
		// Adds 15 px to each axis of v in place, so the caller's vector changes, then converts to
		// metres; for example, (400, 300) becomes (4.15, 3.15).
		bodyDef.position.set(v.add(15, 15).scl(0.01f));
		bodyDef.fixedRotation = false;
		bodyDef.linearVelocity.set(0f, 0f);
		coin_body = world.createBody(bodyDef);
		coin_body.setGravityScale(0f);
		/**创建物体(金币)的Fixture*/
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.filter.categoryBits = 0x0020;//0x0020可以吃的物品 0x0040可以吃玩家
		fixtureDef.friction = 0f;
		fixtureDef.isSensor = true;
		fixtureDef.filter.maskBits = 0x0040;
		coin_body_fixture = coin_body.createFixture(fixtureDef);
		// The fixture holds its own copy of the shape, so the native shape can be freed right
		// away.
		shape.dispose();
		coin_body_fixture.setUserData("coin");
		System.out.println("~~star_body.getPosition():"+coin_body.getPosition());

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

/*
 * Creates a static Box2D body for a star pickup, holding one 0.08 m radius circle sensor tagged
 * "cube". As with the coin, category 0x0020 and mask 0x0040 let it report contacts only with
 * fixtures in category 0x0040 that accept 0x0020, such as the player's star_detect sensor. Because
 * the body is static, it never moves.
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

public class CubeBox2dModel {

	World world;
	Body cube_body;
	Fixture cube_body_fixture;
	GameWorld gameWorld;

	public CubeBox2dModel(GameWorld gameWorld, Vector2 v) {
		init(gameWorld, v);
	}

	private void init(GameWorld gameWorld, Vector2 v) {
		this.gameWorld = gameWorld;
		this.world = gameWorld.getWorld();
		BodyDef bodyDef = new BodyDef();
		CircleShape shape = new CircleShape();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		shape.setRadius(0.08f);
		// Shifts v by 50 px per axis in place, changing the caller's vector, then scales pixels to
		// metres; for example, (400, 300) gives (4.5, 3.5).
		bodyDef.position.set(v.add(50, 50).scl(0.01f));
		bodyDef.fixedRotation = false;
		bodyDef.linearVelocity.set(0f, 0f);
		cube_body = world.createBody(bodyDef);
		cube_body.setGravityScale(0f);
		/**创建物体(星星)的Fixture*/
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.filter.categoryBits = 0x0020;//0x0020可以吃的物品 0x0040可以吃玩家
		fixtureDef.friction = 0f;
		fixtureDef.isSensor = true;
		fixtureDef.filter.maskBits = 0x0040;
		cube_body_fixture = cube_body.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so freeing the native shape here leaves the
		// fixture intact.
		shape.dispose();
		cube_body_fixture.setUserData("cube");
		System.out.println("~~star_body.getPosition():"+cube_body.getPosition());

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
		return cube_body;
	}
	public void setActor_body(Body actor_body) {
		this.cube_body = actor_body;
	}
	public Fixture getActor_body_fixture() {
		return cube_body_fixture;
	}
	public void setActor_body_fixture(Fixture actor_body_fixture) {
		this.cube_body_fixture = actor_body_fixture;
	}

	public GameWorld getGameWorld() {
		return gameWorld;
	}
	public void setGameWorld(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
	}

}

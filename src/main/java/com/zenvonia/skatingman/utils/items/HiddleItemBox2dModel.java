/*
 * Creates one static Box2D sensor circle for a hidden item as soon as it is constructed, and keeps
 * the body, its fixture and the world behind plain getters and setters. The fixture carries the
 * string "hidden" as user data.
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

public class HiddleItemBox2dModel {
	
	Body item_body;
	Fixture item_body_fixture;
	World world;
	GameWorld gameWorld;
	
	public HiddleItemBox2dModel(GameWorld gameWorld, Vector2 pos){
		init(gameWorld, pos);
	}
	
	private void init(GameWorld gameWorld, Vector2 pos){
		this.gameWorld=gameWorld;
		world=gameWorld.getWorld();
		
		BodyDef def=new BodyDef();
		CircleShape item_shape=new CircleShape();

		def.type=BodyDef.BodyType.StaticBody;
		item_shape.setRadius(0.2f);

		// add and scl change the caller's vector in place, so the caller's pixel position turns
		// into world units: (100,200) becomes (125,225) and then (1.25,2.25).
		def.position.set(pos.add(25,25).scl(0.01f));
		def.fixedRotation=false;
		def.linearVelocity.set(0,0);
		item_body=world.createBody(def);
		item_body.setGravityScale(0);
		
		FixtureDef star_fixture = new FixtureDef();
		star_fixture.shape = item_shape;
		// Category 32 with mask 64 means this fixture only pairs with fixtures in category 64
		// whose masks include 32. As a sensor it reports those contacts without pushing anything.
		star_fixture.filter.categoryBits = 32;
		star_fixture.friction = 0;
		star_fixture.isSensor = true;
		star_fixture.filter.maskBits = 64;
		item_body_fixture = item_body.createFixture(star_fixture);
		item_shape.dispose();
		item_body_fixture.setUserData("hidden");
	
		saveDataAsGlobe();
	}
	
	private void saveDataAsGlobe() {
		//do nothing
	}

	public World getWorld() {
		return world;
	}
	
	public void setWorld(World world) {
		this.world = world;
	}
	
	public Body getActor_body() {
		return item_body;
	}
	
	public void setActor_body(Body actor_body) {
		this.item_body = actor_body;
	}
	
	public Fixture getActor_body_fixture() {
		return item_body_fixture;
	}
	
	public void setActor_body_fixture(Fixture actor_body_fixture) {
		this.item_body_fixture = actor_body_fixture;
	}

	public GameWorld getGameWorld() {
		return gameWorld;
	}

	public void setGameWorld(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
	}
	
}

/*
 * Creates a static Box2D sensor body for a touch cube in the GameWorld's world and holds it, with
 * its fixture and the world, behind getters and setters. The two-argument constructor makes a
 * circle of radius 0.75 tagged "touchCube". The three-argument one makes a box tagged with the ID
 * plus "check", but only for IDs 715, 716 and 717. Both convert the passed pixel position to world
 * units in place on the caller's vector.
 */
package com.zenvonia.skatingman.utils.items;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.zenvonia.skatingman.utils.GameWorld;

public class TouchCubeBox2dModel {
	
	Body item_body;
	Fixture item_body_fixture;
	World world;
	GameWorld gameWorld;
	
	public TouchCubeBox2dModel(GameWorld gameWorld, Vector2 pos){
		init(gameWorld, pos);
	}
	
	public TouchCubeBox2dModel(GameWorld gameWorld, Vector2 pos, int ID){
		init(gameWorld, pos, ID);
	}
	
	private void init(GameWorld gameWorld, Vector2 pos, int ID){
		// For any other ID nothing is created and every field stays null, so getActor_body_fixture
		// returns null.
		if (ID==715 || ID==716 || ID==717) {
			this.gameWorld=gameWorld;
			world=gameWorld.getWorld();
			
			BodyDef def=new BodyDef();
			PolygonShape item_shape=new PolygonShape();

			def.type=BodyDef.BodyType.StaticBody;
			
			// Mutates the caller's vector: (100,200) plus (95,55.5) gives (195,255.5), and scaling
			// gives (1.95,2.555).
			def.position.set(pos.add(95,55.5f).scl(0.01f));
			def.fixedRotation=false;
			item_body=world.createBody(def);
			item_body.setGravityScale(0);
			
			FixtureDef star_fixture = new FixtureDef();
			// setAsBox takes half extents, so the box is 1.5 by 3 units, which is 150 by 300
			// pixels at the ×100 scale used for drawing.
			item_shape.setAsBox(0.75f, 1.5f);
			star_fixture.shape = item_shape;
			star_fixture.filter.categoryBits = 32;
			star_fixture.friction = 0;
			star_fixture.isSensor = true;
			star_fixture.filter.maskBits = 64;
			item_body_fixture = item_body.createFixture(star_fixture);
			item_shape.dispose();
			item_body_fixture.setUserData(""+ID+"check");
			System.out.println("~~star_body.getPosition():"+item_body.getPosition());
		
			saveDataAsGlobe();
		}
	}
	
	private void init(GameWorld gameWorld, Vector2 pos){
		this.gameWorld=gameWorld;
		world=gameWorld.getWorld();
		
		BodyDef def=new BodyDef();
		CircleShape item_shape=new CircleShape();

		def.type=BodyDef.BodyType.StaticBody;
		
		def.position.set(pos.add(25,25).scl(0.01f));
		def.fixedRotation=false;
		item_body=world.createBody(def);
		item_body.setGravityScale(0);
		
		FixtureDef star_fixture = new FixtureDef();
		star_fixture.shape = item_shape;
		// The radius takes effect even though it is set after the shape is assigned, because
		// createFixture reads the shape only when it is called.
		item_shape.setRadius(0.75f);
		star_fixture.filter.categoryBits = 32;
		star_fixture.friction = 0;
		star_fixture.isSensor = true;
		star_fixture.filter.maskBits = 64;
		item_body_fixture = item_body.createFixture(star_fixture);
		item_shape.dispose();
		item_body_fixture.setUserData("touchCube");
		System.out.println("~~star_body.getPosition():"+item_body.getPosition());
	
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

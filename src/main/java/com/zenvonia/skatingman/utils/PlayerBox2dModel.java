/*
 * Builds the player's physics body in the Box2D world held by a GameWorld and publishes this model
 * through MyGlobal.pLayerbox2dModel. It also sets the revive position and the camera anchor there.
 * The body is dynamic and carries three fixtures, built one after another from a single reused
 * shape and fixture definition. They are a solid box that collides with categories 0x0001, 0x0010
 * and 0x0020, a small foot sensor that reacts only to 0x0001, and a tall sensor in category 0x0040
 * that pairs with the 0x0020 pickup sensors. Contact handling tells them apart by their user data
 * strings, and myClear frees the shared shape.
 */
package com.zenvonia.skatingman.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.maps.Level;

public class PlayerBox2dModel {

	World world;
	Body actor_body;
	public Fixture actor_body_fixture;
	public Fixture foot_body_fixture;
	public Fixture star_detect_fixture;
	GameWorld gameWorld;
	public Player.statement state;
	BodyDef bodyDef = new BodyDef();
	PolygonShape shape = new PolygonShape();
	FixtureDef fixtureDef = new FixtureDef();
	/**
	 * Spawn point in metres; only the level-start constructor sets it.
	 */
	public float initX,initY;//初始位置
	public PlayerBox2dModel(GameWorld gameWorld) {
		// Level positions are in pixels at 100 px per metre, shifted 0.14 m to the right; for
		// example, a start of (300, 200) gives (3.14, 2.0).
		this.initX = Level.initPlayerPos.x/100f+0.14f;
		this.initY = Level.initPlayerPos.y/100f;
		init(gameWorld);
	}
	/**
	 * Respawns at x, y given directly in metres, skipping the level-start conversion.
	 */
	public PlayerBox2dModel(GameWorld gameWorld,float reviveX,float reviveY) {
		init(gameWorld,reviveX,reviveY);
	}
	private void init(GameWorld gameWorld) {
		init(gameWorld,this.initX,this.initY);
	}
	/**
	 * 
	 * @param gameWorld 游戏世界
	 * @param x 世界x坐标
	 * @param y 世界y坐标
	 */
	private void init(GameWorld gameWorld,float x ,float y) {
		this.gameWorld = gameWorld;
		this.world = gameWorld.getWorld();
		
		// The camera anchor is in pixel units and comes from the level start, not from x and y, so
		// it comes out the same on a revive.
		MyGlobal.cameraOnScreenX = Level.initPlayerPos.x+20f+MyGlobal.camera.viewportWidth/4f;
		MyGlobal.cameraOnScreenY = Level.initPlayerPos.y+50f;
		
		bodyDef.position.set(x, y);
        //精确复活坐标
		MyGlobal.revivePos.set(x, y);
		Gdx.app.log("MyGlobal.revivePos", MyGlobal.revivePos+"");
		
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.fixedRotation = false;
		bodyDef.linearVelocity.set(0f, 0f);
		actor_body = world.createBody(bodyDef);
		/**创建物体(玩家)的Fixture*/
		// (setAsBox takes half-width and half-height as arguments)
		shape.setAsBox(0.15f, 0.05f,new Vector2(0,0.05f),0);
		fixtureDef.shape = shape;
		fixtureDef.friction = 0f;
		fixtureDef.filter.categoryBits = 0x0004;
		bodyDef.fixedRotation = true;
        fixtureDef.friction = 0f;     //不同物体有不同摩擦力
		fixtureDef.density = 1f;        //该物体密度
		// The mask is 0x0031, so this box collides with category 0x0001, 0x0010 and 0x0020
		// fixtures whose own masks include 0x0004.
		fixtureDef.filter.maskBits = 0x0001+0x0010+0x0020;
		actor_body_fixture = actor_body.createFixture(fixtureDef);    //把数据加进刚体里面
		actor_body_fixture.setUserData("box");   //设置标签
		/**创建物体（玩家）的sensorFixture*/
		shape.setAsBox(0.05f, 0.05f,new Vector2(0,0f),0);
		fixtureDef.shape = shape;
		fixtureDef.density = 0f;  
		fixtureDef.filter.categoryBits = 0x0004;
		fixtureDef.filter.maskBits = 0x0001;
		fixtureDef.isSensor = true;
		foot_body_fixture = actor_body.createFixture(fixtureDef);
		foot_body_fixture.setUserData("foot");
		/**创建物体(玩家)的Fixture*/
		// (setAsBox takes half-width and half-height as arguments)
		shape.setAsBox(0.16f, 0.40f,new Vector2(0,0.40f),0);
		fixtureDef.shape = shape;
		fixtureDef.filter.categoryBits = 0x0040;
		fixtureDef.filter.maskBits = 0x0020;
		fixtureDef.isSensor = true;
		star_detect_fixture = actor_body.createFixture(fixtureDef);    //把数据加进刚体里面
		star_detect_fixture.setUserData("star_detect");   //设置标签
		for (Fixture f : actor_body.getFixtureList()) {
			System.out.println("f_name:"+f.getUserData());
		}					

		// Each construction replaces the global reference with the newest model.
		saveDataAsGlobe();
	}
	
	private void saveDataAsGlobe() {
		MyGlobal.pLayerbox2dModel = this;
	}
	/**
	 * Frees the native memory of the shared shape; the fixtures already hold their own copies,
	 * which Box2D makes in createFixture.
	 */
	public void myClear() {
		shape.dispose();
	}
	public World getWorld() {
		return world;
	}
	public void setWorld(World world) {
		this.world = world;
	}
	public Body getActor_body() {
		return actor_body;
	}
	public void setActor_body(Body actor_body) {
		this.actor_body = actor_body;
	}
	public Fixture getActor_body_fixture() {
		return actor_body_fixture;
	}
	public void setActor_body_fixture(Fixture actor_body_fixture) {
		this.actor_body_fixture = actor_body_fixture;
	}
	
	public Fixture getFoot_body_fixture() {
		return foot_body_fixture;
	}
	public void setFoot_body_fixture(Fixture foot_body_fixture) {
		this.foot_body_fixture = foot_body_fixture;
	}
	public GameWorld getGameWorld() {
		return gameWorld;
	}
	public void setGameWorld(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
	}
	
}

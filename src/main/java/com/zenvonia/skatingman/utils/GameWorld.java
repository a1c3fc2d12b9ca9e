/*
 * Owns one Box2D world with gravity (0, Constants.GRAVITY) and a contact listener installed on it.
 * It also keeps a debug renderer and a camera sized to the viewport divided by 100, the same scale
 * BaseActor draws with. dispose tears these down in order. It clears the listener's lists,
 * destroys every fixture and body, and then disposes the world.
 */
package com.zenvonia.skatingman.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.skatingman.common.Constants;

public class GameWorld {
	private World world;
	private Box2dContactListener bcl;
	private OrthographicCamera box2dCamera;
	private boolean Box2DDebug = false;

	private Box2DDebugRenderer box2dDebugRender;

	public GameWorld() {
		init();
	}

	/**
	 * init creates its own camera first, so the camera passed in replaces it afterwards.
	 */
	public GameWorld(int num, OrthographicCamera cam) {
		init();
		this.box2dCamera = cam;
	}

	public void init() {
		bcl = new Box2dContactListener();
		// The true flag lets resting bodies sleep.
		world = new World(new Vector2(0, Constants.GRAVITY), true);
		world.setContactListener(bcl);

		box2dDebugRender = new Box2DDebugRenderer();
		box2dCamera = new OrthographicCamera();
		// Camera units match body units, e.g. a viewport 800 pixels wide becomes 8 units.
		box2dCamera.setToOrtho(false, Constants.VIEWPORT_WIDTH / 100f, Constants.VIEWPORT_HEIGHT / 100f);

		System.out.println("initWorld");
	}

	public Box2DDebugRenderer getBox2dDebugRender() {
		return box2dDebugRender;
	}

	public void setBox2dDebugRender(Box2DDebugRenderer box2dDebugRender) {
		this.box2dDebugRender = box2dDebugRender;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public Box2dContactListener getBcl() {
		return bcl;
	}

	public void setBcl(Box2dContactListener bcl) {
		this.bcl = bcl;
	}

	public Box2DDebugRenderer getBox2dRender() {
		return box2dDebugRender;
	}

	public void setBox2dRender(Box2DDebugRenderer box2dRender) {
		this.box2dDebugRender = box2dRender;
	}

	public OrthographicCamera getBox2dCamera() {
		return box2dCamera;
	}

	public void setBox2dCamera(OrthographicCamera box2dCamera) {
		this.box2dCamera = box2dCamera;
	}

	public boolean isBox2DDebug() {
		return Box2DDebug;
	}

	public void setBox2DDebug(boolean box2dDebug) {
		Box2DDebug = box2dDebug;
	}

	/**
	 * After this, getBcl and getBox2dCamera return null. Box2D refuses to destroy bodies while the
	 * world is locked, so this must not run during a step or a contact callback.
	 */
	public void dispose() {
		bcl.myDispose();
		bcl = null;
		box2dDebugRender.dispose();
		box2dCamera = null;
		System.out.println("world.getBodyCount():" + world.getBodyCount());

		// Bodies are first copied into a local Array, so destroying them does not change the
		// collection being looped over.
		Array<Body> bodies = new Array<Body>();
		System.out.println(world.isLocked());
		world.getBodies(bodies);
		System.out.println("a.size:" + bodies.size);
		for (Body body : bodies) {
			for (Fixture f : body.getFixtureList()) {
				body.destroyFixture(f);
			}
			System.out.println("b.toString()" + body.toString());
			world.destroyBody(body);
		}
		world.clearForces();
		bodies.clear();

		System.out.println("world.getBodyCount():" + world.getBodyCount());
		world.dispose();
	}
}

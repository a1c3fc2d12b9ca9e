/*
 * Turns Box2D contact events into game state, keyed on the user-data strings of the two fixtures.
 * beginContact raises overlap counters and records touched jump and fly tags. It also sets
 * platform and obstacle type codes, collects touched cube, coin and hidden bodies, and writes
 * checkpoint revive data into MyGlobal. endContact lowers the counters and clears the tags again.
 * Game code polls the result through the query methods. Both callbacks do nothing once
 * MyGlobal.gameScreenIsDisposed is true.
 */
package com.zenvonia.skatingman.utils;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zenvonia.skatingman.common.MyGlobal;

import java.util.ArrayList;

public class Box2dContactListener implements ContactListener {
	/**
	 * Number of open contacts that involve a "foot" fixture, whatever the other fixture is; it
	 * goes up in beginContact and down in endContact, so a foot resting on two ground pieces gives
	 * 2 and isOnPlatform stays true until both contacts end.
	 */
	private int platformCount = 0;
	private int flameCount = 0;
	private int flyPlatformCount = 0;
	private int rockPlatformCount = 0;
	private int flagCount = 0;
	// platformType : 哪一种平台
	private int platformType = 0;
	/**
	 * Open foot-to-langan contacts; the increments and decrements happen only for that exact pair.
	 */
	private int langanType = 0;
	private int obstacleType = 0;
	/**
	 * Holds the number of the last jump tag begun (705, 711, 712 or 719 to 726), or 0 after such a
	 * contact or an "acc" contact ends.
	 */
	private int touchCube = 0;
	/**
	 * 707 while a "707fly" contact is open, 0 after it ends.
	 */
	private int flyCube = 0;
	private int check = 0;

	// 被碰撞记录的砖块、金币
	private ArrayList<Body> removeCubeBodies = new ArrayList<Body>();
	private ArrayList<Body> removeCoinBodies = new ArrayList<Body>();
	private ArrayList<Body> removeItemBodies = new ArrayList<Body>();

	public int getRockPlatformCount() {
		return rockPlatformCount;
	}

	public void setRockPlatformCount(int rockPlatformCount) {
		this.rockPlatformCount = rockPlatformCount;
	}

	/**
	 * Every check tests both fixture orders, because Box2D does not promise which fixture of a
	 * pair is A and which is B.
	 */
	@Override
	public void beginContact(Contact contact) {
		if (MyGlobal.gameScreenIsDisposed)
			return;
		Fixture fixtureA = null;
		Fixture fixtureB = null;
		fixtureA = contact.getFixtureA();
		fixtureB = contact.getFixtureB();

		if (fixtureA == null || fixtureB == null) {
			return;
		}

		 // For each index i below MyGlobal.checkPointNum, a fixture tagged "715check_" plus i
		 // (e.g. "715check_2" for i = 2) triggers the checkpoint update. It stores that
		 // checkpoint's position and the current screen time as the revive point and copies the
		 // four background indices from the stage. The "check_point" text shows only on the first
		 // touch, guarded by pastCheckPoints.
		 for(int i=0;i<MyGlobal.checkPointNum;i++){
		 if(fixtureA.getUserData()!=null&&fixtureA.getUserData().equals("715check" + "_" +
		 i)){ 
		 MyGlobal.revivePos = MyGlobal.gameStage.checkPoints.get(i).getPos();
		 MyGlobal.reviveTime = MyGlobal.singleGameScreenTime; 
		 MyGlobal.pastRevivePoint = true;
		 MyGlobal.bgNum1 = MyGlobal.gameStage.bgNum1;
		 MyGlobal.bgNum2 = MyGlobal.gameStage.bgNum2;
		 MyGlobal.bgNum3 = MyGlobal.gameStage.bgNum3;
		 MyGlobal.bgNum4 = MyGlobal.gameStage.bgNum4;
		 if(!MyGlobal.gameStage.pastCheckPoints.get(i)){
		 MyGlobal.gameStage.gameUIGroup.showText("check_point");
		 MyGlobal.gameStage.pastCheckPoints.set(i, true);
		 }
		 }
		 if(fixtureB.getUserData()!=null&&fixtureB.getUserData().equals("715check" + "_" +
		 i)){ 
		 MyGlobal.revivePos = MyGlobal.gameStage.checkPoints.get(i).getPos();
		 MyGlobal.reviveTime = MyGlobal.singleGameScreenTime;
		 MyGlobal.pastRevivePoint = true;
		 MyGlobal.bgNum1 = MyGlobal.gameStage.bgNum1;
		 MyGlobal.bgNum2 = MyGlobal.gameStage.bgNum2;
		 MyGlobal.bgNum3 = MyGlobal.gameStage.bgNum3;
		 MyGlobal.bgNum4 = MyGlobal.gameStage.bgNum4;
		 if(!MyGlobal.gameStage.pastCheckPoints.get(i)){
		 MyGlobal.gameStage.gameUIGroup.showText("check_point");
		 MyGlobal.gameStage.pastCheckPoints.set(i, true);
		 }
		 }
		 }

		// A jump tag sets touchCube to its number; if two tags begin together, the later check
		// wins.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("705jump")) {
			this.setTouchCube(705);
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("705jump")) {
			this.setTouchCube(705);
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("711jump")) {
			this.setTouchCube(711);
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("711jump")) {
			this.setTouchCube(711);
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("712jump")) {
			this.setTouchCube(712);
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("712jump")) {
			this.setTouchCube(712);
		}
		
		 // Builds the eight tags "719jump" through "726jump" and stores the matching number.
		 for(int i=719;i<=726;i++){
		 if(fixtureA.getUserData()!=null&&fixtureA.getUserData().equals(i+"jump")){
		 this.setTouchCube(i);
		 }
		 if(fixtureB.getUserData()!=null&&fixtureB.getUserData().equals(i+"jump")){
		 this.setTouchCube(i);
		 }
		 }
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("707fly")) {
			this.setFlyCube(707);
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("707fly")) {
			this.setFlyCube(707);
		}

		// foot, fly_land, flag and rock are pure counters, each paired with a decrement in
		// endContact.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("foot")) {
			platformCount++;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("foot")) {
			platformCount++;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("fly_land")) {
			flyPlatformCount++;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("fly_land")) {
			flyPlatformCount++;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("flag")) {
			flagCount++;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("flag")) {
			flagCount++;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("rock")) {
			rockPlatformCount++;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("rock")) {
			rockPlatformCount++;
		}
		// Only a foot against normal_land or langan sets a platform type here; the else-if chain
		// stops at the first match, and langanType rises only in the two langan branches.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("normal_land")
				&& fixtureB.getUserData() != null && fixtureB.getUserData().equals("foot")) {
			platformType = 0;
		} else if (fixtureB.getUserData() != null
				&& fixtureB.getUserData().equals("normal_land") && fixtureA.getUserData() != null
				&& fixtureA.getUserData().equals("foot")) {
			platformType = 0;
		} else if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("langan")
				&& fixtureB.getUserData() != null && fixtureB.getUserData().equals("foot")) {
			platformType = 4;
			langanType++;
		} else if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("langan")
				&& fixtureA.getUserData() != null && fixtureA.getUserData().equals("foot")) {
			platformType = 4;
			langanType++;
		}
		// Box2D bodies cannot be destroyed inside a contact callback, so touched bodies are only
		// collected here. Each new contact adds the body and bumps the global count, so one body
		// touching two fixtures appears twice.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("cube")) {
			removeCubeBodies.add(fixtureA.getBody());
			MyGlobal.curCubeNum++;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("cube")) {
			removeCubeBodies.add(fixtureB.getBody());
			MyGlobal.curCubeNum++;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("coin")) {
			removeCoinBodies.add(fixtureA.getBody());
			MyGlobal.curCoinNum++;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("coin")) {
			removeCoinBodies.add(fixtureB.getBody());
			MyGlobal.curCoinNum++;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("hidden")) {
			removeItemBodies.add(fixtureA.getBody());
			MyGlobal.curItemNum++;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("hidden")) {
			removeItemBodies.add(fixtureB.getBody());
			MyGlobal.curItemNum++;
		}

		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("dark")) {
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("dark")) {
		}
		// 每一种怪物和障碍物设置type
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("flame1")
				&& fixtureB.getUserData() != null && !fixtureB.getUserData().equals("rock") && !fixtureB.getUserData().equals("can")) {
			// A flame1 fixture touching anything except rock or can sets both codes to 6; flame2
			// does the same with 7 and trap with 9.
			platformType = 6;
			obstacleType = 6;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("flame1")
				&& fixtureA.getUserData() != null && !fixtureA.getUserData().equals("rock") && !fixtureA.getUserData().equals("can")) {
			platformType = 6;
			obstacleType = 6;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("flame2")
		 && fixtureB.getUserData() != null && !fixtureB.getUserData().equals("rock") && !fixtureB.getUserData().equals("can")) {
		platformType = 7;
		obstacleType = 7;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("flame2")
		 && fixtureA.getUserData() != null && !fixtureA.getUserData().equals("rock") && !fixtureA.getUserData().equals("can")) {
		platformType = 7;
		obstacleType = 7;
		}
		
		// "body" against anything but a spring first sets 8; the later rock, can and windmill
		// checks overwrite it. For example, body against rock passes here with 8 and then ends as
		// 10.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("body")&&!"spring".equals(fixtureB.getUserData())) {
			platformType = 8;
			obstacleType = 8;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("body")&&!"spring".equals(fixtureA.getUserData())) {
			platformType = 8;
			obstacleType = 8;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("trap")
				&& fixtureB.getUserData() != null && !fixtureB.getUserData().equals("rock") && !fixtureB.getUserData().equals("can")) {
			platformType = 9;
			obstacleType = 9;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("trap")
				&& fixtureA.getUserData() != null && !fixtureA.getUserData().equals("rock") && !fixtureA.getUserData().equals("can")) {
			platformType = 9;
			obstacleType = 9;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("body")
				&& fixtureB.getUserData() != null && fixtureB.getUserData().equals("rock")) {
			platformType = 10;
			obstacleType = 10;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("body")
				&& fixtureA.getUserData() != null && fixtureA.getUserData().equals("rock")) {
			platformType = 10;
			obstacleType = 10;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("body")
				&& fixtureB.getUserData() != null && fixtureB.getUserData().equals("can")) {
			platformType = 11;
			obstacleType = 11;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("body")
				&& fixtureA.getUserData() != null && fixtureA.getUserData().equals("can")) {
			platformType = 11;
			obstacleType = 11;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("body")
				&& fixtureB.getUserData() != null && fixtureB.getUserData().equals("windmill")) {
			platformType = 13;
			obstacleType = 13;
			System.out.println("windmill~~~~~~~~~~`");
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("body")
				&& fixtureA.getUserData() != null && fixtureA.getUserData().equals("windmill")) {
			platformType = 13;
			obstacleType = 13;
			System.out.println("windmill~~~~~~~~~~");

		}
		// A star_detect fixture reaching fall_death sets both codes to 12.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("star_detect")
				&& fixtureB.getUserData() != null && fixtureB.getUserData().equals("fall_death")) {
			platformType = 12;
			obstacleType = 12;
			System.out.println("fall~~~~~~~~~~`");

		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("star_detect")
				&& fixtureA.getUserData() != null && fixtureA.getUserData().equals("fall_death")) {
			platformType = 12;
			obstacleType = 12;
			System.out.println("fall~~~~~~~~~~");

		}

		// Spring against body or foot sets only platformType to 3. Since the body check above
		// skipped springs, a body-spring contact ends at 3 rather than 8.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("spring")
				&& fixtureB.getUserData() != null
				&& (fixtureB.getUserData().equals("body") || fixtureB.getUserData().equals("foot"))) {
			System.out.println("\ufffd\ufffd\ufffd\u0274\ufffd");
			platformType = 3;
		}

		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("spring")
				&& fixtureA.getUserData() != null
				&& (fixtureA.getUserData().equals("body") || fixtureA.getUserData().equals("foot"))) {
			System.out.println("\ufffd\ufffd\ufffd\u0274\ufffd");
			platformType = 3;
		}

	}

	/**
	 * Platform and obstacle codes are not touched here; only the setters change them back.
	 */
	@Override
	public void endContact(Contact contact) {
		if (MyGlobal.gameScreenIsDisposed)
			return;
		Fixture fixtureA = null;
		Fixture fixtureB = null;
		fixtureA = contact.getFixtureA();
		fixtureB = contact.getFixtureB();
		if (fixtureA == null || fixtureB == null) {
			return;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("707fly")) {
			this.setFlyCube(0);
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("707fly")) {
			this.setFlyCube(0);
		}
		// touchCube is set to 0 whichever tag is stored, so if 711 began after 705, ending the 705
		// contact also clears 711.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("705jump")) {
			this.setTouchCube(0);
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("705jump")) {
			this.setTouchCube(0);
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("711jump")) {
			this.setTouchCube(0);
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("711jump")) {
			this.setTouchCube(0);
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("712jump")) {
			this.setTouchCube(0);
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("712jump")) {
			this.setTouchCube(0);
		}
		 for(int i=719;i<=726;i++){
		 if(fixtureA.getUserData()!=null&&fixtureA.getUserData().equals(i+"jump")){
		 this.setTouchCube(0);
		 }
		 if(fixtureB.getUserData()!=null&&fixtureB.getUserData().equals(i+"jump")){
		 this.setTouchCube(0);
		 }
		 }
		// "acc" only clears touchCube; beginContact stores nothing for it.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("acc")) {
			this.setTouchCube(0);
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("acc")) {
			this.setTouchCube(0);
		}

		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("foot")) {
			platformCount--;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("foot")) {
			platformCount--;
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("flag")) {
			flagCount--;
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("flag")) {
			flagCount--;
		}
		// Leaving a fly_land fixture also records that body in MyGlobal.targeMapBlockBody.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("fly_land")) {
			flyPlatformCount--;
			MyGlobal.targeMapBlockBody = fixtureA.getBody();
		}
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("fly_land")) {
			flyPlatformCount--;
			MyGlobal.targeMapBlockBody = fixtureB.getBody();
		}
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("rock")) {
			rockPlatformCount--;
		}
		
		if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("rock")) {
			rockPlatformCount--;
		}
		// Mirrors the langan increments, again only for the foot pair.
		if (fixtureA.getUserData() != null && fixtureA.getUserData().equals("langan")
				&& fixtureB.getUserData() != null && fixtureB.getUserData().equals("foot")) {
			langanType--;
		} else if (fixtureB.getUserData() != null && fixtureB.getUserData().equals("langan")
				&& fixtureA.getUserData() != null && fixtureA.getUserData().equals("foot")) {
			langanType--;
		}

	}

	/**
	 * Required by ContactListener; no per-step contact handling is done.
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	/**
	 * True while at least one foot contact is open.
	 */
	public boolean isOnPlatform() {
		return this.platformCount > 0;
	}

	public boolean isOnFlag() {
		return this.flagCount > 0;
	}

	public boolean isOnFlame() {
		return this.flameCount > 0;
	}

	public boolean isOnFlyPlatform() {
		return this.flyPlatformCount > 0;
	}

	public boolean isOnRockPlatform() {
		return this.rockPlatformCount > 0;
	}

	/**
	 * Returns the live list, so callers see later additions and their own removals stick.
	 */
	public ArrayList<Body> getRemoveCubeBodies() {
		return removeCubeBodies;
	}

	public ArrayList<Body> getRemoveCoinBodies() {
		return removeCoinBodies;
	}

	public ArrayList<Body> getRemoveItemBodies() {
		return removeItemBodies;
	}

	/**
	 * Returns the last code set by beginContact or setPlantformType.
	 */
	public int plantformType() {
		return platformType;
	}

	/**
	 * True while at least one foot-to-langan contact is open.
	 */
	public boolean langanType() {
		return langanType > 0;
	}

	public void setPlantformType(int platformType) {
		this.platformType = platformType;
	}

	public void setObstacleType(int obstacleType) {
		this.obstacleType = obstacleType;
	}

	/**
	 * Reports 0 while MyGlobal.isReviving is set, but keeps the stored code, so the old value
	 * returns once reviving ends.
	 */
	public int obstacleType() {
		if (MyGlobal.isReviving) {
			return 0;
		}

		return obstacleType;
	}

	/**
	 * Clears the three body lists only; counters, tags and type codes keep their values.
	 */
	public void myDispose() {
		removeCubeBodies.clear();

		removeCoinBodies.clear();

		removeItemBodies.clear();

	}

	public int getTouchCube() {
		return touchCube;
	}

	public void setTouchCube(int touchCube) {
		this.touchCube = touchCube;
	}

	public int getFlyCube() {
		return flyCube;
	}

	public void setFlyCube(int flyCube) {
		this.flyCube = flyCube;
	}

	public void setCheckPointPos(int checkNum) {

	}

	public int getCheck() {
		return check;
	}

	public void setCheck(int check) {
		this.check = check;
	}

	public int getPlatformCount() {
		return platformCount;
	}

	/**
	 * Overwrites the count, but open contacts still decrement it when they end; setting 0 with one
	 * foot contact open leads to -1 after that end.
	 */
	public void setPlatformCount(int platformCount) {
		this.platformCount = platformCount;
	}

	public int getLanganType() {
		return langanType;
	}

	public void setLanganType(int langanType) {
		this.langanType = langanType;
	}
	
	
}

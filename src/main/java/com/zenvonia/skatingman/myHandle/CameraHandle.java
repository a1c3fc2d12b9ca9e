/*
 * Keeps a world group's scale and position in step with a camera zoom, and drives that zoom over
 * time through shared fields in MyGlobal. changeCameraScaleTo stores a target scale and duration
 * and raises a start flag. updataCurrentScale, called each frame, turns that flag into an active
 * phase, moves currentCameraScale toward the target, and ends the phase once cameraDelay has
 * passed since the start. The two cameraScale overloads apply a scale, either by resizing a batch
 * projection or by scaling and moving an actor group around the player's body.
 */
package com.zenvonia.skatingman.myHandle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.utils.Player;

/**
 * 工具类，截取部分 相机 改变相机缩放和世界缩放保持同步
 * 
 */
public class CameraHandle
{

	public static void cameraScale(SpriteBatch batch, Player player, float cameraScale)
	{
		// Dividing the viewport by the scale shrinks the visible area as the scale grows; a scale
		// of 2 shows half the width and height, so everything draws twice as large.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Constants.VIEWPORT_WIDTH / cameraScale, Constants.VIEWPORT_HEIGHT / cameraScale);
	}

	public static void cameraScale(Actor mainGroup, Player player, float cameraScale)
	{
		// Body positions are multiplied by 100 to reach pixel coordinates, then shifted by fixed
		// offsets of 200 and 180 to place the zoom pivot relative to the player.
		mainGroup.setOrigin(player.actor_body.getPosition().x * 100 + 200,
				player.actor_body.getPosition().y * 100 + 180);
		// In lastScence the horizontal pivot uses the stored lastScenceX instead of the player;
		// fallScence then replaces only the vertical pivot and keeps whichever X was just chosen.
		if (MyGlobal.lastScence)
		{
			mainGroup.setOrigin(-MyGlobal.lastScenceX + 200,
					player.actor_body.getPosition().y * 100 + 180);
		}

		if (MyGlobal.fallScence)
		{
			mainGroup.setOrigin(mainGroup.getOriginX(), -MyGlobal.lastScenceY + 180);
		}

		// The scale eases to the target over cameraDelay seconds through a scene2d action rather
		// than jumping.
		mainGroup.addAction(Actions.scaleTo(cameraScale, cameraScale, MyGlobal.cameraDelay));

		// Negated pixel positions move the group opposite to the player, so the player stays fixed
		// on screen while the world scrolls.
		float playerPosX = -player.actor_body.getPosition().x * 100;
		float playerPosY = -player.actor_body.getPosition().y * 100;

		if (!MyGlobal.lastScence)
		{
			mainGroup.setPosition(playerPosX, playerPosY);
		} else
		{
			mainGroup.setPosition(MyGlobal.lastScenceX, playerPosY);
		}

		if (MyGlobal.fallScence)
		{
			mainGroup.setPosition(mainGroup.getX(), MyGlobal.lastScenceY);
		}
	}

	public static void adjustCameraStart()
	{
		MyGlobal.isAdjustingCameraStart = true;
		// The start time set here is overwritten by the next updataCurrentScale call, which starts
		// the active phase.
		MyGlobal.scaleStartTime = MyGlobal.totalTime;
	}

	public static void updataCurrentScale()
	{
		if (MyGlobal.isAdjustingCameraStart)
		{
			MyGlobal.isAdjustingCameraStart = false;
			MyGlobal.isAdjustingCameraOn = true;
			MyGlobal.scaleStartTime = MyGlobal.totalTime;
		}
		if (MyGlobal.isAdjustingCameraOn)
		{
			// Each call closes the remaining gap by the fraction of the delay already elapsed; for
			// example current 1, target 2, delay 1 s and 0.25 s elapsed gives 1.25.
			MyGlobal.currentCameraScale = MyGlobal.currentCameraScale
					+ (MyGlobal.cameraScale - MyGlobal.currentCameraScale)
					* (MyGlobal.totalTime - MyGlobal.scaleStartTime) / MyGlobal.cameraDelay;
		}
		// This check also runs when no phase is active, so it only ever clears the flag.
		if (MyGlobal.totalTime >= MyGlobal.scaleStartTime + MyGlobal.cameraDelay)
		{
			MyGlobal.isAdjustingCameraOn = false;
		}
	}

	/**
	 * 在 delay 秒内完成镜头的变换
	 * 
	 * @param scale
	 * @param delay
	 */
	public static void changeCameraScaleTo(float scale, float delay)
	{
		// Only records the request; nothing moves until the next updataCurrentScale call picks up
		// the start flag.
		MyGlobal.isAdjustingCameraStart = true;
		MyGlobal.cameraScale = scale;
		MyGlobal.cameraDelay = delay;
	}

}

/*
 * Wakes the body and raises its local x velocity to at least speed / 100, never lowering it.
 */
package com.zenvonia.skatingman.common;

import com.badlogic.gdx.physics.box2d.Body;

public class SpeedHandle
{
	public static void keepSpeed(Body playerBody, float speed)
	{

		playerBody.setAwake(true);
		if (playerBody.linVelLoc.x < speed / 100.0f)
		{
			playerBody.linVelLoc.x = speed / 100.0f;
		}

	}

}

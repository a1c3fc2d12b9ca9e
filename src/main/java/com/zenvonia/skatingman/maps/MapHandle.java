/*
 * Builds star Cube objects for the map; as shown, createStars returns a new empty list whatever
 * positions it is given.
 */
package com.zenvonia.skatingman.maps;

import com.badlogic.gdx.math.Vector2;
import com.zenvonia.skatingman.utils.items.Cube;

import java.util.ArrayList;

/**
 * 管理设置到map上的物件
 *
 */

public class MapHandle {

	public ArrayList<Cube> createStars(ArrayList<Vector2> v) {
		ArrayList<Cube> stars = new ArrayList<Cube>();
		return stars;
	}

}

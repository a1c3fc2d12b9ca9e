package com.zenvonia.skatingman.maps;

import com.badlogic.gdx.physics.box2d.Shape;

import java.util.ArrayList;
import java.util.List;

/**
 * One fixture of a body in map_blocks.xml: its material, collision filter and polygons.
 */
public class FixtureInfo {
	public float density;
	public float friction;
	public float restitution;
	public boolean isSensor;
	public short filter_categoryBits;
	public short filter_groupIndex;
	public short filter_maskBits;
	public Shape.Type type;
	public int numPolygons;
	public List<PolygonInfo> polygons = new ArrayList<PolygonInfo>();
}

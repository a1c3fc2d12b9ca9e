package com.zenvonia.skatingman.maps;

/**
 * One polygon of a fixture: vets holds the vertexes as flat x,y pairs.
 */
public class PolygonInfo {
	public int numVertexes;
	public float[] vets;
}

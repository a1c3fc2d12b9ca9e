package com.zenvonia.skatingman.maps;

import com.badlogic.gdx.math.Vector2;

/**
 * One line of a level file: the block id, its position in pixels, its type and the layer
 * (0 to 4) it is drawn in.
 */
public class MapBlockInfo {
	private Vector2 mapBlockPos;
	private int mapBlockID;
	private int map_block_type;
	private int layer;

	public MapBlockInfo(Vector2 pos, int id, int type, int layer) {
		this.mapBlockPos = pos;
		this.mapBlockID = id;
		this.map_block_type = type;
		this.layer = layer;
	}

	public Vector2 getMapBlockPos() {
		return mapBlockPos;
	}

	public int getMapBlockID() {
		return mapBlockID;
	}

	public int getMap_block_type() {
		return map_block_type;
	}

	public int getLayer() {
		return layer;
	}
}

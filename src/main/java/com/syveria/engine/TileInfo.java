package com.syveria.engine;

/**
 * A key event: row is the Android key code, column the action (0 down, 1 up).
 */
public class TileInfo {

	public int row;
	public int column;
}

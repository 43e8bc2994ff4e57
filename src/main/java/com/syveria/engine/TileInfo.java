/*
 * A mutable record of one key event, created by Input.addKey.
 */
package com.syveria.engine;

/**
 * A key event: the Android key code, and KeyEvent's ACTION_DOWN or ACTION_UP.
 */
public class TileInfo {

	public int keyCode;
	public int action;
}

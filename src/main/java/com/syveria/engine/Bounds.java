/*
 * A mutable record of one touch, created by Input.addTouch.
 */
package com.syveria.engine;

/**
 * A touch in buffer pixels: the action is MotionEvent's ACTION_DOWN, ACTION_UP or ACTION_MOVE.
 */
public class Bounds {

	public int action;
	public int x;
	public int y;
}

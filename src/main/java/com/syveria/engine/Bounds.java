package com.syveria.engine;

/**
 * A touch in buffer pixels: left is the action (0 down, 1 up, 2 dragged), top is x, right is y.
 */
public class Bounds {

	public int left;
	public int top;
	public int right;
}

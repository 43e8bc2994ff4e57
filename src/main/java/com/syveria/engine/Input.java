/*
 * Double-buffers input. The view's handlers append to the next lists. nextFrame, called once at
 * the start of each frame, moves those events into the lists the screens read, so a frame's events
 * stay fixed while it updates. Both sides run on the main looper.
 */
package com.syveria.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects touches and keys between frames and hands them to the screens one frame at a time.
 */
public class Input {

	private final List<Bounds> touches = new ArrayList<Bounds>();
	private final List<TileInfo> keys = new ArrayList<TileInfo>();
	private final List<Bounds> nextTouches = new ArrayList<Bounds>();
	private final List<TileInfo> nextKeys = new ArrayList<TileInfo>();

	public void addTouch(int action, int x, int y) {
		Bounds touch = new Bounds();
		touch.action = action;
		touch.x = x;
		touch.y = y;
		nextTouches.add(touch);
	}

	public void addKey(int keyCode, int action) {
		TileInfo key = new TileInfo();
		key.keyCode = keyCode;
		key.action = action;
		nextKeys.add(key);
	}

	/**
	 * Events that arrive after this call wait for the next frame. The lists the getters return are
	 * cleared and refilled in place.
	 */
	public void nextFrame() {
		touches.clear();
		touches.addAll(nextTouches);
		nextTouches.clear();
		keys.clear();
		keys.addAll(nextKeys);
		nextKeys.clear();
	}

	public List<Bounds> getTouchEvents() {
		return touches;
	}

	public List<TileInfo> getKeyEvents() {
		return keys;
	}
}

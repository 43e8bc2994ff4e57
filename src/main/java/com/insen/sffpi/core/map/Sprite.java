/*
 * An animated tile cell. update adds elapsed milliseconds, and getFrame picks the tileset index
 * for the current 200 ms step, cycling through the given frames. With frames 6 and 7, a time of
 * 450 ms is step 2, which gives frame 6. The contacts list is shared with the game logic, which
 * fills and clears it.
 */
package com.insen.sffpi.core.map;

import com.syveria.sario.model.base.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated tile: a solid cell that steps through tileset frames.
 */
public class Sprite {

	private static final int FRAME_MS = 200;

	private final int column;
	private final int row;
	private final int[] frames;
	private final List<Entity> contacts = new ArrayList<Entity>();
	private int time;

	public Sprite(int column, int row, int... frames) {
		this.column = column;
		this.row = row;
		this.frames = frames;
	}

	public void update(int ms) {
		time += ms;
	}

	public int getFrame() {
		return frames[(time / FRAME_MS) % frames.length];
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	/**
	 * The entities that ran into this tile since the list was last cleared.
	 */
	public List<Entity> getContacts() {
		return contacts;
	}
}

/*
 * The base of every moving or touchable object. Subclasses override update, collide and touch, and
 * call move to step through a Level's tile grid. Positions are float pixels and tiles are 16
 * pixels; cell and lastCell convert between them. remove only sets a flag, which holders check
 * with isRemoved.
 */
package com.syveria.sario.model.base;

import android.graphics.Bitmap;

import com.insen.sffpi.core.Assets;
import com.insen.sffpi.core.map.Level;
import com.insen.sffpi.core.map.Sprite;
import com.syveria.sario.game.player.PlayerController;

/**
 * Something in a level with a position, a speed in pixels per millisecond and an image.
 */
public abstract class Entity {

	public static final float GRAVITY = 0.0012f;
	/**
	 * The limit on downward speed in pixels per ms; upward speed has no limit.
	 */
	private static final float MAX_FALL = 0.5f;
	private static final int TILE = 16;

	protected float x;
	protected float y;
	protected float velocityX;
	protected float velocityY;
	protected int width = TILE;
	protected int height = TILE;
	protected boolean onGround;
	protected boolean hitWall;
	private final Bitmap image;
	private boolean removed;

	protected Entity(float x, float y, String image) {
		this.x = x;
		this.y = y;
		this.image = Assets.getBitmap(image);
	}

	public void update(Level level, int ms) {
	}

	/**
	 * Called for each pair of active entities, this one included.
	 */
	public void collide(Entity other) {
	}

	/**
	 * Called when the player overlaps this entity.
	 */
	public void touch(PlayerController player) {
	}

	public boolean intersects(Entity other) {
		// The comparisons are strict, so boxes that only share an edge, such as x 0 and x 16 with
		// width 16, do not intersect.
		return x < other.x + other.width && other.x < x + width && y < other.y + other.height && other.y < y + height;
	}

	/**
	 * Moves by the speed with gravity, stopping at solid tiles: first across, then up or down.
	 */
	protected void move(Level level, int ms, float gravity) {
		velocityY = Math.min(velocityY + gravity * ms, MAX_FALL);
		hitWall = false;
		x += velocityX * ms;
		// These are the rows spanned at the old y, before the vertical step.
		int top = cell(y);
		int bottom = lastCell(y, height);
		// Only the leading column is tested: the right edge when moving right, the left edge
		// otherwise.
		int column = velocityX > 0 ? lastCell(x, width) : cell(x);
		for (int row = top; velocityX != 0 && row <= bottom; row++) {
			if (level.isSolid(column, row)) {
				// Snaps against the tile. Moving right to x 81 with width 16 gives lastCell 6, and
				// if column 6 is solid, x becomes 6 * 16 - 16 = 80.
				x = velocityX > 0 ? column * TILE - width : (column + 1) * TILE;
				hitWall = true;
				touchTile(level, column, row);
				break;
			}
		}
		y += velocityY * ms;
		onGround = false;
		int row = velocityY > 0 ? lastCell(y, height) : cell(y);
		// Uses the columns spanned at the corrected x, so a wall stop from the horizontal pass
		// already counts.
		for (column = cell(x); velocityY != 0 && column <= lastCell(x, width); column++) {
			if (level.isSolid(column, row)) {
				y = velocityY > 0 ? row * TILE - height : (row + 1) * TILE;
				// Only a landing sets onGround; hitting a ceiling just stops the rise.
				onGround = velocityY > 0;
				velocityY = 0;
				touchTile(level, column, row);
				break;
			}
		}
	}

	private void touchTile(Level level, int column, int row) {
		Sprite sprite = level.getSprite(column, row);
		if (sprite != null) {
			sprite.getContacts().add(this);
		}
	}

	/**
	 * floor keeps negative pixels in negative cells: -0.5 gives -1, not 0.
	 */
	private static int cell(float pixels) {
		return (int) Math.floor(pixels / TILE);
	}

	private static int lastCell(float start, int size) {
		// Gives the cell holding the last pixel. Start 0 with size 16 gives 0; start 0.5 gives
		// ceil(16.5 / 16) - 1 = 1.
		return (int) Math.ceil((start + size) / TILE) - 1;
	}

	public void remove() {
		removed = true;
	}

	public boolean isRemoved() {
		return removed;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getVelocityY() {
		return velocityY;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Bitmap getImage() {
		return image;
	}
}

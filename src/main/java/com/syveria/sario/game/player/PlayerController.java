/*
 * Turns key state into a speed on each update and leaves tile collisions to Entity.move. Contact
 * with other entities comes through checkCollision, which hands the player to that entity's touch
 * method. The key callbacks only set flags, so a key takes effect on the next update. After die,
 * update only applies gravity, without tiles, until reset. measure refreshes the level size every
 * frame, and getScrollX and getScrollY clamp the camera with it.
 */
package com.syveria.sario.game.player;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.insen.sffpi.core.Assets;
import com.insen.sffpi.core.Renderer;
import com.insen.sffpi.core.map.Level;
import com.syveria.engine.TileInfo;
import com.syveria.sario.game.entities.Fireball;
import com.syveria.sario.model.base.Entity;

/**
 * The player: the arrow keys walk, space jumps, S throws a fireball once the fire power is taken.
 * It also keeps the camera on itself.
 */
public class PlayerController extends Entity {

	public static final int KEY_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	public static final int KEY_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	public static final int KEY_FIRE = KeyEvent.KEYCODE_S;
	public static final int KEY_JUMP = KeyEvent.KEYCODE_SPACE;
	static final float SPEED = 0.12f;
	static final float JUMP_SPEED = 0.42f;
	private static final int VIEW_WIDTH = 480;
	private static final int VIEW_HEIGHT = 320;

	/**
	 * Enemies do not hurt while it is set.
	 */
	public static boolean cheatEnabled;

	/**
	 * Public flags that are read and set from outside; moving mirrors whether left or right is
	 * held.
	 */
	public boolean moving;
	public boolean frozen;
	public boolean levelCompleted;
	public boolean autoMove;
	public boolean levelEntered;
	public int introY = 140;

	private boolean left;
	private boolean right;
	private boolean jumping;
	private boolean fireRequested;
	private boolean firePower;
	private boolean alive = true;
	private boolean finished;
	private boolean levelSelectMode;
	private int direction = 1;
	private int lives = 3;
	private int levelWidth;
	private int levelHeight;

	public PlayerController() {
		super(0, 0, "player/player.png");
	}

	/**
	 * Fire sets a one-shot request that update clears; releasing the fire key is ignored.
	 */
	public void onKeyDown(TileInfo key) {
		if (key.keyCode == KEY_LEFT) {
			left = true;
		} else if (key.keyCode == KEY_RIGHT) {
			right = true;
		} else if (key.keyCode == KEY_JUMP) {
			jumping = true;
		} else if (key.keyCode == KEY_FIRE) {
			fireRequested = true;
		}
		moving = left || right;
	}

	public void onKeyUp(TileInfo key) {
		if (key.keyCode == KEY_LEFT) {
			left = false;
		} else if (key.keyCode == KEY_RIGHT) {
			right = false;
		} else if (key.keyCode == KEY_JUMP) {
			jumping = false;
		}
		moving = left || right;
	}

	public void stopMoving() {
		left = false;
		right = false;
		moving = false;
	}

	public void stopJumping() {
		jumping = false;
	}

	/**
	 * Walks, jumps and falls; falling out of the map kills, except on the world map.
	 */
	@Override
	public void update(Level level, int ms) {
		measure(level);
		if (!alive) {
			fall(ms);
			return;
		}
		// Holding both arrows cancels out to 0. direction then keeps its last value, so fireballs
		// go the way the player last walked.
		velocityX = frozen || finished ? 0 : ((right ? SPEED : 0) - (left ? SPEED : 0));
		if (velocityX != 0) {
			direction = velocityX > 0 ? 1 : -1;
		}
		// onGround comes from the previous move, so holding jump jumps again on each landing.
		if (jumping && onGround && !frozen) {
			velocityY = -JUMP_SPEED;
		}
		if (fireRequested && firePower && !finished) {
			// The ball starts just ahead of the player: at x + width when facing right, or 8
			// pixels (the ball's width) to the left when facing left, and always 4 pixels down.
			level.getNewEntities().add(new Fireball(direction > 0 ? x + width : x - 8, y + 4, direction));
		}
		// The request is cleared even when no ball was made, so a press without the fire power is
		// dropped rather than kept for later.
		fireRequested = false;
		move(level, ms, GRAVITY);
		// Falling below the level's pixel height kills, except on the world map, where the player
		// may fall freely.
		if (y > levelHeight && !levelSelectMode) {
			die();
		}
	}

	/**
	 * The fall into the level at its start, with or without landing on tiles.
	 */
	public void moveIntro(Level level, int ms, boolean landOnTiles) {
		measure(level);
		velocityX = 0;
		// Without tiles the fall ignores the map, as after death.
		if (landOnTiles) {
			move(level, ms, GRAVITY);
		} else {
			fall(ms);
		}
	}

	private void measure(Level level) {
		levelWidth = Renderer.toPixels(level.getWidth());
		levelHeight = Renderer.toPixels(level.getHeight());
	}

	private void fall(int ms) {
		velocityY += GRAVITY * ms;
		y += velocityY * ms;
	}

	/**
	 * Walks right on its own while walk is set.
	 */
	public void updateAutoMove(Level level, int ms, boolean walk) {
		// Overwrites the right-key flag on every call, so walk alone decides whether the player
		// moves right.
		right = walk;
		moving = walk;
		update(level, ms);
	}

	public void checkCollision(Level level, Entity entity) {
		// Dead players touch nothing, and removed entities are skipped, so a coin counts only
		// once.
		if (alive && !entity.isRemoved() && intersects(entity)) {
			entity.touch(this);
		}
	}

	/**
	 * A life less; the player hops and falls out of the map.
	 */
	public void die() {
		// The guard keeps one death from costing more than one life. lives only counts down here,
		// and the caller decides what happens at zero.
		if (alive) {
			alive = false;
			lives--;
			velocityY = -JUMP_SPEED;
			stopMoving();
			stopJumping();
		}
	}

	/**
	 * A stomp on an enemy: it bounces off.
	 */
	public void bounce() {
		// Half the jump speed: -0.21 pixels per ms.
		velocityY = -JUMP_SPEED / 2;
	}

	/**
	 * The goal is reached.
	 */
	public void finish() {
		finished = true;
		levelCompleted = true;
		stopMoving();
	}

	public void enterLevel(float starX) {
		x = starX;
		levelEntered = true;
		stopMoving();
	}

	public void enableFire() {
		firePower = true;
	}

	public void reset() {
		alive = true;
		finished = false;
		levelCompleted = false;
		levelEntered = false;
		frozen = false;
		stopMoving();
		stopJumping();
		velocityX = 0;
		// Starts with a small downward speed; gravity adds to it on the next move.
		velocityY = 0.01f;
	}

	public void resetLives() {
		lives = 3;
	}

	public void addLife() {
		lives++;
	}

	public void resetItems() {
		firePower = false;
	}

	public void setLevelSelectMode(boolean levelSelectMode) {
		this.levelSelectMode = levelSelectMode;
	}

	public boolean isLevelSelectMode() {
		return levelSelectMode;
	}

	public boolean isMoving() {
		return moving;
	}

	public boolean isAlive() {
		return alive;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public Bitmap getImage() {
		return Assets.player;
	}

	public int getLives() {
		return lives;
	}

	public int getScrollX() {
		// Centres the view on the player and clamps it to the level. For x 300 and width 16, 300 +
		// 8 - 240 = 68. The upper clamp is levelWidth - 480, and the outer max gives 0 when the
		// level is narrower than the view.
		return Math.max(0, Math.min((int) x + width / 2 - VIEW_WIDTH / 2, levelWidth - VIEW_WIDTH));
	}

	public int getScrollY() {
		return Math.max(0, Math.min((int) y + height / 2 - VIEW_HEIGHT / 2, levelHeight - VIEW_HEIGHT));
	}

	/**
	 * The player's height in pixels.
	 */
	public int getOffsetY() {
		return height;
	}

	/**
	 * The last tile row in view.
	 */
	public int getViewBottom() {
		// (scroll + 320) / 16 in integer division: a scroll of 0 gives 20.
		return (getScrollY() + VIEW_HEIGHT) / 16;
	}
}

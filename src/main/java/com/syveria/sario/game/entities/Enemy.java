/*
 * Moves at 0.04 pixels per ms in its direction under gravity through Entity.move, turns when move
 * reports a wall, and flags itself removed once below the map. Calls to collide on each pair turn
 * two overlapping enemies apart, and kill is shared by stomps and by Fireball.
 */
package com.syveria.sario.game.entities;

import com.insen.sffpi.core.Renderer;
import com.insen.sffpi.core.map.Level;
import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.model.base.Entity;
import com.syveria.sario.model.player.Stats;

/**
 * Walks and turns at walls and other enemies. A jump on its head or a fireball kills it; touching
 * it otherwise kills the player.
 */
public class Enemy extends Entity {

	public static final int POINTS = 100;
	private static final float SPEED = 0.04f;

	/**
	 * Every enemy starts walking left.
	 */
	private int direction = -1;

	public Enemy(float x, float y) {
		super(x, y, "entities/enemy.png");
	}

	@Override
	public void update(Level level, int ms) {
		velocityX = direction * SPEED;
		move(level, ms, GRAVITY);
		if (hitWall) {
			direction = -direction;
		}
		if (y > Renderer.toPixels(level.getHeight())) {
			remove();
		}
	}

	@Override
	public void collide(Entity other) {
		// collide is also called with this entity itself, hence the identity check. The enemy
		// turns away from the other one: left if the other is to its right.
		if (other != this && other instanceof Enemy && !other.isRemoved() && intersects(other)) {
			direction = other.getX() > x ? -1 : 1;
		}
	}

	@Override
	public void touch(PlayerController player) {
		// A stomp needs the player to be falling with its feet at or above the enemy's middle. For
		// an enemy at y 112 with height 16, the feet must be at 120 or higher.
		if (player.getVelocityY() > 0 && player.getY() + player.getHeight() <= y + height / 2) {
			kill();
			player.bounce();
		} else if (!PlayerController.cheatEnabled) {
			player.die();
		}
	}

	public void kill() {
		Stats.addScore(POINTS);
		remove();
	}
}

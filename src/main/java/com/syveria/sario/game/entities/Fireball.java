/*
 * An eight-pixel projectile moving at 0.3 pixels per ms with no gravity. It is removed when it
 * hits a wall or gets more than 220 pixels from the player horizontally.
 */
package com.syveria.sario.game.entities;

import com.insen.sffpi.core.map.Level;
import com.syveria.sario.model.base.Entity;

/**
 * Flies straight until it hits a wall or an enemy, which it kills, or nears the edge of the view.
 */
public class Fireball extends Entity {

	private static final float SPEED = 0.3f;
	private static final int RANGE = 220;

	public Fireball(float x, float y, int direction) {
		super(x, y, "entities/fireball.png");
		width = 8;
		height = 8;
		velocityX = direction * SPEED;
	}

	@Override
	public void update(Level level, int ms) {
		move(level, ms, 0);
		if (hitWall || Math.abs(x - level.getPlayer().getX()) > RANGE) {
			remove();
		}
	}

	@Override
	public void collide(Entity other) {
		// The two removal checks make one fireball kill at most one enemy and pass over an enemy
		// that is already dead.
		if (other instanceof Enemy && !other.isRemoved() && !isRemoved() && intersects(other)) {
			((Enemy) other).kill();
			remove();
		}
	}
}

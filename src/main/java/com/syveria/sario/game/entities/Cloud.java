/*
 * Places every cloud from one clock that all clouds share, so they drift in step at one pixel per
 * 50 ms and wrap at the level's pixel width. The clock moves only when Cloud.animator.advance is
 * called.
 */
package com.syveria.sario.game.entities;

import com.insen.sffpi.core.Renderer;
import com.insen.sffpi.core.map.Level;
import com.syveria.sario.model.base.Entity;

/**
 * Drifts right with the shared animation clock and wraps around the level; it touches nothing.
 */
public class Cloud extends Entity {

	public static final Animator animator = new Animator();
	private static final int MS_PER_PIXEL = 50;

	private final float startX;

	public Cloud(float x, float y) {
		super(x, y, "entities/cloud.png");
		startX = x;
		width = 32;
	}

	@Override
	public void update(Level level, int ms) {
		// time / MS_PER_PIXEL is long division: at time 50,000 a cloud that started at 100 in a
		// 960-pixel level sits at (100 + 1000) % 960 = 140.
		x = (startX + animator.time / MS_PER_PIXEL) % Renderer.toPixels(level.getWidth());
	}

	public static class Animator {

		private long time;

		public void advance(int ms) {
			time += ms;
		}
	}
}

/*
 * The one drawing call that screens make without a Canvas: a fill over the whole buffer.
 */
package com.syveria.engine;

public interface Drawer {

	/**
	 * Paints the colour over the whole buffer, blended by alpha (0 to 255).
	 */
	void fill(int alpha, int red, int green, int blue);
}

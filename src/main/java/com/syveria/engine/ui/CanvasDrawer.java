/*
 * Implements Drawer with a Canvas that draws into the given buffer bitmap. getCanvas hands out
 * that same Canvas, so other code can draw images and text into the buffer.
 */
package com.syveria.engine.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.syveria.engine.Drawer;

public class CanvasDrawer implements Drawer {

	private final Canvas canvas;

	public CanvasDrawer(Bitmap buffer) {
		canvas = new Canvas(buffer);
	}

	@Override
	public void fill(int alpha, int red, int green, int blue) {
		canvas.drawColor(Color.argb(alpha, red, green, blue));
	}

	public Canvas getCanvas() {
		return canvas;
	}
}

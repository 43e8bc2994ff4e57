/*
 * draw repeats the image across the view width, starting from an offset made of half the camera x
 * plus the drift. scroll adds elapsed milliseconds to the drift, and dividing by 50 moves the
 * image one pixel every 50 ms. Wrapping the drift at 50 image widths keeps the movement seamless.
 */
package com.insen.sffpi.core.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An image repeated across the view; it drifts on its own when scrolled and follows the camera at
 * half speed.
 */
public class Background {

	private final Bitmap image;
	private int drift;

	public Background(Bitmap image) {
		this.image = image;
	}

	public void scroll(int ms) {
		drift = (drift + ms) % (image.getWidth() * 50);
	}

	public void draw(Canvas canvas, int scrollX, int width) {
		int imageWidth = image.getWidth();
		int left = -((scrollX / 2 + drift / 50) % imageWidth);
		for (int x = left; x < width; x += imageWidth) {
			canvas.drawBitmap(image, x, 0, null);
		}
	}
}

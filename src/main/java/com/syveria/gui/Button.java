/*
 * Draws an image in a fixed rectangle with an optional centred label, and turns a touch released
 * inside that rectangle into a ButtonEvent for its single listener. A Stage calls draw with its
 * offset and its shared Paint, and processTouch is fed from outside.
 */
package com.syveria.gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.syveria.engine.Bounds;

/**
 * An image with an optional label; a touch released inside it clicks it.
 */
public class Button {

	private final Bitmap image;
	private final String label;
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private ButtonListener listener;

	public Button(Bitmap image, String label, int x, int y, int width, int height) {
		this.image = image;
		this.label = label;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setListener(ButtonListener listener) {
		this.listener = listener;
	}

	/**
	 * Only ACTION_UP counts, so a press that began elsewhere still clicks if it is released
	 * inside. The bounds are half-open, so a touch at exactly x + width misses. With no listener
	 * set, nothing happens.
	 */
	public void processTouch(Bounds touch) {
		if (touch.action == MotionEvent.ACTION_UP && listener != null && touch.x >= x && touch.x < x + width
				&& touch.y >= y && touch.y < y + height) {
			listener.onClick(new ButtonEvent(this));
		}
	}

	void draw(Canvas canvas, int dx, int dy, Paint paint) {
		canvas.drawBitmap(image, x + dx, y + dy, null);
		if (label.length() > 0) {
			paint.setColor(Color.WHITE);
			// The text is half the button's height and its baseline sits two thirds of the way
			// down: a 48-pixel button gets 24-pixel text with its baseline 32 pixels below the
			// top.
			paint.setTextSize(height / 2);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(label, x + dx + width / 2, y + dy + height * 2 / 3, paint);
		}
	}
}

/*
 * Draws a panel in three layers: an optional translucent black backdrop, a centred title, and then
 * its buttons on top, all shifted by the same offset. Its one anti-aliased Paint is handed to
 * every Button, and each button resets the colour, size and alignment, so the title settings are
 * applied again on each draw.
 */
package com.syveria.gui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled panel holding buttons.
 */
public class Stage {

	private final String title;
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final List<Button> buttons = new ArrayList<Button>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int fontSize = 20;
	/**
	 * A negative value means no backdrop; setAlpha with 0 to 255 turns it on with that opacity.
	 */
	private int alpha = -1;

	public Stage(String title, int x, int y, int width, int height) {
		this.title = title;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void add(Button button) {
		buttons.add(button);
	}

	public void remove(Button button) {
		buttons.remove(button);
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void draw(Canvas canvas, int dx, int dy) {
		if (alpha >= 0) {
			paint.setColor(Color.argb(alpha, 0, 0, 0));
			canvas.drawRect(x + dx, y + dy, x + dx + width, y + dy + height, paint);
		}
		paint.setColor(Color.WHITE);
		paint.setTextSize(fontSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// The title's baseline lies fontSize pixels below the panel's top edge.
		canvas.drawText(title, x + dx + width / 2, y + dy + fontSize, paint);
		// Buttons keep their own coordinates and are shifted only by dx and dy, not by the stage's
		// x and y.
		for (Button button : buttons) {
			button.draw(canvas, dx, dy, paint);
		}
	}
}

/*
 * Draws one frame of a level into a canvas, from back to front: sky colour, background image, the
 * back layer's tiles, the main layer's tiles, the visible entities, the player, the front layer's
 * tiles and the foreground image, then an optional grid. The camera offset comes from the main
 * level's player, and every position is drawn minus that offset. Rendering also feeds the game
 * logic: entities in view join the active list and animated tiles in view join the visible list.
 * The static text helpers share one Paint.
 */
package com.insen.sffpi.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.insen.sffpi.core.map.Background;
import com.insen.sffpi.core.map.Level;
import com.insen.sffpi.core.map.Sprite;
import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.model.base.Entity;

import java.util.Iterator;

/**
 * Draws a level's layers, entities and player with the camera on the player, and the game's text.
 */
public class Renderer {

	/**
	 * The edge of one tile in pixels, both on the map and in the tileset image.
	 */
	public static final int TILE = 16;
	private static final int SKY = Color.rgb(92, 148, 252);
	private static final int[] COLOURS = { Color.WHITE, Color.RED, Color.YELLOW };
	/**
	 * One Paint is shared by all text, and each draw resets its size, colour and alignment before
	 * use.
	 */
	private static final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint linePaint = new Paint();
	private final Rect source = new Rect();
	private final Rect target = new Rect();
	private Bitmap tileset;
	private Background background;
	private Background foreground;
	private boolean showGrid;
	private boolean showBounds;

	public void setTileset(Bitmap tileset) {
		this.tileset = tileset;
	}

	public void setBackground(Background background) {
		this.background = background;
	}

	public void setForeground(Background foreground) {
		this.foreground = foreground;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public void setShowBounds(boolean showBounds) {
		this.showBounds = showBounds;
	}

	/**
	 * Entities of main found in view are added to its active entities; those removed are dropped
	 * from the level.
	 */
	public void render(Canvas canvas, Level main, Level back, Level fore, int width, int height) {
		PlayerController player = main.getPlayer();
		int scrollX = player.getScrollX();
		int scrollY = player.getScrollY();
		canvas.drawColor(SKY);
		if (background != null) {
			background.draw(canvas, scrollX, width);
		}
		drawTiles(canvas, back, scrollX, scrollY, width, height);
		drawTiles(canvas, main, scrollX, scrollY, width, height);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.MAGENTA);
		// Removed entities are dropped through the iterator while the loop runs. Removing them
		// through the list instead would throw ConcurrentModificationException.
		for (Iterator<Entity> it = main.getEntities().iterator(); it.hasNext();) {
			Entity entity = it.next();
			if (entity.isRemoved()) {
				it.remove();
			} else if (entity.getX() + entity.getWidth() > scrollX && entity.getX() < scrollX + width
					&& entity.getY() + entity.getHeight() > scrollY && entity.getY() < scrollY + height) {
				// An entity counts as in view if its box overlaps the view at all. At scrollX 100,
				// an entity at x 90 that is 16 wide still counts, since 106 > 100.
				main.getActiveEntities().add(entity);
				drawEntity(canvas, entity, scrollX, scrollY);
			}
		}
		// The player is drawn after the entities and before the front tiles, so those tiles cover
		// the player.
		drawEntity(canvas, player, scrollX, scrollY);
		drawTiles(canvas, fore, scrollX, scrollY, width, height);
		if (foreground != null) {
			// Background.draw halves the scroll it is given, so doubling it here moves the
			// foreground at the camera's full speed while the background moves at half speed.
			foreground.draw(canvas, scrollX * 2, width);
		}
		if (showGrid) {
			linePaint.setColor(Color.GRAY);
			// Lines start at the negative remainder so they line up with tile edges. At scrollX 37
			// the first line is at -5 and the next at 11.
			for (int x = -(scrollX % TILE); x < width; x += TILE) {
				canvas.drawLine(x, 0, x, height, linePaint);
			}
			for (int y = -(scrollY % TILE); y < height; y += TILE) {
				canvas.drawLine(0, y, width, y, linePaint);
			}
		}
	}

	private void drawEntity(Canvas canvas, Entity entity, int scrollX, int scrollY) {
		int x = (int) entity.getX() - scrollX;
		int y = (int) entity.getY() - scrollY;
		canvas.drawBitmap(entity.getImage(), x, y, null);
		if (showBounds) {
			canvas.drawRect(x, y, x + entity.getWidth(), y + entity.getHeight(), linePaint);
		}
	}

	private void drawTiles(Canvas canvas, Level level, int scrollX, int scrollY, int width, int height) {
		// Rows and columns run from the tile under the view's top-left through the tile under its
		// bottom-right, inclusive, so tiles that are partly visible at the edges are drawn. Cells
		// outside the level read as EMPTY and are skipped.
		for (int row = scrollY / TILE; row <= (scrollY + height) / TILE; row++) {
			for (int column = scrollX / TILE; column <= (scrollX + width) / TILE; column++) {
				int tile = level.getTile(column, row);
				if (tile == Level.SPRITE) {
					Sprite sprite = level.getSprite(column, row);
					// A SPRITE cell draws its sprite's current frame and records the sprite as
					// visible for this frame's logic.
					level.getVisibleTiles().add(sprite);
					tile = sprite.getFrame();
				}
				if (tile >= 0) {
					int perRow = tileset.getWidth() / TILE;
					// Tile indices count left to right, then row by row, through the tileset. With
					// a tileset 128 pixels wide, perRow is 8, so tile 10 is cut from x 32, y 16.
					source.set(tile % perRow * TILE, tile / perRow * TILE, tile % perRow * TILE + TILE, tile / perRow * TILE + TILE);
					target.set(column * TILE - scrollX, row * TILE - scrollY, column * TILE - scrollX + TILE, row * TILE - scrollY + TILE);
					canvas.drawBitmap(tileset, source, target, null);
				}
			}
		}
	}

	public static int toPixels(int tiles) {
		return tiles * TILE;
	}

	/**
	 * size 0 to 3 picks the text size, colour 0 white, 1 red, 2 yellow; y is the top of the text.
	 */
	public static void drawText(Canvas canvas, String text, int x, int y, int size, int colour) {
		draw(canvas, text, x, y, size, colour, Paint.Align.LEFT);
	}

	public static void drawCenteredText(Canvas canvas, String text, int x, int y, int size, int colour) {
		draw(canvas, text, x, y, size, colour, Paint.Align.CENTER);
	}

	private static void draw(Canvas canvas, String text, int x, int y, int size, int colour, Paint.Align align) {
		// Size 0 gives a text size of 10, and size 3 gives 22.
		textPaint.setTextSize(10 + size * 4);
		textPaint.setColor(COLOURS[colour]);
		textPaint.setTextAlign(align);
		// Canvas draws text from its baseline, so adding the text size turns the caller's top y
		// into a baseline about one line lower.
		canvas.drawText(text, x, y + textPaint.getTextSize(), textPaint);
	}
}

/*
 * Holds one map layer: a grid of tile cells indexed [row][column], the animated Sprites placed on
 * it, the spawn point, the player, and the entity lists that the game and Renderer pass between
 * them. MapLoader sets the public header fields. resize resets the grid and every list so a reload
 * can refill the same object. Reads outside the grid return EMPTY, but setTile must stay inside
 * it, or the array access throws.
 */
package com.insen.sffpi.core.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.insen.sffpi.core.Renderer;
import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.model.base.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A map of 16×16 tiles with its sprites and entities. Cells hold a tileset index, EMPTY, or
 * SPRITE for an animated tile.
 */
public class Level {

	/**
	 * These are negative so they can never clash with tileset indices, which start at 0.
	 */
	public static final int EMPTY = -1;
	public static final int SPRITE = -2;

	public Background background;
	public Background foreground;
	public Bitmap tileset;
	public String music;
	public Sprite trigger;
	public boolean vertical;
	public boolean extendedTime;

	private int[][] tiles;
	private Point spawnPoint;
	private PlayerController player;
	private final List<Sprite> sprites = new ArrayList<Sprite>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final List<Entity> activeEntities = new ArrayList<Entity>();
	private final List<Entity> newEntities = new ArrayList<Entity>();
	private final List<Sprite> visibleTiles = new ArrayList<Sprite>();

	public Level(int width, int height) {
		resize(width, height);
	}

	/**
	 * Empties the level and gives it a new size.
	 */
	public void resize(int width, int height) {
		// Every cell starts EMPTY. The height must be at least 1, because getWidth reads tiles[0].
		tiles = new int[height][width];
		for (int[] row : tiles) {
			java.util.Arrays.fill(row, EMPTY);
		}
		// The spawn point is cleared too, so a reloaded map without '@' has none.
		spawnPoint = null;
		sprites.clear();
		entities.clear();
		activeEntities.clear();
		newEntities.clear();
		visibleTiles.clear();
	}

	public int getWidth() {
		return tiles[0].length;
	}

	public int getHeight() {
		return tiles.length;
	}

	public int getTile(int column, int row) {
		if (row < 0 || row >= tiles.length || column < 0 || column >= tiles[0].length) {
			return EMPTY;
		}
		return tiles[row][column];
	}

	public void setTile(int column, int row, int tile) {
		tiles[row][column] = tile;
	}

	/**
	 * The sides of the map are walls; above and below it is open.
	 */
	public boolean isSolid(int column, int row) {
		if (column < 0 || column >= getWidth()) {
			return true;
		}
		// Every cell that is not EMPTY is solid, including SPRITE cells. Rows above or below the
		// grid read as EMPTY, so the top and bottom stay open.
		return getTile(column, row) != EMPTY;
	}

	public Sprite getSprite(int column, int row) {
		// A linear search over all sprites, so each call costs one pass over the list. Returns
		// null when no sprite sits at the cell.
		for (Sprite sprite : sprites) {
			if (sprite.getColumn() == column && sprite.getRow() == row) {
				return sprite;
			}
		}
		return null;
	}

	public Point getSpawnPoint() {
		return spawnPoint;
	}

	public void setSpawnPoint(Point spawnPoint) {
		this.spawnPoint = spawnPoint;
	}

	public PlayerController getPlayer() {
		return player;
	}

	/**
	 * A map with a spawn point puts the player there, introY pixels higher, to fall in.
	 */
	public void setPlayer(PlayerController player) {
		this.player = player;
		if (spawnPoint != null) {
			player.setX(Renderer.toPixels(spawnPoint.x));
			// Example: a spawn point at column 2, row 10 with introY 40 puts the player at 32,
			// 120.
			player.setY(Renderer.toPixels(spawnPoint.y) - player.introY);
		}
	}

	public List<Sprite> getSprites() {
		return sprites;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	/**
	 * The entities drawn in the last frame, the ones that move and collide in the next.
	 */
	public List<Entity> getActiveEntities() {
		return activeEntities;
	}

	/**
	 * Entities spawned during a frame, moved into the level once the frame's loops are done.
	 */
	public List<Entity> getNewEntities() {
		return newEntities;
	}

	/**
	 * The animated tiles drawn in the last frame.
	 */
	public List<Sprite> getVisibleTiles() {
		return visibleTiles;
	}
}

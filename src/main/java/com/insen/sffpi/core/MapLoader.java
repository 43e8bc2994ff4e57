/*
 * Turns a text map from the assets into a Level. read loads all the lines, treats the leading
 * lines that contain '=' as key=value headers, and reads the rest as tile rows with one character
 * per cell. The widest row sets the level width, so shorter rows leave their trailing cells EMPTY.
 * Headers are applied before tiles, and any images they name come through Assets.getBitmap.
 * loadMap and reload also create entities, while loadLayer reads only tiles, sprites and the spawn
 * point, for back and front layers.
 */
package com.insen.sffpi.core;

import android.content.res.AssetManager;
import android.graphics.Point;

import com.insen.sffpi.core.map.Background;
import com.insen.sffpi.core.map.Level;
import com.insen.sffpi.core.map.Sprite;
import com.syveria.engine.ui.GameActivity;
import com.syveria.sario.game.entities.Cloud;
import com.syveria.sario.game.entities.Coin;
import com.syveria.sario.game.entities.Enemy;
import com.syveria.sario.game.entities.FirePower;
import com.syveria.sario.game.entities.Star;
import com.syveria.sario.model.base.Entity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the text maps of assets/maps: header lines key=value, then one character a tile.
 */
public class MapLoader {

	/**
	 * The tileset indices that an animated '?' tile cycles through.
	 */
	private static final int[] SPRITE_FRAMES = { 6, 7 };

	private final AssetManager assets;

	public MapLoader(GameActivity activity) {
		assets = activity.getAssets();
	}

	public Level loadMap(String path) throws IOException {
		return read(path, null, true);
	}

	public Level loadLayer(String path) throws IOException {
		return read(path, null, false);
	}

	/**
	 * Reads the map into level again, with its spawn point moved to column checkPoint.
	 */
	public void reload(Level level, String path, int checkPoint) throws IOException {
		read(path, level, true);
		// reload refills the same Level object, and the resize inside read clears the spawn point,
		// sprites and entities first. The file must contain '@', or getSpawnPoint returns null
		// here.
		level.getSpawnPoint().x = checkPoint;
	}

	private Level read(String path, Level level, boolean withEntities) throws IOException {
		List<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(path), "UTF-8"))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				lines.add(line);
			}
		}
		int first = 0;
		// Headers end at the first line without '=', and any '=' further down is read as a tile
		// and rejected. Example: the lines "music=a.wav", "AB" and "@ o" give first 1, width 3 and
		// height 2.
		while (first < lines.size() && lines.get(first).indexOf('=') >= 0) {
			first++;
		}
		int width = 0;
		for (int i = first; i < lines.size(); i++) {
			width = Math.max(width, lines.get(i).length());
		}
		// A file with only headers, or with only empty rows, has width 0 and is rejected before a
		// Level is built.
		if (width == 0) {
			throw new IOException(path + " has no tiles");
		}
		if (level == null) {
			level = new Level(width, lines.size() - first);
		} else {
			level.resize(width, lines.size() - first);
		}
		for (int i = 0; i < first; i++) {
			setHeader(level, lines.get(i), path);
		}
		for (int row = 0; row < lines.size() - first; row++) {
			String line = lines.get(first + row);
			for (int column = 0; column < line.length(); column++) {
				readTile(level, line.charAt(column), column, row, withEntities, path);
			}
		}
		return level;
	}

	private void setHeader(Level level, String line, String path) throws IOException {
		// The line is split at its first '=' only, so a value may itself contain '='. Both key and
		// value are trimmed.
		String key = line.substring(0, line.indexOf('=')).trim();
		String value = line.substring(line.indexOf('=') + 1).trim();
		if (key.equals("music")) {
			level.music = value;
		} else if (key.equals("tileset")) {
			level.tileset = Assets.getBitmap(value);
		} else if (key.equals("background")) {
			level.background = new Background(Assets.getBitmap(value));
		} else if (key.equals("foreground")) {
			level.foreground = new Background(Assets.getBitmap(value));
		} else if (key.equals("vertical")) {
			level.vertical = Boolean.parseBoolean(value);
		} else if (key.equals("extendedTime")) {
			level.extendedTime = Boolean.parseBoolean(value);
		} else {
			// Any other key fails the whole load, so a new header key has to be added to this
			// chain.
			throw new IOException(path + ": unknown key " + key);
		}
	}

	private void readTile(Level level, char c, int column, int row, boolean withEntities, String path) throws IOException {
		// Letters map to tileset indices: 'A' is 0, 'C' is 2 and 'Z' is 25.
		if (c >= 'A' && c <= 'Z') {
			level.setTile(column, row, c - 'A');
		} else if (c == '?') {
			level.setTile(column, row, Level.SPRITE);
			level.getSprites().add(new Sprite(column, row, SPRITE_FRAMES));
		} else if (c == '@') {
			// If a map has several '@', the last one in row-then-column order becomes the spawn
			// point.
			level.setSpawnPoint(new Point(column, row));
		} else if ("oef*c".indexOf(c) >= 0) {
			if (withEntities) {
				// Entity positions are converted from cells to pixels, so a coin at column 3, row
				// 2 is created at 48, 32.
				level.getEntities().add(createEntity(c, Renderer.toPixels(column), Renderer.toPixels(row)));
			}
		} else if (c != ' ') {
			// A space is left as an EMPTY cell. Any other unknown character fails the load and
			// reports its column and row.
			throw new IOException(path + ": unknown tile '" + c + "' at " + column + "," + row);
		}
	}

	private Entity createEntity(char c, int x, int y) {
		switch (c) {
		case 'o':
			return new Coin(x, y);
		case 'e':
			return new Enemy(x, y);
		case 'f':
			return new FirePower(x, y);
		case '*':
			return new Star(x, y);
		// Only 'c' reaches this branch, because readTile calls createEntity only for the five
		// characters in "oef*c".
		default:
			return new Cloud(x, y);
		}
	}
}

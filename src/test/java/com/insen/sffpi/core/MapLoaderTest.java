/*
 * Loads real map assets through MapLoader and checks what they parse into. It covers the level's
 * size, tiles, sprites, spawn and entities, the spacing of the stars on a world map, that reload
 * refills the entities and moves the spawn, and that a missing file throws IOException.
 */
package com.insen.sffpi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.insen.sffpi.core.map.Level;
import com.syveria.sario.game.entities.Enemy;
import com.syveria.sario.game.entities.Star;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MapLoaderTest {

	/**
	 * The loader needs a live activity, built for each test instance.
	 */
	private final MapLoader loader = new MapLoader(Game.launch().activity);

	@Test
	public void mapsHaveHeaderTilesSpritesSpawnAndEntities() throws IOException {
		Level level = loader.loadMap("maps/level1/map.txt");
		assertEquals("level.wav", level.music);
		assertNotNull(level.tileset);
		assertNotNull(level.background);
		assertEquals(60, level.getWidth());
		assertEquals(20, level.getHeight());
		// Expects tile index 'E' - 'A', that is 4; an empty cell reads as Level.EMPTY.
		assertEquals('E' - 'A', level.getTile(0, 17));
		assertEquals(Level.EMPTY, level.getTile(12, 17));
		// A column left of the map counts as solid, so Entity.move stops anything walking off the
		// left edge.
		assertTrue(level.isSolid(-1, 5));
		assertEquals(Level.SPRITE, level.getTile(17, 12));
		assertNotNull(level.getSprite(17, 12));
		assertEquals(2, level.getSpawnPoint().x);
		assertEquals(16, level.getSpawnPoint().y);
		// The star is the last entity.
		assertTrue(level.getEntities().get(level.getEntities().size() - 1) instanceof Star);
		assertEquals(2, level.getEntities().stream().filter(e -> e instanceof Enemy).count());
		// loadLayer reads the same file but yields no entities.
		assertTrue(loader.loadLayer("maps/level1/map.txt").getEntities().isEmpty());
	}

	@Test
	public void worldMapsHaveOneStarALevelFiveColumnsApart() throws IOException {
		Level map = loader.loadMap("maps/levelauswahlmaps/levelauswahlmap3.txt");
		assertEquals(3, map.getEntities().size());
		for (int n = 1; n <= 3; n++) {
			// Expects stars at 64, 144 and 224: 80 pixels, or five 16-pixel columns, apart.
			assertEquals(80 * n - 16, (int) map.getEntities().get(n - 1).getX());
		}
	}

	@Test
	public void reloadRestoresTheSameLevelWithTheSpawnAtTheCheckpoint() throws IOException {
		Level level = loader.loadMap("maps/level1/map.txt");
		int entities = level.getEntities().size();
		level.getEntities().clear();
		// The third argument becomes the spawn's x.
		loader.reload(level, "maps/level1/map.txt", 20);
		assertEquals(20, level.getSpawnPoint().x);
		assertEquals(entities, level.getEntities().size());
	}

	@Test
	public void aMissingMapThrowsIOException() {
		try {
			loader.loadMap("maps/level9/map.txt");
			fail();
		} catch (IOException expected) {
		}
	}
}

/*
 * Drives a PlayerController by hand on a 10 by 10 Level with a floor on row 8 and one block at
 * column 6 of row 7. Each test starts with the player settled on the floor after 30 frames of 20
 * ms.
 */
package com.syveria.sario.game.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.insen.sffpi.core.Game;
import com.insen.sffpi.core.map.Level;
import com.syveria.engine.TileInfo;
import com.syveria.sario.game.entities.Enemy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {

	private final Level level = new Level(10, 10);
	private PlayerController player;

	@Before
	public void standOnTheFloor() {
		// Launches the game first, because Entity constructors fetch their images through Assets.
		Game.launch();
		for (int column = 0; column < 10; column++) {
			level.setTile(column, 8, 0);
		}
		level.setTile(6, 7, 0);
		player = new PlayerController();
		player.reset();
		player.setX(32);
		player.setY(100);
		for (int i = 0; i < 30; i++) {
			player.update(level, 20);
		}
	}

	private void key(int keyCode, int action) {
		TileInfo key = new TileInfo();
		key.keyCode = keyCode;
		key.action = action;
		if (action == KeyEvent.ACTION_DOWN) {
			player.onKeyDown(key);
		} else {
			player.onKeyUp(key);
		}
	}

	@Test
	public void theFloorAndWallsStopThePlayer() {
		// Standing on row 8 puts y at 128 - 16 = 112.
		assertEquals(8 * 16 - 16, player.getY(), 0);
		key(PlayerController.KEY_RIGHT, KeyEvent.ACTION_DOWN);
		for (int i = 0; i < 50; i++) {
			player.update(level, 20);
		}
		// 50 frames at 0.12 pixels per ms would cover 120 pixels, but the block at column 6 stops
		// x at 80.
		assertEquals(6 * 16 - 16, player.getX(), 0);
		key(PlayerController.KEY_JUMP, KeyEvent.ACTION_DOWN);
		player.update(level, 20);
		assertTrue(player.getY() < 8 * 16 - 16);
	}

	@Test
	public void aStompKillsTheEnemyAndASideHitKillsThePlayer() {
		Enemy stomped = new Enemy(32, 112);
		player.setY(100);
		// One frame of gravity leaves y at 100.48, falling at 0.024 pixels per ms, with the feet
		// at 116.48, above the enemy's middle at 120.
		player.update(level, 20);
		player.checkCollision(level, stomped);
		assertTrue(stomped.isRemoved());
		assertTrue(player.isAlive());

		Enemy walker = new Enemy(40, 112);
		player.setY(112);
		PlayerController.cheatEnabled = true;
		// After the bounce the player is rising, so the overlap with the enemy at (40, 112) is a
		// side hit.
		player.checkCollision(level, walker);
		assertTrue(player.isAlive());
		PlayerController.cheatEnabled = false;
		player.checkCollision(level, walker);
		assertFalse(player.isAlive());
		assertFalse(walker.isRemoved());
		// The side hit costs one life: 3 - 1 = 2.
		assertEquals(2, player.getLives());
	}

}

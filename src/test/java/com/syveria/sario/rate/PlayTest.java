/*
 * Drives level one on a Robolectric-run Game through simulated key presses, taps and single-frame
 * steps, then checks the current screen, the clock, coins and score in Stats, the pause state with
 * its music, and the selected and unlocked levels. Each test starts from the fresh Game that
 * enterLevelOne puts on a PlayScreen. The helper run is the shared scripted walk used by the
 * longer tests. Some tests write the static fields Settings.unlockedLevels and
 * LevelSelectScreen.selectedLevel directly, so their outcome rests on those values rather than on
 * play.
 */
package com.syveria.sario.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.insen.sffpi.core.Game;
import com.insen.sffpi.core.Globals;
import com.insen.sffpi.core.Settings;
import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.model.player.Stats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private Game game;

	@Before
	public void enterLevelOne() {
		// Runs before every test, so no test sees another's Game instance; the assertion stops a
		// test early if launching did not reach play.
		game = Game.launch().toLevel();
		assertTrue(game.screen() instanceof PlayScreen);
	}

	/**
	 * Holds right, jumps over the gap and, with fire, throws a fireball every ten frames, until
	 * the player dies or the screen changes.
	 */
	private PlayerController run(boolean fire, int frames) {
		// Read once and returned, so a caller can inspect the same player after the loop, even
		// after it has died.
		PlayerController player = Globals.player;
		game.press(PlayerController.KEY_RIGHT);
		// The frame count is only an upper bound: the loop also ends on death or on any screen
		// change, such as the cleared screen.
		for (int i = 0; i < frames && player.isAlive() && game.screen() instanceof PlayScreen; i++) {
			// The jump key is sent every frame, held down only while x is strictly between 150 and
			// 200 and released everywhere else.
			int action = player.getX() > 150 && player.getX() < 200 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP;
			game.key(action, PlayerController.KEY_JUMP);
			// Fires on frames 0, 10, 20 and so on, with press and release in the same frame, so
			// 600 frames give at most 60 throws.
			if (fire && i % 10 == 0) {
				game.press(PlayerController.KEY_FIRE).release(PlayerController.KEY_FIRE);
			}
			game.frames(1);
		}
		return player;
	}

	@Test
	public void levelOneIsFinishedByKeysAndTheNextLevelUnlocked() {
		run(true, 600);
		assertTrue(game.screen() instanceof LevelClearedScreen);
		// A cleared level is expected to leave the clock at 0 and the score above 400.
		assertEquals(0, Stats.getTime());
		assertTrue(Stats.getScore() > 20 * 20);
		game.tap(170, 164);
		assertTrue(game.screen() instanceof PlayScreen);
		assertEquals(2, LevelSelectScreen.selectedLevel);
		// Relaunching shows that the unlock survives a restart of the game.
		game.relaunch();
		assertEquals(2, Settings.unlockedLevels);
	}

	@Test
	public void walkingOverACoinCollectsIt() {
		// Fifteen frames of walking right give one coin, worth 50 points.
		game.press(PlayerController.KEY_RIGHT).frames(15);
		assertEquals(1, Stats.getCoins());
		assertEquals(50, Stats.getScore());
	}

	@Test
	public void runningIntoAnEnemyCostsALife() {
		PlayerController player = run(false, 300);
		assertFalse(player.isAlive());
		assertTrue(player.getY() < 256);
		assertEquals(2, player.getLives());
	}

	@Test
	public void backPausesATapResumesAndBackWhilePausedQuits() {
		PlayScreen play = (PlayScreen) game.screen();
		game.back();
		assertEquals(GameState.Paused, play.state);
		assertFalse(game.activity.musicPlayer.isPlaying());
		// While paused, 100 frames must leave the clock unchanged.
		int time = Stats.getTime();
		game.frames(100);
		assertEquals(time, Stats.getTime());
		game.tap(240, 160);
		assertEquals(GameState.Running, play.state);
		assertTrue(game.activity.musicPlayer.isPlaying());
		// The first back pauses again and the second, given while paused, quits; 60 frames pass
		// before the screen is checked.
		game.back().back().frames(60);
		assertTrue(game.screen() instanceof LevelSelectScreen);
	}

	@Test
	public void whenTheClockRunsOutItIsTimeOver() {
		// 50 * 35 = 1750 frames; 35 equals the starting clock 5 + 60 / 2 asserted in the time
		// limit test.
		game.frames(50 * 35);
		assertEquals("TIME OVER", PlayScreen.message);
		assertTrue(game.runUntil(RetryScreen.class, 100));
	}

	@Test
	public void theTimeLimitFollowsWidthCheckpointAndExtendedTime() {
		PlayScreen play = Globals.playScreen;
		play.setTimeLimit(false, 0);
		// Without a checkpoint the clock is 5 + 30 = 35.
		assertEquals(5 + 60 / 2, Stats.getTime());
		play.setTimeLimit(true, 10);
		// With the checkpoint flag and 10, it is 5 + 50 / 2 = 30.
		assertEquals(5 + (60 - 10) / 2, Stats.getTime());
		LevelSelectScreen.selectedLevel = 3;
		play.loadLevel();
		// Loading level 3 scales 30 by 1.7 and truncates: 51.
		assertEquals((int) ((5 + 50 / 2) * 1.7), Stats.getTime());
	}

	@Test
	public void aClearedLevelLeadsToTheLevelSelectTheNextUnlockedOrTheNextLevel() {
		LevelClearedListener listener = new LevelClearedListener(new LevelClearedScreen(game.activity));
		Settings.unlockedLevels = 3;
		LevelSelectScreen.selectedLevel = 3;
		// Selected level 3 equals unlocked level 3, so the listener goes to level select.
		listener.onClick(null);
		assertTrue(game.screen() instanceof LevelSelectScreen);
		LevelSelectScreen.selectedLevel = 1;
		listener.onClick(null);
		// Selected 1 is below unlocked 3, so it advances to 2 and leaves the unlock alone.
		assertEquals(2, LevelSelectScreen.selectedLevel);
		assertEquals(3, Settings.unlockedLevels);
		Settings.unlockedLevels = 2;
		// Now selected 2 equals unlocked 2, so both become 3 and play starts.
		listener.onClick(null);
		assertEquals(3, LevelSelectScreen.selectedLevel);
		assertEquals(3, Settings.unlockedLevels);
		assertTrue(game.screen() instanceof PlayScreen);
	}
}

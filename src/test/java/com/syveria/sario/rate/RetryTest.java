/*
 * Checks the screen shown after the player dies by walking into the gap: play again, game over,
 * paying for an extra life or a skip, and back. Each test starts from a fresh Game on level one
 * and calls fall first, then taps screen points and toggles the payment flag through
 * game.activity.services to choose the outcome.
 */
package com.syveria.sario.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class RetryTest {

	private Game game;

	@Before
	public void enterLevelOne() {
		game = Game.launch().toLevel();
	}

	/**
	 * Walks right into the gap.
	 */
	private void fall() {
		// Waits at most 300 frames for the retry screen; right is then released, so the key is not
		// still held when play resumes.
		game.press(PlayerController.KEY_RIGHT).runUntil(RetryScreen.class, 300);
		game.release(PlayerController.KEY_RIGHT).frames(1);
	}

	@Test
	public void afterFallingPlayAgainStartsAtTheCheckpointWithAFreshClock() {
		fall();
		assertTrue(game.screen() instanceof RetryScreen);
		// One death leaves 2 lives.
		assertEquals(2, Globals.player.getLives());
		game.tap(166, 130);
		assertTrue(game.screen() instanceof PlayScreen);
		assertTrue(Globals.player.isAlive());
		// The player restarts at x 32, compared with a delta of 0.
		assertEquals(32, Globals.player.getX(), 0);
		// 5 + 58 / 2 = 34.
		assertEquals(5 + (60 - 2) / 2, Stats.getTime());
	}

	@Test
	public void outOfLivesTheGameIsOverAndATouchGoesToTheMenu() {
		fall();
		game.tap(166, 130);
		fall();
		game.tap(166, 130);
		// Two retries leave one life; this third run is not stopped at the retry screen and must
		// end in game over within 300 frames.
		game.press(PlayerController.KEY_RIGHT);
		assertTrue(game.runUntil(GameOverScreen.class, 300));
		game.tap(240, 160);
		assertTrue(game.screen() instanceof MenuScreen);
	}

	@Test
	public void extraLifeIsGivenOnlyWhenPaid() {
		fall();
		// Unpaid, this tap leaves the retry screen in place; once paid, the same tap resumes play
		// with lives raised from 2 to 3.
		game.tap(250, 181);
		assertTrue(game.screen() instanceof RetryScreen);
		game.activity.services.setPaid(true);
		game.tap(250, 181);
		assertTrue(game.screen() instanceof PlayScreen);
		assertEquals(3, Globals.player.getLives());
	}

	@Test
	public void skipUnlocksTheNextLevelOnlyWhenPaid() {
		fall();
		// Unpaid, the skip changes nothing; once paid, it raises the unlocked level from 1 to 2
		// and opens level select.
		game.tap(250, 154);
		assertEquals(1, Settings.unlockedLevels);
		game.activity.services.setPaid(true);
		game.tap(250, 154);
		assertEquals(2, Settings.unlockedLevels);
		assertTrue(game.screen() instanceof LevelSelectScreen);
	}

	@Test
	public void belowTheFurthestLevelThereIsNoSkipButTheExtraLifeMovesUp() {
		// Level one is now below the furthest unlocked level, so the same tap as the skip gives an
		// extra life and the unlock stays at 2.
		Settings.unlockedLevels = 2;
		fall();
		game.activity.services.setPaid(true);
		game.tap(250, 154);
		assertEquals(2, Settings.unlockedLevels);
		assertEquals(3, Globals.player.getLives());
	}

	@Test
	public void backGoesToTheMenu() {
		fall();
		game.back();
		assertTrue(game.screen() instanceof MenuScreen);
	}
}

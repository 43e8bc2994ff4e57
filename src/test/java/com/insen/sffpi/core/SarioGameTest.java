/*
 * Checks the launch order: the splash first, then the menu after ten 20 ms frames.
 */
package com.insen.sffpi.core;

import static org.junit.Assert.assertTrue;

import com.syveria.sario.rate.MenuScreen;
import com.syveria.sario.rate.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SarioGameTest {

	@Test
	public void launchShowsSplashThenMenu() {
		Game game = Game.launch();
		assertTrue(game.screen() instanceof SplashScreen);
		game.frames(10);
		assertTrue(game.screen() instanceof MenuScreen);
	}
}

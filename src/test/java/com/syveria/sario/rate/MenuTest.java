/*
 * Taps the menu's buttons at their buffer positions and checks the Settings flags, icons, music
 * and VIEW intents they cause. Opened links are read with getNextStartedActivity, which takes the
 * next queued intent, so each check sees the latest tap.
 */
package com.syveria.sario.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.insen.sffpi.core.Assets;
import com.insen.sffpi.core.Game;
import com.insen.sffpi.core.Settings;
import com.syveria.sario.game.player.PlayerController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Game game;

	@Before
	public void launch() {
		game = Game.launch().toMenu();
	}

	private MenuScreen menu() {
		return (MenuScreen) game.screen();
	}

	private String opened() {
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		// Every external link must open as an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void playOpensTheLevelSelect() {
		game.tap(240, 160);
		assertTrue(game.screen() instanceof LevelSelectScreen);
	}

	@Test
	public void soundButtonCyclesThreeStatesThatOutlastALaunch() {
		assertTrue(game.activity.musicPlayer.isPlaying());
		// The sound button at (456, 304) cycles through three states: all on, then music off, then
		// everything off, then all on again.
		game.tap(456, 304);
		assertFalse(Settings.musicEnabled);
		assertTrue(Settings.sfxEnabled);
		assertFalse(game.activity.musicPlayer.isPlaying());
		assertSame(Assets.musicOffIcon, menu().soundIcon);
		game.tap(456, 304);
		assertFalse(Settings.sfxEnabled);
		// The all-off state must survive the relaunch, including its icon and the stopped music.
		game = game.relaunch().toMenu();
		assertFalse(Settings.musicEnabled || Settings.sfxEnabled);
		assertSame(Assets.soundOffIcon, menu().soundIcon);
		assertFalse(game.activity.musicPlayer.isPlaying());
		game.tap(456, 304);
		assertTrue(Settings.musicEnabled && Settings.sfxEnabled);
		assertSame(Assets.soundOnIcon, menu().soundIcon);
		assertTrue(game.activity.musicPlayer.isPlaying());
	}

	@Test
	public void rateShopAndFanPageOpenTheirLinks() {
		// The bottom-left row holds the fan page at x 20, rate at 60 and the shop at 100.
		game.tap(60, 304);
		assertEquals("market://search?q=pub:Placeholder+Publisher", opened());
		assertTrue(menu().rated);
		game.tap(100, 304);
		assertEquals("http://merch-shop.example", opened());
		game.tap(20, 304);
		assertEquals("http://social.example/fanpage", opened());
		assertTrue(menu().followed);
	}

	@Test
	public void fourBackPressesThenFanPageUnlockAllWithTheCheat() {
		// Four back presses before the fan page unlock every level and also turn the cheat on.
		unlockWith(4, true);
	}

	@Test
	public void fiveBackPressesThenFanPageUnlockAllWithoutTheCheat() {
		// Five back presses unlock every level without the cheat.
		unlockWith(5, false);
	}

	private void unlockWith(int backPresses, boolean cheat) {
		for (int i = 0; i < backPresses; i++) {
			game.back();
		}
		game.tap(20, 304);
		assertTrue(game.screen() instanceof LevelSelectScreen);
		// The unlocking tap opens no link.
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		assertEquals(Settings.levelCount, Settings.unlockedLevels);
		assertEquals(cheat, PlayerController.cheatEnabled);
		// The unlock must outlast a relaunch.
		game.relaunch();
		assertEquals(Settings.levelCount, Settings.unlockedLevels);
	}

	@Test
	public void removeAdsStaysUnlessTheStoreAnswersPaid() {
		// Remembers one pixel of the icon, to tell later whether it is still drawn at (396, 295).
		int icon = Assets.removeAdsIcon.getPixel(36, 12);
		// While unpaid, the tap leaves ads on, and the banner can still be shown.
		game.tap(396, 305);
		assertFalse(Settings.adsRemoved);
		game.activity.showAds();
		assertTrue(game.activity.services.isBannerShown());
		assertEquals(icon, game.activity.getBuffer().getPixel(396, 295));
		// Once the services report paid, the same tap removes ads and hides both the banner and
		// the icon.
		game.activity.services.setPaid(true);
		game.tap(396, 305).frames(1);
		assertTrue(Settings.adsRemoved);
		game.activity.showAds();
		assertFalse(game.activity.services.isBannerShown());
		assertTrue(icon != game.activity.getBuffer().getPixel(396, 295));
	}

	@Test
	public void anAmazonInstallUsesItsStoreAndOffersNoRemoveAds() {
		// Sets an installer name that Platform.isAmazon matches.
		game.activity.getPackageManager().setInstallerPackageName(game.activity.getPackageName(), "com.amazon.venezia");
		game.activity.services.setPaid(true);
		// Even when paid, remove ads does nothing on this store, and the rate button opens that
		// store's link scheme.
		game.tap(396, 305);
		assertFalse(Settings.adsRemoved);
		game.tap(60, 304);
		assertEquals("amzn://apps/android?p=com.insen.sffpi.core&showAll=1", opened());
	}
}

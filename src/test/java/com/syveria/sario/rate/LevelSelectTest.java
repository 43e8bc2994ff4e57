/*
 * Opens the world map from the menu before each test. It then checks entering a level by touch,
 * the back key, and the two answers of the rate dialog as seen in Settings and in the started
 * activity.
 */
package com.syveria.sario.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;

import com.insen.sffpi.core.Game;
import com.insen.sffpi.core.Settings;
import com.syveria.sario.game.player.PlayerController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

	private Game game;

	@Before
	public void openLevelSelect() {
		game = Game.launch().toMenu().tap(240, 160).frames(40);
	}

	@Test
	public void walkingAndJumpingIntoTheStarByTouchEntersLevelOne() {
		// Two touches held for three frames each, at x 100 and then at x 450; the test expects
		// them to carry the player up into the first star.
		game.touch(MotionEvent.ACTION_DOWN, 100, 200).frames(3).touch(MotionEvent.ACTION_UP, 100, 200);
		game.touch(MotionEvent.ACTION_DOWN, 450, 200).frames(3).touch(MotionEvent.ACTION_UP, 450, 200).frames(2);
		assertEquals(1, LevelSelectScreen.selectedLevel);
		assertTrue(game.screen() instanceof PlayScreen);
	}

	@Test
	public void backReturnsToTheMenuButNotWhileWalking() {
		// Back while the right key is held keeps the world map; after the key is released, back
		// returns to the menu.
		game.press(PlayerController.KEY_RIGHT).frames(1).back();
		assertTrue(game.screen() instanceof LevelSelectScreen);
		game.release(PlayerController.KEY_RIGHT).frames(1).back();
		assertTrue(game.screen() instanceof MenuScreen);
	}

	private AlertDialog rateDialog() {
		((LevelSelectScreen) game.screen()).showRateDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's message names the store given by Platform.getStoreName.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Play Store"));
		return dialog;
	}

	@Test
	public void rateDialogOkayOpensTheStoreAndRatesForGood() {
		rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.insen.sffpi.core", shadowOf(game.activity).getNextStartedActivity().getDataString());
		// rated must still hold after the activity is destroyed and built again.
		game.relaunch();
		assertTrue(Settings.rated);
	}

	@Test
	public void rateDialogRemindLaterLeavesRatedAlone() {
		rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Reminding later does not mark the game as rated.
		assertTrue(Settings.remindLater);
		assertFalse(Settings.rated);
	}
}

/*
 * Drives the game in tests. launch resets the statics that outlive an activity, then Robolectric
 * builds SarioGame through its lifecycle. Time passes only when frames idles the main looper for
 * 20 ms per frame, so touches and keys take effect in the next frames run. Touch coordinates are
 * in 480-wide buffer pixels and are scaled to the view. relaunch destroys the activity and
 * launches again.
 */
package com.insen.sffpi.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.syveria.engine.Screen;
import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.rate.LevelSelectScreen;
import com.syveria.sario.rate.MenuScreen;
import com.syveria.sario.rate.PlayScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Launches SarioGame as Android would and drives it by touches, keys and frames.
 */
public class Game {

	public final ActivityController<SarioGame> controller;
	public final SarioGame activity;

	private Game() {
		// An hour-long track: the shadow's looping of a short one spins without end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(SarioGame.class).setup();
		activity = controller.get();
	}

	/**
	 * A first launch: the statics that outlive an activity start as in a new process.
	 */
	public static Game launch() {
		MenuScreen.firstLoad = true;
		LevelSelectScreen.firstVisit = true;
		LevelSelectScreen.selectedLevel = 0;
		PlayScreen.paused = false;
		PlayScreen.message = "";
		PlayerController.cheatEnabled = false;
		Globals.player = null;
		Globals.playScreen = null;
		Globals.levelsUnlocked = false;
		return new Game();
	}

	/**
	 * Closes this activity and launches it again, keeping what was saved.
	 */
	public Game relaunch() {
		controller.pause().stop().destroy();
		return launch();
	}

	public Game frames(int count) {
		// Ten frames advance the clock by 200 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20L * count));
		return this;
	}

	/**
	 * Splash, then the menu.
	 */
	public Game toMenu() {
		return frames(10);
	}

	/**
	 * Through the menu and the world map into level 1, past its intro.
	 */
	public Game toLevel() {
		// Taps the middle of the menu to play, then waits 40 frames for the world map.
		toMenu().tap(240, 160).frames(40);
		// Walks right and jumps for three frames each, then waits 20 frames for the level's intro.
		return press(PlayerController.KEY_RIGHT).frames(3).press(PlayerController.KEY_JUMP).frames(3)
				.release(PlayerController.KEY_RIGHT).release(PlayerController.KEY_JUMP).frames(20);
	}

	/**
	 * Runs frames until the screen is of the given type, at most limit frames.
	 */
	public boolean runUntil(Class<?> type, int limit) {
		// The screen is checked before each frame, so a limit of 0 only tests the current screen.
		for (int i = 0; i < limit && !type.isInstance(screen()); i++) {
			frames(1);
		}
		// Returns false when the limit ran out first.
		return type.isInstance(screen());
	}

	public Screen screen() {
		return activity.getScreen();
	}

	public Game touch(int action, int x, int y) {
		View view = activity.findViewById(android.R.id.content);
		// Scales buffer coordinates to the view: with a view 960 pixels wide, x 240 becomes 480.
		float scale = view.getWidth() / 480f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * scale, y * scale, 0));
		return this;
	}

	/**
	 * Presses and releases at (x, y) in buffer pixels, then runs a frame.
	 */
	public Game tap(int x, int y) {
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y).frames(1);
	}

	public Game key(int action, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
		return this;
	}

	public Game press(int keyCode) {
		return key(KeyEvent.ACTION_DOWN, keyCode);
	}

	public Game release(int keyCode) {
		return key(KeyEvent.ACTION_UP, keyCode);
	}

	public Game back() {
		return press(KeyEvent.KEYCODE_BACK).release(KeyEvent.KEYCODE_BACK).frames(1);
	}
}

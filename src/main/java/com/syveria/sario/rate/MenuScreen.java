/*
 * Builds the title menu. On the very first load it initializes services and starts music, chooses
 * the sound icon from the two audio flags, places icon buttons on a Stage, and may show an
 * interstitial or pick a hint to blink. update feeds every touch to each button and attaches a
 * fresh listener per event; render draws the background, the hint and the stage into the shared
 * buffer. Package fields such as soundButton, soundIcon, stage, backPressCount, rated and followed
 * are read or replaced by the listener classes.
 */
package com.syveria.sario.rate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.insen.sffpi.core.Assets;
import com.insen.sffpi.core.Globals;
import com.insen.sffpi.core.SarioGame;
import com.insen.sffpi.core.Settings;
import com.insen.sffpi.core.Sounds;
import com.syveria.engine.Bounds;
import com.syveria.engine.GameEngine;
import com.syveria.engine.Screen;
import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.Button;
import com.syveria.gui.Stage;
import com.syveria.sario.util.Platform;

import java.util.List;

public class MenuScreen extends Screen {

	/**
	 * Static; RetryScreen.onBack sets it back to true, so the next menu reinitializes services and
	 * restarts music.
	 */
	public static boolean firstLoad = true;

	private Canvas canvas;

	private Button playButton;
	private Button moreButton;
	private Button websiteButton;
	Button soundButton;
	private Button removeAdsButton;
	private Button facebookButton;

	/**
	 * Set by RateAppListener and StartOrFacebookListener; they hide hint 2 and hint 1
	 * respectively.
	 */
	boolean rated = false;
	boolean followed = false;

	Bitmap soundIcon;

	Stage stage;

	int screenWidth;
	int screenHeight;
	/**
	 * Only counted here; StartOrFacebookListener unlocks all levels when it is exactly 4 or 5.
	 */
	int backPressCount = 0;
	private int hintTimer;

	/**
	 * 0 means no hint; 1 to 4 pick facebook, rate, remove-ads or shop in drawHints.
	 */
	private int hintType = 0;

	
	Bitmap buffer;

	public MenuScreen(GameEngine e) {
		super(e);
		Globals.enterMenu();
		((GameActivity) engine).hideAds();
		screenWidth = engine.getWidth();
		screenHeight = engine.getHeight();

		buffer = ((GameActivity) engine).getBuffer();
		canvas = new Canvas(buffer);

		stage = new Stage("SUPERSARIO", 0, 0, screenWidth, screenHeight);
		stage.setFontSize(36);

		if (firstLoad) {

			((SarioGame) engine).services.initialize();

			Sounds.playMusic();

			firstLoad = false;

		}

		// These three branches match the three states SoundToggleListener cycles through.
		if (Settings.sfxEnabled && Settings.musicEnabled) {
			soundIcon = Assets.soundOnIcon;
		}
		if (Settings.sfxEnabled && !Settings.musicEnabled) {
			soundIcon = Assets.musicOffIcon;
		}
		if (!Settings.sfxEnabled && !Settings.musicEnabled) {
			soundIcon = Assets.soundOffIcon;
		}

		// Create UI objects
		playButton = new Button(Assets.playIcon, "", screenWidth / 2 - Assets.playIcon.getWidth() / 2, screenHeight / 2 - Assets.playIcon.getHeight() / 2 + 10,
				Assets.playIcon.getWidth(), Assets.playIcon.getHeight());
		moreButton = new Button(Assets.moreGamesIcon, "", 42, screenHeight - 30, Assets.moreGamesIcon.getWidth(), Assets.moreGamesIcon.getHeight());
		facebookButton = new Button(Assets.facebookIcon, "", 2, screenHeight - 30, Assets.facebookIcon.getWidth(), Assets.facebookIcon.getHeight());
		websiteButton = new Button(Assets.shopIcon, "", 82, screenHeight - 30, Assets.shopIcon.getWidth(), Assets.shopIcon.getHeight());
		// Always sized from soundOnIcon, whatever icon is shown, so all three icons share one
		// touch area.
		soundButton = new Button(soundIcon, "", screenWidth - 42, screenHeight - 30, Assets.soundOnIcon.getWidth(), Assets.soundOnIcon.getHeight());
		removeAdsButton = new Button(Assets.removeAdsIcon, "", screenWidth - 120, screenHeight - 27, Assets.removeAdsIcon.getWidth(), Assets.removeAdsIcon.getHeight());

		// add to ui
		stage.add(playButton);
		stage.add(moreButton);
		stage.add(facebookButton);
		stage.add(websiteButton);
		stage.add(soundButton);

		// Not offered once ads are removed or on Amazon builds; update checks the same condition
		// before routing touches to it.
		if (!Settings.adsRemoved && !Platform.isAmazon()) {
			stage.add(removeAdsButton);
		}

		// (int)(Math.random() * 2 + 1) is 1 or 2, so there is about a one-in-two chance, and only
		// when more than 3 levels are unlocked.
		if ((int) (Math.random() * 2 + 1) == 1) {
			if (Settings.unlockedLevels > 3) {
				((GameActivity) engine).showInterstitial();
			}
		}
		
		// A hint is picked one time in three, or always when every level is unlocked; hintType is
		// then uniform over 1 to 4.
		if ((int) (Math.random() * 3 + 1) == 1 || Settings.unlockedLevels == Settings.levelCount) {
			hintType = (int) (Math.random() * 4 + 1);

		}
		
		
	}

	@Override
	public void pause() {

	}

	@Override
	public void update(float deltaTime) {

		if (!((GameActivity) engine).isBusy()) {

			// Checked each frame so the button disappears as soon as a purchase sets adsRemoved.
			if (Settings.adsRemoved) {
				stage.remove(removeAdsButton);
			}
			

			List touchEvents = engine.getInput().getTouchEvents();
			int eventSize = touchEvents.size();
			// Each touch goes to every button in turn, and a new listener instance replaces the
			// old one after each touch.
			for (int i = 0; i < eventSize; i++) {
				Bounds event = (Bounds) touchEvents.get(i);
				playButton.processTouch(event);
				playButton.setListener(new StartWorldListener(this));
				moreButton.processTouch(event);
				moreButton.setListener(new RateAppListener(this));
				websiteButton.processTouch(event);
				websiteButton.setListener(new WebsiteListener(this));
				soundButton.processTouch(event);
				soundButton.setListener(new SoundToggleListener(this));
				facebookButton.processTouch(event);
				facebookButton.setListener(new StartOrFacebookListener(this));
				if (!Settings.adsRemoved && !Platform.isAmazon()) {
					removeAdsButton.processTouch(event);
					removeAdsButton.setListener(new ExitListener(this));
				}
			}
		}

	}

	@Override
	public void resume() {
		Sounds.playMusic();
	}

	@Override
	public void render(float deltaTime) {

		canvas.drawBitmap(Assets.getBitmap("backgrounds/menu.png"), null, new Rect(0, 0,
				screenWidth, screenHeight), null);

		// Hints are drawn over the background and under the buttons.
		drawHints();

		// The whole stage is shifted 10 px up from the positions given to the buttons.
		stage.draw(canvas, 0, -10);

	}

	@Override
	public void dispose() {

	}

	@Override
	public void onBack() {
		backPressCount++;
		System.out.println("backpress: " + backPressCount);
	}

	/**
	 * Counts frames while a hint is chosen; the hint shows from 20 through 90, then the timer
	 * resets, so it is visible for 71 of every 90 frames. Hints 1 and 2 stop once followed or
	 * rated is set, and hint 3 never shows on Amazon.
	 */
	public void drawHints(){
		if (hintType > 0) {
			hintTimer++;
			if (hintTimer >= 20) {
				if (hintType == 1 && !followed) {
					canvas.drawBitmap(Assets.facebookHint, 32, 166, null);
				} else if (hintType == 2 && !rated) {
					canvas.drawBitmap(Assets.rateHint, 72, 166, null);
				} else if (hintType == 3 && !Platform.isAmazon()) {
					canvas.drawBitmap(Assets.removeAdsHint, 205, 168, null);
				} else if (hintType == 4) {
					canvas.drawBitmap(Assets.shopHint, 112, 166, null);
				}
			}
			if (hintTimer == 90) {
				hintTimer = 0;
			}
		}
	}
	
}

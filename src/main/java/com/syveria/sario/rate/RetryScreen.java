/*
 * Shown after the player fails a level. It shows ads, with a one-in-two chance of an interstitial,
 * stores the checkpoint in a static field, and lays out a title, a replay button, an extra-life
 * button and sometimes a skip button on an inset panel. update routes touches to those buttons
 * with fresh listeners. Back resets Stats and returns to a fully reinitialized menu.
 */
package com.syveria.sario.rate;

import android.graphics.Canvas;

import com.insen.sffpi.core.Assets;
import com.insen.sffpi.core.Globals;
import com.insen.sffpi.core.Settings;
import com.insen.sffpi.core.Sounds;
import com.syveria.engine.Bounds;
import com.syveria.engine.GameEngine;
import com.syveria.engine.Screen;
import com.syveria.engine.ui.CanvasDrawer;
import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.Button;
import com.syveria.gui.Stage;
import com.syveria.sario.model.player.Stats;
import com.syveria.sario.util.Platform;

import java.util.List;

public class RetryScreen extends Screen {

	private int panelX = 60;
	private int panelY = 50;

	private int screenWidth;
	private int screenHeight;

	/**
	 * Static so StartLevelListener can read it when it restarts Globals.playScreen from this
	 * checkpoint.
	 */
	public static int checkPoint;

	Stage stage;

	private Button skipButton;
	private Button restartButton;
	private Button titleButton;
	private Button levelButton;

	public RetryScreen(GameEngine engine, int checkPoint) {
		super(engine);

		Globals.enterRetry();
		
		((GameActivity) engine).showAds();
		if ((int) (Math.random() * 2 + 1) == 1) {
			((GameActivity) engine).showInterstitial();
		}
		
		RetryScreen.checkPoint = checkPoint;
		screenWidth = engine.getWidth();
		screenHeight = engine.getHeight();
		// The panel is inset by panelX and panelY on each side; a 480 x 320 screen gives a 360 x
		// 220 stage at (60, 50).
		stage = new Stage("RetryScreen", panelX, panelY, screenWidth
				- (panelX * 2), screenHeight - (panelY * 2));
		stage.setFontSize(30);

		skipButton = new Button(Assets.skipLevelIcon, "", screenWidth / 2
				- Assets.skipLevelIcon.getWidth() + 53, (screenHeight / 2) - Assets.skipLevelIcon.getHeight()
				* 2 + 30, Assets.skipLevelIcon.getWidth(), Assets.skipLevelIcon.getHeight());

		restartButton = new Button(Assets.extraLifeIcon, "", screenWidth / 2
				- Assets.extraLifeIcon.getWidth() + 53, (screenHeight / 2) - Assets.extraLifeIcon.getHeight()
				* 2 + 57, Assets.extraLifeIcon.getWidth(), Assets.extraLifeIcon.getHeight());
		titleButton = new Button(Assets.retryTitle, "", screenWidth / 2
				- Assets.retryTitle.getWidth() + 10, (screenHeight / 2) - Assets.retryTitle.getHeight()
				* 2 - 30, Assets.retryTitle.getWidth(), Assets.retryTitle.getHeight());
		levelButton = new Button(Assets.playIcon, "", screenWidth / 2 - 106,
				(screenHeight / 2) - Assets.playIcon.getHeight() * 2 + 30,
				Assets.playIcon.getWidth(), Assets.playIcon.getHeight());

		// Skip is offered only outside Amazon, when the player is on the furthest unlocked level
		// and it is not the last. For example, selected 3 with 3 unlocked of 10 shows it.
		if (!Platform.isAmazon() && LevelSelectScreen.selectedLevel == Settings.unlockedLevels
				&& LevelSelectScreen.selectedLevel != Settings.levelCount) {
			stage.add(skipButton);
		} else {
			// Without the skip button, the extra-life button is rebuilt 17 px higher (offset 40
			// instead of 57) to close the gap.
			restartButton = new Button(Assets.extraLifeIcon, "", screenWidth / 2
					- Assets.extraLifeIcon.getWidth() + 53, (screenHeight / 2)
					- Assets.extraLifeIcon.getHeight() * 2 + 40, Assets.extraLifeIcon.getWidth(),
					Assets.extraLifeIcon.getHeight());
		}

		if (!Platform.isAmazon()) {
			stage.add(restartButton);
		}

		stage.add(levelButton);
		stage.add(titleButton);

	}

	@Override
	public void pause() {

	}

	@Override
	public void update(float deltaTime) {


		List touchEvents = engine.getInput().getTouchEvents();
		int eventSize = touchEvents.size();
		for (int i = 0; i < eventSize; i++) {
			Bounds event = (Bounds) touchEvents.get(i);
			levelButton.processTouch(event);
			levelButton.setListener(new StartLevelListener(this));
			restartButton.processTouch(event);
			restartButton.setListener(new RestartListener(this));

			// Same test as the constructor, so skip only gets touches when it was placed on the
			// stage.
			if (!Platform.isAmazon() && LevelSelectScreen.selectedLevel == Settings.unlockedLevels
					&& LevelSelectScreen.selectedLevel != Settings.levelCount) {
				skipButton.processTouch(event);
				skipButton.setListener(new NextListener(this));
			} 

		}

	}

	@Override
	public void resume() {

	}

	@Override
	public void render(float deltaTime) {

		// Draws onto the drawer's canvas with no background, so the panel sits over whatever the
		// canvas already holds.
		Canvas canvas = ((CanvasDrawer) engine.getDrawer()).getCanvas();
		stage.draw(canvas, 0, 0);

	}

	@Override
	public void dispose() {

	}

	@Override
	public void onBack() {

		Stats.reset();

		// Forces the new MenuScreen to treat itself as a first load, reinitializing services and
		// starting music.
		MenuScreen.firstLoad = true;
		Sounds.playClick();
		((GameActivity) engine).showScreen(new MenuScreen(engine));
		((GameActivity) engine).showInterstitial();

	}
}

/*
 * Shows the end-of-level dialog with the score and coin count read from Stats when the screen is
 * built. Building it also reports the clear to Globals, shows ads and may show an interstitial.
 * Each touch in update goes to the menu button, whose LevelClearedListener picks the next screen.
 * Back saves Stats and returns to MenuScreen.
 */
package com.syveria.sario.rate;

import android.graphics.Canvas;

import com.insen.sffpi.core.Assets;
import com.insen.sffpi.core.Sounds;
import com.insen.sffpi.core.Globals;
import com.insen.sffpi.core.Settings;
import com.insen.sffpi.core.Renderer;
import com.syveria.engine.Bounds;
import com.syveria.engine.GameEngine;
import com.syveria.engine.Screen;
import com.syveria.engine.ui.CanvasDrawer;
import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.Button;
import com.syveria.gui.Stage;
import com.syveria.sario.model.player.Stats;

import java.util.List;

public class LevelClearedScreen extends Screen{

	private int score;
	private int coins;
	private int marginX = 60;
	private int marginY = 50;
	private int screenWidth;
	private int screenHeight;
	Stage dialog;
	private Button nextButton;
	private Button menuButton;
	
	public LevelClearedScreen(GameEngine engine) {
		super(engine);

		Globals.onLevelCleared();
		((GameActivity)engine).showAds();
		score = Stats.getScore();
		coins = Stats.getCoins();
		screenWidth = engine.getWidth();
		screenHeight = engine.getHeight();
		// The dialog is inset by the margins on every side; on a 480x320 surface it spans 360x220
		// starting at (60,50).
		dialog = new Stage("LevelCleared", marginX, marginY, screenWidth - marginX * 2, screenHeight - marginY * 2);
		dialog.setAlpha(30);
		nextButton = new Button(Assets.nextButtonImage, "", screenWidth / 2 - Assets.nextButtonImage.getWidth() + 65, screenHeight / 2 - Assets.nextButtonImage.getHeight() * 2 - 45, Assets.nextButtonImage.getWidth(), Assets.nextButtonImage.getHeight());
		menuButton = new Button(Assets.menuButtonImage, "", screenWidth / 2 - 106, screenHeight / 2 - Assets.menuButtonImage.getHeight() * 2 + 40, Assets.menuButtonImage.getWidth(), Assets.menuButtonImage.getHeight());
		dialog.add(menuButton);
		dialog.add(nextButton);
		
		// (int)(random*3+1) yields 1, 2 or 3, so the interstitial appears on about one clear in
		// three.
		if((int)(Math.random() * 3 + 1) == 1)((GameActivity)engine).showInterstitial();
		
	}
	
	@Override
	public void pause() {
		
	}

	@Override
	public void update(float deltaTime) {
		List events = engine.getInput().getTouchEvents();
		
		int length=events.size();
		for (int i = 0; i < length; i++) {
			Bounds touch = (Bounds) events.get(i);
			menuButton.processTouch(touch);
			// A fresh LevelClearedListener is attached on every touch, before the next touch is
			// processed.
			menuButton.setListener(new LevelClearedListener(this));
		}
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void render(float deltaTime) {
		Canvas g = ((CanvasDrawer) engine.getDrawer()).getCanvas();
		this.dialog.draw(g, 0, 0);
		
		if(!Settings.scoreHidden){
			// Centring is approximate: about 3 pixels per character plus 15 are taken off the
			// middle, so "Score: 120" (10 characters) starts 45 pixels left of centre.
			Renderer.drawText(g, "Score: " + score, engine.getWidth() / 2 - ("Score: " + score).length() * 3 - 15, engine.getHeight() / 2 - 25, 0,2);
			Renderer.drawText(g, "Coins: " + coins, engine.getWidth() / 2 - ("Coins: " + coins).length() * 3 - 15, engine.getHeight() / 2 - 15, 0, 2);
		}
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void onBack() {
		// Stats are saved before leaving, so progress from this level survives the jump to the
		// menu.
		Stats.save();
		MenuScreen.firstLoad = true;
		Sounds.playClick();
		((GameActivity)engine).showScreen(new MenuScreen(engine));
		((GameActivity)engine).showInterstitial();
	}

}

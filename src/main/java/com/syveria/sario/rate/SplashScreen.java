/*
 * Draws the splash image onto the activity's back buffer while counting rendered frames. After
 * five frames, update loads the music and sound players and shows MenuScreen. Once more than three
 * levels are unlocked, the interstitial shows on about half of the launches.
 */
package com.syveria.sario.rate;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.insen.sffpi.core.Assets;
import com.insen.sffpi.core.Settings;
import com.insen.sffpi.core.SarioGame;
import com.syveria.engine.Screen;
import com.syveria.engine.GameEngine;
import com.syveria.engine.ui.GameActivity;

public class SplashScreen extends Screen{

	private Bitmap splashBitmap;
	private Canvas splashCanvas;
	private int frames = 0;
	
	public SplashScreen(GameEngine engine) {
		super(engine);
		
		((SarioGame)engine).musicPlayer.selectMenuMusic();
		splashBitmap = ((GameActivity)engine).getBuffer();
		splashCanvas = new Canvas(splashBitmap);
		
		if((int)(Math.random() * 2 + 1) == 1){
			if(Settings.unlockedLevels > 3){
				((GameActivity)engine).showInterstitial();
			}
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void update(float deltaTime) {
		// The check runs on every update after the fifth render, so loading and the screen switch
		// can repeat until MenuScreen takes over.
		if(frames >= 5){
			((SarioGame)engine).musicPlayer.load();
			((SarioGame)engine).soundPlayer.load();
			((GameActivity)engine).showScreen(new MenuScreen(engine));
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void render(float deltaTime) {
		// The image is drawn at a fixed offset of (60,80) on the buffer.
		splashCanvas.drawBitmap(Assets.getBitmap("gui/Splash.png"), 60.0f, 80.0f,null);
		frames++;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void onBack() {

	}

}

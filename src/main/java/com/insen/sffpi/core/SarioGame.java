/*
 * The launcher activity, which sets up the game's shared objects before the engine starts.
 * onCreate first stores the activity in the static instance that Sounds reads. It then loads
 * settings and images and creates the music, sound and services objects, all before calling the
 * superclass, because the superclass's onCreate builds the start screen, which may use them. The
 * ad hooks check Settings.adsRemoved, and each purchase hook acts only when services.purchase
 * returns true.
 */
package com.insen.sffpi.core;

import android.os.Bundle;

import com.syveria.engine.Screen;
import com.syveria.engine.ui.GameActivity;
import com.syveria.sario.rate.LevelSelectScreen;
import com.syveria.sario.rate.RetryScreen;
import com.syveria.sario.rate.SplashScreen;
import com.syveria.sario.services.Services;

/**
 * The launcher activity: loads the settings and images and starts with the splash screen. Ads and
 * purchases go through the services.
 */
public class SarioGame extends GameActivity {

	public static SarioGame instance;

	public MusicPlayer musicPlayer;
	public SoundPlayer soundPlayer;
	public Services services;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		Settings.load(this);
		Assets.load(getAssets());
		musicPlayer = new MusicPlayer(this);
		soundPlayer = new SoundPlayer(this);
		services = new Services();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Screen getStartScreen() {
		return new SplashScreen(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music stops and settings are written every time the activity leaves the foreground.
		Sounds.stopMusic();
		Settings.save();
	}

	@Override
	public void showAds() {
		services.showBanner(!Settings.adsRemoved);
	}

	@Override
	public void hideAds() {
		services.showBanner(false);
	}

	@Override
	public void showInterstitial() {
		if (!Settings.adsRemoved) {
			services.showInterstitial();
		}
	}

	@Override
	public void requestRemoveAds() {
		if (services.purchase("remove_ads")) {
			Settings.adsRemoved = true;
			Settings.save();
			hideAds();
		}
	}

	@Override
	public void requestExtraLife(boolean restart) {
		if (services.purchase("extra_life")) {
			Globals.player.addLife();
			if (restart) {
				// Restarts the play screen from the retry screen's checkpoint and switches back to
				// it. Globals.player and Globals.playScreen must already be set.
				Globals.playScreen.restartLevel(RetryScreen.checkPoint);
				setScreen(Globals.playScreen);
			}
		}
	}

	@Override
	public void requestSkipLevel() {
		if (services.purchase("skip_level")) {
			Settings.unlockNextLevel();
			showScreen(new LevelSelectScreen(this));
		}
	}
}

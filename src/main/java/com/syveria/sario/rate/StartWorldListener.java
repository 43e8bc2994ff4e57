/*
 * Plays the click sound and replaces the menu with a new LevelSelectScreen, whose constructor
 * loads the map and decides ad visibility.
 */
package com.syveria.sario.rate;

import com.insen.sffpi.core.Sounds;
import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.ButtonEvent;
import com.syveria.gui.ButtonListener;

// Opens the level selection screen
class StartWorldListener implements ButtonListener {

	final MenuScreen screen;

	StartWorldListener(MenuScreen screen) {
		this.screen = screen;

	}

	@Override
	public void onClick(ButtonEvent e) {
		Sounds.playClick();
		((GameActivity) screen.engine).showScreen(new LevelSelectScreen(screen.engine));
	}
}

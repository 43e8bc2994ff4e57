package com.syveria.sario.rate;

import com.insen.sffpi.core.Globals;
import com.syveria.gui.ButtonEvent;
import com.syveria.gui.ButtonListener;

// Restarts the level on the game screen
class StartLevelListener implements ButtonListener {

	final RetryScreen screen;

	StartLevelListener(RetryScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(ButtonEvent e) {
		// Restarts the shared playScreen at the checkpoint and switches to it with setScreen rather
		// than showScreen.
		Globals.playScreen.restartLevel(RetryScreen.checkPoint);
		
		screen.engine.setScreen(Globals.playScreen);
		
	}

}

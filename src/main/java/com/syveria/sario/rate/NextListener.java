/*
 * Forwards a click on the retry screen's skip button to the activity's requestSkipLevel through
 * the screen's engine.
 */
package com.syveria.sario.rate;

import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.ButtonEvent;
import com.syveria.gui.ButtonListener;

class NextListener implements ButtonListener {

	final RetryScreen screen;

	NextListener(RetryScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(ButtonEvent e) {
		((GameActivity) screen.engine).requestSkipLevel();

	}
}

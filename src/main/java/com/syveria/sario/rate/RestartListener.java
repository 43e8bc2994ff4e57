/*
 * Handles the retry screen's extra-life button by calling the activity's requestExtraLife with
 * true; the screen itself changes nothing.
 */
package com.syveria.sario.rate;

import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.ButtonEvent;
import com.syveria.gui.ButtonListener;

class RestartListener implements ButtonListener {

	final RetryScreen screen;

	RestartListener(RetryScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(ButtonEvent e) {
		((GameActivity) screen.engine).requestExtraLife(true);
		
	}
}

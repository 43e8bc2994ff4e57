/*
 * Forwards a click on the menu's remove-ads button to the activity's requestRemoveAds through the
 * screen's engine.
 */
package com.syveria.sario.rate;

import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.ButtonEvent;
import com.syveria.gui.ButtonListener;

class ExitListener implements ButtonListener {

	final MenuScreen screen;

	ExitListener(MenuScreen screen) {
		this.screen = screen;

	}

	@Override
	public void onClick(ButtonEvent e) {
		((GameActivity) screen.engine).requestRemoveAds();

	}

}

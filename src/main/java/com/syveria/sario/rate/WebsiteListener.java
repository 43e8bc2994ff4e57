package com.syveria.sario.rate;

import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.ButtonEvent;
import com.syveria.gui.ButtonListener;

/**
 * Opens the shop address through openLink and changes no menu state.
 */
class WebsiteListener implements ButtonListener {

	final MenuScreen screen;

	WebsiteListener(MenuScreen screen) {
		this.screen = screen;

	}

	@Override
	public void onClick(ButtonEvent e) {

		((GameActivity) screen.engine).openLink("http://merch-shop.example");

	}
}

package com.syveria.sario.rate;

import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.ButtonEvent;
import com.syveria.gui.ButtonListener;
import com.syveria.sario.util.Platform;

/**
 * Opens the store page through openLink, choosing the URI by Platform.isAmazon(). It then sets
 * rated, which hides hint 2 on the menu.
 */
class RateAppListener implements ButtonListener {

	final MenuScreen screen;

	RateAppListener(MenuScreen screen) {
		this.screen = screen;

	}

	@Override
	public void onClick(ButtonEvent e) {

		if (!Platform.isAmazon()) {
			((GameActivity) screen.engine)
					.openLink("market://search?q=pub:Placeholder+Publisher");
		} else {
			((GameActivity) screen.engine)
					.openLink("amzn://apps/android?p=com.insen.sffpi.core&showAll=1");
		}
		
		screen.rated = true;
	}
}

/*
 * Handles the rating prompt's positive button by opening the app's store page through the game
 * activity, then telling Settings that the user has rated.
 */
package com.syveria.sario.rate;

import android.content.DialogInterface;

import com.insen.sffpi.core.Settings;
import com.syveria.engine.ui.GameActivity;
import com.syveria.sario.util.Platform;

class OpenStoreListener implements DialogInterface.OnClickListener {
	final RateDialog prompt;

	OpenStoreListener(RateDialog prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The link scheme depends on which store this build targets; the menu's engine must be a
		// GameActivity or the cast fails.
		if (Platform.isAmazon()) {
			((GameActivity) prompt.menu.engine).openLink("amzn://apps/android?p=com.insen.sffpi.core");
		} else {
			((GameActivity) prompt.menu.engine).openLink("market://details?id=com.insen.sffpi.core");
		}
		Settings.onRated();
	}

}

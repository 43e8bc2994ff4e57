/*
 * Builds and shows a rating prompt offering two choices, opening the store page or deferring; as a
 * Runnable it can be handed to the thread that shows dialogs.
 */
package com.syveria.sario.rate;

import android.app.AlertDialog;

import com.insen.sffpi.core.SarioGame;
import com.syveria.sario.util.Platform;

class RateDialog implements Runnable {
	final LevelSelectScreen menu;

	RateDialog(LevelSelectScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SarioGame.instance);
		builder.setTitle("Rate us   ★★★★★")
				.setMessage(
						"If you enjoy 8 Games - Super Max Adventure Rate us on the "
								+ Platform.getStoreName() + " Good Ratings support and help us :)")
				.setCancelable(false)
				.setPositiveButton("Okay :)", new OpenStoreListener(this))
				.setNegativeButton("Remind me later", new RemindLaterListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
}

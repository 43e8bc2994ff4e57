/*
 * Handles the rating prompt's negative button by setting the remind-later flag in Settings and
 * closing the dialog without recording a rating.
 */
package com.syveria.sario.rate;

import android.content.DialogInterface;

import com.insen.sffpi.core.Settings;

class RemindLaterListener implements DialogInterface.OnClickListener {
	final RateDialog prompt;

	RemindLaterListener(RateDialog prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Settings.remindLater = true;
		dialog.cancel();

	}

}

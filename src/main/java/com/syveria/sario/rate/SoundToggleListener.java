/*
 * Cycles the menu audio on each click: all on, then music off with effects on, then all off, then
 * back to all on, updating Settings and stopping or starting music. It then builds a new sound
 * button with the new icon and adds it to the menu stage.
 */
package com.syveria.sario.rate;

import com.insen.sffpi.core.Assets;
import com.insen.sffpi.core.Settings;
import com.insen.sffpi.core.Sounds;
import com.syveria.gui.Button;
import com.syveria.gui.ButtonEvent;
import com.syveria.gui.ButtonListener;

class SoundToggleListener implements ButtonListener {

	final MenuScreen screen;

	SoundToggleListener(MenuScreen screen) {
		this.screen = screen;

	}

	@Override
	public void onClick(ButtonEvent e) {

		if (Settings.sfxEnabled && Settings.musicEnabled) {
			System.out.println("Musik AUS - SFX AN");
			screen.soundIcon = Assets.musicOffIcon;
			Settings.setAudio(false, true);
			Sounds.stopMusic();
		} else if (Settings.sfxEnabled && !Settings.musicEnabled) {
			System.out.println("Musik AUS - SFX AUS");
			screen.soundIcon = Assets.soundOffIcon;
			Settings.setAudio(false, false);
		} else if (!Settings.sfxEnabled && !Settings.musicEnabled) {

			System.out.println("Musik und SFX AN");
			screen.soundIcon = Assets.soundOnIcon;
			Settings.setAudio(true, true);
			Sounds.playMusic();
		}

		// The new button reuses the original position and soundOnIcon size, so the touch area does
		// not move.
		screen.soundButton = new Button(screen.soundIcon, "", screen.screenWidth - 42,
				screen.screenHeight - 30, Assets.soundOnIcon.getWidth(), Assets.soundOnIcon.getHeight());
		screen.stage.add(screen.soundButton);

	}

}

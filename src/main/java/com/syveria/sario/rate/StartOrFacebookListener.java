/*
 * Handles the menu's bottom-left button. Normally it opens the fan page link, but when back was
 * pressed exactly four or five times on the menu it unlocks every level and opens level select.
 * Four presses also set PlayerController.cheatEnabled, while other counts such as 3 or 6 open the
 * link. Every path sets followed, which hides hint 1.
 */
package com.syveria.sario.rate;

import com.insen.sffpi.core.Globals;
import com.insen.sffpi.core.Settings;
import com.insen.sffpi.core.Sounds;
import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.ButtonEvent;
import com.syveria.gui.ButtonListener;
import com.syveria.sario.game.player.PlayerController;

class StartOrFacebookListener implements ButtonListener {

	final MenuScreen screen;

	StartOrFacebookListener(MenuScreen screen) {
		this.screen = screen;

	}

	@Override
	public void onClick(ButtonEvent e) {
		
		// Pressing back a set number of times in the menu unlocks all levels
		if ((screen.backPressCount) == 5) {
			Settings.unlockedLevels = Settings.levelCount;
			Globals.levelsUnlocked = true;
			Sounds.playUnlockSound();

			Sounds.playClick();
			((GameActivity) screen.engine).showScreen(new LevelSelectScreen(
					screen.engine));
		} else if (screen.backPressCount == 4) { 
			PlayerController.cheatEnabled = true;
			Settings.unlockedLevels = Settings.levelCount;
			Globals.levelsUnlocked = true;
			Sounds.playUnlockSound();
			Sounds.playClick();
			((GameActivity) screen.engine).showScreen(new LevelSelectScreen(
					screen.engine));
		} else {
			((GameActivity) screen.engine)
					.openLink("http://social.example/fanpage");
		}
		screen.followed = true;
	}
}

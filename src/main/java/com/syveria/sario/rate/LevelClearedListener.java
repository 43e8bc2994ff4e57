package com.syveria.sario.rate;

import com.insen.sffpi.core.Sounds;
import com.insen.sffpi.core.Globals;
import com.insen.sffpi.core.Settings;
import com.insen.sffpi.core.SarioGame;
import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.ButtonEvent;
import com.syveria.gui.ButtonListener;

/**
 * Decides where play continues after a cleared level.
 */
class LevelClearedListener implements ButtonListener{

	final LevelClearedScreen screen;
	
	LevelClearedListener(LevelClearedScreen screen){

		this.screen=screen;
		
	}
	
	@Override
	public void onClick(ButtonEvent ev) {

		// Last level returns to selection. The highest unlocked level unlocks the next one and
		// loads it. Otherwise the selection advances by one. The shared PlayScreen is reloaded and
		// reused.
		if(LevelSelectScreen.selectedLevel == Settings.levelCount){
			((GameActivity)screen.engine).showScreen(new LevelSelectScreen(screen.engine));
			((SarioGame)screen.engine).musicPlayer.selectMenuMusic();
			Sounds.playMusic();
		}else if(LevelSelectScreen.selectedLevel == Settings.unlockedLevels){
			Settings.unlockNextLevel();
			LevelSelectScreen.selectedLevel++;
			Globals.playScreen.loadLevel();
			((GameActivity)screen.engine).showScreen(Globals.playScreen);
		}else{
			LevelSelectScreen.selectedLevel++;
			Globals.playScreen.loadLevel();
			((GameActivity)screen.engine).showScreen(Globals.playScreen);
		}
		
		Sounds.playClick();
	}
	
	
}

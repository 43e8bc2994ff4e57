package com.syveria.sario.rate;

import com.insen.sffpi.core.Audio;
import com.insen.sffpi.core.Globals;
import com.insen.sffpi.core.Progress;
import com.insen.sffpi.core.SarioGame;
import com.syveria.engine.ui.GameActivity;
import com.syveria.gui.ClickEvent;
import com.syveria.gui.ClickListener;

/**
 * Decides where play continues after a cleared level.
 */
class LevelClearedListener implements ClickListener{

	final LevelClearedScreen screen;
	
	LevelClearedListener(LevelClearedScreen screen){

		this.screen=screen;
		
	}
	
	@Override
	public void onClick(ClickEvent ev) {

		// Last level returns to selection. The highest unlocked level unlocks the next one and
		// reloads. Otherwise the selection advances by one. The shared PlayScreen is reloaded and
		// reused.
		if(com.syveria.sario.rate.LevelSelectScreen.selectedLevel == Progress.levelCount){
			((GameActivity)screen.engine).showScreen(new LevelSelectScreen(screen.engine));
			((SarioGame)screen.engine).musicPlayer.selectMenuMusic();
			Audio.playMusic();
		}else if(com.syveria.sario.rate.LevelSelectScreen.selectedLevel == Progress.unlockedLevels){
			Progress.unlockNextLevel();
			Globals.playScreen.loadLevel();
			((GameActivity)screen.engine).showScreen(Globals.playScreen);
		}else{
			LevelSelectScreen.selectedLevel++;
			Globals.playScreen.loadLevel();
			((GameActivity)screen.engine).showScreen(Globals.playScreen);
		}
		
		Audio.playClickSound();
	}
	
	
}

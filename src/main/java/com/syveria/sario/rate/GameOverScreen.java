/*
 * A screen that fills the canvas and draws GAME OVER centred 20 pixels above the middle. Any
 * pending touch in update, or the back key, replaces it with a new MenuScreen. pause, resume and
 * dispose have nothing to do.
 */
package com.syveria.sario.rate;

import com.insen.sffpi.core.Renderer;
import com.syveria.engine.GameEngine;
import com.syveria.engine.Screen;
import com.syveria.engine.ui.CanvasDrawer;
import com.syveria.engine.ui.GameActivity;

/**
 * Shown when the last life is lost; a touch or back returns to the menu.
 */
public class GameOverScreen extends Screen {

	public GameOverScreen(GameEngine engine) {
		super(engine);
	}

	@Override
	public void update(float deltaTime) {
		if (!engine.getInput().getTouchEvents().isEmpty()) {
			onBack();
		}
	}

	@Override
	public void render(float deltaTime) {
		engine.getDrawer().fill(255, 0, 0, 0);
		Renderer.drawCenteredText(((CanvasDrawer) engine.getDrawer()).getCanvas(), "GAME OVER", engine.getWidth() / 2,
				engine.getHeight() / 2 - 20, 3, 1);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Casts the engine to GameActivity to switch screens.
	 */
	@Override
	public void onBack() {
		((GameActivity) engine).showScreen(new MenuScreen(engine));
	}
}

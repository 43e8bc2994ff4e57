/*
 * GameActivity calls update and then render every frame, pause and resume around screen switches
 * and activity pauses, and onBack for the back key.
 */
package com.syveria.engine;

public abstract class Screen {

	public final GameEngine engine;

	public Screen(GameEngine engine) {
		this.engine = engine;
	}

	public abstract void update(float deltaTime);

	public abstract void render(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	public abstract void onBack();
}

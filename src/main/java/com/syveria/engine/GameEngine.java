/*
 * GameActivity implements this from its 480×320 buffer, its CanvasDrawer, its Input and its screen
 * switch.
 */
package com.syveria.engine;

/**
 * What a screen sees of the game: the buffer's size, its drawer, the input of this frame and the
 * screen switch.
 */
public interface GameEngine {

	int getWidth();

	int getHeight();

	Drawer getDrawer();

	Input getInput();

	void setScreen(Screen screen);
}

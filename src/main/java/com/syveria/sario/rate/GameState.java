/*
 * Three states for a game: running, paused and over.
 */
package com.syveria.sario.rate;

public enum GameState {
	Running, Paused, GameOver
}

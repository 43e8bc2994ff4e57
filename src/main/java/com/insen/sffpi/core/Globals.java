/*
 * Static state shared between screens: the current player and play screen, whether levels are
 * unlocked, and a string naming the part of the game now shown. The enter and on methods set that
 * string to one of five fixed values.
 */
package com.insen.sffpi.core;

import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.rate.PlayScreen;

/**
 * What the screens share: the player, the play screen, and which part of the game is on.
 */
public class Globals {

	public static PlayerController player;
	public static PlayScreen playScreen;
	public static boolean levelsUnlocked;
	public static String part = "menu";

	public static void enterMenu() {
		part = "menu";
	}

	public static void enterLevelSelect() {
		part = "levelSelect";
	}

	public static void enterRetry() {
		part = "retry";
	}

	public static void onGameStarted() {
		part = "game";
	}

	public static void onLevelCleared() {
		part = "levelCleared";
	}
}

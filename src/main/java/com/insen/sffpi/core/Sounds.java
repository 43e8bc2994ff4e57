/*
 * Checks the settings before playing music or effects, then forwards to the players of the running
 * SarioGame instance. stopMusic ignores the setting, so turning music off still stops a track that
 * is playing.
 */
package com.insen.sffpi.core;

/**
 * Music and effects as the settings allow them.
 */
public class Sounds {

	public static void playMusic() {
		if (Settings.musicEnabled) {
			SarioGame.instance.musicPlayer.play();
		}
	}

	public static void stopMusic() {
		SarioGame.instance.musicPlayer.stop();
	}

	public static void playClick() {
		play("click");
	}

	public static void playPauseSound() {
		play("pause");
	}

	public static void playCountSound() {
		play("count");
	}

	public static void playTickSound() {
		play("tick");
	}

	public static void playUnlockSound() {
		play("unlock");
	}

	private static void play(String name) {
		if (Settings.sfxEnabled) {
			SarioGame.instance.soundPlayer.play(name);
		}
	}
}

/*
 * Holds one MediaPlayer that loops the selected track from music/ in the assets. Until load has
 * created a player, selectLevelMusic only records the name. After that, choosing a different track
 * reloads at once, and choosing the same name again does nothing. play and stop resume and pause
 * that player, and do nothing while no track is loaded.
 */
package com.insen.sffpi.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one looping track of assets/music at a time.
 */
public class MusicPlayer {

	private final Context context;
	private MediaPlayer player;
	private String track;

	public MusicPlayer(Context context) {
		this.context = context;
	}

	public void selectMenuMusic() {
		selectLevelMusic("menu.wav");
	}

	public void selectLevelMusic(String name) {
		if (!name.equals(track)) {
			track = name;
			if (player != null) {
				load();
			}
		}
	}

	public void load() {
		if (player != null) {
			// Any earlier player is released before the new track opens. If opening fails, player
			// is set back to null, so play, stop and isPlaying have no effect.
			player.release();
		}
		player = new MediaPlayer();
		try (AssetFileDescriptor file = context.getAssets().openFd("music/" + track)) {
			player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			player.setLooping(true);
			// prepare is synchronous, so the track is ready to start as soon as load returns.
			player.prepare();
		} catch (IOException e) {
			System.out.println("Music not loaded: " + track);
			player.release();
			player = null;
		}
	}

	public void play() {
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public void stop() {
		if (player != null && player.isPlaying()) {
			// pause, rather than stop, keeps the player prepared, so play can start it again
			// without another load.
			player.pause();
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}
}

/*
 * Loads the five named effects from sounds/ into one SoundPool and plays them by name. load must
 * run before play. An effect that failed to open is left out of the map, so playing it does
 * nothing.
 */
package com.insen.sffpi.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The short effects of assets/sounds, loaded once into a SoundPool.
 */
public class SoundPlayer {

	private static final String[] NAMES = { "click", "pause", "count", "tick", "unlock" };

	private final Context context;
	private final Map<String, Integer> sounds = new HashMap<String, Integer>();
	private SoundPool pool;

	public SoundPlayer(Context context) {
		this.context = context;
	}

	public void load() {
		// At most four effects sound at once. USAGE_GAME marks them as game audio.
		pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).build()).build();
		for (String name : NAMES) {
			try (AssetFileDescriptor file = context.getAssets().openFd("sounds/" + name + ".wav")) {
				sounds.put(name, pool.load(file, 1));
			} catch (IOException e) {
				System.out.println("Sound not loaded: " + name);
			}
		}
	}

	public void play(String name) {
		Integer id = sounds.get(name);
		if (id != null) {
			// Plays at full volume on both channels, with normal priority, no loop and normal
			// rate.
			pool.play(id, 1, 1, 0, 0, 1);
		}
	}
}

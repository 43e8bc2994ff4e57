/*
 * A test used as a launcher. 150 frames of 20 ms make three seconds, then the activity's buffer is
 * compressed to PNG at full quality.
 */
package com.insen.sffpi.core;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game under Robolectric, lets it run three seconds and writes what it shows to
 * target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Game game = Game.launch().frames(150);
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			game.activity.getBuffer().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Prints which screen is showing and where the picture was written.
		System.out.println("Showing " + game.screen().getClass().getSimpleName() + "; picture in " + file.getAbsolutePath());
	}
}

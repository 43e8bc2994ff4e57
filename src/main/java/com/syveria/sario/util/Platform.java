/*
 * Asks the package manager which installer put the app on the device. The constant-first equals
 * gives false when that installer is null, so such installs count as the other store.
 */
package com.syveria.sario.util;

import com.insen.sffpi.core.SarioGame;

/**
 * Which store the game was installed from, and what differs by it.
 */
public class Platform {

	public static boolean isAmazon() {
		SarioGame game = SarioGame.instance;
		return "com.amazon.venezia".equals(game.getPackageManager().getInstallerPackageName(game.getPackageName()));
	}

	public static String getStoreName() {
		return isAmazon() ? "Amazon Appstore" : "Play Store";
	}

	public static String getTilesetPath() {
		return "tiles/tileset.png";
	}
}

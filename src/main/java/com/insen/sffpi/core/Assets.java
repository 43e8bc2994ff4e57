/*
 * Decodes the game's interface images and its player image from the assets and keeps them in
 * static fields that other code reads directly. load must run first. It stores the AssetManager
 * that getBitmap opens files through, empties the cache and then fills every field. Other code
 * also calls getBitmap with any asset path, and gets back the same Bitmap for that path until the
 * next load. setWorldMapMode only changes which cached image the player field points to.
 */
package com.insen.sffpi.core;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The images of assets/, decoded once.
 */
public class Assets {

	public static Bitmap playIcon;
	public static Bitmap moreGamesIcon;
	public static Bitmap facebookIcon;
	public static Bitmap shopIcon;
	public static Bitmap soundOnIcon;
	public static Bitmap musicOffIcon;
	public static Bitmap soundOffIcon;
	public static Bitmap removeAdsIcon;
	public static Bitmap facebookHint;
	public static Bitmap rateHint;
	public static Bitmap removeAdsHint;
	public static Bitmap shopHint;
	public static Bitmap nextButtonImage;
	public static Bitmap menuButtonImage;
	public static Bitmap skipLevelIcon;
	public static Bitmap extraLifeIcon;
	public static Bitmap retryTitle;
	public static Bitmap player;

	private static AssetManager assets;
	/**
	 * Keyed by asset path. Only load empties it, so each image is decoded at most once per load.
	 */
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static void load(AssetManager assetManager) {
		assets = assetManager;
		// Clearing the cache makes a second load decode every image again through the new
		// AssetManager, instead of reusing bitmaps from the first load.
		cache.clear();
		playIcon = getBitmap("gui/play.png");
		moreGamesIcon = getBitmap("gui/more.png");
		facebookIcon = getBitmap("gui/fanpage.png");
		shopIcon = getBitmap("gui/shop.png");
		soundOnIcon = getBitmap("gui/soundOn.png");
		musicOffIcon = getBitmap("gui/musicOff.png");
		soundOffIcon = getBitmap("gui/soundOff.png");
		removeAdsIcon = getBitmap("gui/removeAds.png");
		facebookHint = getBitmap("gui/fanpageHint.png");
		rateHint = getBitmap("gui/rateHint.png");
		removeAdsHint = getBitmap("gui/removeAdsHint.png");
		shopHint = getBitmap("gui/shopHint.png");
		nextButtonImage = getBitmap("gui/next.png");
		menuButtonImage = getBitmap("gui/menu.png");
		skipLevelIcon = getBitmap("gui/skipLevel.png");
		extraLifeIcon = getBitmap("gui/extraLife.png");
		retryTitle = getBitmap("gui/retry.png");
		// Starts in normal mode, so player is set as soon as load returns.
		setWorldMapMode(false);
	}

	public static Bitmap getBitmap(String path) {
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			// assets stays null until load has run, so a call made before that throws
			// NullPointerException.
			try (InputStream in = assets.open(path)) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				// A missing file becomes an unchecked exception that names the path, so a wrong
				// path fails loudly rather than drawing nothing.
				throw new IllegalStateException("Missing image " + path, e);
			}
			cache.put(path, bitmap);
		}
		return bitmap;
	}

	public static void setWorldMapMode(boolean worldMap) {
		player = getBitmap(worldMap ? "player/worldmap.png" : "player/player.png");
	}
}

/*
 * Holds the score, coin count and clock as statics shared by the whole process. reset zeroes all
 * three in memory. save writes only the score and coins to the private "stats" preferences, using
 * an asynchronous apply.
 */
package com.syveria.sario.model.player;

import android.content.Context;

import com.insen.sffpi.core.SarioGame;

/**
 * Score, coins and the clock of the level being played.
 */
public class Stats {

	private static int score;
	private static int coins;
	private static int time;

	public static int getScore() {
		return score;
	}

	public static int getCoins() {
		return coins;
	}

	public static int getTime() {
		return time;
	}

	public static void setTime(int seconds) {
		time = seconds;
	}

	public static void addScore(int points) {
		score += points;
	}

	public static void addCoin() {
		coins++;
	}

	public static void reset() {
		score = 0;
		coins = 0;
		time = 0;
	}

	public static void save() {
		SarioGame.instance.getSharedPreferences("stats", Context.MODE_PRIVATE).edit()
				.putInt("score", score)
				.putInt("coins", coins)
				.apply();
	}
}

/*
 * A collectable worth one coin and 50 points. remove only flags it, and
 * PlayerController.checkCollision skips flagged entities, so the coin is counted once.
 */
package com.syveria.sario.game.entities;

import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.model.base.Entity;
import com.syveria.sario.model.player.Stats;

public class Coin extends Entity {

	public static final int POINTS = 50;

	public Coin(float x, float y) {
		super(x, y, "entities/coin.png");
	}

	@Override
	public void touch(PlayerController player) {
		Stats.addCoin();
		Stats.addScore(POINTS);
		remove();
	}
}

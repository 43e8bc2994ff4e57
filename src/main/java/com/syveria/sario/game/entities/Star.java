/*
 * Touching it finishes a level once. In level-select mode it reacts only while the player moves
 * upward, and then puts the player at its x.
 */
package com.syveria.sario.game.entities;

import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.model.base.Entity;

/**
 * The goal of a level; on the world map, the entrance to one for a player jumping up into it.
 */
public class Star extends Entity {

	public Star(float x, float y) {
		super(x, y, "entities/star.png");
	}

	@Override
	public void touch(PlayerController player) {
		if (player.isLevelSelectMode()) {
			if (player.getVelocityY() < 0) {
				player.enterLevel(x);
			}
		} else if (!player.isFinished()) {
			player.finish();
		}
	}
}

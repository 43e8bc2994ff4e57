/*
 * Grants fireballs on touch and flags itself removed; the power lasts until
 * PlayerController.resetItems.
 */
package com.syveria.sario.game.entities;

import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.model.base.Entity;

public class FirePower extends Entity {

	public FirePower(float x, float y) {
		super(x, y, "entities/firepower.png");
	}

	@Override
	public void touch(PlayerController player) {
		player.enableFire();
		remove();
	}
}

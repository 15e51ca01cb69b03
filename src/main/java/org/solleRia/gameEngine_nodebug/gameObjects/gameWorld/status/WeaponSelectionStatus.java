/*
 * Paused, interactive status of type 5; activation shows the weapons dialog and then closes the
 * module, and deactivation leaves the world untouched.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class WeaponSelectionStatus extends Status {
	
	public WeaponSelectionStatus() {
		super(5);
	}
	
	@Override
	public void activate(GameWorld world) {
		world.showWeaponsDialog();
		world.closeModule();
	}
	
	@Override
	public boolean isPaused() {
		return true;
	}
	
	@Override
	public boolean isInteractive() {
		return true;
	}
	
	@Override
	public void deactivate(GameWorld world) {
	}
}

/*
 * Interactive, unpaused status of type 7; activation resets the world, resumes the director,
 * begins it and then closes the module, and deactivation does nothing.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class SurvivalStatus extends Status {
	
	public SurvivalStatus() {
		super(7);
	}
	
	@Override
	public void activate(GameWorld world) {
		world.resetWorld();
		world.resumeDirector();
		world.getDirector().begin();
		world.closeModule();
	}
	
	@Override
	public boolean isPaused() {
		return false;
	}
	
	@Override
	public boolean isInteractive() {
		return true;
	}
	
	@Override
	public void deactivate(GameWorld world) {
	}
}

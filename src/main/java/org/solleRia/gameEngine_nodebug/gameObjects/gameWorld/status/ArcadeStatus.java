/*
 * Interactive, unpaused status of type 8. Activation resets the world, resumes and begins the
 * director, closes the module, and finally requests status 0 as the pending status.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class ArcadeStatus extends Status {
	
	public ArcadeStatus() {
		super(8);
	}
	
	@Override
	public void activate(GameWorld world) {
		world.resetWorld();
		world.resumeDirector();
		world.getDirector().begin();
		
		world.closeModule();
		world.setPendingStatus(0);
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

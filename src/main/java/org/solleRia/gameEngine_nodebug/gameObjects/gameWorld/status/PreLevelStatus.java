/*
 * Interactive, unpaused status of type 3. Activation resets the world, resumes and begins the
 * director, and requests a script check before closing the module and sending it event 2 through
 * sendModuleEventAlt.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class PreLevelStatus extends Status {
	
	public PreLevelStatus() {
		super(3);
	}
	
	@Override
	public void activate(GameWorld world) {
		world.resetWorld();
		world.resumeDirector();
		world.getDirector().begin();
		world.requestScriptCheck();
		world.closeModule();
		world.sendModuleEventAlt(2);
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

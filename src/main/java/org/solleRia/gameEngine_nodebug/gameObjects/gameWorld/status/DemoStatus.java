/*
 * Unpaused, non-interactive status of type 2. Activation closes the module and sends it event 4
 * through sendModuleEventAlt before resetting the world, resuming the director and reshaping the
 * node grid.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status;

import android.util.Log;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class DemoStatus extends Status {
	
	public DemoStatus() {
		super(2);
	}
	
	@Override
	public void activate(GameWorld world) {
		Log.i("testApps", "activeStatus : activate");
		world.closeModule();
		world.sendModuleEventAlt(4);
		world.resetWorld();
		world.resumeDirector();
		world.reshapeNodeGrid();
	}
	
	@Override
	public boolean isPaused() {
		return false;
	}
	
	@Override
	public boolean isInteractive() {
		return false;
	}
	
	@Override
	public void deactivate(GameWorld world) {
	}
}

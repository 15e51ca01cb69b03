/*
 * Paused but interactive status of type 4; activation resets the world and requests a script
 * check, and deactivation does nothing.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class PostLevelStatus extends Status {
	
	public PostLevelStatus() {
		super(4);
	}
	
	@Override
	public void activate(GameWorld world) {
		world.resetWorld();
		world.requestScriptCheck();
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

/*
 * Status of type 6 that reports itself both paused and interactive; activation only shows the loot
 * dialog and deactivation does nothing.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class LevelReviewStatus extends Status {
	
	public LevelReviewStatus() {
		super(6);
	}
	
	@Override
	public void activate(GameWorld world) {
		world.showLootDialog();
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

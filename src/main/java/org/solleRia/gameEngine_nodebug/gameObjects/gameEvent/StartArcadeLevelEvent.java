/*
 * Replaces the current world with a timed level. It stops the module running, then closes the
 * world and resets state under the module lock. It loads the level with both offsets at 0 and sets
 * running again.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEvent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;

public class StartArcadeLevelEvent extends GameEvent {
	private static final int offsetX = 0;
	private static final int offsetY = 0;
	
	private int levelId;
	
	public StartArcadeLevelEvent(int levelId) {
		this.levelId = levelId;
	}
	
	@Override
	public void execute(GameModule module) {
		module.setRunning(false);
		
		// tear down the current world while holding the module's lock
		synchronized (module.lock) {
			module.closeWorld();
			module.resetState();
		}
		module.loadTimedLevel(levelId, offsetX, offsetY);
		module.setRunning(true);
		done = true;
	}
	
	@Override
	public void cleanup(GameModule module) {
	}
}

/*
 * Uses the same teardown as the other level-start events, but loads a survival level with columns
 * 7 and rows 4. Running stays false from the start until loadSurvivalLevel returns, and only then
 * is done set.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEvent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;

public class StartSurvivalLevelEvent extends GameEvent {
	private static final int columns = 7;
	private static final int rows = 4;
	
	private int levelId;
	
	public StartSurvivalLevelEvent(int levelId) {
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
		module.loadSurvivalLevel(levelId, columns, rows);
		module.setRunning(true);
		done = true;
	}
	
	@Override
	public void cleanup(GameModule module) {
	}
}

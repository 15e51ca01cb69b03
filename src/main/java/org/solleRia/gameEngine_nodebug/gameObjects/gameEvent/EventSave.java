/*
 * Asks the module to save its current state, then marks itself done; cleanup does nothing.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEvent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;

public class EventSave extends GameEvent {
	
	@Override
	public void execute(GameModule module) {
		module.saveState();
		done = true;
	}
	
	@Override
	public void cleanup(GameModule module) {
	}
}

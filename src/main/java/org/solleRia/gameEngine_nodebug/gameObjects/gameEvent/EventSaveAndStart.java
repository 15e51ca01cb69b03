/*
 * Saves the module's state first and only then starts the game with argument 1, then marks itself
 * done.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEvent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;

public class EventSaveAndStart extends GameEvent {
	
	@Override
	public void execute(GameModule module) {
		module.saveState();
		module.startGame(1);
		done = true;
	}
	
	@Override
	public void cleanup(GameModule module) {
	}
}

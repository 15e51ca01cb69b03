/*
 * Loads the game state for the slot and index fixed at construction, passing both unchanged to the
 * module, then marks itself done.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEvent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;

public class EventLoad extends GameEvent {
	private int slot;
	private int index;
	
	public EventLoad(int slot, int index) {
		this.slot = slot;
		this.index = index;
	}
	
	@Override
	public void execute(GameModule module) {
		module.loadGameState(slot, index);
		done = true;
	}
	
	@Override
	public void cleanup(GameModule module) {
	}
}

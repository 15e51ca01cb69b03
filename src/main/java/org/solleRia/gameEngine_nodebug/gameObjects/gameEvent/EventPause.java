/*
 * Sets the module's pause request to the flag fixed at construction, so true requests a pause and
 * false clears the request.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEvent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;

public class EventPause extends GameEvent {
	private boolean paused;
	
	public EventPause(boolean paused) {
		this.paused = paused;
	}
	
	@Override
	public void execute(GameModule module) {
		module.setPauseRequested(paused);
		done = true;
	}
	
	@Override
	public void cleanup(GameModule module) {
	}
}

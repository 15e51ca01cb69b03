/*
 * Base for one-shot module events: subclasses do their work in execute and set done, which getDone
 * exposes, and done starts false.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEvent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;

public abstract class GameEvent {
	/**
	 * Every subclass here sets this to true at the end of execute, and nothing in this class sets
	 * it back to false.
	 */
	protected boolean done;
	
	public GameEvent() {
		done = false;
	}
	
	public boolean getDone() {
		return done;
	}
	
	public abstract void cleanup(GameModule module);
	public abstract void execute(GameModule module);
}

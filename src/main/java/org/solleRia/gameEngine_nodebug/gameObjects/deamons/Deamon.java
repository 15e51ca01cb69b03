package org.solleRia.gameEngine_nodebug.gameObjects.deamons;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

/** basic structure of deamon entity, giving it an action */
public abstract class Deamon {

	protected GameWorld world;
	protected GameModule module;

	public Deamon(GameWorld world_, GameModule module_) {
		world = world_;
		module = module_;
	}

	/**
	 * Each call performs one pass of the deamon's work; ZombieMaster always returns true.
	 */
	public abstract boolean act();

}

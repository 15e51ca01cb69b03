/*
 * Base for world statuses: each passes an integer type to the constructor, reports whether it is
 * paused and interactive, and acts on a GameWorld when activated or deactivated.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public abstract class Status {
	protected final int type;
	
	public Status(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	public abstract boolean isPaused();
	public abstract boolean isInteractive();
	public abstract void activate(GameWorld world);
	public abstract void deactivate(GameWorld world);
}

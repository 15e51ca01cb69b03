/*
 * When triggered, sends the stored sound id to the world as a module event, once, through the
 * inherited run.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class SyncdShotgunSound extends TriggeredAction {

	private int soundId;
	private GameWorld world;

	public SyncdShotgunSound(int actionId, int soundId, GameWorld world) {
		super(actionId);
		this.soundId=soundId;
		this.world=world;
	}

	@Override
	protected void execute() {
		world.sendModuleEvent(soundId);
	}

}

/*
 * When triggered, the thrower tosses a grenade at the stored position with the given strength, and
 * the same strength is reported to the world's directorAccepts. The inherited run executes this
 * once and then marks the action done.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.Human;

public class SyncdGrenadeToss extends TriggeredAction {

	private PointF targetPosition;
	private Human thrower;
	private GameWorld world;

	private int strength;

	public SyncdGrenadeToss(int actionId, Human thrower, PointF targetPosition, int strength, GameWorld world) {
			super(actionId);
			this.thrower=thrower;
			this.targetPosition=targetPosition;
			this.world=world;
			this.strength = strength;
	}

	@Override
	protected void execute() {
		this.thrower.tossGrenade(this.targetPosition, strength);
		this.world.directorAccepts(strength);
	}

}

/*
 * Drives the brute with three prioritised actions: attack, rush and path-finding. The brain acts
 * only in states 0, 5 and 10.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.ThreadedRequest.PathFindingRequest;
import org.solleRia.gameEngine_nodebug.gameObjects.brain.EntityBrain;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ai.AiActionPathFind;
import org.solleRia.zombieGame.gameObjects.ai.AiActionRush;
import org.solleRia.zombieGame.gameObjects.ai.AiActionZombieAttack;

public class BruteBrain extends EntityBrain{
	protected GameEntity targetEntity;
	protected PathFindingRequest pathRequest;
	protected GameEntity lastTarget;
	public BruteBrain(ZombieGameEntity e,
			GameWorld world) {
		super(e, world, 1800);
		// The attack action reaches 7 units beyond the entity's own range.
		addAction(new AiActionZombieAttack(e, world, 45, entity.getRange()+7));
		addAction(new AiActionRush(e, world, 100, 600, 1.4F, 10));
		// Path-finding uses a third of the entity's range, so the brute closes in before the
		// attack action takes over.
		addAction(new AiActionPathFind(e, world, 1500, 10, e.getRange()/3, 0, false));
	}
	public void onFinished() {
		// return to standing and stop moving
		if(entity.getNeighborCount() != 5){
			entity.setState(5, 0);
		}
		// Zeroing the movement vector stops the brute as each action ends, even when the standing
		// state is skipped.
		entity.getMovement().setXY(0,0);
	}
	public void onReset() {
		if(pathRequest != null){
			pathRequest.cancel();
		}
	}
	public boolean canAct(int currentStatus) {
		if(currentStatus == 5 || currentStatus == 0|| currentStatus == 10){
			return true;
		}else{
			return false;
		}
	}
}

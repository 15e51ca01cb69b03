/*
 * Gives the boss one AI action, AiActionBossShoot, which is allowed to run only while the boss is
 * in state 5 (standing).
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.ThreadedRequest.PathFindingRequest;
import org.solleRia.gameEngine_nodebug.gameObjects.brain.EntityBrain;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ai.AiActionBossShoot;

public class BossBrain extends EntityBrain{
	protected GameEntity targetEntity;
	protected PathFindingRequest pathRequest;
	protected GameEntity lastTarget;
	public BossBrain(ZombieGameEntity e,
			GameWorld world) {
		super(e, world, 1800);
		addAction(new AiActionBossShoot(e, world, 55, 10));
	}
	/**
	 * When an action finishes, the boss returns to standing unless getNeighborCount() is exactly
	 * 5.
	 */
	public void onFinished() {
		// return to standing
		if(entity.getNeighborCount() != 5){
			entity.setState(5, 0);
		}
	}
	public void onReset() {
		// Cancels any pending path search on reset; a null request is skipped.
		if(pathRequest != null){
			pathRequest.cancel();
		}
	}
	public boolean canAct(int currentStatus) {
		if(currentStatus == 5){
			return true;
		}else{
			return false;
		}
	}
}

/*
 * Chasing logic for a hunter entity, with three actions registered in order: a melee attack whose
 * reach is the entity's range plus 7, a rush, and path finding given half the range. It may act
 * only in statuses 5, 0 and 10. When finished it stands the entity still with zero movement, and
 * on reset it cancels any pending path request.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.ThreadedRequest.PathFindingRequest;
import org.solleRia.gameEngine_nodebug.gameObjects.brain.EntityBrain;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ai.AiActionPathFind;
import org.solleRia.zombieGame.gameObjects.ai.AiActionRush;
import org.solleRia.zombieGame.gameObjects.ai.AiActionZombieAttack;

public class HunterBrain extends EntityBrain {


	protected GameEntity chaseTarget;
	/**
	 * Pending path request, cancelled by onReset when not null.
	 */
	protected PathFindingRequest pathRequest;
	protected GameEntity target;

	public HunterBrain(ZombieGameEntity entity, GameWorld world) {
		super(entity, world, 1800);

		addAction(new AiActionZombieAttack(entity, world, 55, this.entity.getRange()+7));
		addAction(new AiActionRush(entity, world, 200, 350, 1.6f, 10));
		addAction(new AiActionPathFind(entity, world, 700, 10, entity.getRange()/2, 0, false));
		
	}

	@Override
	public void onFinished() {
		if (entity.getNeighborCount() != HumanAnimHolder.EVENT_STAND) {
			entity.setState(HumanAnimHolder.EVENT_STAND, 0);
			entity.getMovement().setXY(0.0f, 0.0f);
		}
	}

	@Override
	public void onReset() {
		if (pathRequest != null) {
			pathRequest.cancel();
		}
	}

	@Override
	public boolean canAct(int stateCode) {
		return stateCode == HumanAnimHolder.EVENT_STAND
				|| stateCode == HumanAnimHolder.EVENT_IDLE
				|| stateCode == 10;
	}
}

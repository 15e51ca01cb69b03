/*
 * AI for ImmatureBoss, made of an attack action, a blooming action and a path-finding action.
 * canAct allows only actions 5, 0 and 10.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.ThreadedRequest.PathFindingRequest;
import org.solleRia.gameEngine_nodebug.gameObjects.brain.EntityBrain;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ai.AiActionBossBlooming;
import org.solleRia.zombieGame.gameObjects.ai.AiActionPathFind;
import org.solleRia.zombieGame.gameObjects.ai.AiActionZombieAttack;

public class ImmatureBossBrain extends EntityBrain {
	
	protected GameEntity target;
	
	protected PathFindingRequest pathRequest;
	protected GameEntity lastTarget;

	public ImmatureBossBrain(ZombieGameEntity e, GameWorld world) {
		super(e, world, 1800);
		// Attack reach is the entity's range plus 7; path finding uses a third of the range.
		addAction(new AiActionZombieAttack(e, world, 45, entity.getRange() + 7));
		addAction(new AiActionBossBlooming(e, world, 45));
		addAction(new AiActionPathFind(e, world, 1500, 10, e.getRange()/3, 0, false));
	
	}

	@Override
	public void onFinished() {
		// When the brain finishes, the entity returns to state 5 unless its neighbor count is 5,
		// and in every case it stops moving.
		if (entity.getNeighborCount() != 5) {
			entity.setState(5, 0);
		}
		
		entity.getMovement().setXY(0,0);
	}
	
	@Override
	public void onReset() {
		// Cancels any path request still pending, so it cannot outlive a reset.
		if (pathRequest != null) {
			pathRequest.cancel();
		}
	}
	
	@Override
	public boolean canAct(int actionIndex) {
		return (actionIndex == 5 || actionIndex == 0 || actionIndex == 10);
	}

}

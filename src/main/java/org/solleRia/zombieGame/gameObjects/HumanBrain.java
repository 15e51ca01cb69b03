/*
 * Decision logic for a human: an OrderListenerBrain with one AiActionShoot action that may act
 * only in statuses 5, 90 and 0, and that puts the entity back on EVENT_STAND when it finishes.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ai.AiActionShoot;
import org.solleRia.zombieGame.gameObjects.orders.OrderListenerBrain;

public class HumanBrain extends OrderListenerBrain {
	public HumanBrain(ZombieGameEntity entity, GameWorld world) {
		super(entity, world, 0);
		addAction(new AiActionShoot(entity, world, 150, 20));
	}

	@Override
	public void onFinished() {
		if(entity.getNeighborCount() != HumanAnimHolder.EVENT_STAND){
			entity.setState(HumanAnimHolder.EVENT_STAND, 0);
		}	
	}

	@Override
	public boolean canAct(int stateCode) {
		return stateCode == HumanAnimHolder.EVENT_STAND ||
			   stateCode == 90 ||
			   stateCode == HumanAnimHolder.EVENT_IDLE;
	}
}

/*
 * Gives the soldier a single shooting action. When the brain finishes, it returns the soldier to
 * state 5 unless its neighbor count is exactly 5, and it may act only on events 0, 5 and 90.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.gameObjects.brain.EntityBrain;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ai.AiActionShoot;

public class ArmyManBrain extends EntityBrain{
public ArmyManBrain(ZombieGameEntity entity, GameWorld world) {
	super(entity, world, 0);
	addAction(new AiActionShoot(entity, world, 150 , 20));
	}

@Override
public void onFinished(){
	if(entity.getNeighborCount()!=5)entity.setState(5, 0);

	}

@Override
public boolean canAct(int event) {
	return (event==5||event==90||event==0);
	}

}

/*
 * Reuses the hunter animation set with a fixed body colour and its own death effect.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.ZombieDieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class RevenantAnimHolder extends HunterTestAnimHolder{
	
	public RevenantAnimHolder(GameWorld gameWorld){
		super(gameWorld);
	}
	@Override
	public void pickBodyColor() {
		// The parent's pick runs first and its body colour is then overwritten; the same RGB is
		// applied to the animations at these indices.
		super.pickBodyColor();
		bodyColorR = 0.49019608f;
		bodyColorG = 0.4745098f;
		bodyColorB = 0.42745098f;
		animations[2].setColor(bodyColorR, bodyColorG, bodyColorB, 1);
		animations[4].setColor(bodyColorR, bodyColorG, bodyColorB, 1);
		animations[6].setColor(bodyColorR, bodyColorG, bodyColorB, 1);
		animations[8].setColor(bodyColorR, bodyColorG, bodyColorB, 1);
		animations[10].setColor(bodyColorR, bodyColorG, bodyColorB, 1);
		animations[12].setColor(bodyColorR, bodyColorG, bodyColorB, 1);
		animations[16].setColor(bodyColorR, bodyColorG, bodyColorB, 1);
		animations[14].setColor(bodyColorR, bodyColorG, bodyColorB, 1);
	}
	@Override
	public void spawnZombieDie(int argument1, int argument2) {
		// The entity must be a ZombieGameEntity for the cast; it is reset right after the effect
		// is queued.
		this.world.queueEffect(new ZombieDieAnimation(entity.getCenter().x, entity.getCenter().y, argument1, argument2, getRotation(), tintR, tintG, tintB, bodyColorR, bodyColorG, bodyColorB, (ZombieGameEntity)entity, world));
		entity.reset();
	}
}

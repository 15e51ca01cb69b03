package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.ZombieDieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class RevenantAnimHolder extends HunterTestAnimHolder{
	
	public RevenantAnimHolder(GameWorld gameWorld){
		super(gameWorld);
	}
	@Override
	public void setupColors() {
		// Base colours are set first, then overridden; the listed animations are recoloured with
		// the new values.
		super.setupColors();
		colorR = 0.49019608f;
		colorG = 0.4745098f;
		colorB = 0.42745098f;
		animations[2].setColor(colorR, colorG, colorB, 1);
		animations[4].setColor(colorR, colorG, colorB, 1);
		animations[6].setColor(colorR, colorG, colorB, 1);
		animations[8].setColor(colorR, colorG, colorB, 1);
		animations[10].setColor(colorR, colorG, colorB, 1);
		animations[12].setColor(colorR, colorG, colorB, 1);
		animations[16].setColor(colorR, colorG, colorB, 1);
		animations[14].setColor(colorR, colorG, colorB, 1);
	}
	@Override
	public void onDeath(int argument1, int argument2) {
		// The effect captures the entity's centre and colours before the entity is reset.
		this.world.queueEffect(new ZombieDieAnimation(entity.getCenter().x, entity.getCenter().y, argument1, argument2, getRotation(), secondaryR, secondaryG, secondaryB, colorR, colorG, colorB, (ZombieGameEntity)entity, world));
		entity.reset();
	}
}

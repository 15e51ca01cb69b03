package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

/**
 * Zombie im Feuer.
 */
public class DieAnimZombieOnFire extends DieAnimation{

	/**
	 * Ein neuer Tod der Zombies im Feuer.
	 * 
	 * @param pX
	 * @param pY
	 * @param rotation
	 * @param myGameWorld
	 */
	public DieAnimZombieOnFire(float pX, float pY,float rotation, GameWorld myGameWorld) {
		// This keeps DieAnimation's default white colour.
		super(pX, pY, 235, rotation,myGameWorld);
	}
	
	@Override
	public void dispose() {
		// This must run before super.dispose, which clears world and animation.
		DecalZombieOnFire d =  new DecalZombieOnFire(position.x,position.y,animation.getRotation(),world);
		world.queueEffect(d);
		super.dispose();
	}
	
	@Override
	public boolean isPersistent() {
		return true;
	}

}

package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

/**
 * Tod eines brennenden Bosses, danach kommt das Restfeuer.
 */
public class DieAnimBossOnFire extends DieAnimation{

	/**
	 * Ein neuer Tod des Bosses im Feuer.
	 * 
	 * @param positionX
	 * @param positionY
	 * @param rotation
	 * @param myGameWorld
	 */
	public DieAnimBossOnFire(float positionX, float positionY,float rotation, GameWorld myGameWorld) {
		// This keeps DieAnimation's default white colour.
		super(positionX, positionY, 424, rotation,myGameWorld);
	}
	
	@Override
	public void dispose() {
		// This runs in addition to the Decal that DieAnimation queues at the animation end. It
		// must run before super.dispose clears world and animation.
		DecalZombieOnFire d =  new DecalZombieOnFire(position.x,position.y,animation.getRotation(),world);
		world.queueEffect(d);
		super.dispose();
	}
	
	@Override
	public boolean isPersistent() {
		return true;
	}
}

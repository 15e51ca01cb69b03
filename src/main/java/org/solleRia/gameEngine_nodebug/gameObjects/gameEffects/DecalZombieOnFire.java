package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

/**
 * Feueranimation, von der nachher ein Rest zurückbleibt.
 */
public class DecalZombieOnFire extends Decal {

	/**
	 * neue Flammenanimation
	 * 
	 * @param positionX
	 * @param positionY
	 * @param rotation
	 * @param myGameWorld
	 */
	public DecalZombieOnFire(float positionX, float positionY, float rotation,GameWorld myGameWorld) {
		// Because endAfterFinish is true, no end callback is registered on the animation.
		super(positionX, positionY, 237, 10, true, 0, rotation,myGameWorld);
	}

	@Override
	public void dispose() {
		// The remnant is queued before super.dispose, because super.dispose clears world and
		// animation.
		GameEffect ge =  new GameEffect(position.x,position.y,236,10,false, world);
		ge.setPersistent(true);
		ge.setSize(animation.getRotation());
		world.queueEffect(ge);
		super.dispose();
	}

}

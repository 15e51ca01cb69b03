/*
 * Describes an explosive payload that, when shot, attaches itself under key 5 only to objects
 * whose index is 10. Construction is delegated unchanged to ExplosivePayload.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class PgOnlyExplodingPayload extends ExplosivePayload {

	public PgOnlyExplodingPayload(float damage, int radius, GameWorld world) {
		super(damage, radius, world);
	}

	@Override
	public void shoot(InteractiveObject object) {
		// Objects with any other index are not affected by shoot.
		if(object.getIndex() == 10)
			object.setNeighbor(5, this);
	}

}

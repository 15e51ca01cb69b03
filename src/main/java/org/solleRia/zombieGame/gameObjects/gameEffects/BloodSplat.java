/*
 * Places an effect with fixed sprite 13 on layer 10 at a point, passing false for the base class
 * flag.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class BloodSplat extends GameEffect
{
	private static final int spriteId = 13;
	private static final int layer = 10;
	
	public BloodSplat(float x, float y, GameWorld world)
	{
		super(x, y, spriteId, layer, false, world);
	}
	
}

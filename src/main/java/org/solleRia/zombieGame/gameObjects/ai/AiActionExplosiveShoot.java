/*
 * Extends the rifle-shooting action with explodeRandomly. On its first call it queues a
 * RandomExplosion carrying the payload at a randomly offset point around the target and turns the
 * owner toward that target. Each later call keeps the action active only while the owner's
 * animation index is 10, then resets so the next call explodes again.
 */
package org.solleRia.zombieGame.gameObjects.ai;

import android.graphics.PointF;

import java.util.Random;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;
import org.solleRia.zombieGame.gameObjects.gameEffects.RandomExplosion;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class AiActionExplosiveShoot extends AiActionShoot
{
	/**
	 * One Random is shared by all instances, so every explosion draws from the same sequence.
	 */
	public static Random random = new Random();

	/**
	 * Full width of the square spread around the target; while it stays at its default 0, every
	 * explosion lands on the target centre.
	 */
	public int radius; // radius for rocket spread
	
	/**
	 * Holds the same object as the inherited shooter field, typed here as GameEntity.
	 */
	protected GameEntity owner;
	protected Payload payload;

	public AiActionExplosiveShoot(ZombieGameEntity owner, int checkInterval, GameWorld world, int range, Payload payload)
	{
		super(owner, world, checkInterval, range);
		
		this.payload = payload;
		this.owner = owner;
	}
	
	public void explodeRandomly()
	{
		if (fired)
		{
			active = owner.getAnimationHolder().getCurrentIndex() == 10;
			fired = active;
		}
		else
		{
			fired = true;

			PointF targetPos = target.getCenter();

			// nextFloat lies in [0, 1), so each offset falls in [-radius/2, radius/2); with radius
			// 40 a draw of 0.9 gives +16.
			float xOffset = (random.nextFloat() - .5f) * radius;
			float yOffset = (random.nextFloat() - .5f) * radius;
			
			world.queueEffect(new RandomExplosion(payload, targetPos.x + xOffset, targetPos.y + yOffset,
									   -1,
									   world, 0));
			
			// The angle is converted from radians to degrees with the factor 57.3, as in the
			// parent shot.
			float angle = (float)Math.atan2(targetPos.y - owner.getCenter().y, targetPos.x - owner.getCenter().x);
			owner.getAnimationHolder().setRotationAll(angle*57.3f);
		}
	}
}

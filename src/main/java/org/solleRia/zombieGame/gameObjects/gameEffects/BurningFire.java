/*
 * Creates damaging fire patches. spawnFires lays out a centre fire plus neighbours wherever the
 * path from the centre is clear. Each BurningFire applies its payload every 250 ms to entities
 * within its radius until its lifetime runs out. When removed, it queues a burnt-ground effect
 * picked by its kind.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import android.graphics.PointF;

import java.util.Random;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class BurningFire extends GameEffect
{
	private static final int layer = 10;
	/**
	 * Indexed by kind, so kind must be 0 or 1; burntSpriteIds pairs with it by the same index.
	 */
	private static final int[] fireSpriteIds = {23, 28};
	private static final int[] burntSpriteIds = {26, 29};
	private static final int burnDuration = 250;
	
	private int damageTimer = burnDuration;
	private int radius;
	private int kind;
	private int lifeTime;
	private Payload payload;
	
	private static Random random = new Random();
	
	public BurningFire(float x, float y, int kind, Payload payload, int duration, GameWorld world)
	{
		super(x, y, fireSpriteIds[kind], layer, true, world);
		radius = payload.getRadius();
		animation.setSize(radius * 2, radius * 2);
		animation.setRotation(90.0f);
		
		this.payload = payload;
		this.kind = kind;
		
		// Kind 0 lasts duration plus up to 500 ms; kind 1 also loses up to 500 ms. For duration
		// 3000, kind 1, with draws 0.4 and 0.1, the lifetime is 3000 - 200 + 50 = 2850.
		lifeTime = duration - Math.round(ZombieGameDirector.nextRandomFloat() * 500) * kind + Math.round(ZombieGameDirector.nextRandomFloat() * 500);
	}
	
	@Override
	public void update(long dT)
	{
		lifeTime -= dT;
		if (lifeTime < 0)
			finished = true;
		
		damageTimer -= dT;	
		if (damageTimer < 0)
		{
			// Each entity found is cast to InteractiveObject, so every one must be one.
			GameEntity[] nearestEntities = world.findEntitiesAt(position, radius);
			for (int i = 0; i < nearestEntities.length; i ++)
			{
				GameEntity obj = nearestEntities[i];
				payload.shoot((InteractiveObject) obj);
			}
			damageTimer = burnDuration;
		}
	}
	
	@Override
	public void dispose()
	{
		// The scorch mark is sized to the fire's diameter.
		GameEffect burnt = new GameEffect(position.x, position.y, burntSpriteIds[kind], layer, false, world);
		burnt.triggerAnimationEvent(radius * 2, radius * 2);
		burnt.setSize(90.0f);
		world.queueEffect(burnt);
		
		super.dispose();
	}
	
	public static GameEffect[] spawnFires(float x, float y, Payload payload, int duration, GameWorld world)
	{
		int mainRadius = payload.getRadius();
		// 25 slots: the centre fire plus the 5 x 5 grid without its centre.
		BurningFire[] fires = new BurningFire[25];
		
		PointF conePosition = new PointF(x, y);
		PointF firePosition = new PointF();
		int index = 0;
		
		BurningFire bf = new BurningFire(x, y, 0, payload.scaledCopy(1, 1, world), duration, world);
		fires[index] = bf;
		for (int rows = -2; rows <= 2; rows ++)
		{
			for (int cols = -2; cols <= 2; cols ++)
			{
				if (rows == 0 && cols == 0)
					continue;
				else
				{
					// On-axis cells sit 0.6 radius apart and get kind 0; the 16 off-axis cells sit
					// 0.4 apart and get kind 1. With radius 100, cell (2, 0) lands at x + 120 and
					// cell (1, 1) at (x + 40, y + 40).
					if (rows == 0 || cols == 0)
					{
						firePosition.set(x + mainRadius * 0.6f * rows, y + mainRadius * 0.6f * cols);
						
						if (world.isPathClear(conePosition, firePosition, false, true, 1))
						{
							index ++;
							Payload firePayload = payload.scaledCopy(random.nextFloat() * 0.8f, 0.8f, world);
							fires[index] = new BurningFire(firePosition.x, firePosition.y, 0, firePayload, duration, world);
						}
					}
					else
					{
						firePosition.set(x + mainRadius * 0.4f * rows, y + mainRadius * 0.4f * cols);
						
						if (world.isPathClear(conePosition, firePosition, false, true, 1))
						{
							index ++;
							Payload firePayload = payload.scaledCopy(random.nextFloat() * 0.7f, 0.7f, world);
							fires[index] = new BurningFire(firePosition.x, firePosition.y, 1, firePayload, duration, world);
						}
					}
				}
			}
		}
		// If any cell was blocked, the array is trimmed to the index + 1 fires placed; the fire
		// sound event goes out only when all 24 neighbours were placed.
		if (index < fires.length - 1)
		{
			GameEffect[] result = new BurningFire[index + 1];
			for (int i = 0; i < result.length; i ++)
				result[i] = fires[i];
			return result;
		}
		else
		{
			world.sendModuleEvent(payload.getFireSound());
			return fires;
		}	
	}	
	
	@Override
	public boolean isPersistent() { return true; }
}

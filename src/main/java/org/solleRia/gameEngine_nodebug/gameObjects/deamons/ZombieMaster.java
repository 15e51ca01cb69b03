package org.solleRia.gameEngine_nodebug.gameObjects.deamons;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Random;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.res.tiles.SpawnObject;
import org.solleRia.zombieGame.gameObjects.HunterTest;

/** this deamon will limit the amount of enemies in the world */
public class ZombieMaster extends Deamon {

	protected Random random = new Random();
	/**
	 * Both pick methods return this same instance, so a caller must read or copy it before the
	 * next pick.
	 */
	PointF spawnPoint = new PointF();
	protected RectF bounds;
	protected int perimeter;

	public ZombieMaster(GameWorld world_, GameModule module_) {
		super(world_, module_);

		bounds = world_.getLayer().getBounds();
		// An 800 by 600 terrain gives 2800.
		perimeter = Math.round(bounds.height() * 2F + bounds.width() * 2F);
	}

	@Override
	public boolean act() {

		int amount = 0;

		// count "zombie" (hunter) entities in world
		GameEntity[] gamEntities = world.getEntities();
		int gamEntityCount = world.getEntityCount();

		GameEntity entity;
		for (int i = 0; i < gamEntityCount; i++) {
			entity = gamEntities[i];
			if (entity.getIndex() == 20) {
				amount++;
			}
		}

		// add more zombies if needed
		if (amount < 85) {

			// At most one entity is queued per call, so reaching the limit takes several calls.
			PointF point = pickSpawnPoint();

			world.queueEntity(new HunterTest(point.x, point.y, world));
		}

		return true;
	}

	public PointF pickSpawnPoint() {
		// get spawn points
		SpawnObject[] spawnpoints = world.getLayer().getTileMap().getSpawnGroup().getObjects();

		// pick one from the bunch
		int point = random.nextInt(spawnpoints.length);

		// Map y is flipped against the terrain height: y = 100 in a terrain 600 high becomes 500.
		spawnPoint.set(spawnpoints[point].x,
				world.getLayer().getBounds().height() - spawnpoints[point].y);

		return spawnPoint;
	}

	/**
	 * Bounds must exceed 90 on both axes, or nextInt gets zero or a negative value and throws. A
	 * width of 800 gives x in 45..754.
	 */
	public PointF pickRandomPoint() {
		// random point inside the bounds, keeping a margin of 45 to the edges
		spawnPoint.set(random.nextInt(Math.round(bounds.width() - 90F)) + 45,
				random.nextInt(Math.round(bounds.height() - 90F)) + 45);

		return spawnPoint;
	}
}

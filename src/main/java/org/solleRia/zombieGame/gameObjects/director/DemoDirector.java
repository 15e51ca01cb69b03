/*
 * Keeps a demo scene populated, with no waves or scoring. Each advance adds at most one HunterTest
 * at a random spawn point and one armed Human near the director's position, each spread by up to
 * spawnRange/2 on both axes, until the limits are reached. remove lowers the counts by entity
 * index, so lost entities are replaced on later ticks. Most game hooks do nothing, and isOver
 * always returns true.
 */
package org.solleRia.zombieGame.gameObjects.director;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.HunterTest;
import org.solleRia.zombieGame.gameObjects.inventory.Pistol;
import org.solleRia.zombieGame.gameObjects.inventory.Rifle;

public class DemoDirector extends ZombieGameDirector {

	private static final int DEMO_ZOMBIE_LIMIT = 25;
	private static final int DEMO_HUMAN_LIMIT = 2;
	private static final int DEMO_TIMER = 750;
	private static final int DEMO_WAVE = 1;

	public DemoDirector(GameModule game, GameWorld w) {
		// Passes limits of 25 zombies, 2 humans and wave 1.
		super(game, w, 25, 2, 750, 1, 1, 1.0f, 1.0f, 750, 1.0f, 750, 1.0f, 750,
				1.0f, 1, 1.0f, DEMO_WAVE);
	}

	@Override
	public void advance(long d, int side) {

		// One entity per call, so the count fills over successive ticks.
		if (zombieCount < maxZombies) {
			PointF start = pickRandomSpawn();
			world.queueEntity(new HunterTest(start.x + (-(spawnRange) / 2
					+ (random.nextFloat() * spawnRange)), start.y
					+ (-(spawnRange) / 2 + (random.nextFloat() * spawnRange)), world));
		}

		if (humanCount < maxHumans) {
			PointF start = getPosition();
			world.queueEntity(new Human(start.x + (-(spawnRange) / 2
					+ (random.nextFloat() * spawnRange)), start.y
					+ (-(spawnRange) / 2 + (random.nextFloat() * spawnRange)),
					new Rifle(15, 4, world), new Pistol(8, world), -1, world));
		}
	}

	@Override
	public void stop() {

	}

	@Override
	public boolean accepts(GameEntity g) {

		// Lives are reset to 750 before every acceptance check.
		zombieLivesLeft = 750;

		return super.accepts(g);

	}

	@Override
	public void begin() {

	}

	public void onWaveCleared() {

	}

	@Override
	public void onHumanKilled(GameEntity g) {

	}

	public void onBonusCollected() {

	}

	@Override
	public boolean isOver() {
		return true;
	}

	@Override
	public void spawnWave() {

	}

	public void refresh() {

	}

	public void onDemoReset() {

	}

	@Override
	public void clear() {
		super.clear();
	}

	public void shuffle() {

	}

	@Override
	public void remove(GameEntity g) {

		// Index 20 counts as a zombie and 10 as a human; any other index changes nothing.
		if (g.getIndex() == 20) {

			zombieCount--;

		} else if (g.getIndex() == 10) {

			humanCount--;
		}
	}

}

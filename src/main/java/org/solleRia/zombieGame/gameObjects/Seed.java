/*
 * A thrown seed flies from a start point toward a target, slowing and pulsing in size on the same
 * easing curve as the gib. When it leaves the world, it bursts into explosions that carry a seed
 * payload. init sets the direction and a clamped travel distance, and advancePosition eases length
 * and zoom on each tick. clearWorld hands the payload to RandomExplosion, and reset is called once
 * 1300 ms have passed.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.CustomZoomableAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.zombieGame.gameObjects.gameEffects.RandomExplosion;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;
import org.solleRia.zombieGame.gameObjects.inventory.SeedPayload;

public class Seed extends GameEntity {
	private static final int LAYER = 5;
	private static final int MAX_DISTANCE = 650;
	private static final int STATE_FIRST = 0;
	private static final int STATE_SECOND = 1;
	private static final int PAYLOAD_ID = 45;
	private CustomZoomableAnimation animation;
	/**
	 * Easing progress per curve: zoom (index 0) starts at 0, and speed (index 1) starts at 1, the
	 * curve's peak.
	 */
	private float[] phases = new float[] { STATE_FIRST, STATE_SECOND };
	private int[] durations = new int[] { 750, 1500 };
	private float lifeTime = (float) 1300;
	private float distance;
	private Payload payload;
	
	public Seed(PointF startPosition, PointF endPosition, GameWorld world) {
		this.init(startPosition, endPosition, world);
	}

	public void init(PointF startPosition, PointF endPosition, GameWorld world) {
		this.continuous = true;
		this.active2 = true;
		this.marked = false;
		this.ready = false;
		this.payload = new SeedPayload(PAYLOAD_ID, world);
		this.clickable = false;// is not touchable.
		GameAnimationHolder holder = new GameAnimationHolder();
		this.animation = new CustomZoomableAnimation(412, world, 10);
		holder.addAnimation(this.animation);
		holder.attach(this);		
		super.init(startPosition.x, startPosition.y, LAYER, holder, world);
		this.maxHealth = 40;
		this.health = this.maxHealth;
		this.brain = null;
		this.movement.setXY(endPosition.x - startPosition.x, endPosition.y - startPosition.y);
		// atan2 gives radians, and 57.3 turns them into degrees. For example, movement (0, 5)
		// gives π/2 × 57.3 ≈ 90.
		this.animations.setRotationAll((float) Math.atan2(this.movement.getY(), this.movement.getX()) * 57.3f);
		// This is half the Manhattan distance. For example, dx 1000 and dy 600 give 800, which is
		// above 650, so distance becomes 650 and the length 1300.
		this.distance = (Math.abs(endPosition.x - startPosition.x) + Math.abs(endPosition.y - startPosition.y)) / 2;
		if (Seed.MAX_DISTANCE < this.distance) {
			this.distance = Seed.MAX_DISTANCE;
			this.movement.setLength(this.distance * 2);// * 2 will be reduced by easing.
		}

	}
	
	@Override
	public void advancePosition(long elapsedMillis) {
		super.advancePosition(elapsedMillis);
		this.lifeTime = this.lifeTime - elapsedMillis;
		// De-spawn.
		if (this.lifeTime < 0) {
			this.reset();
		}
		// Slow down over time.
		float factor = this.oscillate(STATE_SECOND, elapsedMillis);
		this.movement.setLength(factor * this.distance * 2);
		// Zoom in, then back out.
		float factorZoom = this.oscillate(STATE_FIRST, elapsedMillis);
		// Zoom swings from 1 up to 1.7 at 750 ms and would return to 1 at 1500 ms, after the 1300
		// ms lifetime.
		this.animation.setZoom(factorZoom * .7f + 1);
	}

	public float oscillate(int index, long elapsedMillis) {
		this.phases[index] = this.phases[index] + elapsedMillis / (float) this.durations[index];
		// This is the same curve as in RotatingGib: p(2-p) up to p=2, then 0.
		return this.phases[index] > 2 ? 0 : (float) (((this.phases[index] * this.phases[index]) * -0.25f + this.phases[index] * .5f) * 4);
	}

	@Override
	public void clearWorld() {
		// The payload built in init travels with the explosions.
		this.world.queueEffects(RandomExplosion.spawnExplosions(this.position.x, this.position.y, 10, this.payload, this.world));
		super.clearWorld();
	}
	
	@Override
	public boolean isMarked() {
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}
}

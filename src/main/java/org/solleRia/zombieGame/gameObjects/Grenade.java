/*
 * A thrown explosive that travels from the thrower toward a target point and bounces off blocked
 * tiles. advancePosition samples two parabolic phases from getPhaseValue. One scales speed from
 * full down toward zero, and the other scales the sprite's zoom up and back while the sprite
 * spins. A 1300 ms fuse calls reset, and clearWorld queues the explosion effects at the last
 * position.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.CustomZoomableAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.zombieGame.gameObjects.gameEffects.RandomExplosion;
import org.solleRia.zombieGame.gameObjects.inventory.ExplosivePayload;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class Grenade extends GameEntity {

	public void init(PointF start, PointF target, GameWorld gameWorld) {
		continuous = true;
		active2 = true;
		marked = false;
		ready = false;

		payload = new ExplosivePayload(BLAST_DAMAGE, BLAST_RADIUS, gameWorld);

		clickable = false;

		GameAnimationHolder animations = new GameAnimationHolder();
		zoomAnimation = new CustomZoomableAnimation(50, gameWorld, 0);
		animations.addAnimation(zoomAnimation);
		animations.attach(this);

		super.init(start.x, start.y, RANGE, animations, gameWorld);

		this.maxHealth = 40;
		this.health = this.maxHealth;
		this.brain = null;

		movement.setXY(target.x - start.x, target.y - start.y);

		// Movement starts as the raw offset to the target, and only a capped throw is rescaled.
		// launchSpeed is half the Manhattan distance: from (0,0) to (300,400) it is 350, which is
		// capped to 250, and the movement length becomes 500.
		this.launchSpeed = (Math.abs(target.x - start.x) + Math.abs(target.y - start.y)) / 2;

		if (MAX_LAUNCH_SPEED < launchSpeed) {
			launchSpeed = MAX_LAUNCH_SPEED;
			movement.setLength(2 * launchSpeed);
		}

	}

	@Override
	public void resolveCollision() {
		if (active) {
			if (world.getNodeGrid().findNearestBlockedOffset(nextPosition, scale * world.getNodeGrid().getTileSize(), blockedOffset)) {
				// A zero offset reverses both axes and cuts launchSpeed once by 0.4. Otherwise
				// each axis whose offset is zero or opposes its motion is reflected and cuts the
				// speed again, so a hit on both axes leaves 0.16 of it.
				if (blockedOffset.x == 0 && blockedOffset.y == 0) {
					movement.setX(movement.getX() * (-1f));
					movement.setY(movement.getY() * (-1f));
					launchSpeed *= 0.4f;
				} else {
					// bounce off along the axes the contact normal opposes
					if (blockedOffset.x == 0 || blockedOffset.x < 0 && movement.getX() > 0
							|| blockedOffset.x > 0 && movement.getX() < 0) {
						position.x = nextPosition.x;
						movement.setX(movement.getX() * (-1f));
						launchSpeed *= 0.4f;
					}

					if (blockedOffset.y == 0 || blockedOffset.y < 0 && movement.getY() > 0
							|| blockedOffset.y > 0 && movement.getY() < 0) {
						position.y = nextPosition.y;
						movement.setY(movement.getY() * (-1f));
						launchSpeed *= 0.4f;
					}
				}
			} else {
				position.set(nextPosition);
			}
		}
	}

	public Grenade(PointF start, PointF target, GameWorld gameWorld) {
		init(start, target, gameWorld);
	}

	private Payload payload;
	private CustomZoomableAnimation zoomAnimation;
	/**
	 * The speed phase starts at progress 1, its peak, so the throw begins at full speed and slows
	 * down. The zoom phase starts at 0 and rises.
	 */
	private float[] phaseProgress = new float[] { 0, 1f };
	/**
	 * The zoom phase peaks after 750 ms and returns to zero at 1500 ms, and the speed phase falls
	 * from its peak to zero over 1500 ms.
	 */
	private int[] phaseDurations = new int[] { 750, 1500 };
	private float launchSpeed;
	private float fuseTime = 1300;
	private float spinAngle = 0;

	private static final int RANGE = 5;
	private static final int MAX_LAUNCH_SPEED = 250;
	private static final int PHASE_ZOOM = 0;
	private static final int PHASE_SPEED = 1;
	private static final int BLAST_DAMAGE = 170;
	/**
	 * Static and not final, so it is shared by every grenade. It is in degrees per millisecond, so
	 * 0.22 gives 220 degrees each second.
	 */
	private static float spinSpeed = 0.22f;

	@Override
	public void advancePosition(long timeStep) {
		super.advancePosition(timeStep);
		// The fuse ends before either phase finishes: at 1300 ms the speed progress is about 1.87,
		// giving a value near 0.25.
		fuseTime -= timeStep;
		if (fuseTime < 0) {
			reset();
		}

		// Every getPhaseValue call advances that phase's progress, so each phase must be sampled
		// exactly once per frame.
		float value = getPhaseValue(PHASE_SPEED, timeStep);

		movement.setLength(value * launchSpeed * 2);

		value = getPhaseValue(PHASE_ZOOM, timeStep);

		// Zoom goes from 1 up to 1.5 at the phase peak and back down.
		zoomAnimation.setZoom(1 + value * 0.5f);

		spinAngle = (spinAngle + spinSpeed * timeStep) % 360;
		zoomAnimation.setRotation(spinAngle);
	}

	// parabola over two units of progress, peaking at 1 halfway
	public float getPhaseValue(int phase, long timeStep) {
		// The expression equals 2p minus p squared, giving 0 at p=0, 0.75 at p=0.5, 1 at p=1 and 0
		// at p=2. Past 2 it returns 0 instead of going negative.
		phaseProgress[phase] += (float) timeStep / phaseDurations[phase];
		float p = phaseProgress[phase];

		if (p > 2) {
			return 0;
		}
		return 4 * (0.5f * p - 0.25f * (p * p));
	}

	@Override
	public void clearWorld() {
		// Explosions are queued before the base clearWorld runs, using the grenade's last
		// position.
		world.queueEffects(RandomExplosion.spawnExplosions(position.x, position.y, -1, payload, world));
		super.clearWorld();
	}

	public static final int BLAST_RADIUS = 95;

	@Override
	public boolean isMarked() {
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}

}

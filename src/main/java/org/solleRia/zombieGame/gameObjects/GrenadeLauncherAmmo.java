/*
 * A launcher shell that flies from its start toward a target point and leaves a smoke puff at
 * intervals. Its sprite is pointed along the launch direction once. It uses the same scheme as the
 * thrown grenade: the speed phase decays, the zoom phase rises and falls, reset runs after 1300
 * ms, and clearWorld queues the explosions.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.CustomZoomableAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.zombieGame.gameObjects.gameEffects.RandomExplosion;
import org.solleRia.zombieGame.gameObjects.inventory.ExplosivePayload;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class GrenadeLauncherAmmo extends GameEntity {

	public void init(PointF start, PointF target, GameWorld gameWorld) {
		continuous = true;
		active2 = true;
		marked = false;
		ready = false;

		payload = new ExplosivePayload(BLAST_DAMAGE, BLAST_RADIUS, gameWorld);

		clickable = false;

		GameAnimationHolder animations = new GameAnimationHolder();
		zoomAnimation = new CustomZoomableAnimation(51, gameWorld, 0);
		animations.addAnimation(zoomAnimation);
		animations.attach(this);

		super.init(start.x, start.y, ENTITY_LAYER, animations, gameWorld);

		this.maxHealth = 40;
		this.health = this.maxHealth;
		this.brain = null;

		movement.setXY(target.x - start.x, target.y - start.y);

		// 57.3 approximates degrees per radian, so a target straight along +y gives atan2 of about
		// 1.571 and a rotation of about 90.
		this.animations.setRotationAll((float) Math.atan2(movement.getY(), movement.getX()) * 57.3f);

		// Half the Manhattan distance, capped at 350: from (0,0) to (600,200) it is 400, which is
		// capped to 350, giving a movement length of 700.
		this.launchSpeed = (Math.abs(target.x - start.x) + Math.abs(target.y - start.y)) / 2;

		if (MAX_LAUNCH_SPEED < launchSpeed) {
			launchSpeed = MAX_LAUNCH_SPEED;
			movement.setLength(2 * launchSpeed);
		}

	}


	public GrenadeLauncherAmmo(PointF start, PointF target, GameWorld gameWorld) {
		init(start, target, gameWorld);
	}

	private Payload payload;
	private CustomZoomableAnimation zoomAnimation;
	private float[] phaseProgress = new float[] { 0, 1f };
	private int[] phaseDurations = new int[] { 750, 1500 };
	private float launchSpeed;
	private float fuseTime = 1300;
	private int effectTimer = 0;

	private static final int ENTITY_LAYER = 5;
	private static final int MAX_LAUNCH_SPEED = 350;
	private static final int PHASE_ZOOM = 0;
	private static final int PHASE_SPEED = 1;
	private static final int BLAST_DAMAGE = 150;
	private static final int BLAST_RADIUS = 110;
	private static final int SMOKE_INTERVAL = 150;

	@Override
	public void advancePosition(long timeStep) {
		super.advancePosition(timeStep);

		effectTimer += timeStep;
		// The timer is set back to 0 rather than reduced by the interval. With 16 ms frames a puff
		// spawns every 10 frames (160 ms), since 144 after 9 frames is not above 150.
		if (effectTimer > SMOKE_INTERVAL) {
			world.queueEffect(new GameEffect(position.x, position.y, 47, 10, false,
					world));
			effectTimer = 0;
		}

		// A fuse of 1300 ms ends while the speed phase is still near 0.25 of its peak.
		fuseTime -= timeStep;
		if (fuseTime < 0) {
			reset();
		}

		float value = getPhaseValue(PHASE_SPEED, timeStep);

		movement.setLength(value * launchSpeed * 2);

		value = getPhaseValue(PHASE_ZOOM, timeStep);

		// Zoom peaks at 1.7, larger than the thrown grenade's 1.5.
		zoomAnimation.setZoom(1 + value * 0.7f);
	}

	// parabola over two units of progress, peaking at 1 halfway
	public float getPhaseValue(int phase, long timeStep) {
		// Computes 2p minus p squared from progress kept separately per phase. Each call advances
		// that progress, so speed and zoom must each be sampled once per frame.
		phaseProgress[phase] += (float) timeStep / phaseDurations[phase];
		float p = phaseProgress[phase];

		if (p > 2) {
			return 0;
		}
		return 4 * (0.5f * p - 0.25f * (p * p));
	}

	@Override
	public void clearWorld() {
		// Explosions are queued before the base clearWorld runs, at the shell's last position.
		world.queueEffects(RandomExplosion.spawnExplosions(position.x, position.y, -1, payload, world));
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

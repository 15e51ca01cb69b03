/*
 * A short-lived flying fragment: init aims it from a start point toward an end point,
 * advancePosition slows it and pulses its zoom on a shared easing curve, and clearWorld leaves
 * remains chosen by its kind. The kind picked in init decides both the sprite and the remains. The
 * phases and durations arrays hold each curve's progress, and every advancePosition call pushes
 * both forward. A lifetime counter calls reset once 1300 ms have passed.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.Decal;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.DieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.CustomZoomableAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class RotatingGib extends GameEntity {
	public static final int KIND_FIRST = 0;
	public static final int KIND_SECOND = 1;
	public static final int KIND_THIRD = 2;
	private static final int MAX_SPEED = 250;
	private static final int STATE_FIRST = 0;
	private static final int STATE_SECOND = 1;
	private static final int ANIMATION_DELAY = 10;
	private float speed;
	private int kind;
	private CustomZoomableAnimation animation;
	private float velocityX;
	private float velocityY;
	private float angle;
	/**
	 * Progress of the two easing curves in units of their durations. Index 0 (zoom) starts at 0,
	 * and index 1 (speed) starts at 1, the curve's peak, so speed only falls from full.
	 */
	private float[] phases = new float[] { KIND_FIRST, STATE_SECOND };
	/**
	 * Milliseconds per unit of phase: index 0 runs from 0 to 2 in 1500 ms, and index 1 runs from 1
	 * to 2 in 1500 ms as well.
	 */
	private int[] durations = new int[] { 750, 1500 };
	/**
	 * Milliseconds left before de-spawn; 1300 ms ends the gib before the zoom curve returns to
	 * zero at 1500 ms.
	 */
	private float lifeTime = (float) 1300;
	
	public RotatingGib(PointF startPosition, PointF endPosition, float velocityX, float velocityY, float angle, int kind, GameWorld world) {
		this.init(startPosition, endPosition, velocityX, velocityY, angle, kind, world);
	}
	
	public void init(PointF startPosition, PointF endPosition, float velocityX, float velocityY, float angle, int kind, GameWorld world) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		this.angle = angle;
		this.continuous = true;
		this.marked = false;
		this.ready = false;
		this.clickable = false;// is not touchable.
			
		GameAnimationHolder holder = new GameAnimationHolder();
		// The kind selects the sprite id here, and the same kind later selects the remains in
		// clearWorld.
		if (kind == KIND_FIRST) {
			this.kind = KIND_FIRST;
			this.animation = new CustomZoomableAnimation(36, world, ANIMATION_DELAY);
		} else if (kind == KIND_SECOND) {
			this.kind = KIND_SECOND;
			this.animation = new CustomZoomableAnimation(32, world, ANIMATION_DELAY);
		} else if (kind == KIND_THIRD) {
			this.kind = KIND_THIRD;
			this.animation = new CustomZoomableAnimation(34, world, ANIMATION_DELAY);
		}
		this.animation.setColor(this.velocityX, this.velocityY, this.angle, 1);
		holder.addAnimation(this.animation);
		holder.attach(this);		
		holder.setRotationAll(AiUtilities.angleDegrees(startPosition, endPosition));
		super.init(startPosition.x, startPosition.y, 10, holder, world);
		this.active2 = true;
		this.maxHealth = 40;
		this.health = this.maxHealth;
		this.brain = null;
		// Movement starts as the raw start-to-end vector; advancePosition rescales its length on
		// every tick, so only its direction lasts.
		this.movement.setXY(endPosition.x - startPosition.x, endPosition.y - startPosition.y);
		// Speed is the mean of |dx| and |dy|. For example, start (0,0) and end (600,200) give
		// (600+200)/2 = 400, which is clamped to 250 with a movement length of 500.
		this.speed = (Math.abs(endPosition.x - startPosition.x) + Math.abs(endPosition.y - startPosition.y)) / 2;
		if (RotatingGib.MAX_SPEED < this.speed) {
			this.speed = RotatingGib.MAX_SPEED;
			this.movement.setLength(this.speed * 2);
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
		// The factor falls from 1 to 0, so the length goes from 2*speed down to 0. After 375 ms
		// the phase is 1.25, giving 1.25*(2-1.25) = 0.9375.
		this.movement.setLength(factor * this.speed * 2);
		// Zoom in, then back out.
		float factorZoom = this.oscillate(KIND_FIRST, elapsedMillis);
		// Zoom is 1 + 0.5*p(2-p). At 375 ms the phase is 0.5, giving 0.75 and a zoom of 1.375; the
		// peak is 1.5 at 750 ms.
		this.animation.setZoom(factorZoom * .5f + 1);
	}
	
	/**
	 * Advances the phase at index by elapsed/duration and returns p(2-p), the same as
	 * (-0.25p²+0.5p)*4. It gives 0 at p=0, 1 at p=1 and 0 again at p=2, and it returns 0 for any p
	 * past 2. Each call moves the phase, so each index is called once per tick.
	 */
	public float oscillate(int index, long elapsedMillis) {
		this.phases[index] = this.phases[index] + elapsedMillis / (float) this.durations[index];
		return this.phases[index] > 2 ? 0 : (float) (((this.phases[index] * this.phases[index]) * -0.25f + this.phases[index] * .5f) * 4);
	}
	
	@Override
	public void clearWorld() {
		// Spawn remains.
		if (this.kind == KIND_FIRST) {
			// Kinds 0 and 1 leave a die animation with their own sprite ids, carrying the gib's
			// current rotation.
			this.world.queueEffect(new DieAnimation(this.position.x, this.position.y, 35, this.animations.getRotation(), this.velocityX, this.velocityY, this.angle, this.world));
		} else if (this.kind == KIND_SECOND) {
			this.world.queueEffect(new DieAnimation(this.position.x, this.position.y, 31, this.animations.getRotation(), this.velocityX, this.velocityY, this.angle, this.world));
		} else {
			// Any other kind stamps a decal from the gib's own bitmap, fixed at its last frame.
			this.world.queueEffect(new Decal(this.position.x, this.position.y, this.animation.getBitmap(), KIND_FIRST, false, this.animation.getFrameCount() - 1, this.animation.getRotation(), this.velocityX, this.velocityY, this.angle, this.world));
		}
		// Every kind also gets this extra effect before the base class clears the entity.
		this.world.queueEffect(new GameEffect(this.position.x, this.position.y, 13, ANIMATION_DELAY, false, this.animations.getRotation(), this.world));
		super.clearWorld();
	}
	
	@Override
	public boolean isMarked() {
		// This is always false, whatever the marked and ready fields set in init hold.
		return false;
	}
	
	@Override
	public boolean isReady() {
		return false;
	}
}

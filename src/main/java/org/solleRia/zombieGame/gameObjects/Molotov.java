/*
 * A thrown bottle that flies from a start point toward a target, arcs by scaling up and then down,
 * spins, and bounces off blocked tiles. advancePosition drives the flight from two parabolic
 * curves, one for speed and one for zoom, and resets the bottle after 1300 ms. clearWorld queues
 * an explosion and a spread of fires, using two incendiary payloads.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.CustomZoomableAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.zombieGame.gameObjects.gameEffects.BurningFire;
import org.solleRia.zombieGame.gameObjects.gameEffects.RandomExplosion;
import org.solleRia.zombieGame.gameObjects.inventory.IncendiaryPayload;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class Molotov extends GameEntity {

	public static final int EXPLOSION_POWER = 65;
	public static final int FIRE_POWER = 50;
	public static final int FIRE_LIFETIME = 7500;

	private static final int RANGE = 5;
	private static final int MAX_THROW_DISTANCE = 250;
	private static final int ZOOM_INDEX = 0;
	private static final int SPEED_INDEX = 1;
	/**
	 * Degrees per millisecond, which is 120 degrees each second.
	 */
	private static float rotationSpeed = 0.12f;
	
	private float speed;
	private CustomZoomableAnimation zoomAnimation;
	private Payload explosionPayload;
	private Payload firePayload;
	
	/**
	 * Curve phases per index. Speed starts at 1, its peak, so the throw is fastest at launch; zoom
	 * starts at 0.
	 */
	private float[] phases = new float[]{0,1};
	/**
	 * Milliseconds per unit of phase: zoom peaks after 750 ms, and speed reaches 0 after 1500 ms.
	 */
	private int[] durations = new int[]{750, 1500};
	
	private float timeLeft = 1300;
	private float rotation = 0;

	public Molotov(PointF position, PointF targetPosition, GameWorld world) {
		init(position, targetPosition, world);
	}
	
	public void init(PointF position, PointF targetPosition, GameWorld world) {
		continuous = true;
		active2 = true;
		marked = false;
		ready = false;
		explosionPayload = new IncendiaryPayload(EXPLOSION_POWER, world);
		firePayload = new IncendiaryPayload(FIRE_POWER, world);
		clickable = false;
		
		GameAnimationHolder animations = new GameAnimationHolder();
		
		zoomAnimation = new CustomZoomableAnimation(52, world, ZOOM_INDEX);
		
		animations.addAnimation(zoomAnimation);
		animations.attach(this);
		
		super.init(position.x ,position.y, RANGE, animations, world);
		
		maxHealth = 40;
		health = maxHealth;
		
		brain = null;
		
		movement.setXY(targetPosition.x - position.x, targetPosition.y - position.y);
		
		// Half the Manhattan distance. A throw from (0,0) to (600,200) gives 400, which the cap
		// below cuts to 250 with a vector length of 500.
		speed = (Math.abs(targetPosition.x - position.x) + Math.abs(targetPosition.y - position.y))/2;		
		
		if (MAX_THROW_DISTANCE < speed) {
			speed = MAX_THROW_DISTANCE;
			movement.setLength(speed * 2);
		}
	}
	
	@Override
	public void advancePosition(long timePassed) {
		super.advancePosition(timePassed);
		// At 1300 ms the zoom phase is about 1.73, so the bottle is still drawn at about 1.23
		// times its size when it resets.
		timeLeft -= timePassed;
		if (timeLeft < 0) reset();
		// Length is curve × speed × 2. After 750 ms the speed phase is 1.5 and the curve 0.75, so
		// a 250 throw moves at length 375.
		float localCurve = curveValue(SPEED_INDEX, timePassed);
		movement.setLength(localCurve * speed * 2);		
		localCurve = curveValue(ZOOM_INDEX, timePassed);
		zoomAnimation.setZoom(1.0f + localCurve * 0.5f);
		
		rotation = (rotation + rotationSpeed * timePassed) % 360;
		zoomAnimation.setRotation(rotation);
	}
	
	/**
	 * Advances the phase and returns p(2 − p): 0 at 0, 1 at 1, 0 at 2, and 0 for anything past 2.
	 */
	public float curveValue(int index, long timePassed) {
		phases[index] += ((float) timePassed) / durations[index];
		float phase = phases[index];
		return phase > 2 ? 0 : 4 * (-0.25f *( phase * phase ) + ( 0.5f * phase ));
	}
	
	@Override
	public void clearWorld() {
		// Effects are queued before the base clearWorld runs.
		world.sendModuleEvent(29);
		world.queueEffect(new RandomExplosion(explosionPayload, position.x, position.y , -1, world, 0));
		world.queueEffects(BurningFire.spawnFires(position.x, position.y, firePayload, FIRE_LIFETIME, world));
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
	
	@Override
	public void resolveCollision() {
		// When findNearestBlockedOffset returns true, velocity is reflected; otherwise the entity moves to
		// nextPosition. A zero normal reverses both axes. Each bounce multiplies speed by 0.4,
		// e.g. 250 becomes 100.
		if (active) {
			if (world.getNodeGrid().findNearestBlockedOffset(nextPosition, scale * world.getNodeGrid().getTileSize(), blockedOffset)) {
				if (blockedOffset.x == 0 && blockedOffset.y == 0) {
					movement.setX(movement.getX() * -1);
					movement.setY(movement.getY() * -1);
					speed = speed * 0.4f;
				} else {
					// Each axis that hits flips separately and costs 0.4 of speed, so a corner hit
					// scales 250 to 40. The reduced speed also shrinks every later length set in
					// advancePosition.
					if (blockedOffset.x == 0 || (blockedOffset.x < 0 && movement.getX() > 0) || (blockedOffset.x > 0 && movement.getX() < 0)) {
						position.x = nextPosition.x;
						movement.setX(movement.getX() * -1);
						speed = speed * 0.4f;
					}
					
					if (blockedOffset.y == 0 || (blockedOffset.y < 0 && movement.getY() > 0) || (blockedOffset.y > 0 && movement.getY() < 0)) {
						position.y = nextPosition.y;
						movement.setY(movement.getY() * -1);
						speed = speed * 0.4f;
					}
				}
			} else {
				position.set(nextPosition);
			}
		}
	}
	
}

/*
 * Defines a payload that marks its target with itself in neighbor state 5, either directly or with
 * a weight, and that copies itself at a scaled radius. Its range, force, delay and spread getters
 * return fixed values computed from the colour constants.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class SeedPayload extends Payload {
	private static final int DEFAULT_SEED_KIND = 0;
	private static final float DEFAULT_FALL_OFF = 0.4f;
	private static final float DEFAULT_RANDOM_FACTOR = 0.4f;
	private static final int DEFAULT_RADIUS = 398;
	private static final float DEFAULT_COLOR_RED=1.0f * 235 / 255;
	private static final float DEFAULT_COLOR_GREEN=1.0f * 150 / 255;
	private static final float DEFAULT_COLOR_BLUE=1.0f * 205 / 255;
	private static final float DEFAULT_COLOR_ALPHA = 1.0f;
	private static final int DEFAULT_SEED_COUNT = 1;

	/**
	 * Sets fire sound 30 once the Payload constructor has run, so every copy made by scaledCopy
	 * gets it too.
	 */
	public SeedPayload (int radius, GameWorld world) {
		super (DEFAULT_SEED_COUNT, radius, 0, 
				DEFAULT_FALL_OFF, DEFAULT_RANDOM_FACTOR,
				DEFAULT_RADIUS, world);
		setFireSound (30);
	}

	/**
	 * Only radius is scaled, truncated to int: radius 398 and factor 1.5 give 597. The
	 * randomFactor argument is not used.
	 */
	@Override
	public Payload scaledCopy(float factor, float randomFactor, GameWorld world) {
		return new SeedPayload ((int) (radius * factor), world);
	}

	@Override
	public void shoot(InteractiveObject other) {
		other.setNeighbor (5, this);
	}

	@Override
	public void applyTo(InteractiveObject other, float factor) {
		other.setNeighborWithWeight (5, this, factor);
	}
	@Override
	public int getKind() {
		return 0;
	}
	@Override
	public boolean isLocked() {
		return true;
	}
	/**
	 * Returns 235/255, about 0.92. getForceFactor, getDelay and getSpreadAngle likewise return
	 * 150/255 (about 0.59), 205/255 (about 0.80) and 1.0.
	 */
	@Override
	public float getRangeFactor() {
		return DEFAULT_COLOR_RED;
	}
	@Override
	public float getForceFactor() {
		return DEFAULT_COLOR_GREEN;
	}
	@Override
	public float getDelay() {
		return DEFAULT_COLOR_BLUE;
	}
	@Override
	public float getSpreadAngle() {
		return DEFAULT_COLOR_ALPHA;
	}
}

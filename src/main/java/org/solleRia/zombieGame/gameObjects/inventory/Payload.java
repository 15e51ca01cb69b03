/*
 * Is the abstract base for weapon payloads, which are configured as zero-cost Weapons that are
 * always ready. Subclasses supply power through the constructor and implement scaledCopy, shoot,
 * applyTo and getKind. The remaining getters return zero or false, so a subclass changes them only
 * by overriding.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public abstract class Payload extends Weapon {
	protected static final int defaultRange = 0;
	private static final int defaultSpread = 0, unitValue = 1;
	private static final int[] spriteIds = {13};
	/**
	 * Set once in the constructor. The subclasses here pass 39, 40 and 398.
	 */
	protected int power;
	protected int mode;

	public Payload(float damage, int radius, float criticalChance, float fallOff, float randomFactor, int power, GameWorld world) {
		// Uses the shared spriteIds {13} when a subclass does not give its own.
		this(damage, radius, criticalChance, fallOff, randomFactor, power, spriteIds, world);
	}

	public Payload(float damage, int radius, float criticalChance, float fallOff, float randomFactor, int power, int[] spriteIds, GameWorld world) {
		// Passes damage, criticalChance, radius, fallOff, randomFactor and spriteIds through to
		// Weapon, with defaultSpread in the first slot, unitValue and defaultRange in their own
		// slots, and zero for the rest.
		super(defaultSpread, damage, criticalChance, radius, 0, 0, 0, 0, 0, 0,
				0, 0, unitValue, defaultRange, fallOff, randomFactor, spriteIds, -1, 0, 0, 0, world);
		this.power = power;
	}

	@Override
	public boolean isReady() {
		// Together with the empty reduceCooldown, this means a payload never waits between uses.
		return true;
	}

	@Override
	public void reduceCooldown(long elapsedTime) {
	}

	public int getPower() {
		return power;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	public boolean isSticky() {
		return false;
	}

	public float getRangeFactor() {
		return 0;
	}

	public float getForceFactor() {
		return 0;
	}

	public float getDelay() {
		return 0;
	}

	public float getSpreadAngle() {
		return 0;
	}

	/**
	 * Should return a new payload for the same world, with its range and strength multiplied by
	 * the given factors.
	 */
	public abstract Payload scaledCopy(float rangeFactor, float forceFactor, GameWorld world);

	@Override
	public abstract void shoot(InteractiveObject object);

	public abstract void applyTo(InteractiveObject object, float factor);

	public abstract int getKind();
}

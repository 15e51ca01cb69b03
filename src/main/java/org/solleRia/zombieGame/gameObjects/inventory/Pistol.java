/*
 * Sets up a handgun Weapon with the same save and restore scheme as the other firearms, but only
 * eight fields are stored, and the clip count is not among them. fire sets the clip back to
 * clipSize and plays the reload sound if one is set. shoot runs Weapon's shoot and then queues a
 * ShotLine effect from the owner to the target.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.gameEffects.ShotLine;

public class Pistol extends Weapon {
	public static final int defaultClipSize = 8;
	private static final int initialAmmoOffset = 7;

	private static final int spriteFrameCount = 6, muzzleFrames = 1, frameRate = 14;
	private static final int defaultRateOfFire = 700, defaultDamage = 10, defaultRadius = 850;
	private static final float defaultCriticalChance = 0.2f, defaultFallOff = 0.3f,
			defaultRandomFactor = 0.6f;
	private static final int defaultReloadFps = 10;
	private static final int[] spriteIds = {15, 17};
	private static final int shotFrame = 3, reloadFrame = 11, drawFrame = 12, recoilFrames = 6, fireFrames = 9;
	/**
	 * Lists the eight init parameters, then the eight saved fields in the order saveParameters
	 * returns them. A pistol rebuilt from these gets its clip count from init and not from the
	 * save.
	 */
	public static final MethodItem[] INITIALIZER = {
			new MethodItem("init", 0, new ParameterItem[] {
					new ParameterItem("rateOfFire", 1),
					new ParameterItem("damage", 2),
					new ParameterItem("criticalChance", 2),
					new ParameterItem("radius", 1),
					new ParameterItem("clipSize", 1),
					new ParameterItem("fallOff", 2),
					new ParameterItem("randomFactor", 2),
					new ParameterItem("reloadFps", 1),
					new ParameterItem("GameWorld", 25)}),
			new MethodItem("saveParameters", 1, new ParameterItem[] {
					new ParameterItem("rateOfFire", 1),
					new ParameterItem("damage", 2),
					new ParameterItem("criticalChance", 2),
					new ParameterItem("radius", 1),
					new ParameterItem("clipSize", 1),
					new ParameterItem("fallOff", 2),
					new ParameterItem("randomFactor", 2),
					new ParameterItem("reloadFps", 1)})
	};

	public Object[] saveParameters() {
		return new Object[] {
				new Integer(rateOfFire),
				new Float(damage),
				new Float(criticalChance),
				new Integer(radius),
				new Integer(clipSize),
				new Float(fallOff),
				new Float(randomFactor),
				new Integer(reloadFps) };
	}

	public Pistol() {
	}

	public Pistol(int rateOfFire, int damage, float criticalChance, int radius, int clipSize, float fallOff,
			float randomFactor, int reloadFps, GameWorld world) {
		// Leaves the clip count as Weapon.init sets it.
		init(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, world);
	}

	/**
	 * Set after init, because init fills the clip to clipSize.
	 */
	public Pistol(int actualClipSize, GameWorld world) {
		init(defaultRateOfFire, defaultDamage, defaultCriticalChance, defaultRadius, defaultClipSize, defaultFallOff,
				defaultRandomFactor, defaultReloadFps, world);
		this.actualClipSize = actualClipSize;
	}

	public void init(int rateOfFire, float damage, float criticalChance, int radius, int clipSize, float fallOff,
			float randomFactor, int reloadFps, GameWorld world) {
		// Gives Weapon.init drawFrame and frameRate along with the shot, reload and recoil frames,
		// and fixed values 2, 1 and -65 in the later slots.
		super.init(rateOfFire, damage, criticalChance, radius, clipSize, shotFrame, reloadFrame, drawFrame, muzzleFrames, initialAmmoOffset,
				spriteFrameCount, frameRate, recoilFrames, fireFrames, fallOff, randomFactor, spriteIds, 2, reloadFps, 1, -65, world);
		tracer = true;
	}

	@Override
	public int getAmmoReserve() {
		// The same fixed value for every pistol.
		return -15;
	}

	@Override
	public boolean fire() {
		// Fills the clip to clipSize no matter how many rounds are left, and always returns true.
		actualClipSize = clipSize;
		// -1 means no reload sound, so in that case nothing is sent.
		if(reloadSound != -1)
			world.sendModuleEvent(reloadSound);
		return true;
	}

	@Override
	public boolean isReloadable() {
		// Always false, so the clip is refilled only through fire.
		return false;
	}

	@Override
	public void shoot(InteractiveObject object) {
		// super.shoot runs first. The effect then goes from the owner's center to the target's
		// center, so owner must be set before a shot.
		super.shoot(object);
		world.queueEffect(new ShotLine(owner.getCenter(), object.getCenter(), world));
	}

}

/*
 * Sets up a rifle Weapon from fixed sprite and animation constants plus default ballistics, and
 * describes how to save and rebuild it. Both constructors that take arguments go through init,
 * which passes everything to Weapon.init and then sets the clip count. The no-argument constructor
 * leaves setup to a later init call driven by INITIALIZER. shoot handles each shot itself: it
 * plays the fire sound, starts the cooldown and spends ammo.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;

public class HuntingRifle extends Weapon {
	public static final int defaultClipSize = 15;
	private static final int initialAmmoOffset = 0;


	private static final int spriteFrameCount = 8, muzzleFrames = 10, frameRate = 5;
	private static final int defaultRateOfFire = 950,defaultDamage = 45, defaultRadius = 1600;
	private static final float defaultCriticalChance = 0.8f, defaultFallOff = 0.3f,
			defaultRandomFactor = 0.6f;
	private static final int defaultReloadFps = 10, defaultAmmoPerShoot = 1;
	private static final int[] spriteIds = {13, 307};
	private static final int shotFrame = 18, reloadFrame = 9, recoilFrames = 15, fireFrames = 25;

	/**
	 * The "init" entry lists init's parameters in call order, and the "saveParameters" entry lists
	 * the same fields without the GameWorld. Entries with code 1 match the Integer values that
	 * saveParameters returns, and entries with code 2 match the Float values. Renaming, reordering
	 * or adding a field means changing init's signature, both lists and saveParameters together.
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
					new ParameterItem("ammoPerShoot", 1),
					new ParameterItem("actualClipSize", 1),
					new ParameterItem("spareAmmo", 1),
					new ParameterItem("GameWorld", 25)}),
			new MethodItem("saveParameters", 1, new ParameterItem[] {
					new ParameterItem("rateOfFire", 1),
					new ParameterItem("damage", 2),
					new ParameterItem("criticalChance", 2),
					new ParameterItem("radius", 1),
					new ParameterItem("clipSize", 1),
					new ParameterItem("fallOff", 2),
					new ParameterItem("randomFactor", 2),
					new ParameterItem("reloadFps", 1),
					new ParameterItem("ammoPerShoot", 1),
					new ParameterItem("actualClipSize", 1),
					new ParameterItem("spareAmmo", 1)})
	};

	/**
	 * Boxes the eleven saved fields in the same order as the "saveParameters" list, so damage is
	 * written as a Float even though the default is an int.
	 */
	public Object[] saveParameters() {
		return new Object[] {
				new Integer(rateOfFire),
				new Float(damage),
				new Float(criticalChance),
				new Integer(radius),
				new Integer(clipSize),
				new Float(fallOff),
				new Float(randomFactor),
				new Integer(reloadFps),
				new Integer(ammoPerShot),
				new Integer(actualClipSize),
				new Integer(spareAmmo)};
	}

	public HuntingRifle() {
	}

	/**
	 * Builds the rifle from defaults. Spare ammo is four times ammoFactor, so ammoFactor 3 gives
	 * 12.
	 */
	public HuntingRifle(int actualClipSize, int ammoFactor, GameWorld world) {
		init(defaultRateOfFire, defaultDamage, defaultCriticalChance, defaultRadius, defaultClipSize, defaultFallOff, defaultRandomFactor,
				defaultReloadFps, defaultAmmoPerShoot, actualClipSize, ammoFactor * 4, world);
	}

	public HuntingRifle(int rateOfFire, int damage, float criticalChance, int radius, int clipSize, float fallOff,
			float randomFactor, int reloadFps, int ammoPerShoot, int spareAmmo, GameWorld world) {
		// clipSize is passed a second time as actualClipSize, so a rifle built this way starts
		// with a full clip.
		init(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, ammoPerShoot, clipSize, spareAmmo, world);
	}

	public void init(int rateOfFire, float damage, float criticalChance, int radius, int clipSize, float fallOff, float randomFactor,
			int reloadFps, int ammoPerShoot, int actualClipSize, int spareAmmo, GameWorld world) {
		super.init(rateOfFire, damage, criticalChance, radius, clipSize, shotFrame, reloadFrame, muzzleFrames, initialAmmoOffset,
				spriteFrameCount, frameRate, recoilFrames, fireFrames, -1, fallOff, randomFactor, spriteIds, frameRate, reloadFps, ammoPerShoot, spareAmmo, world);
		// Assigned after super.init, so the passed count, for example a restored partial clip, is
		// the one the rifle keeps.
		this.actualClipSize = actualClipSize;
		tracer = true;
	}

	@Override
	public void shoot(InteractiveObject object) {
		world.sendModuleEvent(fireSound);
		// The whole rateOfFire becomes the wait before the next shot: 950 with the defaults.
		cooldown = (int) (rateOfFire);
		// With the default clip of 15 and one round per shot, the first shot leaves 14.
		actualClipSize -= ammoPerShot;
	}
}

/*
 * Sets up an automatic Weapon from fixed constants and default ballistics, with the same save and
 * restore scheme as the other firearms. Construction runs through init, which passes everything to
 * Weapon.init and then sets tracer, the clip count and automatic. shoot does nothing. The per-shot
 * work, which is the sound, cooldown and ammo, happens in isSingleTarget, whose result reports
 * whether the clip count is still zero or more.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;

public class MachineGun extends Weapon {
	/**
	 * Lists init's parameters in call order and the saved fields in the order saveParameters
	 * returns them, with no GameWorld in the second list. Keep init, both lists and saveParameters
	 * in the same order when any of them changes.
	 */
	public static final MethodItem[] INITIALIZER = {
			new MethodItem("init", 0, new ParameterItem[]{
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
			new MethodItem("saveParameters", 1, new ParameterItem[]{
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
	 * ammoPerShot2 is the per-shot cost that the default constructor passes.
	 */
	public static final int defaultClipSize = 15, ammoPerShot2 = 1;
	private static final int spriteFrameCount = 8, muzzleFrames = 10, frameRate = 5;
	private static final int defaultRateOfFire = 1200, defaultDamage = 25, defaultRadius = 1100;
	private static final float defaultCriticalChance = 0.4f, defaultFallOff = 0.2f,
			defaultRandomFactor = 0.4f;
	private static final int[] spriteIds = {13, 307};
	private static final int defaultReloadFps = 10, initialAmmoOffset = 0;
	private static final int shotFrame = 27, recoilFrames = 15, reloadFrame = 9, fireFrames = 27;


	public Object[] saveParameters() {
		// Damage is boxed as a Float to match its code 2 entry, although defaultDamage is an int.
		return new Object[]{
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

	public MachineGun() {
	}

	/**
	 * Spare ammo is three times ammoFactor, so ammoFactor 4 gives 12. This constructor passes the
	 * default ammoPerShot2 as ammoPerShoot.
	 */
	public MachineGun(int actualClipSize, int ammoFactor, GameWorld world) {
		init(defaultRateOfFire, defaultDamage, defaultCriticalChance, defaultRadius, defaultClipSize, defaultFallOff,
				defaultRandomFactor, defaultReloadFps, ammoPerShot2, actualClipSize, ammoFactor * 3, world);
	}

	public MachineGun(int rateOfFire, float damage, float criticalChance, int radius, int clipSize, float fallOff, float randomFactor,
			int reloadFps, int ammoPerShot, int spareAmmo, GameWorld world) {
		// Reuses clipSize as the starting clip count, so the gun starts full.
		init(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, ammoPerShot, clipSize, spareAmmo, world);
	}

	public void init(int rateOfFire, float damage, float criticalChance, int radius, int clipSize, float fallOff, float randomFactor,
			int reloadFps, int ammoPerShot, int actualClipSize, int spareAmmo, GameWorld world) {
		super.init(rateOfFire, damage, criticalChance, radius, clipSize, shotFrame, reloadFrame, muzzleFrames, initialAmmoOffset, spriteFrameCount, frameRate,
				recoilFrames, fireFrames, -1, fallOff, randomFactor, spriteIds, spriteFrameCount, reloadFps, ammoPerShot, spareAmmo, world);
		tracer = true;
		// Set after super.init, so the passed count, which may be a restored partial clip, is the
		// one that stays.
		this.actualClipSize = actualClipSize;
		// Every MachineGun set up through init has automatic raised, including one rebuilt from
		// INITIALIZER.
		automatic = true;
	}

	@Override
	public void shoot(InteractiveObject object) {

	}

	@Override
	public boolean isSingleTarget() {
		// Every call spends ammo and restarts the cooldown at rateOfFire (1200 by default).
		world.sendModuleEvent(fireSound);
		cooldown = (int) (rateOfFire);
		actualClipSize -= ammoPerShot;
		// With 1 round left and ammoPerShot 1, the first call leaves 0 and returns true, and the
		// next call leaves -1 and returns false.
		return actualClipSize >= 0;
	}

	@Override
	public int getRecoil() {
		// Fixed values that do not depend on the gun's state.
		return 121;
	}

	@Override
	public int getSpread() {
		return 123;
	}
}

/*
 * Sets up a rifle on top of Weapon: fixed animation, sound and burst defaults go to Weapon.init,
 * while the numeric stats come from a constructor or from restored saved values. INITIALIZER
 * describes init and saveParameters by parameter name so a saved rifle can be rebuilt.
 * saveParameters returns the first eleven init arguments in the same order, and init takes them
 * back plus a GameWorld. Firing only plays the sound, restarts the cooldown and spends ammo.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;

public class Rifle extends Weapon {

	private static final int WORLD_PARAM_TYPE = 25;
	private static final float DEFAULT_CRITICAL_CHANCE = 0.4f;
	private static final int DEFAULT_RADIUS = 1100;
	private static final int DEFAULT_RELOAD_FPS = 10;
	private static final float DEFAULT_FALL_OFF = 0.2f;
	private static final float DEFAULT_RANDOM_FACTOR = 0.4f;
	private static final int DEFAULT_MOVE_ANIMATION = 4;
	private static final int DEFAULT_IDLE_ANIMATION = 9;
	public static final int DEFAULT_CLIP_SIZE = 15;
	private static final int DEFAULT_FIRE_ANIMATION = 10;
	private static final int DEFAULT_RELOAD_ANIMATION = 0;
	private static final int DEFAULT_EQUIP_ANIMATION = 8;
	private static final int DEFAULT_HIT_ANIMATION = 5;
	private static final int DEFAULT_DRY_ANIMATION = 15;
	private static final int DEFAULT_FIRE_SOUND = 4;
	
	public static final int DEFAULT_BURST_COUNT = 3;
	
	private static final int DEFAULT_RATE_OF_FIRE= 1200;
	private static final int [] DEFAULT_IMPACT_SOUNDS = { 13, 307 };

	/**
	 * Each MethodItem lists its method's parameters in call order. The names and order here must
	 * stay in step with init's signature and with the array from saveParameters, or a restored
	 * rifle gets values in the wrong fields.
	 */
	public static final MethodItem [] INITIALIZER = { 

		new MethodItem ( "init", 0 , new ParameterItem [] {
			new ParameterItem  ("rateOfFire", 1),
			new ParameterItem  ("damage", 2),
			new ParameterItem  ("criticalChance", 2),
			new ParameterItem  ("radius", 1),
			new ParameterItem  ("clipSize", 1),
			new ParameterItem  ("fallOff", 2),
			new ParameterItem  ("randomFactor", 2),
			new ParameterItem  ("reloadFps", 1),
			new ParameterItem  ("ammoPerShoot", 1),
			new ParameterItem  ("actualClipSize", 1),
			new ParameterItem  ("spareAmmo", 1),
			new ParameterItem ("GameWorld", WORLD_PARAM_TYPE)}
		),
		new MethodItem ("saveParameters", 1, new ParameterItem [] {
			new ParameterItem  ("rateOfFire", 1),
			new ParameterItem  ("damage", 2),
			new ParameterItem  ("criticalChance", 2),
			new ParameterItem  ("radius", 1),
			new ParameterItem  ("clipSize", 1),
			new ParameterItem  ("fallOff", 2),
			new ParameterItem  ("randomFactor", 2),
			new ParameterItem  ("reloadFps", 1),
			new ParameterItem  ("ammoPerShoot", 1),
			new ParameterItem  ("actualClipSize", 1),
			new ParameterItem  ("spareAmmo", 1)
		}),
	};

	public Object [] saveParameters () {
		return new Object [] {
			new Integer (rateOfFire),
			new Float (damage),
			new Float (criticalChance),
			new Integer (radius),
			new Integer (clipSize),
			new Float (fallOff),
			new Float (randomFactor),
			new Integer (reloadFps),
			new Integer (ammoPerShot) ,
			new Integer (actualClipSize),
			new Integer (spareAmmo)
		};
	}
	/**
	 * Leaves every field unset until init is called, as the INITIALIZER entry for init describes.
	 */
	public Rifle () {
	}
	/**
	 * Uses fixed stats with damage 25 and ammoPerShot 0. Spare ammo is spareClips times
	 * DEFAULT_BURST_COUNT, so spareClips 4 gives 12. With ammoPerShot 0, Weapon reports NO_AMMO
	 * for both counts, and consumeAmmo refills the clip without touching spare ammo.
	 */
	public Rifle (int actualClipSize, int spareClips, GameWorld world) {
		init (DEFAULT_RATE_OF_FIRE, 25, DEFAULT_CRITICAL_CHANCE, 
				DEFAULT_RADIUS, DEFAULT_CLIP_SIZE, DEFAULT_FALL_OFF, 
				DEFAULT_RANDOM_FACTOR, DEFAULT_RELOAD_FPS, 0,
				actualClipSize, spareClips * DEFAULT_BURST_COUNT, world);
	}

	/**
	 * Starts with a full clip, since clipSize is passed again as actualClipSize.
	 */
	public Rifle (int rateOfFire, float damage, float criticalChance, 
			int radius, int clipSize, float fallOff, float randomFactor, 
			int reloadFps, int ammoPerShot, int spareAmmo, GameWorld world) {
		init (rateOfFire, damage, criticalChance, radius, clipSize, 
				fallOff, randomFactor, 
				reloadFps, ammoPerShot, clipSize, spareAmmo, world);
	}

	public void init (int rateOfFire, float damage, float criticalChance, 
			int radius, int clipSize, float fallOff, float randomFactor, 
			int reloadFps, int ammoPerShot, int actualClipSize, int spareAmmo, GameWorld world) {
		super.init (rateOfFire, damage, criticalChance, radius, clipSize, 
				DEFAULT_MOVE_ANIMATION, DEFAULT_IDLE_ANIMATION, 
				DEFAULT_FIRE_ANIMATION, DEFAULT_RELOAD_ANIMATION, 
				DEFAULT_EQUIP_ANIMATION, 
				DEFAULT_HIT_ANIMATION, DEFAULT_DRY_ANIMATION, 
				DEFAULT_FIRE_SOUND, Weapon.NO_SOUND, fallOff, randomFactor, 
				DEFAULT_IMPACT_SOUNDS, DEFAULT_BURST_COUNT, reloadFps,
				ammoPerShot, spareAmmo, world);
		// Set after super.init because Weapon.init resets tracer to false. In the same way, the
		// next line replaces the full clip that Weapon.init loads with the requested count.
		tracer = true;
		this.actualClipSize = actualClipSize;
	}
	/**
	 * Unlike Weapon.shoot, this neither marks the target nor traces a line. It only sends
	 * fireSound, sets cooldown to rateOfFire (1200 by default) and subtracts ammoPerShot from the
	 * clip, which with the default 0 leaves the clip count as it was.
	 */
	@Override
	public void shoot (InteractiveObject other) {
		world.sendModuleEvent (fireSound);
		cooldown = rateOfFire;
		actualClipSize -= ammoPerShot;
	}

}

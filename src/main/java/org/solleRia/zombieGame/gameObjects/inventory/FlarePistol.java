/*
 * Configures a flare pistol as a Weapon with a one-round clip that refills without a reserve. The
 * argument constructor calls init with rateOfFire 0 and clipSize 1, and init forwards these with
 * the flare constants to Weapon.init. fire() resets the clip to clipSize, isReloadable() returns
 * false and getAmmoReserve() returns a fixed -65. shoot() replaces Weapon's shot handling: it
 * sends the fire sound, queues a FlareEffect from the owner toward the target, restarts the
 * cooldown and spends ammoPerShot from the clip.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.gameEffects.FlareEffect;

public class FlarePistol extends Weapon {
	private static final int maxAmmo = 11;
	private static final int range = 12;
	private static final int burstSize = 1;
	private static final int warmupFrames = 7;
	private static final int cooldownFrames = 6;
	private static final int sightFrames = 23;
	private static final int aimFrames = 11;
	private static final int flashFrames = 9;
	private static final int minDamage = 0;
	public static final int flareCount = 8;
	private static final int recoil = 3;
	private static final int[] damageTypes = {15, 17};
	
	/**
	 * Nine init parameters ending with the GameWorld, and eight saved values in the order
	 * saveParameters returns them.
	 */
	public static final MethodItem[] INITIALIZER= { 
		new MethodItem("init",
				0,
				new ParameterItem[] {
					new ParameterItem("rateOfFire",1),
					new ParameterItem("damage",2),
					new ParameterItem("criticalChance",2),
					new ParameterItem("radius",1),
					new ParameterItem("clipSize",1),
					new ParameterItem("fallOff",2),
					new ParameterItem("randomFactor",2),
					new ParameterItem("reloadFps",1),
					new ParameterItem("GameWorld",25)
				}
			),
		new MethodItem("saveParameters",
				1,
				new ParameterItem[] {
					new ParameterItem("rateOfFire",1),
					new ParameterItem("damage",2),
					new ParameterItem("criticalChance",2),
					new ParameterItem("radius",1),
					new ParameterItem("clipSize",1),
					new ParameterItem("fallOff",2),
					new ParameterItem("randomFactor",2),
					new ParameterItem("reloadFps",1),
				}
			)
		};
	
	/**
	 * Matches the descriptor order; actualClipSize is not saved.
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
			};
	}
	
	public FlarePistol(){}

	/**
	 * Passes 0 for rateOfFire, damage, criticalChance, fallOff and randomFactor and 1 for
	 * clipSize, keeping only radius and reloadFps from the caller.
	 */
	public FlarePistol(int radius, int reloadFps,GameWorld world) {
		super();
		init(0,minDamage,0,radius,1,0,0,reloadFps, world);
	}
	
	public void init(int rateOfFire, float damage, float criticalChance,
			int radius, int clipSize, float fallOff, float randomFactor,
			int reloadFps, GameWorld world) {
		// After clipSize come 3, 11, 12, 1, 7, 6, 23, 11 and 9, then fallOff, randomFactor,
		// damageTypes, warmupFrames a second time, reloadFps and the literals 1 and -65.
		super.init(rateOfFire, damage, criticalChance, 
				radius, clipSize, FlarePistol.recoil, FlarePistol.maxAmmo, FlarePistol.range, 
				FlarePistol.burstSize, FlarePistol.warmupFrames, FlarePistol.cooldownFrames,FlarePistol.sightFrames,FlarePistol.aimFrames, FlarePistol.flashFrames,
				fallOff, randomFactor, FlarePistol.damageTypes, FlarePistol.warmupFrames, reloadFps, 
				1, -65, world);
		// Set after super.init so this value is the one left in place.
		tracer = true;
	}

	@Override
	public int getAmmoReserve() {
		// The same -65 passed as the last int to Weapon.init; it stays fixed as shots are taken.
		return -65;
	}
	
	@Override
	public boolean fire() {
		// Refills to clipSize, which is 1 with the argument constructor, without drawing on any
		// reserve.
		actualClipSize = clipSize;
		if(this.reloadSound != -1) {
			world.sendModuleEvent(this.reloadSound);
		}
		return true;
	}
	
	@Override
	public boolean isReloadable() {
		return false;
	}
	
	@Override
	public void shoot(InteractiveObject target) {
		world.sendModuleEvent(fireSound);
		world.queueEffect(
				new FlareEffect(owner.getCenter().x,owner.getCenter().y,
						AiUtilities.angleDegrees(owner.getCenter(), target.getCenter()),world));
		// With rateOfFire 0 from the argument constructor, the cooldown is reset to 0.
		cooldown = rateOfFire;
		actualClipSize-=ammoPerShot;
	}
}

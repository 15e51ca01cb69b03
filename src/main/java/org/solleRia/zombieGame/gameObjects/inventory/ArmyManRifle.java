/*
 * Configures a rifle-type Weapon whose ammunition state is part of what gets saved. Besides the
 * base stats, init and saveParameters carry ammoPerShot, actualClipSize and spareAmmo, in the
 * order the INITIALIZER descriptors list them. Both argument constructors go through init, which
 * forwards to Weapon.init with the rifle's constants and then sets the clip count. shoot()
 * replaces Weapon's shot handling entirely: it sends the fire sound, starts the cooldown and
 * spends ammoPerShot rounds from the clip.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;

public class ArmyManRifle extends Weapon {
	private static final int maxSpread = 1200;
	private static final int minSpread = 25;
	private static final float burstDelay = (float) 0.4;
	private static final int range = 1100;
	private static final int pelletCount = 10;
	private static final float minDamage = (float) 0.2;
	private static final float maxDamage = (float) 0.4;
	private static final int burstSize = 3;
	public static final int maxAmmo = 39;
	private static final int warmupFrames = 8;
	private static final int cooldownFrames = 9;
	private static final int sightFrames = 0;
	private static final int aimFrames = 7;
	private static final int flashFrames = 4;
	private static final int hitFrames = 14;
	private static final int reloadFrames = 4;
	private static final int[] damageTypes = {13, 307};
	public static final int spareClips = 3;
	public static final int spareAmmo2 = 590;
	
	/**
	 * Both lists name the eleven saved values in the order saveParameters returns them and init
	 * takes them, and init's list adds the GameWorld last.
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
					new ParameterItem("ammoPerShoot",1),
					new ParameterItem("actualClipSize",1),
					new ParameterItem("spareAmmo",1),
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
					new ParameterItem("ammoPerShoot",1),
					new ParameterItem("actualClipSize",1),
					new ParameterItem("spareAmmo",1),
				}
			)
		};
	
	/**
	 * Returns the same eleven values as the descriptor, so the clip count and spare ammunition are
	 * part of the saved state.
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
				new Integer(spareAmmo),
			};
	}
	
	public ArmyManRifle(){}
	
	/**
	 * Passes clipSize a second time as actualClipSize, so a rifle built this way starts with a
	 * full clip.
	 */
	public ArmyManRifle(int rateOfFire,float damage2,float criticalChance,
			int radius,int clipSize,
			float fallOff,float randomFactor,int reloadFps,int ammoPerShot,int spareAmmo, GameWorld world) {
		
		init(rateOfFire,damage2,criticalChance,radius, 
				clipSize, fallOff,randomFactor,reloadFps,ammoPerShot,clipSize,spareAmmo,world);
	}
	
	/**
	 * By position, init receives rateOfFire=1200, damage=25, criticalChance=0.4, radius=1100,
	 * clipSize=39, fallOff=0.2, randomFactor=0.4, reloadFps=10, ammoPerShot=3, actualClipSize=39
	 * and spareAmmo=590.
	 */
	public ArmyManRifle(GameWorld world) {
		init(maxSpread, ArmyManRifle.minSpread, ArmyManRifle.burstDelay, 
				ArmyManRifle.range, ArmyManRifle.maxAmmo,
				ArmyManRifle.minDamage,ArmyManRifle.maxDamage,
				ArmyManRifle.pelletCount, ArmyManRifle.burstSize,
				ArmyManRifle.maxAmmo, spareAmmo2, world);
	}
	
	public void init(int rateOfFire, float damage, float criticalChance,
			int radius, int clipSize, float fallOff, float randomFactor,
			int reloadFps, int ammoPerShot, int actualClipSize,
			int spareAmmo, GameWorld world) {
		// After clipSize come 3, 8, 9, 0, 7, 4, 14, 4 and -1, then fallOff, randomFactor,
		// damageTypes, burstSize a second time, reloadFps, ammoPerShot and spareAmmo.
		super.init(rateOfFire, damage, criticalChance, 
				radius, clipSize, ArmyManRifle.burstSize, ArmyManRifle.warmupFrames, ArmyManRifle.cooldownFrames, 
				ArmyManRifle.sightFrames, ArmyManRifle.aimFrames, ArmyManRifle.flashFrames,ArmyManRifle.hitFrames,ArmyManRifle.reloadFrames, -1,
				fallOff, randomFactor, ArmyManRifle.damageTypes, ArmyManRifle.burstSize, reloadFps, 
				ammoPerShot, spareAmmo, world);
		tracer = true;
		// Set after super.init, so the passed-in count, such as a partly used clip from saved
		// data, is the one that stays.
		this.actualClipSize = actualClipSize;
	}
	
	@Override
	public void shoot(InteractiveObject target) {
		// super.shoot is not called, so each shot only plays the sound, restarts the cooldown and
		// uses up clip rounds.
		world.sendModuleEvent(fireSound);
		cooldown = rateOfFire;
		// With ammoPerShot of 3 from the world constructor, a 39-round clip reaches 0 after 13
		// shots.
		actualClipSize-=ammoPerShot;
	}
}

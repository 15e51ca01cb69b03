/*
 * Configures a shotgun-type Weapon whose shot spreads to entities around the target. shoot() runs
 * Weapon's shot handling and asks the world for entities within a distance of pelletsFired from
 * the target's center. It then calls setNeighbor(5, this) on up to seven of them other than the
 * owner, and restarts the cooldown. pelletsFired is extra state beyond Weapon's fields: init sets
 * it from its shootImpact parameter, and saveParameters writes it into the "shootImpact" slot.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;

public class DoubleBarrelShotgun extends Weapon {
	private static final float spread = (float) 0.1;
	private static final int minDamage = 500;
	private static final float knockback = (float) 0.7;
	private static final float recoil = (float) 0.1;
	private static final int pelletCount = 10;
	private static final int burstSize = 2;
	private static final int range = 55;
	public static final int maxAmmo = 2;
	private static final int reloadFrames = 7;
	private static final int sightFrames = 2;
	private static final int aimFrames = 9;
	private static final int flashFrames = 10;
	private static final int hitFrames = 0;
	private static final int cooldownFrames = 8;
	private static final int warmupFrames = 5;
	private static final int sound = 20;
	private static final int damageRadius = 7;
	private static final int spareAmmo3 = 8;
	private static final int maxDistance = 2400;
	private static final int clipSize3 = 125;
	private static final int[] damageTypes = {311};
	
	/**
	 * Twelve saved values. "shootImpact" carries pelletsFired and "ammoLeft" carries spareAmmo, so
	 * the names here do not always match the fields behind them; only the order lines them up.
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
					new ParameterItem("shootImpact",1),
					new ParameterItem("ammoLeft",1),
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
					new ParameterItem("shootImpact",1),
					new ParameterItem("ammoLeft",1),
				}
			)
		};
	
	/**
	 * The order must follow the descriptor: pelletsFired sits in the eleventh slot and spareAmmo
	 * in the twelfth, the same positions as init's shootImpact and spareAmmo parameters.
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
				new Integer(pelletsFired),
				new Integer(spareAmmo),
			};
	}
	
	/**
	 * The search distance for the splash in shoot, cast to float there; 55 when built with the
	 * world constructor.
	 */
	private int pelletsFired;
	
	public DoubleBarrelShotgun(){}
	
	/**
	 * Passes clipSize a second time as actualClipSize, so the shotgun starts with a full clip.
	 */
	public DoubleBarrelShotgun(int rateOfFire,int damage2,float criticalChance,
			int radius,int clipSize,
			float fallOff,float randomFactor,int reloadFps,int ammoPerShot, int shootImpact, int spareAmmo, GameWorld world) {
		
		init(rateOfFire,damage2,criticalChance,radius, 
				clipSize, fallOff,randomFactor,reloadFps,ammoPerShot, clipSize, shootImpact, spareAmmo, world);
	}
	
	/**
	 * By position, init receives rateOfFire=2400, damage=125, criticalChance=0.1, radius=500,
	 * clipSize=2, fallOff=0.7, randomFactor=0.1, reloadFps=10, ammoPerShot=2, shootImpact=55 and
	 * spareAmmo=spareClips*15; for example, 3 spare clips give 45 spare rounds.
	 */
	public DoubleBarrelShotgun(int actualClipSize, int spareClips,GameWorld world) {
		init(DoubleBarrelShotgun.maxDistance, DoubleBarrelShotgun.clipSize3, DoubleBarrelShotgun.spread,
				DoubleBarrelShotgun.minDamage, DoubleBarrelShotgun.maxAmmo,
				DoubleBarrelShotgun.knockback, DoubleBarrelShotgun.recoil, 
				DoubleBarrelShotgun.pelletCount, DoubleBarrelShotgun.burstSize, 
				actualClipSize, DoubleBarrelShotgun.range, spareClips*15,world);
	}
	
	public void init(int rateOfFire, float damage, float criticalChance,
			int radius, int clipSize, float fallOff, float randomFactor,
			int reloadFps, int ammoPerShot, int actualClipSize,
			int shootImpact, int spareAmmo, GameWorld world) {
		// After clipSize come 2, 9, 10, 0, 8, 5, 20, 7 and 8, then fallOff, randomFactor,
		// damageTypes, the literal 6, reloadFps, ammoPerShot and spareAmmo.
		super.init(rateOfFire, damage, criticalChance, 
				radius, clipSize, 2, DoubleBarrelShotgun.aimFrames, DoubleBarrelShotgun.flashFrames, 
				DoubleBarrelShotgun.hitFrames, DoubleBarrelShotgun.cooldownFrames, DoubleBarrelShotgun.warmupFrames,DoubleBarrelShotgun.sound,DoubleBarrelShotgun.damageRadius, DoubleBarrelShotgun.spareAmmo3,
				fallOff, randomFactor, DoubleBarrelShotgun.damageTypes, 6, reloadFps, 
				ammoPerShot, spareAmmo, world);
		// Both assignments come after super.init, so the passed-in clip count and splash distance
		// are the values that remain.
		this.actualClipSize = actualClipSize;
		this.pelletsFired = shootImpact;
	}

	@Override
	public void shoot(InteractiveObject target) {
		super.shoot(target);
		
		// at most this many entities around the target are hit
		int impactCount = 7;
		
		// The search distance is pelletsFired, not the radius field; with 55, the lookup covers
		// entities within 55 of the target's center.
		GameEntity[] gameEntities = world.findEntitiesAt(target.getCenter(),(float) pelletsFired);
		for(int i = 0;i<gameEntities.length;i++) {
			// Stops once seven non-owner entities have been hit, and any later array entries are
			// left untouched.
			if(impactCount == 0) {
				break;
			}
			// Skipping the owner keeps the shooter out of its own splash without using up one of
			// the seven hits. Example: ten entities are found and the owner is third, so entries
			// 1, 2 and 4 to 8 are hit.
			if(gameEntities[i]!=owner) {
				gameEntities[i].setNeighbor(5, this);
				impactCount--;
			}
		}
		// The cooldown restarts only after the splash loop, at rateOfFire (2400 with the world
		// constructor).
		cooldown = rateOfFire;
	}
}

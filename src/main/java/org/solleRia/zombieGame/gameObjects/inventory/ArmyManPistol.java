/*
 * Configures a pistol-type Weapon from fixed constants, with a clip that refills without drawing
 * on any reserve. The GameWorld constructor feeds the constants into init by position, and init
 * forwards them with more constants to Weapon.init. INITIALIZER lists the parameters of init and
 * saveParameters in the same order that saveParameters returns its values. fire() resets
 * actualClipSize to clipSize, isReloadable() returns false and getAmmoReserve() returns a fixed
 * negative number. shoot() runs Weapon's shot handling and then queues a ShotLine effect between
 * owner and target.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.gameEffects.ShotLine;

public class ArmyManPistol extends Weapon {
	/**
	 * These constants reach init and Weapon.init by position, so a constant's name does not tell
	 * which parameter receives it; trace the argument order before changing one.
	 */
	private static final float spread = 0.01f;
	private static final int range = 850;
	private static final float minDamage = 0.1f;
	private static final float knockback = 0.6f;
	private static final int pelletCount = 10;
	private static final int burstSize = 2;
	private static final int warmupFrames = 10;
	private static final int cooldownFrames = 11;
	public static final int maxAmmo = 15;
	private static final int minRange = 1;
	private static final int sightFrames = 6;
	private static final int aimFrames = 5;
	private static final int sound = 13;
	private static final int flashFrames = 6;
	private static final int hitFrames = 9;
	private static final int maxDistance = 200;
	private static final int recoilFrames = 10;
	private static final int[] damageTypes = { 15, 17 };
	
	/**
	 * init's list names nine parameters ending with the GameWorld, and saveParameters' list names
	 * the first eight. A code of 1 sits on each value that saveParameters boxes as Integer and 2
	 * on each boxed as Float, so a new saved value needs this table, saveParameters and init
	 * updated in the same order.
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
	 * Returns values in exactly the order of the "saveParameters" descriptor; actualClipSize is
	 * not among them.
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
	
	public ArmyManPistol(){}
	
	/**
	 * The int damage2 widens to float when it becomes init's damage parameter.
	 */
	public ArmyManPistol(int rateOfFire,int damage2,float criticalChance,
			int radius,int clipSize,
			float fallOff,float randomFactor,int reloadFps,GameWorld world) {
		
		init(rateOfFire,damage2,criticalChance,radius, 
				clipSize, fallOff,randomFactor,reloadFps,world);
	}

	/**
	 * By position, init receives rateOfFire=200, damage=10, criticalChance=0.01, radius=850,
	 * clipSize=15, fallOff=0.1, randomFactor=0.6 and reloadFps=10.
	 */
	public ArmyManPistol(GameWorld world) {
		super();
		// Sets the clip to 15 before init, because init in this class never assigns
		// actualClipSize.
		actualClipSize = ArmyManPistol.maxAmmo;
		init(ArmyManPistol.maxDistance, ArmyManPistol.recoilFrames, ArmyManPistol.spread,
				ArmyManPistol.range, ArmyManPistol.maxAmmo,
				ArmyManPistol.minDamage,ArmyManPistol.knockback,
				ArmyManPistol.pelletCount, world);
	}
	
	public void init(int rateOfFire, float damage, float criticalChance,
			int radius, int clipSize, float fallOff, float randomFactor,
			int reloadFps, GameWorld world) {
		// After clipSize come 2, 10, 11, 1, 6, 5, 13, 6 and 9, then fallOff, randomFactor,
		// damageTypes, burstSize a second time, reloadFps and the literals 1 and -65.
		super.init(rateOfFire, damage, criticalChance, 
				radius, clipSize, ArmyManPistol.burstSize, ArmyManPistol.warmupFrames, ArmyManPistol.cooldownFrames, 
				ArmyManPistol.minRange, ArmyManPistol.sightFrames, ArmyManPistol.aimFrames,ArmyManPistol.sound,ArmyManPistol.flashFrames, ArmyManPistol.hitFrames,
				fallOff, randomFactor, ArmyManPistol.damageTypes, ArmyManPistol.burstSize, reloadFps, 
				1,-65, world);
		
		// Assigned after super.init returns, so this value is the one left in place.
		tracer = true;
	}

	@Override
	public int getAmmoReserve() {
		// Returns -15, the negated maxAmmo, a fixed value that does not change as shots are taken.
		return -maxAmmo;
	}
	
	@Override
	public boolean fire() {
		// Refills the whole clip in one step without subtracting from any reserve; for the
		// world-built pistol that is 15 rounds.
		actualClipSize = clipSize;
		// A reloadSound of -1 means no event is sent.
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
		// Weapon's shot handling runs first, then a ShotLine is queued from the owner's center to
		// the target's center, so owner must be set before shoot is called.
		super.shoot(target);
		world.queueEffect(new ShotLine(owner.getCenter(),target.getCenter(),world));
	}
}

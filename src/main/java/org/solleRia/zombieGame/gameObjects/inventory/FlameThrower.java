/*
 * Configures a flame-type Weapon that keeps only integer settings. damage, criticalChance and two
 * later float slots go to Weapon.init as 0, so the INITIALIZER descriptors and saveParameters
 * carry just seven int values. Both argument constructors go through init, which forwards the
 * flame constants and then sets the clip count. shoot() replaces Weapon's shot handling: it
 * restarts the cooldown, takes one round from the clip and queues a FlameEffect at the owner's
 * center, aimed by the angle from owner to target.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.gameEffects.FlameEffect;

public class FlameThrower extends Weapon {
	private static final int maxAmmo = 400;
	private static final int range = 10;
	private static final int burstSize = 1;
	private static final int warmupFrames = 17;
	private static final int cooldownFrames = 9;
	private static final int sightFrames = 10;
	private static final int aimFrames = 0;
	private static final int flashFrames = 8;
	public static final int maxDistance = 350;
	private static final int[] damageTypes = {27};
	private static final int hitFrames = 5;
	private static final int reloadFrames = 16;
	
	private static final int spareClips = 4;
	private static final int spareAmmo4 = 9;
	private static final int minDamage = 25;
	private static final int recoil = 0;
	
	/**
	 * The seven names follow init's parameter order and saveParameters' return order, and init's
	 * list adds the GameWorld last.
	 */
	public static final MethodItem[] INITIALIZER= { 
		new MethodItem("init",
				0,
				new ParameterItem[] {
					new ParameterItem("rateOfFire",1),
					new ParameterItem("radius",1),
					new ParameterItem("clipSize",1),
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
					new ParameterItem("radius",1),
					new ParameterItem("clipSize",1),
					new ParameterItem("reloadFps",1),
					new ParameterItem("ammoPerShoot",1),
					new ParameterItem("actualClipSize",1),
					new ParameterItem("spareAmmo",1),
				}
			)
		};
	
	/**
	 * Same order as the descriptor; no float stats are saved because init always passes them as 0.
	 */
	public Object[] saveParameters() {
		return new Object[] {
				new Integer(rateOfFire),
				new Integer(radius),
				new Integer(clipSize),
				new Integer(reloadFps),
				new Integer(ammoPerShot),
				new Integer(actualClipSize),
				new Integer(spareAmmo),
			};
	}
	
	public FlameThrower(){}

	/**
	 * clipSize is passed both as actualClipSize and as spareAmmo, so a new flamethrower starts
	 * with a full clip and a reserve of the same size, such as 100 and 100.
	 */
	public FlameThrower(int rateOfFire,int radius,int clipSize,
			int reloadFps,int ammoPerShot, GameWorld world) {
		super();
		init(rateOfFire, radius, clipSize, reloadFps, ammoPerShot, clipSize, clipSize, world);
	}
	public FlameThrower(int actualClipSize, int spareAmmo,GameWorld world) {
		super();
		// Arguments bind by position: rateOfFire=25, radius=400, clipSize=350, reloadFps=10,
		// ammoPerShot=1. The spareAmmo argument sets the starting reserve.
		init(FlameThrower.minDamage, FlameThrower.maxAmmo, 
				FlameThrower.maxDistance, FlameThrower.range, 
				FlameThrower.burstSize, actualClipSize, spareAmmo, world);
	}
	
	public void init(int rateOfFire, int radius, int clipSize, int reloadFps,
			int ammoPerShot, int actualClipSize, int spareAmmo, GameWorld world) {
		
		// Literal 0s fill the damage and criticalChance slots and, after the constants 4 and 9,
		// the two slots where the other weapons pass fallOff and randomFactor. The constants in
		// between go in as 17, 9, 10, 0, 8, 5 and 16.
		super.init(rateOfFire, 0, 0, radius, clipSize, FlameThrower.warmupFrames, 
				FlameThrower.cooldownFrames, FlameThrower.sightFrames, FlameThrower.aimFrames, 
				FlameThrower.flashFrames, FlameThrower.hitFrames, FlameThrower.reloadFrames, FlameThrower.spareClips, FlameThrower.spareAmmo4, 0, 0,
				FlameThrower.damageTypes, 0, reloadFps, ammoPerShot, spareAmmo, world);
		// Assigned after super.init, so the passed-in clip count remains.
		this.actualClipSize = actualClipSize;
	}
	
	@Override
	public void shoot(InteractiveObject target) {
		cooldown = rateOfFire;
		// Takes one round per call, whatever ammoPerShot holds.
		actualClipSize--;
		// The effect starts at the owner's center and its heading comes from
		// AiUtilities.angleDegrees between the owner and target centers, so owner must be set
		// before shooting.
		world.queueEffect(
				new FlameEffect(owner.getCenter().x,owner.getCenter().y,
						AiUtilities.angleDegrees(owner.getCenter(), target.getCenter()),world));
	}
}

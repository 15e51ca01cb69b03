/*
 * Configures a grenade launcher as a Weapon whose shot spawns a projectile entity rather than
 * acting on the target itself. Both argument constructors go through init, which forwards integer
 * settings with zeros for the float stats to Weapon.init and then sets the clip count. INITIALIZER
 * and saveParameters carry the same seven ints in init's order. shoot() restarts the cooldown,
 * takes one round and queues a GrenadeLauncherAmmo entity from owner to target; isExplosive()
 * returns true.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.GrenadeLauncherAmmo;

public class GrenadeLauncher extends Weapon {
	private static final int maxAmmo = 600;
	private static final int range = 10;
	private static final int burstSize = 1;
	private static final int warmupFrames = 19;
	private static final int cooldownFrames = 9;
	private static final int sightFrames = 10;
	private static final int aimFrames = 0;
	private static final int flashFrames = 8;
	public static final int grenadeType = 1;
	private static final int reloadFrames = 5;
	private static final int hitFrames = 20;
	private static final int spareAmmo5 = 14;
	private static final int clipSize4 = 9;
	private static final int[] damageTypes = {13};
	private static final int maxDistance = 1300;
	private static final int recoil = 0;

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
	
	public GrenadeLauncher(){}

	/**
	 * clipSize is passed a second time as actualClipSize so the clip starts full, while spareAmmo
	 * goes through unchanged.
	 */
	public GrenadeLauncher(int rateOfFire,int radius,int clipSize,
			int reloadFps,int ammoPerShot, int spareAmmo, GameWorld world) {
		super();
		init(rateOfFire, radius, clipSize, reloadFps, ammoPerShot, clipSize, spareAmmo, world);
	}
	/**
	 * By position, init receives rateOfFire=1300, radius=600, clipSize=1, reloadFps=10,
	 * ammoPerShot=1, the given clip count and spareAmmo=spareClips*15; for example, 2 spare clips
	 * give 30.
	 */
	public GrenadeLauncher(int actualClipSize, int spareClips,GameWorld world) {
		super();
		init(GrenadeLauncher.maxDistance, GrenadeLauncher.maxAmmo, 
				GrenadeLauncher.burstSize, GrenadeLauncher.range, GrenadeLauncher.burstSize,
				actualClipSize, spareClips*15, world);
	}
	public void init(int rateOfFire, int radius, int clipSize, int reloadFps,
			int ammoPerShot, int actualClipSize, int spareAmmo, GameWorld world) {
		// Zeros fill damage, criticalChance and the two slots after the constants 14 and 9; the
		// others go in as 19, 9, 10, 0, 8, 5 and 20. Here reloadFrames comes before hitFrames, the
		// reverse of FlameThrower's call, so take care when copying argument lists between the
		// two.
		super.init(rateOfFire, 0, 0, radius, clipSize, GrenadeLauncher.warmupFrames, 
				GrenadeLauncher.cooldownFrames, GrenadeLauncher.sightFrames, GrenadeLauncher.aimFrames, 
				GrenadeLauncher.flashFrames, GrenadeLauncher.reloadFrames, GrenadeLauncher.hitFrames, 
				GrenadeLauncher.spareAmmo5, GrenadeLauncher.clipSize4, 0, 0, GrenadeLauncher.damageTypes, GrenadeLauncher.grenadeType, 
				reloadFps, ammoPerShot, spareAmmo,world);
		// Assigned after super.init, so the passed-in clip count remains.
		this.actualClipSize = actualClipSize;
	}
	
	@Override
	public void shoot(InteractiveObject target) {
		cooldown = rateOfFire;
		// Takes one round per call whatever ammoPerShot holds; the grenade goes through the
		// world's entity queue, not its effect queue.
		actualClipSize--;
		world.queueEntity(
				new GrenadeLauncherAmmo(owner.getCenter(),target.getCenter(),world));
	}
	
	@Override
	public boolean isExplosive() {
		return true;
	}
}

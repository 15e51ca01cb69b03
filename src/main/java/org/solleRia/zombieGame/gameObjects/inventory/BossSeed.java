/*
 * Builds a Weapon straight through Weapon's 22-argument constructor from fixed values, with no
 * init, saving descriptors or saveParameters of its own. shoot() only resets cooldown to
 * rateOfFire, so a shot spends no ammunition and queues no effect from this class.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class BossSeed extends Weapon {
	private static final int maxHealth = 400;
	private static final int minDamage = 0;
	private static final int spread = 0;
	private static final float knockback = 0.0f;
	private static final int pelletCount = 1;
	private static final int range = 25;
	private static final int maxAmmo  = 3000;
	private static final int clipSize2 = 5;
	private static final float recoil = (float) 0.0; 
	private static final int[] damageTypes = {13, 15, 17};
	
	public BossSeed(GameWorld world) {
		super(BossSeed.maxAmmo,BossSeed.clipSize2,BossSeed.recoil,BossSeed.maxHealth,BossSeed.minDamage,BossSeed.spread,
				0,0,0,0,0,0,BossSeed.pelletCount,-1,BossSeed.knockback,0.0f,BossSeed.damageTypes,-1,0,0,-65,world);
		
	}
	/**
	 * super.shoot is not called, so Weapon's own shot handling never runs for this weapon.
	 */
	@Override
	public void shoot(InteractiveObject target) {
		cooldown = rateOfFire;
	}
}

/*
 * Builds a Weapon through Weapon's 22-argument constructor from fixed values. The layout matches
 * BossSeed's, except for its own numbers and a 0 where BossSeed passes -1 as the fourteenth
 * argument. shoot() only restarts the cooldown.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class BrutePunch extends Weapon {
	private static final int maxHealth = 35;
	private static final int minDamage = 0;
	private static final int spread = 0;
	private static final float knockback = 0.0f;
	private static final int pelletCount = 1;
	private static final int maxAmmo  = 700;
	private static final int damage2 = 26;
	private static final float recoil = (float) 0.0; 
	private static final int[] damageTypes = {13, 15, 17};
	
	public BrutePunch(GameWorld world) {
		super(BrutePunch.maxAmmo,BrutePunch.damage2,BrutePunch.recoil,BrutePunch.maxHealth,BrutePunch.minDamage,BrutePunch.spread,
				0,0,0,0,0,0,BrutePunch.pelletCount,0,BrutePunch.knockback,0.0f,BrutePunch.damageTypes,-1,0,0,-65,world);
	}
	
	/**
	 * Weapon.shoot is not called, so a punch uses no ammunition and does nothing here beyond the
	 * cooldown reset.
	 */
	@Override
	public void shoot(InteractiveObject target) {
		cooldown = rateOfFire;
	}
}

/*
 * Sets up a melee weapon whose shot only restarts its 700-tick cooldown, without marking a target,
 * sending a sound or spending ammo.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class ZombiePunch extends Weapon {

	private static final int DEFAULT_RADIUS = 35;
	private static final int DEFAULT_CLIP_SIZE = 0;
	private static final int DEFAULT_RELOAD_FPS = 0;
	private static final float DEFAULT_FALL_OFF = 0;
	private static final int DEFAULT_AMMO_PER_SHOT = 1;
	private static final int DEFAULT_RATE_OF_FIRE = 700;
	private static final int DEFAULT_DAMAGE = 22;
	private static final float DEFAULT_CRITICAL_CHANCE = 0.0f;
	private static final int [] DEFAULT_IMPACT_SOUNDS = { 
		13, 15, 17 
		};

	public ZombiePunch (GameWorld world) {
		// Arguments go by position. clipSize, all animations, reloadSound and ammoPerShot get 0;
		// fireSound gets 1; fallOff and randomFactor get 0; burstCount gets -1; spareAmmo gets
		// NO_AMMO. With ammoPerShot 0, the ammo getters report NO_AMMO and consumeAmmo always
		// succeeds.
		super (DEFAULT_RATE_OF_FIRE, DEFAULT_DAMAGE, DEFAULT_CRITICAL_CHANCE, 
				DEFAULT_RADIUS, DEFAULT_CLIP_SIZE, DEFAULT_CLIP_SIZE, DEFAULT_CLIP_SIZE, 
				DEFAULT_CLIP_SIZE, DEFAULT_CLIP_SIZE, DEFAULT_CLIP_SIZE, DEFAULT_CLIP_SIZE, 
				DEFAULT_CLIP_SIZE, DEFAULT_AMMO_PER_SHOT, DEFAULT_CLIP_SIZE, 
				DEFAULT_FALL_OFF, DEFAULT_FALL_OFF, DEFAULT_IMPACT_SOUNDS, 
				-1, DEFAULT_RELOAD_FPS, DEFAULT_CLIP_SIZE, NO_AMMO, world);
		
	}
	@Override
	public void shoot (InteractiveObject other) {
		cooldown = rateOfFire;
	}
	

}

/*
 * Builds a shotgun on top of Weapon whose shot hits the chosen target and then up to five further
 * entities near that target's centre. shoot first runs Weapon.shoot, then asks the world for
 * entities within shootImpact of the target, marks each one that is not the owner and draws a
 * ShotLine to it. fire gives the owning entity a SyncdShotgunSound action before the base clip
 * refill. INITIALIZER and saveParameters describe init's arguments by name and order so the weapon
 * can be saved and rebuilt.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction.SyncdShotgunSound;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.gameEffects.ShotLine;

public class Shotgun extends Weapon {
	private static final float DEFAULT_CRITICAL_CHANCE = 0.1f;
	private static final int DEFAULT_RADIUS = 500;
	private static final float DEFAULT_FALL_OFF = .5f;
	private static final float DEFAULT_RANDOM_FACTOR = 0.1f;
	private static final int DEFAULT_RELOAD_FPS = 10;
	private static final int DEFAULT_AMMO_PER_SHOT = 1;
	private static final int DEFAULT_DAMAGE = 45;
	public static final int DEFAULT_CLIP_SIZE = 8;
	private static final int DEFAULT_MAX_IMPACTS = 5;
	private static final int DEFAULT_MOVE_ANIMATION = 2;
	private static final int DEFAULT_IDLE_ANIMATION = 9;
	private static final int DEFAULT_FIRE_ANIMATION = 10;
	private static final int DEFAULT_RELOAD_ANIMATION = 0;
	private static final int DEFAULT_EQUIP_ANIMATION = 8;
	private static final int DEFAULT_HIT_ANIMATION = 5;
	private static final int DEFAULT_DRY_ANIMATION = 16;
	private static final int DEFAULT_FIRE_SOUND = 7;
	private static final int [] DEFAULT_IMPACT_SOUNDS = { 311 };
	private static final int DEFAULT_RATE_OF_FIRE= 2400;
	private static final int DEFAULT_SHOOT_IMPACT = 45;

	/**
	 * Names and order must match init's parameters and the saveParameters array. Here shootImpact
	 * sits between actualClipSize and spareAmmo.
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
			new ParameterItem  ("shootImpact", 1),
			new ParameterItem  ("spareAmmo", 1),
			new ParameterItem ("GameWorld", 25)}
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
			new ParameterItem  ("shootImpact", 1),
			new ParameterItem  ("spareAmmo", 1)

		})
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
			new Integer (ammoPerShot),
			new Integer (actualClipSize), 
			new Integer (shootImpact),
			new Integer (spareAmmo)
		};
	}
	/**
	 * Radius passed to findEntitiesAt around the target's centre when shooting. It is 45 by
	 * default and is saved and restored with the other stats.
	 */
	private int shootImpact;

	public Shotgun () {
		
	}
	/**
	 * Loads a full clip and then turns tracer on. That must follow init, because init resets
	 * tracer through Weapon.init.
	 */
	public Shotgun (int rateOfFire, int damage, float criticalChance, 
			int radius, int clipSize, float fallOff, 
			float randomFactor, int reloadFps, 
			int ammoPerShot, 
			int shootImpact,
			int spareAmmo,
			GameWorld world) {
		init (rateOfFire, damage, criticalChance, 
				radius, clipSize, fallOff, 
				randomFactor, reloadFps, 
				ammoPerShot, clipSize, shootImpact, spareAmmo, world);
		tracer = true;
	}

	/**
	 * clipCount is loaded into the clip as actualClipSize, and spare ammo is DEFAULT_CLIP_SIZE *
	 * spareClips. For example, clipCount 3 and spareClips 3 give 3 loaded rounds and 24 spare.
	 */
	public Shotgun (int clipCount, int spareClips, GameWorld world) {
		// This path leaves tracer false, so Weapon.shoot draws no line to the main target, while
		// each extra hit in shoot still gets its own ShotLine.
		init (DEFAULT_RATE_OF_FIRE, DEFAULT_DAMAGE, DEFAULT_CRITICAL_CHANCE, 
				 DEFAULT_RADIUS, DEFAULT_CLIP_SIZE, DEFAULT_FALL_OFF, 
				 DEFAULT_RANDOM_FACTOR, DEFAULT_RELOAD_FPS, 
				 DEFAULT_AMMO_PER_SHOT, clipCount, DEFAULT_SHOOT_IMPACT,
				 DEFAULT_CLIP_SIZE * spareClips, world);
	}

	public void init (int rateOfFire, float damage, float criticalChance, 
			int radius, int clipSize, float fallOff, 
			float randomFactor, int reloadFps, 
			int ammoPerShot, 
			int actualClipSize, int shootImpact, int spareAmmo, GameWorld world) {
		// Burst count is fixed at 4 and reloadSound at NO_SOUND. actualClipSize and shootImpact
		// are set afterwards because Weapon.init loads a full clip.
		super.init (rateOfFire, damage, criticalChance, 
				radius, clipSize, 
				DEFAULT_MOVE_ANIMATION, DEFAULT_IDLE_ANIMATION, 
				DEFAULT_FIRE_ANIMATION, DEFAULT_RELOAD_ANIMATION, 
				DEFAULT_EQUIP_ANIMATION, 
				DEFAULT_HIT_ANIMATION, DEFAULT_DRY_ANIMATION, 
				DEFAULT_FIRE_SOUND, Weapon.NO_SOUND, 
				fallOff, randomFactor, 
				DEFAULT_IMPACT_SOUNDS, 4, 
				reloadFps, ammoPerShot, spareAmmo, world);
		this.actualClipSize = actualClipSize;
		this.shootImpact = shootImpact;
	}
	@Override
	public void shoot (InteractiveObject other) {
		// The main target is hit through Weapon.shoot, which also spends the ammo. The loop below
		// adds the area hits.
		super.shoot (other);
		GameEntity entities [] = world.findEntitiesAt (other.getCenter(), 
				shootImpact);
		// At most DEFAULT_MAX_IMPACTS entities are marked, and the owner is skipped without using
		// a slot. The main target can also be returned by findEntitiesAt and is then marked again.
		// With six non-owner entities found, only the first five in array order are hit.
		int impactsLeft = DEFAULT_MAX_IMPACTS;
		for (int i =0; i < entities.length && impactsLeft != 0; i++) {
			GameEntity entity = entities [i];
			if (entity != owner) {
				entity.setNeighbor (5, this);
				world.queueEffect (new ShotLine (owner.getCenter(),
						entity.getCenter(), world));
				impactsLeft--;
			}
		}
		// Same value Weapon.shoot already set, so the cooldown stays rateOfFire.
		cooldown = rateOfFire;
	}
	/**
	 * The owner is cast to GameEntity, so here the shotgun must be owned by a GameEntity. The
	 * sound action is set even when super.fire returns false because spare ammo is empty.
	 */
	@Override
	public boolean fire() {
		((GameEntity) owner).setAction(new SyncdShotgunSound (10, reloadSound, world));
		return super.fire();
	}
}

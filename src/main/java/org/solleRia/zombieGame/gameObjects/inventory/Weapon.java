/*
 * Holds the stats and ammo state of a weapon and supplies the base firing behaviour that the
 * game's weapons extend. init stores every stat in fields and copies several into a numeric-keyed
 * attribute map read through getValue. shoot marks the target, optionally queues a tracer line,
 * spends ammo and sets cooldown; reduceCooldown then counts that down until isReady holds. fire
 * tops up the clip from spare ammo through consumeAmmo, and reload restores the starting spare
 * ammo. setOwner must run before shoot or getCenter, which read the owner's centre.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import android.graphics.PointF;
import android.util.Log;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.InGameObject;
import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.ShotLine;

public class Weapon implements InteractiveObject {

	protected float randomFactor;
	protected int ammoPerShot;
	protected int radius;
	protected int rateOfFire;
	protected float damage;
	protected float criticalChance;
	protected InGameObject owner;
	/**
	 * Created on the first setValue; until then getValue returns null. Keys are autoboxed int
	 * values.
	 */
	protected HashMap attributes;
	protected GameWorld world;
	protected int clipSize;
	protected int actualClipSize;
	protected int spareAmmo;
	/**
	 * Spare ammo as given to init, which reload restores.
	 */
	protected int initialSpareAmmo;
	protected int reloadFps;
	protected int moveAnimation;
	protected int idleAnimation;
	protected int fireAnimation;
	protected int reloadAnimation;
	protected int equipAnimation;
	protected int hitAnimation;
	protected int dryAnimation;
	protected int fireSound;
	protected int reloadSound;
	protected int burstCount;
	protected boolean tracer;
	protected float fallOff;
	protected int [] impactSounds;
	/**
	 * Set to rateOfFire by shoot and lowered by reduceCooldown. The weapon is ready only once this
	 * drops below zero.
	 */
	protected float cooldown = 0.0f;
	/**
	 * Only returned by getCooldownTicks; nothing here changes it.
	 */
	protected int cooldownTicks = 150;
	public boolean enabled = false;
	public boolean automatic = false;
	public static final int NO_SOUND = -1;
	public static final int STATE_IDLE = 1;
	public static final int STATE_ATTACK = 2;
	public static final int STATE_RELOAD = 3;
	public static final int STATE_EQUIP = 4;
	public static final int STATE_HIT = 5;
	public static final int STATE_DRY = 6;
	public static final int STATE_FIRE = 7;
	public static final int STATE_FIRE_ALT = 8;
	public static final int NO_AMMO = -65;
	public static final int STATE_NONE = 0;

	public Weapon () {

	}
	public Weapon (int rateOfFire, float damage, float criticalChance, int radius, 
			int clipSize, int moveAnimation, int idleAnimation,
			int fireAnimation, int reloadAnimation, int equipAnimation,
			int hitAnimation, int dryAnimation, int fireSound,
			int reloadSound, float fallOff, float randomFactor, 
			int [] impactSounds, int burstCount,
			int reloadFps, int ammoPerShot, int spareAmmo, GameWorld world) {
		init (rateOfFire, damage, criticalChance, radius, 
				clipSize, moveAnimation, idleAnimation, 
				fireAnimation, reloadAnimation, equipAnimation, 
				hitAnimation, dryAnimation,
				fireSound, reloadSound, fallOff, randomFactor, 
				impactSounds, burstCount,
				reloadFps, ammoPerShot, spareAmmo, world);
	}
	/**
	 * Order matters: tracer is reset to false and the clip filled to clipSize, so subclasses must
	 * set tracer or a partial clip only after calling this.
	 */
	protected void init (int rateOfFire, float damage, float criticalChance, int radius, 
			int clipSize, int moveAnimation, int idleAnimation,
			int fireAnimation, 
			int reloadAnimation, int equipAnimation,
			int hitAnimation, int dryAnimation,
			int fireSound, int reloadSound, float fallOff, float randomFactor, 
			int [] impactSounds, int burstCount,
			int reloadFps, int ammoPerShot, int spareAmmo, GameWorld world) {
		this.rateOfFire = rateOfFire;
		this.damage = damage;
		// Copies stats into the attribute map under numeric keys for readers of getValue, and key
		// 30 always gets 5. The fields keep their own copies, so later field changes do not update
		// the map.
		setValue (10, new Float (damage));
		setValue (20, new Float (criticalChance));
		setValue (40, new Float (fallOff));
		setValue (50, new Float (radius));
		setValue (60, new Float (randomFactor));
		setValue (30, new Float (5));
		this.randomFactor = randomFactor;
		this.criticalChance = criticalChance;
		this.fallOff = fallOff;
		this.radius = radius;
		this.clipSize = clipSize;
		// Replaced by clipSize further down, so init always leaves a full clip.
		this.actualClipSize = 0;
		this.moveAnimation = moveAnimation;
		this.idleAnimation = idleAnimation;
		this.fireAnimation = fireAnimation;
		this.reloadAnimation = reloadAnimation;
		this.equipAnimation = equipAnimation;
		this.hitAnimation = hitAnimation;
		this.dryAnimation = dryAnimation;
		this.fireSound = fireSound;
		this.reloadSound = reloadSound;
		this.impactSounds = impactSounds;
		this.world = world;
		this.burstCount = burstCount;
		this.reloadFps = reloadFps;
		this.ammoPerShot = ammoPerShot;
		this.actualClipSize = clipSize;
		this.spareAmmo = spareAmmo;
		tracer = false;
		initialSpareAmmo = this.spareAmmo;
	}

	public void setOwner (InGameObject owner) {
		this.owner = owner;
	}

	/**
	 * The test is strictly negative. With rateOfFire 1200, ticks totalling 1200 leave cooldown at
	 * 0 and the weapon still not ready; one more tick makes it ready.
	 */
	public boolean isReady() {
		return (cooldown < 0);
	}

	public void reduceCooldown (long ticks) {
		cooldown-=ticks;
	}

	/**
	 * Marks the target in state 5, then passes the owner-to-target line to findInteractiveObjects
	 * with state 5 and this weapon. The clip is reduced by ammoPerShot without any check against
	 * the current count.
	 */
	public void shoot (InteractiveObject other) {
		world.sendModuleEvent (fireSound);
		other.setNeighbor (5, this);
		if (isTracer())
			world.queueEffect (new ShotLine (owner.getCenter(), 
				other.getCenter(), world));
		world.findInteractiveObjects (owner.getCenter(), 
				other.getCenter(), 5, this);
		cooldown = rateOfFire;
		actualClipSize-=ammoPerShot;
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public PointF getCenter() {
		return owner.getCenter();
	}

	@Override
	public void setState(int state, int parameter) {
	}

	@Override
	public int getNeighborCount() {
		return 0;
	}
	public void setAttributes (HashMap map) {
		attributes = map;
	}
	@Override
	public HashMap getProperties() {
		return attributes;
	}

	@Override
	public Float getValue(int valueKey) {
		return attributes==null?null:(Float) attributes.get (valueKey);
	}

	@Override
	public void setValue(int valueKey, Float value) {
		if (attributes == null)
			attributes = new HashMap();
		attributes.put (valueKey, value);
	}

	@Override
	public void setNeighbor(int state, InteractiveObject otherObject) {
	}

	@Override
	public boolean isInteractive() {
		return false;
	}

	@Override
	public boolean isNeighbor(InteractiveObject other, int state) {
		return false;
	}
	@Override
	public void reset() {
	}
	public int getMoveAnimation () {
		return moveAnimation;
	}
	public int getIdleAnimation () {
		return idleAnimation;
	}
	public int getFireAnimation () {
		return fireAnimation;
	}
	public int getReloadAnimation () {
		return reloadAnimation;
	}
	public int getEquipAnimation () {
		return equipAnimation;
	}
	public int getHitAnimation () {
		return hitAnimation;
	}
	public int getDryAnimation () {
		return dryAnimation;
	}
	public int getRadius () {
		return radius;
	}
	/**
	 * Returns the NO_AMMO sentinel (-65) instead of a count when ammoPerShot is 0;
	 * getActualClipSize does the same.
	 */
	public int getAmmoReserve () {
		return ammoPerShot==0?NO_AMMO:spareAmmo;
	}
	public int getActualClipSize () {
		return ammoPerShot==0?NO_AMMO:actualClipSize;
	}
	/**
	 * Returns false only when consumeAmmo does. On success, reloadSound, when set, is sent here in
	 * addition to the send inside consumeAmmo.
	 */
	public boolean fire () {
		if (!consumeAmmo()) {
			return false;
		}
		if (reloadSound != NO_SOUND)
			world.sendModuleEvent (reloadSound);
		return true;
	}

	public int getFireSound() {
		return fireSound;
	}
	public void setFireSound(int fireSound) {
		this.fireSound = fireSound;
	}
	public int getReloadSound() {
		return reloadSound;
	}
	
	/**
	 * Picks an impact sound. One entry gives that entry, two give the second, and more give the
	 * index nextRandomBelow(length-2)+1. An empty array gives -1, whereas getWidth always reads
	 * the first entry and throws on an empty array.
	 */
	@Override
	public int getId() {
		return impactSounds.length==1?impactSounds[0]:(impactSounds.length==2?impactSounds[1]:(impactSounds.length>2?impactSounds[ZombieGameDirector.nextRandomBelow(impactSounds.length-2)+1]:(-1)));
	}
	
	@Override
	public int getWidth() {
		return impactSounds[0];
	}
	
	@Override
	public boolean isLocked() {
		return true;
	}
	public int getBurstCount() {
		return burstCount;
	}
	public int getReloadFps() {
		return reloadFps;
	}
	public boolean isReloadable() {
		return true;
	}
	public int getCooldownTicks() {
		return cooldownTicks;
	}
	@Override
	public int getIndex() {
		return 0;
	}
	/**
	 * Refills the clip from spare ammo. For example, clipSize 15, clip 4 and spare 20 need 11,
	 * leaving clip 15 and spare 9; with spare 6 the clip becomes 10 and spare 0. Returns false
	 * only when ammo is counted and spare is 0, even if the clip still holds rounds. With
	 * ammoPerShot 0, the clip is set full and spare ammo is left as it is.
	 */
	public boolean consumeAmmo() {
		if (ammoPerShot != 0) {
			if (spareAmmo == 0)
				return false;
			int neededAmmo = clipSize - actualClipSize;
			if (spareAmmo>=neededAmmo) {
				actualClipSize = clipSize;
				spareAmmo -= neededAmmo;
			} else {
				actualClipSize += spareAmmo;
				spareAmmo = 0;
			}
		} else
			actualClipSize = clipSize;
		Log.v ("testApps", "weapon: the cuplprit is nothing else ....:" + getClass().getName());
		if (reloadSound != NO_SOUND)
			world.sendModuleEvent (reloadSound);
		return true;
	}
	@Override
	public void setNeighborWithWeight(int state, 
			InteractiveObject otherObject, float weight) {
	}
	public boolean isTracer() {
		return tracer;
	}
	public int getClipSize() {
		return clipSize;
	}
	/**
	 * Returns ammo to its state after init: spare ammo back to its initial value and a full clip.
	 */
	public void reload() {
		spareAmmo = initialSpareAmmo;
		actualClipSize = clipSize;
	}
	public boolean isExplosive() {
		return false;
	}
	public int getRecoil() {
		return 0;
	}
	public int getSpread() {
		return 0;
	}
	public boolean isSingleTarget() {
		return true;
	}
}

/*
 * A game entity that carries a weapon. setWeapon makes this entity the weapon's owner, and tick
 * cools the weapon down before the base tick. enterWorld resets speed from base speed and queues
 * the entity into a world.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.gameObjects.InGameObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;

public class ZombieGameEntity extends GameEntity {
	protected Weapon weapon;
	
	public Weapon getWeapon() {
		return this.weapon;
	}
		
	public void setWeapon(Weapon weapon) {
		// A null weapon is ignored and the current one is kept; tick needs a weapon to be set
		// before its first call.
		if (weapon != null) {
			this.weapon = weapon;
			this.weapon.setOwner((InGameObject) this);
		}
	}
		
	@Override
	public boolean isSelected() {
		return true;
	}
	
	@Override
	public void tick(long dt) {
		this.weapon.reduceCooldown(dt);
		super.tick(dt);
	}
	
	public boolean canPickUp() {
		return false;
	}
	
	public boolean isActive2() {
		return this.animationState == 10;
	}
	
	public void enterWorld(GameWorld world) {
		this.world = world;
		// The keys equal ATTRIBUTE_SPEED and ATTRIBUTE_BASE_SPEED, so speed returns to its base
		// value on each entry. world is assigned first because queueEntity is called through it.
		this.floatAttributes.put(Integer.valueOf(5), this.floatAttributes.get(Integer.valueOf(6)));
		this.removed = false;
		this.setState(5, 0);
		this.world.queueEntity(this);
	}
}

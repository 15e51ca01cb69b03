/*
 * A shot whose run first retargets when the current target reports isInteractive, taking the
 * nearest entity around the shooter within the weapon radius. If none is found, the shooter
 * switches to state 124 and the shot still executes against the old target. run never sets done
 * itself, so with a single-target weapon the action can fire on every trigger. For any other
 * weapon, setState completes it after one shot.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;

public class RifleShot extends SyncdPunch {

	public RifleShot(int actionId, ZombieGameEntity shooter, InteractiveObject target, int damage, GameWorld world) {
			super(actionId, shooter, target, damage, world);
	}

	@Override
	public void run() {
		if (triggered) {

			Weapon weapon = shooter.getWeapon();
			if (target.isInteractive()) {
				// Passes the old target's index and centre with the weapon radius and cooldown
				// ticks as search limits.
				GameEntity newTarget = this.world.findNearestEntityInArea(shooter.getCenter(), weapon.getRadius(), target.getIndex(), true, 0, null, false, false, target.getCenter(), weapon.getCooldownTicks());
				if (newTarget != null) target = newTarget;
				else shooter.setState(124, 0);
			}
			
			execute();
	
			if (!weapon.isSingleTarget()) shooter.setState(124, 0);
			this.triggered = false;
		}
	}

}

/*
 * Retargets exactly as the rifle shot does, but its execute puts a new Seed entity in the world's
 * queue, aimed from the shooter's centre to the target's centre. It skips the inherited punch hit
 * logic. done is set only through setState, which happens when no new target is found or the
 * weapon is not single-target.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.Seed;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;

public class SeedShot extends SyncdPunch {

	public SeedShot(int actionId, ZombieGameEntity shooter, InteractiveObject target, int damage, GameWorld world) {
			super(actionId, shooter, target, damage, world);
	}

	@Override
	public void run() {
		if (triggered) {

			Weapon weapon = shooter.getWeapon();
			if (target.isInteractive()) {
				GameEntity newTarget = this.world.findNearestEntityInArea(shooter.getCenter(), weapon.getRadius(), target.getIndex(), true, 0, null, false, false, target.getCenter(), weapon.getCooldownTicks());
				if (newTarget != null) target = newTarget;
				else shooter.setState(124, 0);
			}
			
			execute();
	
			if (!weapon.isSingleTarget()) shooter.setState(124, 0);
			this.triggered = false;
		}
	}

	@Override
	protected void execute() {
		// The seed is queued on the world rather than added at once, so it appears on a later
		// world update.
		world.queueEntity(new Seed(shooter.getCenter(), target.getCenter(), world));
	}

}

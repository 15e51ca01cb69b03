/*
 * A hit from shooter on target, run once on trigger and then marked done. execute aborts unless
 * target.isNeighbor(shooter, damage) holds; damage serves as the extra distance, so for a
 * GameEntity target the centres must be within the target's range plus damage. It then calls the
 * world's findInteractiveObjects with the weapon. For a target other than the shooter, it also
 * updates the target, turns the shooter to face it and, with a tracer weapon, queues a shot line.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;
import org.solleRia.zombieGame.gameObjects.gameEffects.ShotLine;

public class SyncdPunch extends TriggeredAction {

	protected ZombieGameEntity shooter;
	protected InteractiveObject target;
	protected GameWorld world;
	protected int damage;

	public SyncdPunch(int actionId, ZombieGameEntity shooter, InteractiveObject target, int damage, GameWorld world) {
			super(actionId);
			this.shooter=shooter;
			this.target=target;
			this.damage=damage;
			this.world=world;
	}

	@Override
	protected void execute() {
		if (!(target.isNeighbor(shooter, damage))) return;
		world.findInteractiveObjects(shooter.getCenter(), target.getCenter(), 5, shooter.getWeapon());
		// A self-target gets no neighbor update, rotation or tracer.
		if (target != shooter) {
			target.setNeighbor(5, shooter.getWeapon());

			PointF targetCenter = target.getCenter();
			// face the target (radians to degrees)
			shooter.getAnimationHolder().setRotationAll((float) Math.atan2(targetCenter.y - shooter.getCenter().y, targetCenter.x - shooter.getCenter().x) * 57.3f);
			
			if (shooter.getWeapon().isTracer()) world.queueEffect(new ShotLine(shooter.getCenter(), target.getCenter(), world));
		}
	}

	@Override
	public void run() {
		if (triggered) {
			execute();

			this.triggered = false;
			this.done = true;
		}
	}

}

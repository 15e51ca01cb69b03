/*
 * Lets a shooter fire a rifle shot at a target, taking a selected entity within its weapon radius
 * first and otherwise the nearest one found. checkCondition searches only when the shooter cannot
 * pick up and its weapon is ready. On its first perform the action fires once when the clip
 * allows, otherwise calls weapon.fire() or swaps weapons for Human and ArmyMan shooters. After the
 * shot it stays active while isActive2 holds, and it can be interrupted from then on.
 * AiActionExplosiveShoot builds on this class and its fields.
 */
package org.solleRia.zombieGame.gameObjects.ai;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.brain.aiActions.AiAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction.RifleShot;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ArmyMan;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;

public class AiActionShoot extends AiAction
{	
	// SHOOT_RANGE = Range of scouting. Used to set the condition check radius.
	protected static final int SHOOT_RANGE_DEFAULT = 50;	
	protected long startTime = System.currentTimeMillis();
	protected GameEntity target;
	protected boolean fired = false;
	
	// radius of the attack
	protected int range;
	// the shooting object
	protected ZombieGameEntity shooter; 
	

	public AiActionShoot(ZombieGameEntity shooter, GameWorld world, int checkInterval, int range)
	{
		super(world, checkInterval, SHOOT_RANGE_DEFAULT);
		
		this.range = range;
		this.shooter = shooter;
	}
	
	@Override
	public boolean canRun(int priority)
	{
		return priority == 5
				|| priority == 0
				|| priority == 10;
	}

	@Override
	public boolean checkCondition()
	{
		boolean wantsToRun = false;

		if (!shooter.canPickUp() && shooter.getWeapon().isReady())
		{
			// A selected entity at the weapon radius takes precedence over the nearest-entity
			// search.
			target = world.findSelectedEntityAt(shooter.getCenter(), shooter.getWeapon().getRadius());
									 
			if (target == null)
			{
				// The fallback search uses the weapon radius and passes range as its third
				// argument.
				target = world.findNearestEntity(shooter.getCenter(), shooter.getWeapon().getRadius(), range, true, 0, null, false, false, false);
			}
			
			if (target != null)
				wantsToRun = true;
		}
			
		return wantsToRun;
	}

	@Override
	public boolean isInterruptible()
	{
		return fired;
	}

	@Override
	public void perform(long timeStamp)
	{
		if (fired)
		{
			// When isActive2 turns false, active and fired drop together so a later run can shoot
			// again.
			active = shooter.isActive2();
			fired = active;
		}
		else
		{
			int clip = shooter.getWeapon().getActualClipSize();
			// Either a positive clip or the value -65 lets the shot go ahead.
			if (clip > 0 || clip == -65)
			{
				shooter.setState(10, 0);
				// The interactive-object query is made before the shooter turns and shoots.
				world.findInteractiveObjects(shooter.getCenter(), target.getCenter(), 5, shooter);
				fired = true;
				
				PointF targetPos = target.getCenter();
				float angle = (float)Math.atan2(targetPos.y - shooter.getCenter().y, targetPos.x - shooter.getCenter().x);
				// Radians are turned into degrees with the factor 57.3; a target directly to the
				// left gives pi, about 180 degrees.
				shooter.getAnimationHolder().setRotationAll(angle*57.3f);
				
				shooter.getWeapon().shoot((InteractiveObject)target);
				// The RifleShot is attached to the shooter together with the same target and the
				// weapon radius.
				shooter.setAction(new RifleShot(10, shooter, target, shooter.getWeapon().getRadius(), world));
				
				
			}
			else if (shooter.getWeapon().fire())
			{
				// fired stays false here, so the next perform checks the clip again.
				shooter.setState(100, 0);
			}
			//end without attacking human when reloading
			else
			{
				if (shooter instanceof Human)
				 ((Human)shooter).swapWeapons();
				else if (shooter instanceof ArmyMan)
					 ((ArmyMan)shooter).swapWeapons();
			}
		}
	}
	
	public GameEntity getTarget()
	{
		return target;
	}

	@Override
	public void onStart()
	{

	}

	@Override
	public void stop()
	{
		// stop does not call super.stop(); it resets active and fired so the next run fires a
		// fresh shot.
		this.active = false;
		fired = false;
	}

	@Override
	public void updateCheck(long timeStamp)
	{
		super.updateCheck(timeStamp);
	}
}

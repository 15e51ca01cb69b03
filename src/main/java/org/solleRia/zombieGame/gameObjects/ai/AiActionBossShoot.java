/*
 * Lets a boss fire a seed shot at an entity found within its weapon radius. checkCondition
 * searches only when the owner cannot pick up and its weapon is ready, and it keeps the found
 * target for perform. On its first perform the action either turns the owner, shoots and attaches
 * a SeedShot, or calls weapon.fire(), or swaps weapons. After a shot the action stays active while
 * isActive2 holds. Only priority 5 lets it run, and it can be interrupted only once it has fired.
 */
package org.solleRia.zombieGame.gameObjects.ai;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.brain.aiActions.AiAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction.SeedShot;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;

public class AiActionBossShoot extends AiAction
{	
	// SHOOT_RANGE = Range of scouting. Used to set the condition check radius.
	protected static final int SHOOT_RANGE = 50;
	protected long startTime = System.currentTimeMillis();
	protected GameEntity target;
	protected boolean fired = false;
	// radius of the attack
	protected int range;
	protected ZombieGameEntity owner; 
	

	public AiActionBossShoot(ZombieGameEntity owner, GameWorld world, int checkInterval, int range)
	{
		super(world, checkInterval, SHOOT_RANGE);
		
		this.range = range;
		this.owner = owner;
	}
	
	@Override
	public boolean canRun(int priority)
	{
		return priority == 5;
	}

	@Override
	public boolean checkCondition()
	{
		boolean wantsToRun = false;

		if (!owner.canPickUp() && owner.getWeapon().isReady())
		{
			// The search radius is the weapon radius and range is passed as the third argument;
			// perform relies on this non-null target.
			target = world.findNearestEntity(owner.getCenter(), owner.getWeapon().getRadius(), range, true, 0, null, false, false, true);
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
		// After the shot, active follows the owner's isActive2(); when that turns false both flags
		// drop, so a later run can fire again.
		if (fired)
		{
			active = owner.isActive2();
			fired = active;
		}
		else
		{
			int clip = owner.getWeapon().getActualClipSize();
			// A clip of -65 is handled exactly like a loaded clip.
			if (clip > 0 || clip == -65)
			{
				owner.setState(10, 0);
				world.findInteractiveObjects(owner.getCenter(), target.getCenter(), 5, owner);
				fired = true;
				
				PointF targetPos = target.getCenter();
				// atan2 gives the angle in radians and 57.3 is about the number of degrees per
				// radian; a target straight below (dx 0, dy > 0) gives about 1.571 rad, which
				// becomes 90 degrees.
				float angle = (float)Math.atan2(targetPos.y - owner.getCenter().y, targetPos.x - owner.getCenter().x);
				owner.getAnimationHolder().setRotationAll(angle*57.3f);
				
				owner.getWeapon().shoot((InteractiveObject)target);
				owner.setAction(new SeedShot(10, owner, target, owner.getWeapon().getRadius(), world));
				
				
			}
			else if (owner.getWeapon().fire())
			{
				// An empty clip with a successful fire() only sets state 100; fired stays false,
				// so the next perform tries the clip again.
				owner.setState(100, 0);
			}
			//end without attacking human when reloading
			else
			{
				 ((Human)owner).swapWeapons();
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
		// stop does not call super.stop(); it clears active and fired directly so the next run
		// starts with a fresh shot.
		this.active = false;
		fired = false;
	}

	@Override
	public void updateCheck(long timeStamp)
	{
		super.updateCheck(timeStamp);
	}
}

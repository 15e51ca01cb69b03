/*
 * Makes a zombie punch something within range: first the nearest entity of type 10, and failing
 * that a tiled object found from its position. On its first perform it sets state 40, turns the
 * owner toward the target and attaches a SyncdPunch. Later calls keep the action active only while
 * the owner's animation index is 40, then clear punched so the next run can punch again.
 */
package org.solleRia.zombieGame.gameObjects.ai;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.brain.aiActions.AiAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction.SyncdPunch;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;

public class AiActionZombieAttack extends AiAction
{	
	// ATTACK_RANGE = Range of scouting. Used to set the condition check radius.
	static final int ATTACK_RANGE = 50;
	
	protected long startTime = System.currentTimeMillis();
	protected InteractiveObject target;
	protected boolean punched = false;
	protected ZombieGameEntity owner;
	protected float attackCooldown;
	// radius of attack
	protected int range;

	public AiActionZombieAttack(ZombieGameEntity owner, GameWorld world, int checkInterval, int range)
	{
		super(world, checkInterval, ATTACK_RANGE);
		
		this.owner = owner;
		// Overrides the run interval set by the base constructor with zero, as the blooming action
		// does.
		runInterval = 0;
		this.range = range;
	}
	
	@Override
	public boolean canRun(int priority)
	{
		return priority == 5
				|| priority == 0;
	}

	@Override
	public boolean checkCondition()
	{
		// Starts true and is cleared only when both the entity search and the tiled-object search
		// come back empty.
		boolean wantsToRun = true;
		
		target = world.findNearestEntity(owner.getCenter(), range, 10, false, 0, null, false, false, true);
		if (target == null)
		{
			target = world.findTiledObjectAt(owner.getCenter(), range);
			if (target == null)
				wantsToRun = false;
		}

		return wantsToRun;
	}

	@Override
	public void perform(long timeStamp)
	{
		if (punched)
		{
			// The punch lasts as long as the animation stays on index 40, the state set when it
			// began.
			active = owner.getAnimationHolder().getCurrentIndex() == 40;
			punched = active;
		}
		else
		{
			owner.setState(40, 0);
			
			float angle = (float)Math.atan2(target.getCenter().y - owner.getCenter().y, target.getCenter().x - owner.getCenter().x);
			// The factor 57.3 turns the atan2 result from radians into degrees for the rotation.
			owner.getAnimationHolder().setRotationAll(angle*57.3f);
			owner.setAction(new SyncdPunch(10, owner, target, range, world));
			punched = true;
		}
	}

	public InteractiveObject getTarget()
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
		super.stop();
		
		// target is cleared but punched is left as it is, so a stop in the middle of a punch
		// carries that flag into the next run.
		target = null;
		
	}
}

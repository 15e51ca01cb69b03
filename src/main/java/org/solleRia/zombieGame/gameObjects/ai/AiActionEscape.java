/*
 * Makes an entity flee from the nearest entity of a given type found within safeDistance.
 * checkCondition stores that entity, and onStart sets the movement length to 1.5 times the owner's
 * layer value. Each perform then steers with factor -1, the opposite of the 1 used by the
 * approaching actions. The action stays active while the threat is interactive or still closer
 * than safeDistance.
 */
package org.solleRia.zombieGame.gameObjects.ai;

import org.solleRia.gameEngine_nodebug.gameObjects.brain.aiActions.AiAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class AiActionEscape extends AiAction
{	
	protected static final int ESCAPE_RANGE = 150;
	protected long startTime = System.currentTimeMillis();
	protected GameEntity target;
	protected boolean escaped = false;
	protected GameEntity owner;
	protected int targetType;
	// distance to drop flee.
	protected int safeDistance; 

	public AiActionEscape(GameEntity owner, GameWorld world, int checkInterval, int targetType, int safeDistance)
	{
		super(world, checkInterval, ESCAPE_RANGE);
		
		this.owner = owner;
		this.targetType = targetType;
		this.safeDistance = safeDistance;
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

		// The owner's own range is passed along as a search argument, and the escape is only
		// considered when something of targetType lies within safeDistance.
		target = world.findNearestEntity(owner.getCenter(), safeDistance, targetType, true, owner.getRange(), null, true, true, false);
		if (target != null)
			wantsToRun = true;

		return wantsToRun;
	}

	@Override
	public void perform(long timeStamp)
	{
		owner.getMovement().steer(owner.getCenter().x, owner.getCenter().y, target.getCenter().x, target.getCenter().y, -1);
		
		// With safeDistance 100, a non-interactive threat 120 units away ends the escape, while
		// one 80 units away keeps it running.
		active = target.isInteractive() || safeDistance > AiUtilities.distance(owner.getCenter(), target.getCenter());
	}

	@Override
	public void onStart()
	{
		owner.setState(0, 0);
		owner.getMovement().setLength(owner.getLayer()*1.5f);
	}

	@Override
	public void stop()
	{
		super.stop();
		
		// stop clears target, so perform must only follow a fresh successful checkCondition.
		target = null;
		active = false;
	}

}

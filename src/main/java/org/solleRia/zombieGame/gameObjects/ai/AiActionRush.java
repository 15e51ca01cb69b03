/*
 * Makes an entity charge at the nearest entity of a target type within range. checkCondition
 * stores that target, and onStart sets the movement length to the owner's layer value times speed.
 * Each perform steers toward the target with factor 1. The action stays active only while the
 * target is not interactive and is still closer than range.
 */
package org.solleRia.zombieGame.gameObjects.ai;

import org.solleRia.gameEngine_nodebug.gameObjects.brain.aiActions.AiAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class AiActionRush extends AiAction
{	
	protected final static int RUSH_RANGE = 200;
	protected GameEntity target;
	protected GameEntity owner;
	protected float speed; 
	protected int targetType;
	
	protected int range;
	protected boolean charging = false;

	public AiActionRush(GameEntity owner, GameWorld world, int checkInterval, int range, float speed, int targetType)
	{
		super(world, checkInterval, RUSH_RANGE);
		
		this.range = range;
		this.owner = owner;
		this.targetType = targetType;
		this.speed = speed;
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

		// The same range bounds both the search and, in perform, how long the charge may last.
		target = world.findNearestEntity(owner.getCenter(), range, targetType, true, owner.getRange(), null, true, false, true);
		if (target != null)
			wantsToRun = true;

		return wantsToRun;
	}

	@Override
	public void perform(long timeStamp)
	{
		owner.getMovement().steer(owner.getCenter().x, owner.getCenter().y, target.getCenter().x, target.getCenter().y, 1);
				
		// With range 150, a charge ends once the target is 160 units away or becomes interactive,
		// whichever comes first.
		active = !target.isInteractive() && range > AiUtilities.distance(owner.getCenter(), target.getCenter());
	}

	@Override
	public void onStart()
	{
		owner.setState(0, 0);
		// For example, speed 2 doubles the layer-based movement length that the other actions use.
		owner.getMovement().setLength(owner.getLayer()*speed);
	}

	@Override
	public void stop()
	{
		// target is left in place, and the next checkCondition replaces it.
		super.stop();
		
	}
}

/*
 * Repairs a tiled object by raising its value 5 toward the cap in value 6, by 3 per stroke.
 * checkCondition finishes the order if the owner is farther than target.getHealth() or the target
 * is interactive, and otherwise allows work only while value 5 is below value 6. perform
 * alternates: it applies a stroke and starts animation 110, then stays active while that animation
 * is current.
 */
package org.solleRia.zombieGame.gameObjects.orders;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class RepairOrder extends Order
{
	protected TiledObject target;
	protected boolean repairing;
	public static final int repairCap = 100;
	private static final int repairRate = 3;

	@Override
	public Order copy()
	{
		return newCopy();
	}

	public RepairOrder(TiledObject target, boolean abortAll)
	{
		// Type 5 with shared focus, so it may coexist with shared orders of other types.
		super(5, true, abortAll);
		repairing = false;
		this.target = target;
	}

	public RepairOrder(TiledObject target)
	{
		this(target, false);
	}

	@Override
	public boolean checkCondition()
	{
		boolean canRepair = true;
		if (AiUtilities.distance(owner.getCenter(), target.getCenter()) > target.getHealth() || target.isInteractive())
		{
			finished = true;
			canRepair = false;
		}
		else
		{
			// Once value 5 reaches value 6, the order stops being active but is not marked
			// finished.
			canRepair = (target.getValue(5) < target.getValue(6));
		}

		return canRepair;
	}

	@Override
	public void perform(long ms)
	{
		if (repairing)
		{
			// When the current animation is no longer 110, repairing clears, so the next perform
			// applies another stroke.
			active = owner.getAnimationHolder().getCurrentIndex() == 110;
			repairing = active;
		}
		else
		{
			float tv = target.getValue(5) + repairRate;

			float tm = target.getValue(6);

			// E.g. value 98 with cap 100 becomes 101, is clamped to 100, and the next check
			// returns false.
			if (tv > tm) tv = tm;
			target.setValue(5, tv);

			owner.setState(110, 0);
			repairing = true;

			PointF tp = target.getCenter();
			float angle = (float) Math.atan2(tp.y - owner.getCenter().y, tp.x - owner.getCenter().x) * 57.3F;

			owner.getAnimationHolder().setRotationAll(angle);
		}
	}

	@Override
	public void onStart()
	{

	}

	@Override
	public void stop()
	{
		active = false;
		repairing = false;
	}

	@Override
	public boolean canRun(int state)
	{
		return state == 5
			|| state == 0
			|| state == 10;
	}

	public RepairOrder newCopy()
	{
		return new RepairOrder(target);
	}
}

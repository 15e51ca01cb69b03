/*
 * Toggles a door once. checkCondition finishes the order without acting if the owner is farther
 * from the door than door.getHealth() or the door is interactive. Otherwise a single perform sets
 * state 110, toggles the door, turns the owner toward it and finishes.
 */
package org.solleRia.zombieGame.gameObjects.orders;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Door;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class OpenDoorOrder extends Order
{
	protected Door door;
	protected boolean opened;
	public static final int openDuration = 100;
	private static final int openRate = 3;

	@Override
	public Order copy()
	{
		return newCopy();
	}

	public OpenDoorOrder(Door door, boolean abortAll)
	{
		// Type 7 with shared focus, so it can run alongside shared orders of other types in
		// OrderListenerBrain.
		super(7, true, abortAll);
		opened = false;
		this.door = door;
	}

	public OpenDoorOrder(Door door)
	{
		this(door, false);
	}

	@Override
	public boolean checkCondition()
	{
		boolean canOpen = true;
		// The door's getHealth() value serves as the allowed reach.
		if (AiUtilities.distance(owner.getCenter(), door.getCenter()) > door.getHealth() || door.isInteractive())
		{
			finished = true;
			canOpen = false;
		}

		return canOpen;
	}

	@Override
	public void perform(long ms)
	{
		owner.setState(110, 0);
		// Marked finished in the same step, so each order toggles the door only once.
		finished = true;
		door.toggleOrientation();

		PointF tp = door.getCenter();
		float angle = (float) Math.atan2(tp.y - owner.getCenter().y, tp.x - owner.getCenter().x) * 57.3F;

		owner.getAnimationHolder().setRotationAll(angle);
	}

	@Override
	public void onStart()
	{

	}

	@Override
	public boolean canRun(int state)
	{
		return state == 5
			|| state == 0
			|| state == 10;
	}

	@Override
	public void stop()
	{
		active = false;
		opened = false;
	}

	public OpenDoorOrder newCopy()
	{
		return new OpenDoorOrder(door);
	}
}

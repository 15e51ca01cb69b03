package org.solleRia.zombieGame.gameObjects.orders;

import org.solleRia.gameEngine_nodebug.gameObjects.brain.aiActions.AiAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.Human;

/**
 * Base of all orders. type identifies the kind, and shared-focus orders of different types may
 * coexist in one brain.
 */
public abstract class Order extends AiAction
{
	protected Human owner;
	protected boolean finished;
	protected final boolean sharedFocus, abortsAll;
	protected final int type;
	protected int minTicks;
	protected int maxTicks;


	/**
	 * @param sharedFocus - true if this order can share execution with another shared focus order
	 * @param abortAll - true if adding this order aborts all other orders
	 */
	public Order(int type, boolean sharedFocus, boolean abortAll)
	{
		this.sharedFocus = sharedFocus;
		abortsAll = abortAll;
		this.type = type;
		finished = false;
		// Defaults of 50 ticks. Subclasses change them in their constructors, since init passes
		// them on.
		minTicks = 50;
		maxTicks = 50;
	}

	public abstract Order copy();

	public boolean isSharedFocus()
	{
		return sharedFocus;
	}

	public boolean isAbortAll()
	{
		return abortsAll;
	}

	/**
	 * Must run before checkCondition or perform, which use owner and world.
	 */
	public void init(GameWorld world, Human owner)
	{
		super.init(world, minTicks, maxTicks);
		this.owner = owner;
	}

	public boolean isFinished()
	{
		return finished;
	}

	public int getType()
	{
		return type;
	}
}

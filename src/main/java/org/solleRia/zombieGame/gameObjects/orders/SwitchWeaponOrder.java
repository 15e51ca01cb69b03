/*
 * Asks the owner to switch weapons by setting state 120 in onStart and finishing at once;
 * checkCondition keeps it active until then, and perform does nothing.
 */
package org.solleRia.zombieGame.gameObjects.orders;

public class SwitchWeaponOrder extends Order
{
	protected boolean switched;

	@Override
	public Order copy()
	{
		return newCopy();
	}

	public SwitchWeaponOrder()
	{
		// Type 6 with shared focus and no abort-all.
		super(6, true, false);
		switched = false;
	}

	@Override
	public boolean checkCondition()
	{
		if (!finished) active = true;

		return active;
	}

	@Override
	public void perform(long ms)
	{
	}

	@Override
	public void onStart()
	{
		owner.setState(120, 0);
		
			// Finishing in onStart means removeFinished drops the order on the next brain update.
			finished = true;
			switched = true;
	}

	@Override
	public void stop()
	{
		super.stop();
	}

	@Override
	public boolean canRun(int state)
	{
		return state == 5
				|| state == 0
				|| state == 90 || state == 10;
	}

	public SwitchWeaponOrder newCopy()
	{
		return new SwitchWeaponOrder();
	}

}

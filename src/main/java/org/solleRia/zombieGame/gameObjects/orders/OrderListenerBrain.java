/*
 * Keeps a short array of orders, newest first, and runs them for an entity. addOrder either
 * replaces everything with an abort-all order or keeps up to two earlier shared-focus orders of
 * other types, stopping the rest. Each update first drops finished orders; then, if the brain can
 * act in the current state, the first order that can run and becomes active is stepped and every
 * later active order is stopped. Only when no order is active does the base brain update run.
 */
package org.solleRia.zombieGame.gameObjects.orders;

import android.util.Log;

import org.solleRia.gameEngine_nodebug.gameObjects.brain.EntityBrain;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public abstract class OrderListenerBrain extends EntityBrain
{
	/**
	 * With the new order in slot 0, at most two earlier orders survive an addOrder.
	 */
	protected static final int maxActiveOrders = 3;
	protected Order[] orders = new Order[0];

	public OrderListenerBrain(GameEntity owner, GameWorld world, int updateInterval)
	{
		super(owner, world, updateInterval);
	}

	public void addOrder(Order order)
	{
		if (!order.isAbortAll())
		{
            Log.e("testApps", "orderListenerBrain : not abortAllOrder at all");
			// count is the number of old orders to drop: those without shared focus and those of
			// the new order's type.
			int count = 0;
			for (int i = 0; i < orders.length; i++)
				if (!orders[i].isSharedFocus() || orders[i].getType() == order.getType()) count++;

			Order[] oldOrders = orders;

			// E.g. old [A shared type 5, B unshared], new C shared type 6: count 1, kept 1 < 3, so
			// the new size is 2 and the result is [C, A] with B stopped.
			if (orders.length - count >= maxActiveOrders) orders = new Order[maxActiveOrders];
			else
			{
				orders = new Order[oldOrders.length + 1 - count];
			}

			orders[0] = order;
			int skipped = 0;

			// i - skipped is the slot for each kept order; once it reaches the array length, older
			// shared orders are stopped too.
			for (int i = 1; i <= oldOrders.length; i++)
			{
                Log.e("testApps", "orderListenerBrain : loading order.... ");
				// Kept orders shift down past the skipped ones, and the displaced orders and those
				// beyond the capacity are stopped.
				if (oldOrders[i - 1].isSharedFocus() && oldOrders[i - 1].getType() != order.getType()
						&& i - skipped < orders.length)
				{
                    Log.e("testApps", "orderListenerBrain : confirmed :| ");
					orders[i - skipped] = oldOrders[i - 1];
				}
				else
				{
                    Log.e("testApps", "orderListenerBrain : loose focus :| ");
					oldOrders[i - 1].stop();
					skipped++;
				}
			}
		}
        else {
            Log.e("testApps", "orderListenerBrain : abortAllOrder");
            // The previous orders are dropped without being stopped.
            orders = new Order[]{order};
        }
	}

	@Override
	public void update(long ms)
	{
		removeFinished();

		// The value returned by getNeighborCount is used as the entity's state for canAct and
		// canRun.
		int currentState = entity.getNeighborCount();


		if (canAct(currentState))
		{
			for (int i = 0; i < orders.length; i++)
			{
				Order o = orders[i];
				if (o.canRun(currentState))
				{
					o.updateCheck(ms);
					if (o.isActive())
					{
						o.updateAction(ms);
						// cancelActive is called only after an order has stepped, and the return
						// below skips super.update.
						cancelActive();

						// the first active order takes over, the remaining active ones are stopped
						for (i++; i < orders.length; i++)
						{
							if (orders[i].isActive())
							{
								orders[i].stop();
							}
						}
						return;
					}
				}
				else if (o.isActive()) o.stop();
			}

			// Reached only when no order was active this update.
			super.update(ms);
		}
	}

	public void removeFinished()
	{

		int second = 0;
		Order[] oldOrders = orders;
        // Compacts in place, because oldOrders is the same array, e.g. [A, finished, B] moves B to
        // slot 1 and then copies [A, B] into a new array of length 2.
        for (int i = 0; i < orders.length; i++)
        {
            Order tempOrder = orders[i];
            if (tempOrder == null || tempOrder.isFinished()) {
                second++;
            } else oldOrders[i - second] = tempOrder;
        }
        if (second > 0) {
            orders = new Order[orders.length - second];
            for (int j = 0; j < orders.length; j++) orders[j] = oldOrders[j];
        }
    }

	public Order[] getOrders()
	{
		return orders;
	}

	public void clearOrders()
	{
		orders = new Order[0];
	}

}

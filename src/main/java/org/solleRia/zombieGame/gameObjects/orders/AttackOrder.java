/*
 * Makes the owner shoot at an entity once its weapon is ready. checkCondition picks the selected
 * entity within weapon radius, or else the first reachable entity of index targetType around the
 * ordered position, and stores it in target. perform relies on that target: when not fired it
 * either handles an empty clip or turns the owner, shoots and starts a RifleShot action, then
 * stays active while the owner reports isActive2. fired is the state that links one shot to the
 * next.
 */
package org.solleRia.zombieGame.gameObjects.orders;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction.RifleShot;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;

public class AttackOrder extends Order
{
	protected GameEntity target;
	protected long createdAt;
	protected boolean fired;
	protected PointF position;
	protected float range;
	protected int targetType;

	@Override
	public Order copy()
	{
		return newCopy();
	}

	public AttackOrder(PointF position, float range)
	{
		// Type 2, no shared focus and abortAll true, so OrderListenerBrain.addOrder replaces the
		// whole order array with this order alone.
		super(2, false, true);
		createdAt = System.currentTimeMillis();
		// Raised from Order's default of 50; Order.init passes it to AiAction.init.
		this.minTicks = 75;
		this.fired = false;
		
		this.position = position;
		this.range = range;
		// Candidates are matched by comparing getIndex() with this value.
		targetType = 20;
	}

	@Override
	public boolean checkCondition()
	{
		boolean canAttack = false;
		if (owner.getWeapon().isReady())
		{
			target = world
					.findSelectedEntityAt(
							owner.getCenter(), owner.getWeapon().getRadius());

			if (target == null)
			{
				// fall back to the first reachable entity of the target type around the ordered position
				int range = owner.getWeapon().getRadius();
				target = null;
				GameEntity[] e = world.findEntitiesAt(position, this.range);
				for (int i = 0; i < e.length; i++)
				{
					GameEntity temp = e[i];
					// The negated comparison accepts a candidate lying exactly at the weapon
					// radius.
					if (temp.getIndex() == targetType && !temp.isInteractive()
							&& world.isPathClear(owner.getCenter(), temp.getCenter(), false, false, 0)
							&& !(AiUtilities.distance(owner.getCenter(), temp.getCenter()) > range))
					{
						target = temp;
						break;
					}
				}
			}

			if (target != null)
				canAttack = true;
		}
		return canAttack;
	}

	@Override
	public void perform(long ms)
	{

		if (fired)
		{
			// Once isActive2 turns false, fired is cleared, so the next perform can shoot again.
			active = owner.isActive2();

			fired = active;
		}
		else
		{
			// An empty clip that is not the NO_AMMO value triggers fire(); state 100 is set if it
			// succeeds, otherwise the weapons are swapped.
			if (owner.getWeapon().getActualClipSize() <= 0 && owner.getWeapon().getActualClipSize() != Weapon.NO_AMMO)
			{
				if (owner.getWeapon().fire())
					owner.setState(100, 0);
				else
					// switch
					owner.swapWeapons();
			}
			else
			{
				owner.setState(10, 0);

				world.findInteractiveObjects(owner.getCenter(), target.getCenter(), 5, owner);


				fired = true;
				PointF tp = target.getCenter();
				// 57.3 converts radians to degrees, e.g. a target straight below the owner gives
				// π/2 × 57.3 ≈ 90.
				float angle = (float) Math.atan2(tp.y - owner.getCenter().y, tp.x - owner.getCenter().x) * 57.3F;

				owner.getAnimationHolder().setRotationAll(angle);
				// The cast throws ClassCastException unless the chosen target is an
				// InteractiveObject.
				owner.getWeapon().shoot((InteractiveObject) target);
				owner.setAction(new RifleShot(10, owner, target, owner.getWeapon().getRadius(), world));
			}
		}
	}

	public GameEntity getTarget()
	{
		return target;
	}

	@Override
	public void onStart() {}

	@Override
	public void stop()
	{
		active = false;
	}

	@Override
	public boolean canRun(int state)
	{
		return state == 5
			|| state == 0
			|| state == 10;
	}

	public AttackOrder newCopy()
	{
		// The copy shares the same position object and starts with no target and fired false.
		return new AttackOrder(position, range);
	}
}

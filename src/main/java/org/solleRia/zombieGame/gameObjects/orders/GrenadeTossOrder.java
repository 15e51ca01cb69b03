/*
 * Throws a grenade at a fixed point. onStart throws only when world.directorIsActive allows the
 * grenade type: it faces the point, sets state 90, starts a SyncdGrenadeToss action and marks
 * launched. checkCondition keeps the order active until finished, and perform finishes it once
 * launched while the owner is not dying.
 */
package org.solleRia.zombieGame.gameObjects.orders;

import android.graphics.PointF;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.ThreadedRequest.PathFindingRequest;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction.SyncdGrenadeToss;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;

public class GrenadeTossOrder extends Order
{
    protected LinkedList path;
    protected PathFindingRequest pathRequest;
    protected Node currentNode = null;
    protected boolean launched = false;
    protected int grenadeType;
    protected final PointF target;

    @Override
    public Order copy()
    {
        return newCopy();
    }

    public GrenadeTossOrder(PointF target, int grenadeType)
    {
        // Type 4, no shared focus and no abort-all, so adding it keeps shared orders of other
        // types.
        super(4, false, false);
        this.grenadeType = grenadeType;
        // Copies the point, so later changes to the caller's PointF do not move the throw.
        this.target = new PointF(target.x, target.y);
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
        if (launched && !owner.isDying()) finished = true;
    }

    @Override
    public void onStart()
    {
        // If the director check fails, launched stays false and perform never finishes the order;
        // it remains until it is stopped or replaced.
        if (world.directorIsActive(grenadeType))
        {
            active = true;

            float angle = (float) Math.atan2(target.y - owner.getCenter().y, target.x - owner.getCenter().x) * 57.3F;

            owner.getAnimationHolder().setRotationAll(angle);
            owner.setState(90, 0);
            owner.setAction(new SyncdGrenadeToss(10, owner, this.target, grenadeType, world));

            launched = true;

        }
    }

    @Override
    public void stop()
    {
        // Moves the owner to state 5 only if it is still in the throw state 90.
        if (owner.getNeighborCount() == 90) owner.setState(5, 0);
        super.stop();
    }

    @Override
    public boolean canRun(int state)
    {
        // Includes 90, so the order is not stopped by the brain while its own throw state runs.
        return state == 5
                || state == 0
                || state == 90
                || state == 10;
    }

    public GrenadeTossOrder newCopy()
    {
        return new GrenadeTossOrder(target, grenadeType);
    }
}

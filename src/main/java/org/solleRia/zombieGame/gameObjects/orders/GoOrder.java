/*
 * Moves the owner along a path of nodes to a target point. A path is either given to the
 * constructor or requested from the world on the first checkCondition and then polled on later
 * checks. When it arrives, its last node is replaced by the exact target; without a path, a clear
 * straight line becomes a one-node path, and otherwise the order finishes. perform takes nodes one
 * at a time and steers toward each until within arriveRadius. stop and arrival release each node's
 * congestion and cancel any pending request.
 */
package org.solleRia.zombieGame.gameObjects.orders;

import android.graphics.PointF;
import android.util.Log;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.ThreadedRequest.PathFindingRequest;
import org.solleRia.gameEngine_nodebug.gameObjects.collisionDetection.CollisionDetection;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.gameEffects.FadingPath;

public class GoOrder extends Order
{
	/**
	 * Used both as the arrival distance in perform and as the clearance for the straight-line
	 * fallback.
	 */
	protected static final int arriveRadius = 15;
	/**
	 * Passed to requestPathFromModule; the constructor parameter of the same name is a different
	 * value.
	 */
	protected static final boolean reverse = false;
	private static int fadeDuration = 750;
	private static float colorR = 1, colorG = 1, colorB = 1;

	protected PathFindingRequest pathRequest;

	protected Node currentNode = null;

	protected LinkedList path;
	protected PointF target = new PointF();
	protected boolean pathRequested = false;

	@Override
	public Order copy()
	{
		return newCopy();
	}

	public GoOrder(PointF target)
	{
		super(1, false, true);
		// Keeps the caller's PointF object itself, not a copy.
		this.target = target;
	}

	public GoOrder(LinkedList path, boolean reverse)
	{
		// The reverse argument becomes Order's abortAll flag, so GoOrder(path) aborts all other
		// orders when added.
		super(1, false, reverse);
		this.path = path;
		// A null or empty path finishes the order at once, so removeFinished drops it on the next
		// brain update.
		if (path == null || path.isEmpty())
		{
			active = false;
			finished = true;
		}
		else
		{
			// Copies the end point into the order's own PointF, so newCopy can later ask for a
			// fresh path to the same place.
			target.set(((Node) path.getLast()).getPosition());

			active = true;
			finished = false;
		}
	}

	public GoOrder(LinkedList path)
	{
		this(path, true);
	}

	@Override
	public boolean checkCondition()
	{
		if (!pathRequested)
		{
			// The search limit is the owner's range plus 10; this call only starts the request, so
			// the first check returns the current active value.
			pathRequest = world.requestPathFromModule(owner.getCenter(), target, owner.getRange() + 10, reverse);
			enabled = true;
			pathRequested = true;

		}
		else if (pathRequest != null && path == null)
		{
			// Until the request finishes, each check keeps enabled set and returns the previous
			// active value.
			if (pathRequest.isFinished())
			{
				path = pathRequest.getPath();
				pathRequest = null;
				if (path != null)
				{
					active = true;
					// replace the last path node with the exact target position
					Node tn = new Node();
					tn.setPosition(target.x, target.y);
					path.removeLast();
					path.add(tn);
					drawPath();
				}
				else
				{
					Log.w("testApps", "goOrder nullPath");
					// With no path found, a direct move is allowed only if the line to the target
					// is clear with an arriveRadius margin.
					if (world.isPathClear(owner.getCenter(), target, true, true, arriveRadius))
					{
						Node tn = new Node();
						tn.setPosition(target.x, target.y);
						path = new LinkedList();
						path.add(tn);
						active = true;
						drawPath();
					}
					else
					{
						active = false;
						finished = true;
					}
				}
			}
			else
			{
				enabled = true;
			}
		}

		return active;
	}

	@Override
	public void perform(long ms)
	{
		// A null currentNode means the previous node was reached, so the next one is taken and
		// runTimer restarts for it.
		if (currentNode == null)
		{
			if (path == null || path.isEmpty())
			{
				active = false;
				finished = true;
				Log.d("testApps", "goOrder, finish");

				return;
			}

			currentNode = (Node) path.removeFirst();

			runTimer = 0;

		}

		// If the owner's state is not 0, it is reset to 0 and the movement length is set again, as
		// in onStart.
		if (owner.getNeighborCount() != 0)
		{
			owner.setState(0, 0);

			owner.getMovement().setLength(owner.getLayer());
		}

		PointF gp = currentNode.getPosition();
		owner.getMovement().steer(owner.getCenter().x, owner.getCenter().y, gp.x, gp.y, 1);

		// Within 15 units of the node, its congestion is released and currentNode is cleared, so
		// the next perform takes the following node.
		if (CollisionDetection.isCloserThan(currentNode.getPosition(), owner.getCenter(), GoOrder.arriveRadius))
		{
			currentNode.decreaseCongestion();
			currentNode = null;
		}
	}

	@Override
	public void onStart()
	{
		owner.setState(0, 0);

		owner.getMovement().setLength(owner.getLayer());

	}

	/**
	 * Requires path to be set, since size() is called on it directly.
	 */
	public int remainingSteps()
	{
		return path.size();
	}

	@Override
	public void stop()
	{
		super.stop();
		if (path != null)
		{
			// Every node still waiting in the path has its congestion released before the path is
			// dropped.
			while (!path.isEmpty())
			{
				((Node) path.remove()).decreaseCongestion();
			}
			path = null;
		}

		if (pathRequest != null)
		{
			pathRequest.cancel();
			pathRequest = null;
		}

		if (currentNode != null)
		{
			currentNode.decreaseCongestion();
			currentNode = null;
		}

		currentNode = null;
	}

	@Override
	public boolean canRun(int state)
	{
		return state == 5
			|| state == 0
			|| state == 10;
	}

	public GoOrder newCopy()
	{
		return new GoOrder(target);
	}

	@Override
	public void init(GameWorld world, Human owner)
	{
		super.init(world, owner);

		//skip the steps before the last node that is closer than 1.5 times the range
		float range = owner.getRange() * 1.5F;
		// Scans from the end backward; the first node found within 1.5 × range has all earlier
		// nodes removed. E.g. with range 20 the limit is 30, and if node 3 of 5 is within it,
		// nodes 0 to 2 are removed.
		for (int i = path == null ? -1 : path.size() - 1;i >= 0;i--)
		{
			Node n = (Node) path.get(i);
			float distance = AiUtilities.distance(owner.getCenter(), n.getPosition());
            Log.e("testApps", String.format("GoOrder: distance = %f", distance));
			if (distance < range)
			{
				while (i > 0)
				{
					path.removeFirst();
					i--;

                    Log.e("testApps", "GoOrder: skipping a step");
				}
				break;
			}
		}
	}

	public void drawPath()
	{
		if (path != null && path.size() > 0)
		{
			// Queues a white effect lasting 750 ms that is drawn along the path's nodes.
			world.queueEffect(new FadingPath(path.iterator(), colorR, colorG, colorB,
				fadeDuration, world));
		}
	}
}

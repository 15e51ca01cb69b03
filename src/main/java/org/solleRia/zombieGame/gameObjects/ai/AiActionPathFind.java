/*
 * Walks an entity toward the nearest entity of a target type along a path computed by an
 * asynchronous PathFindingRequest. checkCondition either collects a finished request, turning
 * active on when a path came back, or issues a new request when there is no usable path or target.
 * perform then takes nodes one by one and steers toward each until the owner is within clearance
 * of it. Each node's congestion count is decreased when the node is reached or when stop throws
 * the rest of the path away. showFadingPath draws the remaining nodes.
 */
package org.solleRia.zombieGame.gameObjects.ai;

import android.graphics.PointF;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.ThreadedRequest.PathFindingRequest;
import org.solleRia.gameEngine_nodebug.gameObjects.brain.aiActions.AiAction;
import org.solleRia.gameEngine_nodebug.gameObjects.collisionDetection.CollisionDetection;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.zombieGame.gameObjects.gameEffects.FadingPath;

public class AiActionPathFind extends AiAction
{	
	protected static final int PATH_RANGE = 50;
	protected static final boolean PATH_REVERSIBLE = true;

	/**
	 * A raw list whose elements are cast to Node wherever they are taken out.
	 */
	protected LinkedList pathNodes;
	protected PathFindingRequest pathRequest;
	protected Node currentNode = null;
	protected boolean waiting = false;
	/**
	 * Position of the target when the last request was issued, reset to (-1, -1) after a failed
	 * request and on stop.
	 */
	protected PointF lastTarget = new PointF();
	protected GameEntity pathTarget;
	protected int clearance;
	protected int targetType;
	protected int searchRange;
	protected GameEntity owner;

	public AiActionPathFind(	GameEntity owner, 
								GameWorld world, 
								int checkInterval,  
								int targetType,
								int clearance, // clerance the object have to reach until
								int searchRange,
								boolean reversible)
	{
		super(world, checkInterval, PATH_RANGE);
		
		this.clearance = clearance;
		this.targetType = targetType;
		this.searchRange = searchRange;
		this.owner = owner;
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
		// While a request is pending no new one is issued, and active keeps its previous value
		// until the result arrives.
		if (pathRequest != null)
		{
			if (pathRequest.isFinished())
			{
				pathNodes = pathRequest.getPath();
				pathRequest = null;
				if (pathNodes != null)
				{
					active = true;
				}
				else
				{
					active = false;
					// A request that returns no path deactivates the action, registers the owner
					// with the world again and forgets the node and the remembered target.
					world.registerZombie(owner);
					lastTarget.set(-1, -1);
					currentNode = null;
				}	
			}
		}
		
		// start new path finding request?
		else if (	pathNodes == null 
					|| pathTarget == null
 					|| pathTarget.isInteractive() || pathTarget.isKnockedDown()
 					|| pathTarget.getIndex() != targetType)
		{
			// Reached when there is no path or target, or when the target became interactive, was
			// knocked down or no longer has index targetType. If no target is found, pathRequest
			// stays null and the search repeats on the next check.
			owner.setState(5, 0);
			pathTarget = world.findNearestEntity(owner.getCenter(), searchRange, targetType, false, 0, null, false, false, true);
			if (pathTarget != null)
			{
				pathRequest = world.requestPathAlternate(owner.getCenter(), pathTarget.getCenter(), owner.getRange(), PATH_REVERSIBLE);
				lastTarget.set(pathTarget.getCenter());
			}			
		}

		// Right after a new request is issued this still returns the old active value; it becomes
		// true only once a path arrives.
		return active;
	}

	@Override
	public boolean isInterruptible()
	{
		return active;
	}

	@Override
	public void perform(long timeStamp)
	{
		// switch nodes
		if (currentNode == null)
		{
			// A missing or exhausted path ends the action and drops the list.
			if (pathNodes == null || pathNodes.isEmpty())
			{
				active = false;
				pathNodes = null;
				return;
			}
			currentNode = (Node)pathNodes.removeFirst();
			// The base run timer restarts each time a new node is taken.
			runTimer = 0;
		}
		
		if (pathTarget == null || pathTarget.isInteractive())
		{
			active = false;
		}
		else
		{
			// While the owner has neighbours, its state and speed are set again on every update.
			if (owner.getNeighborCount() != 0)
			{
				owner.setState(0, 0);
				owner.getMovement().setLength(owner.getLayer());
			}
			
			PointF currentPos = currentNode.getPosition();
			// clearance is the arrival radius: with clearance 10, a node 8 units away counts as
			// reached, its congestion drops, and the next perform takes the following node.
			if (CollisionDetection.isCloserThan(currentNode.getPosition(), owner.getCenter(), clearance))
			{
				currentNode.decreaseCongestion();
				currentNode = null;
			}
			else
			{
				owner.getMovement().steer(owner.getCenter().x, owner.getCenter().y, currentPos.x, currentPos.y, 1);
			}
		}
	}

	@Override
	public void onStart()
	{
		owner.setState(0, 0);
		owner.getMovement().setLength(owner.getLayer());
	}
	
	public int getPathSize()
	{
		// Requires pathNodes to be non-null, which is only the case between a finished request and
		// the end of the path or stop.
		return pathNodes.size();
	}

	@Override
	public void stop()
	{
		super.stop();
		
		pathTarget = null;
		
		if (pathNodes != null)
		{
			// Each node still queued gives back its congestion before the list is dropped.
			while (!pathNodes.isEmpty())
			{
				Node node = (Node)pathNodes.remove();
				node.decreaseCongestion();
			}
			pathNodes = null;
		}

		if (pathRequest != null)
		{
			// Ending the pending request keeps a late result from being picked up by the next
			// checkCondition.
			pathRequest.end();
			pathRequest = null;
		}
		
		if (currentNode != null)
		{
			// The node being walked to also gives back its congestion, since it was already
			// removed from the list.
			currentNode.decreaseCongestion();
			currentNode = null;
		}
		
		currentNode = null;
		lastTarget.set(-1, -1);
		
	}

	private static int FADE_DURATION = 750;
	private static float pathStartWidth = 1;
	private static float pathEndWidth = 1;
	private static float pathFadeRate = 1;

	// queues a fading visualisation of the remaining path
	public void showFadingPath()
	{
		// Nothing is drawn when no path is held or it is empty; the effect receives an iterator
		// over the live list.
		if (pathNodes != null && pathNodes.size() > 0)
		{
			world.queueEffect(new FadingPath(pathNodes.iterator(), 
											 pathStartWidth,
											 pathEndWidth,
											 pathFadeRate,
											 FADE_DURATION,
											 world));
		}
	}
	
}

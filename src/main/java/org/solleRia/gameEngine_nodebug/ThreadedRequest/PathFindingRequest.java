package org.solleRia.gameEngine_nodebug.ThreadedRequest;

import android.graphics.PointF;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.NodeGrid;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.PathFindingUtils;

/**
 * A path search run on a ThreadedRequestService. The caller polls isFinished, then reads getPath
 * (null when no path was found or the request was cancelled).
 */
public class PathFindingRequest implements Runnable
{
	protected PointF from;
	protected PointF to;
	protected int range;
	protected NodeGrid nodeGrid;
	protected boolean fastMode;

	protected LinkedList path;
	protected volatile boolean finished = false;
	protected volatile boolean cancelled = false;

	public PathFindingRequest(PointF from, PointF to, int range, NodeGrid nodeGrid, boolean fastMode)
	{
		// The points are copied: the callers pass positions that keep moving while the request waits.
		this.from = new PointF(from.x, from.y);
		this.to = new PointF(to.x, to.y);
		this.range = range;
		this.nodeGrid = nodeGrid;
		this.fastMode = fastMode;
	}

	public void run()
	{
		if (!cancelled)
		{
			LinkedList result = PathFindingUtils.findPath(from, to, range, nodeGrid, fastMode);
			synchronized (this)
			{
				if (!cancelled)
				{
					path = result;
				}
			}
		}
		finished = true;
	}

	public boolean isFinished()
	{
		return finished;
	}

	public LinkedList getPath()
	{
		return path;
	}

	/**
	 * A cancelled request is skipped when its turn comes.
	 */
	public void cancel()
	{
		cancelled = true;
	}

	/**
	 * Cancels the request and drops its result, so it is never read.
	 */
	public synchronized void end()
	{
		cancel();
		path = null;
	}
}

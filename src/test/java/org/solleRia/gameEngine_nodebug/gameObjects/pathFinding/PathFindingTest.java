package org.solleRia.gameEngine_nodebug.gameObjects.pathFinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A* on a 5x5 grid of 32 px tiles whose column x = 2 is a wall with one gap. */
@RunWith(RobolectricTestRunner.class)
public class PathFindingTest
{
	private static NodeGrid grid(boolean gap)
	{
		NodeGrid.tileSize = 32;
		Node[][] nodes = new Node[5][5];
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
			{
				nodes[x][y] = new Node(x, y, 32);
				nodes[x][y].walkable = x != 2 || (gap && y == 0);
			}
		NodeGrid.computeCosts(nodes);
		NodeGrid grid = new NodeGrid(nodes);
		grid.buildNodeLinks();
		return grid;
	}

	private static LinkedList find(NodeGrid grid, int clearance)
	{
		PathFindingUtils.resetSearchCount();
		return PathFindingUtils.findPath(new PointF(16, 144), new PointF(144, 144), clearance, grid, true);
	}

	@Test
	public void goesAroundTheWallThroughTheGap()
	{
		NodeGrid grid = grid(true);
		LinkedList path = find(grid, 1);
		assertEquals(grid.getNodes()[4][4], path.getLast());
		assertTrue(path.contains(grid.getNodes()[2][0]));
		for (Object node : path)
			assertTrue(((Node) node).walkable);
	}

	@Test
	public void findsNoPathThroughAWallOrAGapTooNarrowForTheWalker()
	{
		assertNull(find(grid(false), 1));
		// the gap's clearance is 16 px: a walker that needs 25 px finds no way
		assertNull(find(grid(true), 25));
	}

	@Test
	public void marksLeftByEarlierSearchesDoNotBlockLaterOnes()
	{
		NodeGrid grid = grid(true);
		// the same route asked for again and again on one grid is found every time
		for (int i = 0; i < 100000; i++)
			assertNotNull("search " + i + " found no way", find(grid, 1));
	}
}

/*
 * Route search over NodeGrid nodes, built on one static open list, a search counter and a running
 * search id shared by every call. A search must therefore finish before the next starts. findPath
 * chooses between a congestion-aware A* and a variant that closes occupied nodes and penalises
 * lower levels. Each loop pass sorts the open part of the list and pops its last, cheapest entry.
 * A search whose start and end nodes are both found increments searchCount. Once it reaches
 * MAX_CONCURRENT_SEARCHES, both searches return null until resetSearchCount is called.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.pathFinding;

import android.graphics.PointF;

import java.util.Arrays;
import java.util.LinkedList;

public class PathFindingUtils {

	public static final int STRAIGHT_COST = 10;
	public static final int DIAGONAL_COST = 16;
	public static final int SEARCH_LIMIT = 40;
	public static final int MAX_CONCURRENT_SEARCHES = 4;


	private static int searchCount = 0;
	private static Node[] openList;
	private static int openCount = 0;
	private static int lastSearchId = 0;

	/**
	 * Multiplies the integers from intial up to max minus one: product(5,2) is 2*3*4 = 24. It
	 * returns 1 when intial is not below max, and large ranges overflow int without notice.
	 */
	public int product(int max, int intial){

		int out = 1;
		for (; intial < max; intial++) {
			out *= intial;
		}
		return out;

	}

	/**
	 * Diagonal steps cover the shorter axis and straight steps cover the rest. For dx=5 and dy=2
	 * that is 2*16 + 3*10 = 62. For adjacent nodes it gives 10 or 16.
	 */
	public static int estimateCost(Node startNode, Node endNode) {

		int diagonal = Math.min(Math.abs(startNode.x - endNode.x), Math.abs(startNode.y - endNode.y));
		int straight = Math.abs(Math.max(Math.abs(startNode.x - endNode.x), Math.abs(startNode.y - endNode.y)) - diagonal);

		return diagonal * DIAGONAL_COST + straight * STRAIGHT_COST;
	}

	public static void resetSearchCount(){
		searchCount = 0;
	}


	/**
	 * The first push allocates 50 slots and writes slot 0. Once full, the array grows by exactly
	 * one slot per push, copying the old entries.
	 */
	public static void pushOpen(Node node){
		if (openList == null) {
			 openList = new Node[50]; // initialize array with constant length
			 openList[0] = node;
		} else {
			 Node[] oldArray = openList;
			 int newSize = openCount;
			 if (newSize >= openList.length) {
				openList = new Node[++newSize];
				for (int i = 0; i < openCount; i++)
				openList[i] = oldArray[i];
			 }
			 openList[openCount] = node;
		}
		openCount++;
	}

	/**
	 * The caller must make sure openCount is above zero; the searches check this in their loop
	 * condition.
	 */
	public static Node popOpen(){
		 openCount--;
		 return openList[openCount];
	}

	public static boolean isOpen(Node node){
		boolean result = false;
		for(int i = 0; i < openCount; i++) if(openList[i] == node) result = true;
	 return result;
	}

	public static void clearOpen(){
		openCount = 0;
	}

	public static LinkedList findPath(PointF start, PointF end, int groundLevel, NodeGrid nodeGrid, boolean fastMode){

		return fastMode ? findPathAStar( start,  end,  groundLevel,  nodeGrid) : findPathWithoutHeuristic( start,  end,  groundLevel,  nodeGrid);
	}

	/**
	 * Returns null when the search limit is reached or the end is not reached, and also when
	 * either point has no node. A start equal to the end gives a one-node list. Otherwise the list
	 * runs from the first step after the start to the end, without the start, and every node on it
	 * gets more congested.
	 */
	public static LinkedList findPathAStar(PointF start, PointF end, int groundLevel, NodeGrid nodeGrid) {

		if(MAX_CONCURRENT_SEARCHES <= searchCount){
		 return null;
		}
		Node startNode, endNode, currentNode, neighbourNode;
		Neighbour[] neighbours;
		LinkedList path = null;
		int i, tempCost ,searchId, len;

		neighbourNode = null;

		endNode = nodeGrid.getNodeAt(end);
		startNode = nodeGrid.getNodeAt(start);

		if (endNode != null && startNode != null) {


			 searchCount++;

			 endNode.parent = null;
			 startNode.parent = null;


			 if (startNode == endNode) {
				path = new LinkedList();
				path.add(endNode);
				return path;
			 }


			 clearOpen();
			 pushOpen(startNode);

			 searchId = ++lastSearchId;

			 while (openCount != 0) {

					Arrays.sort(openList, 0, openCount);
					currentNode = popOpen();
					currentNode.searchId = searchId;
					if (currentNode.equals(endNode)) {
						break;
					}

					 neighbours = currentNode.neighbours;

						for (i = 0, len = neighbours.length; i < len; i++) {
							 neighbourNode = neighbours[i].node;

							 //does NOT check for openness at all
							 if (neighbourNode.equals(endNode)) {
									neighbourNode.costFromStart = 0;
									neighbourNode.estimatedCost = 0;
									neighbourNode.parent = currentNode;
									pushOpen(neighbourNode);

									 break;
							 }

							 if (neighbourNode.searchId != searchId) {

									// nodes below the ground level are closed without being opened
									if(neighbourNode.level < groundLevel){
										neighbourNode.searchId = searchId;
									}else{
										// g is the parent's g plus the step cost plus congestion.
										// A parent at 20, a diagonal step of 16 and congestion 4
										// give 40.
										tempCost = currentNode.costFromStart + estimateCost(currentNode, neighbourNode) + neighbourNode.congestion  + 0;

										if(isOpen(neighbourNode) == false) {
											neighbourNode.costFromStart = tempCost;
											neighbourNode.estimatedCost = estimateCost(neighbourNode, endNode);
											neighbourNode.parent = currentNode;
											pushOpen(neighbourNode);
										}else if (tempCost < neighbourNode.costFromStart) {
											neighbourNode.costFromStart = tempCost;
											neighbourNode.parent = currentNode;
										}
									}
						 }
					 }


			}

				// endNode.parent is cleared at the start, so it is non-null only if the end was
				// reached during this search.
				if(endNode.parent == null) {
				  return null;
				}

				path = new LinkedList();
				while (endNode.parent != null) {
						endNode.increaseCongestion();// nodes of a found route get congested
						path.addFirst(endNode);
						endNode = endNode.parent;
				}

		}

		return path;

}





	/**
	 * Expands like findPathAStar with these differences. Nodes holding tiled objects are closed
	 * without being entered, so an occupied end is never reached. Lower levels cost 50 per missing
	 * level, and congestion is neither used nor raised. A start equal to the end returns null,
	 * because the end keeps a null parent.
	 */
	public static LinkedList findPathWithoutHeuristic(PointF start, PointF end, int groundLevel, NodeGrid nodeGrid) {

		if(MAX_CONCURRENT_SEARCHES <= searchCount){
		 return null;
		}
		Node startNode, endNode, currentNode, neighbourNode;
		Neighbour[] neighbours;
		LinkedList path = null;
		int i, tempCost ,searchId, len, depth;
		boolean needsToBecorrected;
		neighbourNode = null;

		endNode = nodeGrid.getNodeAt(end);
		startNode = nodeGrid.getNodeAt(start);

		if (endNode != null && startNode != null) {


			 searchCount++;

			 endNode.parent = null;
			 startNode.parent = null;


			 clearOpen();
			 pushOpen(startNode);

			 searchId = ++lastSearchId;
			 // Starts at 1 so the first popped node, the start, is always expanded; it is 0 from
			 // then on.
			 depth = 1;

			 while (openCount != 0) {

					Arrays.sort(openList, 0, openCount);
					currentNode = popOpen();
					currentNode.searchId = searchId;
					if (currentNode.equals(endNode)) {
						break;
					}
					 neighbours = currentNode.neighbours;


						len = neighbours.length;

						// apart from the start node, nodes next to occupied nodes are not expanded
						if(depth == 0) {
							needsToBecorrected = false;

							for (i = 0; i < len; i++) {
								if (neighbours[i].node.tiledObjects.length > 0) needsToBecorrected = true;
							}

							if (needsToBecorrected) {
								// The node has already been marked closed, so skipping it drops it
								// from the search for good.
								continue;
							}
						}else{
							 depth = 0;
						}


						 for (i = 0; i < len; i++) {

							 neighbourNode = neighbours[i].node;

							 if (neighbourNode.searchId != searchId) {


									if(neighbourNode.tiledObjects.length > 0){
										neighbourNode.searchId = searchId;
									}else{

													// nodes below the ground level get a penalty per missing level
													tempCost = (neighbourNode.level < groundLevel ? (groundLevel - neighbourNode.level) * 50 : 0) + ( + currentNode.costFromStart + estimateCost(currentNode, neighbourNode) );

										if(!isOpen(neighbourNode)) {
											neighbourNode.costFromStart = tempCost;
											neighbourNode.estimatedCost = estimateCost(neighbourNode, endNode);
											neighbourNode.parent = currentNode;

											pushOpen(neighbourNode);

										}
										else if (tempCost < neighbourNode.costFromStart)
										{
											neighbourNode.costFromStart = tempCost;
											neighbourNode.parent = currentNode;
										}
									}
								}
						}


			}

				if(endNode.parent == null) {

				  return null;
				}

				path = new LinkedList();
				while (endNode.parent != null) {
						path.addFirst(endNode);
						endNode = endNode.parent;
				}

		}

		return path;

}
/**
 * Drops the shared array; the next pushOpen allocates 50 fresh slots.
 */
public static void clearOpenList() {
	 openList = null;
}
}

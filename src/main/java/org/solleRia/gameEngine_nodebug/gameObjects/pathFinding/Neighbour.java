/*
 * One link from a path-finding node to another, holding the extra cost given when it was added.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.pathFinding;

public class Neighbour {

	public Node node;
	public int cost = 0;
}

/*
 * Plain holder for one spawn point's pixel position, type string and value.
 */
package org.solleRia.gameEngine_nodebug.res.tiles;

public class SpawnObject {
	public int x;
	public int y;
	public String type = "";
	public int value = 0;
	public int extra = 0;
}

/*
 * Holds a paste position truncated to whole pixels and the tile gid picked from a fixed table by
 * layer id 0 to 2.
 */
package org.solleRia.gameEngine_nodebug.res.tiles;

public class PasteRequest {
	public static final int LAYER_BACK = 0;
	public static final int LAYER_MIDDLE = 1;
	public static final int LAYER_FRONT = 2;
	private final int[] layerGids = {308, 22, 24};
	
	public final int x, y, gid;
	
	public PasteRequest(float x, float y, int layerId){
		this.x = (int) x;
		this.y = (int) y;
		gid = layerGids[layerId];
	}
}

/*
 * Scales a RectF in place about the origin rather than its center by multiplying each edge by the
 * zoom, so (10,20,30,40) at zoom 2 becomes (20,40,60,80).
 */
package org.solleRia.gameEngine_nodebug.utilities;

import android.graphics.RectF;

public class DrawingUtilities {
	
	public static void scaleRect(RectF zoomedRect, float currentZoom){
		zoomedRect.set(
				zoomedRect.left * currentZoom, 
				zoomedRect.top * currentZoom, 
				zoomedRect.right * currentZoom,
				zoomedRect.bottom * currentZoom);
	}
	

}

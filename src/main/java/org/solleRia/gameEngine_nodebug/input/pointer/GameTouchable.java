/*
 * Contract for objects that take pointer touches: hit checks, the touch helper that handles their
 * events, and selectable and draggable flags.
 */
package org.solleRia.gameEngine_nodebug.input.pointer;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;

public interface GameTouchable {

	public boolean containsPoint(PointF pos);
	
	public boolean hitTest(PointF point, int actionCode);
	
	public TouchHelper getTouchHelper();
	
	public boolean isSelectable();
	
	public boolean isDraggable();
}

/*
 * Adds a drag callback to clickable entities, receiving the position, an integer mode and the
 * pointer helper.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public interface ClickableAndDragableEntity extends ClickableEntity {
	public void onDrag(PointF position, int mode, TouchPointerHelper pointerHelper);
}

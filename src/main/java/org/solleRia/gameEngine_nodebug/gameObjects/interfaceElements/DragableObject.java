/*
 * A clickable element that also receives drag points and a drop notification.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import android.graphics.PointF;

public interface DragableObject extends ClickableInterface {

	public void onDrop();
	public void onDrag(PointF point);

}

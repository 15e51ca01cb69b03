/*
 * Contract for a position's attachment state, enable switch and draw rectangle.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.positions;

import android.graphics.RectF;

public interface DrawablePosition
{
	boolean isAttached();

	void setEnabled(boolean enabled);

	RectF getDrawRect();
}

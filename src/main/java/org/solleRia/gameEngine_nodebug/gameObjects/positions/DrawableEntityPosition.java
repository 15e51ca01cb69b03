/*
 * Adds a base rectangle, its transform by an anchor point and scale, and a drawability check.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.positions;

import android.graphics.PointF;
import android.graphics.RectF;

public interface DrawableEntityPosition extends DrawablePosition
{

	RectF getBaseRect();

	void updateTransform(PointF vs, float scale);

	RectF getTransformedRect();

	boolean isDrawable();

}

/*
 * Minimal drawable contract: a visibility flag and a center point.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

import android.graphics.PointF;

public interface GameDrawableBase {

	public boolean isVisible();

	public PointF getCenter();
              
}

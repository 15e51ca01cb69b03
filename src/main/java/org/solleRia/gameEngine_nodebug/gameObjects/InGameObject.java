package org.solleRia.gameEngine_nodebug.gameObjects;

import android.graphics.PointF;

/**
 * Declares the same two members as GameDrawableBase but is a separate type, so the two are not
 * interchangeable.
 */
public interface InGameObject {

	public boolean isVisible();

    public PointF getCenter();
              
}

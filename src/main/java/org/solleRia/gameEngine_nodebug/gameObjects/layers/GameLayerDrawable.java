/*
 * Contract for a layer that draws with GL, preloads, exposes a center and reports readiness.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.layers;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

public interface GameLayerDrawable {

	void onDraw(GL10 gl);
	PointF getCenter();

	void preload(GL10 gl);

	boolean isReady();

}

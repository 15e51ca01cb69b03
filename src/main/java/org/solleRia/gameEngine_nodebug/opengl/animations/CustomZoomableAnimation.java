/*
 * Sizes the sprite by its own zoom on top of the game zoom, keeping the center placed as in the
 * base class.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class CustomZoomableAnimation extends GameAnimation{

	/**
	 * With the starting value 0, all four bounds equal the center until setZoom is called.
	 */
	private float zoom = 0.0f;

	public CustomZoomableAnimation(int resID, GameWorld world, int fps) {
		super(resID, world, fps);
	}


	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	@Override
	public void updateBounds(PointF camera, float gameZoom) {
		centerX = offsetX + anchorPoint.x - camera.x;
		centerY = offsetY + anchorPoint.y - camera.y;

		// Example: center 100, halfWidth 10, zoom 1.5, gameZoom 2 gives left 170, right 230.
		boundTop = (centerY - (halfHeight*zoom)) * gameZoom;
		boundBottom = (centerY + (halfHeight*zoom)) * gameZoom;
		boundLeft = (centerX - (halfWidth*zoom)) * gameZoom;
		boundRight = (centerX + (halfWidth*zoom)) * gameZoom;

		centerX = centerX * gameZoom;
		centerY = centerY * gameZoom;
		ready = true;


	}
}

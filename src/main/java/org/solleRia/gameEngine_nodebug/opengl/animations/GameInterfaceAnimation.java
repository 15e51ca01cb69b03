/*
 * Places the sprite by its interface drawable's screen rectangle, ignoring camera and zoom. When
 * dirty, as after a size setter, it keeps its own size centred on the rectangle; otherwise it
 * fills it.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations;

import android.graphics.PointF;
import android.graphics.RectF;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class GameInterfaceAnimation extends GameAnimation {

	public GameInterfaceAnimation(int resId, GameWorld world, int fps) {
		super(resId, world, fps);
	}

	public GameInterfaceAnimation() {
		super();
	}

	@Override
	public void updateBounds(PointF camera, float gameZoom) {
		RectF bounds;
		if (dirty) {
			// The drawable must be a GameDrawableInterface attached through setDrawable, or this
			// cast fails.
			bounds = ((GameDrawableInterface) drawable).getPosition().getRect();
			centerX = offsetX + bounds.centerX();
			centerY = offsetY + bounds.centerY();

			boundTop = centerY - halfHeight;
			boundBottom = centerY + halfHeight;
			boundLeft = centerX - halfWidth;
			boundRight = centerX + halfWidth;
		} else {
			bounds = ((GameDrawableInterface) drawable).getPosition().getRect();
			// Example: rect left 10, right 50, offsetX 5 gives bounds 15 to 55 and centerX 35.
			boundTop = offsetY + bounds.top;
			boundBottom = offsetY + bounds.bottom;
			boundLeft = offsetX + bounds.left;
			boundRight = offsetX + bounds.right;

			centerX = offsetX + bounds.centerX();
			centerY = offsetY + bounds.centerY();
		}

		ready = true;
	}

	@Override
	public void setActive(boolean active) {
		synchronized (this) {
			this.active = active;
			if (active) {
				birthTime = 0;
			}
		}
	}

}

package org.solleRia.gameEngine_nodebug.opengl.animations;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

/**
 * Анимация линии, идущей из точки a по направлению в точку b.
 */
public class DisappearingLineAnimation extends LineAnimation {

	public DisappearingLineAnimation(GameWorld world, PointF from, PointF to, long lifeTime) {
		super(world, from, to);
	}

	/**
	 * Draws through the inherited draw with no camera and a zoom of 0, passing gameTime through.
	 */
	public void drawFading(GL10 gl, long gameTime) {
		super.draw(gl, gameTime, null, 0);
	}

}

/*
 * Draws a line segment that fades from full alpha to zero over a set time and then stops drawing.
 * Time advances only in draw, since update does nothing.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.LineAnimation;

public class FadingLine extends GameEffect
{
	private long remainingTime;
	private final long totalTime;
	private final float red, green, blue;
	
	private static final float alpha = 1.0f;
	private static final int layer = 0;
	
	public FadingLine(float startX, float startY, float endX, float endY, long duration, float red, float green, float blue, GameWorld world)
	{
		init(0.0f, 0.0f, new LineAnimation(world, new PointF(startX, startY), new PointF(endX, endY)), world);
		remainingTime = totalTime = duration;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.animation.setColor(red, green, blue, alpha);
	}
	
	/**
	 * Reports true once the remaining time has gone below zero.
	 */
	@Override
	public boolean isInteractive() 
	{
		return remainingTime < 0;
	}
	
	@Override
	public void draw(GL10 gl, long gameTime, long dT, PointF cameraPosition, float scale)
	{
		remainingTime -= dT;
		if (remainingTime < 0)
			animation.setActive(false);
		else
		{
			// Alpha falls linearly with time left: with duration 1000, after 250 ms it is 0.75.
			float fade =  ((float) remainingTime) / totalTime;
			animation.setColor(red, green, blue, fade);
		}
		
		animation.draw(gl, dT, cameraPosition, scale);
	}
	
	@Override
	public void dispose() { super.dispose(); }

	@Override
	public void update(long dT) {}
}

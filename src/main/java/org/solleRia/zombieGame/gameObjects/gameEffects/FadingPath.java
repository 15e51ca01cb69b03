/*
 * Draws a path through a node sequence as coloured line segments that fade together over a set
 * time. Once the time runs out, the segments keep drawing at their last alpha.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import android.graphics.PointF;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.LineAnimation;

public class FadingPath extends GameEffect
{
	private GameAnimation[] segments;
	private final int segmentCount;
	private final float red, green, blue;
	private long remainingTime;
	private final long totalTime;
	
	private static final float alpha = 1.0f;
	private static final int layer = 0;
	
	/**
	 * Each element the iterator yields must be a Node. n nodes give n - 1 segments, each joining
	 * one node to the next; zero or one node gives none, and nothing is drawn.
	 */
	public FadingPath(Iterator iterator, float red, float green, float blue, long duration, GameWorld world)
	{
		Log.e("testApps", "fadingPath : created");
		// Position stays at the origin; each segment holds its own endpoints.
		position = new PointF(0, 0);
		this.red = red;
		this.green = green;
		this.blue = blue;
		LinkedList<GameAnimation> createSegments = new LinkedList<GameAnimation>();
		if (iterator.hasNext())
		{
			Node testNode = (Node)iterator.next();
			float startX = testNode.getPosition().x;
			float startY = testNode.getPosition().y;
			while (iterator.hasNext())
			{
				testNode = (Node)iterator.next();
				float endX = testNode.getPosition().x;
				float endY = testNode.getPosition().y;
				createSegments.add(new LineAnimation(world, new PointF(startX, startY), new PointF(endX, endY)));
										
				startX = testNode.getPosition().x;
				startY = testNode.getPosition().y;
			}
		}
		
		segmentCount = createSegments.size();
		segments = new GameAnimation[segmentCount];
		int index = 0;
		GameAnimation newSegment;
		
		// Moves the list into a fixed array at full alpha so draw can loop by index.
		while(!createSegments.isEmpty())
		{
			newSegment = createSegments.remove();
			newSegment.setColor(red, green, blue, alpha);
			segments[index] = newSegment;
			index ++;
		}
		remainingTime = duration;
		totalTime = duration;
	}
	
	@Override
	public boolean isInteractive() 
	{
		return remainingTime < 0;
	}
	
	@Override
	public void draw(GL10 gl, long gameTime, long dT, PointF cameraPosition, float scale)
	{
		remainingTime -= dT;
		// Alpha is updated only while time is left, so the last value set stays afterwards; with
		// duration 2000, after 500 ms it is 0.75.
		if (remainingTime > 0)
		{
			for (int i = 0; i < segmentCount; i ++)
			{			
				float fade = ((float)remainingTime)/ totalTime;
				segments[i].setColor(red, green, blue, fade);
			}
		}
		
		for (int i = 0; i < segmentCount; i ++)
			segments[i].draw(gl, dT, cameraPosition, scale);
	}
	
	@Override
	public void dispose() { super.dispose(); }

	@Override
	public void update(long dT) {}
}

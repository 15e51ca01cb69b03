/*
 * Tints a line-of-sight line by whether the world's node grid finds the path clear and how its
 * length compares with maxRange.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class LosLineAnimation extends LineAnimation{

	private final float maxRange;

	public LosLineAnimation(GameWorld world, PointF start, PointF end,float maxRange) {
		super(world, start, end);
		this.maxRange=maxRange;
		this.ready = false;
	}
	
	public void updateColor(){
		boolean isVisible = world.getNodeGrid().isPathClear(start,end,false,false,1);
		if (isVisible){
			float distance = AiUtilities.distance(start, end);
			if(distance > maxRange){
				setColor(1,0,0,1); // too far away
			}
			else{
				float p = distance / maxRange;
				// Example: distance 30 with maxRange 120 gives p 0.25 and colour (0, 0.75, 0.25),
				// shading from green toward blue as more of the range is used.
				setColor(0,1-p,p,1);
			}
			
		}
		else{
			setColor(1,0,0,1);
		}
	}
}

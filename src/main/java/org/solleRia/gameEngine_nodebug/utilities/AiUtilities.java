/*
 * Static geometry helpers: one points a velocity vector toward a target, and the others give the
 * Euclidean distance or the atan2 angle between two points, in degrees or radians.
 */
package org.solleRia.gameEngine_nodebug.utilities;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.Vector2D;

public class AiUtilities {

	// sets the velocity to point from (myX, myY) towards the destination, scaled by speed
	public static void setVelocityTowards(float myX, float myY,
			float destinationX, float destinationY, Vector2D velocity, int speed) {

		// The y component always gets magnitude speed and x gets speed times |deltaX/deltaY|, so
		// (0,0) to (6,-3) at speed 2 gives ratios 2 and -1 and velocity (4,-2). When only deltaY
		// is 0 the result is (±speed, 0), and when both deltas are 0 it is (0,0).
		float deltaX, deltaY;
		deltaX = (destinationX - myX);
		deltaY = (destinationY - myY);

		float ratioX = (float) Math.abs((deltaX) / deltaY);
		float ratioY = 1;

		if (deltaY == 0) {
			ratioY = 0;
			ratioX = 1;
		}

		if (deltaX == 0) {
			ratioX = 0;
		}

		// restore the direction signs
		if (deltaX < 0)
			ratioX = -ratioX;
		if (deltaY < 0)
			ratioY = -ratioY;

			velocity.setXY(ratioX * speed, ratioY * speed);

	}
	
	public static float distance(PointF p1, PointF p2) {
		float dx = Math.abs(p1.x - p2.x);
		float dy = Math.abs(p1.y - p2.y);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
	
	
	public static float distance(float x1, float y1, float x2, float y2) {
		float dx = Math.abs(x1 - x2);
		float dy = Math.abs(y1 - y2);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
	
	/**
	 * atan2 gives radians in -π..π, and 57.3 is about the degrees per radian, so a point straight
	 * along +y gives about 90.
	 */
	public static float angleDegrees(float x1, float y1, float x2, float y2){
		return (float) Math.atan2(y2 - y1, x2 - x1) * 57.3f;
	}
	
	public static float angleDegrees(PointF center1, PointF center2) {
		return (float) Math.atan2(
				center2.y - center1.y,
				center2.x - center1.x
		) * 57.3f;
	}
	
	public static float angleRadians(PointF center1, PointF center2) {
		return (float) Math.atan2(
				center2.y - center1.y,
				center2.x - center1.x
		);
	}
	

}

package org.solleRia.gameEngine_nodebug.utilities;

import android.graphics.Point;
import android.graphics.PointF;

public class PhysicsUtility {
		
	public float angleDegrees(Point velocities){
		return (float) Math.atan2(velocities.y, velocities.x)*57.3f;
	}

	// tests whether the line segments p1-p2 and p3-p4 intersect
	public boolean segmentsIntersect(PointF p1, PointF p2, PointF p3, PointF p4){
		// Each segment is written as a*x + b*y = c. The lines cross at one point only when det is
		// not near zero.
		Float a1, b1, c1, a2, b2, c2, det, new_x, new_y;
		a1 = p2.y - p1.y;
	    b1 = p1.x - p2.x;
	    c1 = a1*(p1.x) + b1*(p1.y);
	    a2 = p4.y - p3.y;
	    b2 = p3.x - p4.x;
	    c2 = a2*(p3.x) + b2*(p3.y);
	    det = a1*b2 - a2*b1;
	    // The lines count as parallel below this det. Collinear segments match only when p3 or p4
	    // lies strictly inside p1-p2's x range.
	    if (Math.abs(det.floatValue()) <= 0.0001){
	        //LINES are parallel
	        if ((a1*p3.x + b1*p3.y) == c1)
	        {
	            // LINES are on top of each other
	            //check if overlap
	            if (Math.min(p1.x,p2.x) < p3.x && Math.max(p1.x,p2.x) > p3.x)
	                return true;
	            else
	            if (Math.min(p1.x,p2.x) < p4.x && Math.max(p1.x,p2.x) > p4.x)
	                return true;
	        }
	    }
	    else if(true){
	        //DETerminant is non-zero: LINES are well defined
	        new_x = (b2*c1 - b1*c2)/det;
	        new_y = (a1*c2 - a2*c1)/det;
	        // All bounds are strict, so a crossing exactly at a segment end is not reported.
	        if ((Math.min(p1.x,p2.x) == Math.max(p1.x,p2.x)) || ((new_x > Math.min(p1.x,p2.x)) && (new_x < Math.max(p1.x,p2.x)))){ //LINE ONE
	            // interception X is within one linear boundarie
	            if ((Math.min(p1.y,p2.y) == Math.max(p1.y,p2.y)) || ((new_y > Math.min(p1.y,p2.y)) && (new_y < Math.max(p1.y,p2.y)))){
	                // Yinterception is within one linear boundarie
	                if ((Math.min(p3.x,p4.x) == Math.max(p3.x,p4.x)) || ((new_x > Math.min(p3.x,p4.x)) && (new_x < Math.max(p3.x,p4.x)))){ //LINE TWO
	                    // interception X is within two linear boundaries
	                    if ((Math.min(p3.y,p4.y) == Math.max(p3.y,p4.y)) || ((new_y > Math.min(p3.y,p4.y)) && (new_y < Math.max(p3.y,p4.y))))
	                        return true;
	                }
	            }

	        }
	    }

	    return false;
	}

}

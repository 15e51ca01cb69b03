package org.solleRia.gameEngine_nodebug.gameObjects.collisionDetection;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Distances here are Manhattan (|dx| + |dy|), not Euclidean: points (0,0) and (3,4) are 7 apart,
 * not 5.
 */
public class CollisionDetection {

    /**
     * Scratch rect shared by every call of circleOverlapsBox, so that method expects one caller at
     * a time.
     */
    private static RectF tmpRect = new RectF();

    public static float manhattanDistance(PointF p1, PointF p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        return Math.abs(dx) + Math.abs(dy);
    }

    public static float manhattanDistance(float x1, float y1, float x2, float y2) {
        return Math.abs(x1 - x2) + Math.abs(y1 - y2);
    }

    public static boolean circleOverlapsBox(PointF p1, float r1, PointF p2, int w, int h) {
        // Integer halving drops the half on odd sizes: w = 5 gives a box 4 wide centred on p2.
        int w2 = w/2,h2 = h/2;

        tmpRect.set(p2.x - w2, p2.y - h2, p2.x + w2, p2.y + h2);
        return circleIntersectsRect(p1,r1,tmpRect);
    }

    /**
     * Circle against an axis-aligned rect, using true Euclidean distance only at the corners.
     * Example: rect with half-sizes 2 by 2 at the origin and a circle at (3,3) with radius 1.5.
     * Neither axis is beyond 3.5, neither is within 2, and the corner distance squared is 2, which
     * is at most 2.25, so the result is true.
     */
    public static boolean circleIntersectsRect(PointF center, float radius, RectF r2) {

        float circleDistance_x = Math.abs(center.x - r2.centerX());
        float circleDistance_y = Math.abs(center.y - r2.centerY());

        float r2_h = r2.height()*.5f, r2_w = r2.width()*.5f;

        if (circleDistance_x > r2_w + radius) {return false;}
        if (circleDistance_y > r2_h + radius) {return false;}
        if (circleDistance_x <= r2_w) {return true;}
        if (circleDistance_y <= r2_h) {return true;}

        double cornerDist_sq = Math.pow((circleDistance_x - r2_w), 2) +
                Math.pow((circleDistance_y - r2_h),2);

        return (cornerDist_sq <= (Math.pow(radius,2)));
    }

    /**
     * Manhattan reach makes a diamond, not a circle. Points (0,0) and (3,3) with radii 2 and 3
     * give 6 > 5, so the result is false even though their Euclidean distance is about 4.24.
     */
    public static boolean isWithinDistance(float x1, float y1, float r1, float x2, float y2, float r2) {
        return (r1+r2 >= manhattanDistance(x1, y1, x2, y2));
    }

    public static boolean isWithinDistance(PointF p1, float r1, PointF p2, float r2) {
        return (r1+r2 >= manhattanDistance(p1, p2));
    }

    public static boolean containsPoint(PointF p1, RectF rect){
        return rect.contains(p1.x,p1.y);
    }

    /**
     * Strict less-than, while isWithinDistance accepts equality.
     */
    public static boolean isCloserThan(PointF p1, PointF p2, float dist){
        return (manhattanDistance(p2,p1) < dist);
    }

    public static boolean intersects(RectF rect1, RectF rect2) {
        return RectF.intersects(rect1, rect2);
    }

    /**
     * A zero denominator, which covers parallel and collinear segments including overlapping ones,
     * gives false. Range checks use x for both segments. y is tested only against the first
     * segment, and only when the second is vertical.
     */
    public boolean segmentsIntersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        boolean intersect = false;

        // calculate the intersection point
        float denominator = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (denominator != 0) {
            float x_intersection = ((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)) / denominator;
            float y_intersection = ((x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) / denominator;

            // check if the intersection point falls within the bounds of the two line segments
            if ((x3 == x4) && ((y_intersection < Math.min(y1, y2)) || (y_intersection > Math.max(y1, y2)))) {
                // the intersection point falls outside the bounds of the first line segment
            } else if ((x_intersection < Math.min(x1, x2)) || (x_intersection > Math.max(x1, x2))) {
                // the intersection point falls outside the bounds of the first line segment
            } else if ((x_intersection < Math.min(x3, x4)) || (x_intersection > Math.max(x3, x4))) {
                // the intersection point falls outside the bounds of the second line segment
            } else {
                // the two line segments intersect
                intersect = true;
            }
        } else {
            // the two line segments are parallel or collinear
        }

        return intersect;
    }

    /**
     * Same tests as segmentsIntersect; returns a new point, or null when there is no hit.
     */
    public PointF segmentIntersection(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        PointF intersection = null;

        // calculate the intersection point
        float denominator = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (denominator != 0) {
            float x_intersection = ((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)) / denominator;
            float y_intersection = ((x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) / denominator;

            // check if the intersection point falls within the bounds of the two line segments
            if ((x3 == x4) && ((y_intersection < Math.min(y1, y2)) || (y_intersection > Math.max(y1, y2)))) {
                // the intersection point falls outside the bounds of the first line segment
            } else {
                intersection = new PointF(x_intersection, y_intersection);
                if ((x_intersection < Math.min(x1, x2)) || (x_intersection > Math.max(x1, x2))) {
                    //* the intersection point falls outside the bounds of the first line segment
                    intersection = null;
                } else if ((x_intersection < Math.min(x3, x4)) || (x_intersection > Math.max(x3, x4))) {
                    //* the intersection point falls outside the bounds of the second line segment
                    intersection = null;
                }
            }
        } else {
            // the two line segments are parallel or collinear
        }

        return intersection;
    }

    /**
     * Projects the test point onto the infinite line through start and end, without clamping to
     * the segment. Start (0,0), end (10,0), point (20,1) and tolerance 2 give a projection at
     * (20,0) and distance 1, so the result is true.
     */
    public static final boolean isNearLine(float startX, float startY, float endX, float endY,
                                           float testPX, float testPY, float tolerance) {

        float Ax = endY - startY;
        float Bx = startX - endX;
        double Cx = startY * (startX - endX)
                + startX * (endY - startY);
        double Dx = (-Bx) * testPX + Ax * testPY;
        double Ex = Ax * Ax - (-Bx) * Bx;
        double xcenter;
        double ycenter;

        // Ex is the squared length of start to end, so it is zero only when start equals end. The
        // point then counts as its own projection and matches any positive tolerance.
        if (Ex != 0) {
            xcenter = (float) ((Ax * Cx - Bx * Dx) / Ex);
            ycenter = (float) ((Dx * Ax - (-Bx) * Cx) / Ex);
        } else {
            xcenter = (double) testPX;
            ycenter = (double) testPY;
        }

        return ((Math.abs(testPY - ycenter) + java.lang.Math
                .abs(testPX - xcenter)) < tolerance);
    }
}

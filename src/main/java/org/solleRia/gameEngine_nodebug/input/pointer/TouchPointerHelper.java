/*
 * Tracks one touch pointer: its id, its latest action, current and previous positions, an anchor,
 * an optional screen point and timestamps. updatePosition copies the current position into the
 * previous one before storing the new coordinates, so getDeltaFromPrevious measures only the last
 * step, while resetAnchor and setAnchor fix the reference that getDeltaFromAnchor measures
 * against. Each delta getter reuses its own PointF, so a returned value changes on the next call
 * to that getter. getPinchScale and getMidpoint ask the shared input helper for all pointers and
 * compute only when exactly two exist.
 */
package org.solleRia.gameEngine_nodebug.input.pointer;

import android.graphics.Point;
import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.input.BarbaGameInputHelper;

public class TouchPointerHelper {

	// attributes
	// ---------------------------------------------------------------

	protected final long createdTime;
	protected int pointerId;
	protected int action;
	
	protected PointF previousPosition;
	protected PointF currentPosition;
	protected PointF anchor;
	
	protected Point screenPoint;
	
	protected GameTouchable touchable;
	protected BarbaGameInputHelper inputHelper;
	
	protected long lastUpdateTime;
	
	private PointF deltaFromAnchor = new PointF();
	private PointF scaledDeltaFromAnchor = new PointF();
	
	private PointF deltaFromPrevious = new PointF();
	private PointF scaledDeltaFromPrevious = new PointF();
	
	private Point midpointBuffer = new Point();
	
	// init
	// ---------------------------------------------------------------

	public TouchPointerHelper(int pointerId, PointF currentPosition, int action, 
		GameTouchable touchable, BarbaGameInputHelper inputHelper) {

		super();
		this.pointerId = pointerId;
		this.touchable = touchable;
		
		// Kept as the same object the caller passed, and updatePosition writes into it. The
		// previous position and the anchor start as copies, so they begin equal to it but move
		// independently.
		this.currentPosition = currentPosition;
		this.previousPosition = new PointF(currentPosition.x, currentPosition.y);
		this.anchor = new PointF(currentPosition.x, currentPosition.y);

		this.action = action;
		
		this.createdTime = System.currentTimeMillis();	
		this.inputHelper = inputHelper;
		
		this.lastUpdateTime = createdTime;
	}

	// getter/setter
	// ---------------------------------------------------------------

	public int getPointerId() {
		return pointerId;
	}

	public PointF getPreviousPosition() {
		return previousPosition;
	}

	/**
	 * Stored by reference, and the next updatePosition writes into this object.
	 */
	public void setPreviousPosition(PointF previousPosition) {
		this.previousPosition = previousPosition;
	}

	public GameTouchable getTouchable() {
		return touchable;
	}

	public void setTouchable(GameTouchable touchable) {
		this.touchable = touchable;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void resetAnchor() {
		
		// A new copy, so later writes into currentPosition leave the anchor where it was.
		this.anchor = new PointF(currentPosition.x, currentPosition.y);
	}

	public void setAnchor(PointF anchor) {
		
		this.anchor = new PointF(anchor.x, anchor.y);
	}
	
	public PointF getAnchor() {
		// Returns a copy, so changing the result never moves the anchor.
		return new PointF(anchor.x, anchor.y);
	}

	/**
	 * Returns the live object, so a caller that keeps it sees every later update.
	 */
	public final PointF getCurrentPosition() {		
		return currentPosition;
	}

	public void updatePosition(float positionX, float positionY) {
	
		// The order matters: the old position must be saved before it is overwritten. From current
		// (10,10), an update to (15,12) leaves previous at (10,10) and a delta from previous of
		// (5,2).
		previousPosition.set(currentPosition.x, currentPosition.y);
		currentPosition.set(positionX, positionY);
	}

	public void setScreenPoint(int x, int y) {
		// Reuses the existing Point after the first call instead of allocating.
		if(screenPoint != null) {
			screenPoint.set(x, y);
		} else {
			screenPoint = new Point(x, y);
		}
	}

	public Point getScreenPoint() {
		return screenPoint;
	}
	
	public void refreshTimestamp() {	
		this.lastUpdateTime = System.currentTimeMillis();		
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	
	// delta methods
	// ---------------------------------------------------------------
	
	public PointF getDeltaFromAnchor() {
		// Example: anchor (100,50) and current (130,20) give (30,-30).
		deltaFromAnchor.set(
			currentPosition.x - anchor.x, 
			currentPosition.y - anchor.y);
		return deltaFromAnchor;
	}
	
	/**
	 * With scale 2 the example above gives (15,-15). A scale of 0 gives infinite or NaN parts.
	 */
	public PointF getScaledDeltaFromAnchor(float scale) {
		scaledDeltaFromAnchor.set(
			(currentPosition.x - anchor.x) / scale, 
			(currentPosition.y - anchor.y) / scale);
		return scaledDeltaFromAnchor;
	}

	public PointF getDeltaFromPrevious() {
		deltaFromPrevious.set(
			currentPosition.x - previousPosition.x, 
			currentPosition.y - previousPosition.y);
		return deltaFromPrevious;
	}

	public PointF getScaledDeltaFromPrevious(float scale) {
		scaledDeltaFromPrevious.set(
			(currentPosition.x - previousPosition.x) / scale, 
			(currentPosition.y - previousPosition.y) / scale);
		return scaledDeltaFromPrevious;
	}

	
	// pinchZoom 
	// ---------------------------------------------------------------
	
	public float getPinchScale(float input) {
		
		// With any pointer count other than two, the input comes back unchanged.
		float pinchScale = input;
    	
    	TouchPointerHelper[] pointers = inputHelper.getPointers();
    	
    	if(pointers != null && pointers.length == 2) {
    		
    		PointF pos1 = pointers[0].getCurrentPosition();
    		PointF pos2 = pointers[1].getCurrentPosition();
    	
    		PointF anchor1 = pointers[0].getAnchor();
    		PointF anchor2 = pointers[1].getAnchor();
    		
    		float diffX = Math.abs(pos1.x - pos2.x);
    		float diffY = Math.abs(pos1.y - pos2.y);
    		// Distances are x plus y, not straight-line.
    		float diff = diffX + diffY;
    		
    		float diffAnchorX = Math.abs(anchor1.x - anchor2.x);
    		float diffAnchorY = Math.abs(anchor1.y - anchor2.y);
    		float diffAnchor = diffAnchorX + diffAnchorY;
    		
    		// Example: positions (0,0) and (30,40), anchors (0,0) and (10,10), input 1 gives 70 /
    		// 20 = 3.5, input 2 gives 7. Anchors at the same point divide by zero.
    		pinchScale = input * (diff / diffAnchor);
    	}
    	
    	return pinchScale;
	}


	public Point getMidpoint() {

    	// Stays null unless exactly two pointers exist, so callers must check for null.
    	Point midpoint = null;
    	
		TouchPointerHelper[] pointers = inputHelper.getPointers();
		
		if(pointers != null && pointers.length == 2) {
			
			PointF pos1 = pointers[0].getCurrentPosition();
			PointF pos2 = pointers[1].getCurrentPosition();
			
			// Min plus half the gap is the average, cut to an int. For x values 10 and 25: 10 +
			// 7.5 = 17.5, stored as 17. The result is the shared buffer, which the next call
			// overwrites.
			midpointBuffer.set(
					(int) (Math.min(pos1.x, pos2.x) + (Math.abs(pos1.x - pos2.x) / 2)),
					(int) (Math.min(pos1.y, pos2.y) + (Math.abs(pos1.y - pos2.y) / 2)));
			
			midpoint = midpointBuffer;
		}
	
		return midpoint;
	}
	
	
	public long getCreatedTime() {
		return createdTime;
	}



}

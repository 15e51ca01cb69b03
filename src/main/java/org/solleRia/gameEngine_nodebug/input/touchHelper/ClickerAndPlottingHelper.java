/*
 * A state machine that lets one clickable control switch a plotting mode on and off; in that mode,
 * drags on the map build objects through a builder. From idle, a release on the clickable enters
 * plotting and registers the clickable with the world. In plotting, a press off the clickable
 * starts dragging, where moves after a short hold extend a pending object and each release commits
 * it as the last object. Pressing the clickable leads to clicking, and releasing on it returns to
 * idle and unregisters the world's touchables. Only the idle state skips input while the clickable
 * is disabled.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.util.Log;
import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.ClickableInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.PloyableObject;

public class ClickerAndPlottingHelper implements TouchHelper{

	/**
	 * The values are only compared for equality.
	 */
	protected final static int STATE_IDLE = 0;
	protected final static int STATE_PLOTTING = 10;
	protected final static int STATE_CLICKING = 20;
	protected final static int STATE_DRAGGING = 30;
	
	protected PloyableObject.PloyableObjectBuilder builder;
	protected ClickableInterface clickable;
	
	protected PloyableObject lastObject = null;
	/**
	 * pendingObject is the object being extended during a drag. lastObject is the one committed by
	 * the latest release, and a later press within 60 units of it resumes it.
	 */
	protected PloyableObject pendingObject = null;
	
	protected int state = STATE_IDLE;	
	/**
	 * Moves before this time do not build, so a quick touch does not start a plot at once.
	 */
	private long holdDeadline;
	protected int lastAction = MotionEvent.ACTION_UP;
	private GameWorld gameWorld;
	private float pressX;
	private float pressY;
	private static final int HOLD_DELAY_MS = 200;

	public ClickerAndPlottingHelper(GameWorld world, ClickableInterface clickable, PloyableObject.PloyableObjectBuilder builder) {
		this.clickable = clickable;
		this.builder = builder;
		this.gameWorld = world;
	}

	@Override
	public void handleTouch(TouchPointerHelper helper) {
		
		if (state == STATE_DRAGGING) {		
			
			// lastAction is recorded in every state before the switch. The one exception is a
			// disabled clickable in idle, which returns first and keeps the older value.
			lastAction = helper.getAction();
			switch(helper.getAction()) {
			
				case MotionEvent.ACTION_DOWN:					
					if(clickable.containsPoint(helper.getCurrentPosition())) {
						state = STATE_CLICKING;
						clickable.onPress(helper);	
						Log.e("testApps", "Clikplotter: startClickend!");		
					} else if(lastObject != null && AiUtilities.distance(lastObject.getScreenPosition(), helper.getCurrentPosition()) < 60.0f) {
						// touched near the last object: continue it
						Log.e("testApps", "Clikplotter: resume last!");	
						pendingObject = lastObject;						
					} else {
						// Starting fresh: forget the last object and start the builder at this
						// press, so the next build begins here.
						lastObject = null;
						builder.setStartPosition(helper.getCurrentPosition().x, helper.getCurrentPosition().y);						
						Log.e("testApps", "Clikplotter: flushPending!");
					}
				break;
				
				case MotionEvent.ACTION_MOVE:		
					// Only the press that leaves plotting sets holdDeadline, so presses handled in
					// this state keep the deadline set earlier.
					if (holdDeadline < System.currentTimeMillis()) {
						Log.e("testApps", "Clikplotter: moving!");	
						// Scrolls the view toward the pointer, then extends the pending object.
						// buildTo's result replaces pendingObject, so later moves keep extending
						// the same object.
						InputUtils.scrollToward(helper.getCurrentPosition(), gameWorld);	
						pendingObject = builder.buildTo(pendingObject, helper.getCurrentPosition().x, helper.getCurrentPosition().y);	

					}							
					break;
					
				case MotionEvent.ACTION_UP:							
					// Commits the build at the release point. Clearing pendingObject means the
					// next drag starts a new object unless a press near lastObject resumes it.
					lastObject = builder.buildTo(pendingObject, helper.getCurrentPosition().x, helper.getCurrentPosition().y);							
					pendingObject = null;
					// When the builder reports zero segments left, plotting ends: the state
					// returns to idle and the world drops its touchables.
					if(builder.getMaxSegments() == 0) {
						state = STATE_IDLE;
						gameWorld.unregisterTouchables();
					}
					
					// Runs on every release in this state, whether plotting ended or not.
					clickable.onCancel(helper);	
					break;						
			}
			
		} else 	if (state == STATE_CLICKING) {	
			
			lastAction = helper.getAction();
			switch(helper.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
				break;
				
				case MotionEvent.ACTION_MOVE:								
					break;		
					
				case MotionEvent.ACTION_UP:	
								
					// A release on the clickable ends plotting completely. A release elsewhere
					// cancels the click and returns to plotting, not to idle.
					if(clickable.containsPoint(helper.getCurrentPosition())) {
						state = STATE_IDLE;
						gameWorld.unregisterTouchables();
						clickable.onRelease(helper);
						Log.e("testApps", "Clikplotter: end Clickend!");				
					} else {
						// abort click
						clickable.onCancel(helper);
						state = STATE_PLOTTING;
						Log.e("testApps", "Clikplotter: Clickend aborted: idle!");
					}
					
					break;					
			}
			
		} else 	if (state == STATE_PLOTTING) {	
			
			lastAction = helper.getAction();
			switch(helper.getAction()) {
			
				case MotionEvent.ACTION_DOWN:					
					if(clickable.containsPoint(helper.getCurrentPosition())) {
						state = STATE_CLICKING;
						clickable.onPress(helper);
					} else {
						// wait before the plot follows the pointer
						holdDeadline = System.currentTimeMillis() + HOLD_DELAY_MS;
						state = STATE_DRAGGING;
						pressX = helper.getCurrentPosition().x;
						pressY = helper.getCurrentPosition().y;
						builder.setStartPosition(pressX, pressY);
						Log.e("testApps", "Clikplotter: was idle, starting plot!");

					}				
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:					
					clickable.onCancel(helper);	
					break;
			}
			
		} else if (state == STATE_IDLE) {	
			
			// Checked before lastAction is set, so a disabled clickable leaves no trace of the
			// event here.
			if(this.clickable.isDisabled()) return;
			
			lastAction = helper.getAction();
			switch(helper.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					// Every press is forwarded. The release then decides whether it counts, using
					// containsPoint.
					clickable.onPress(helper);					
				break;
				case MotionEvent.ACTION_MOVE:								
					break;		
				case MotionEvent.ACTION_UP:				
					if(clickable.containsPoint(helper.getCurrentPosition())) {
						state = STATE_PLOTTING;
						clickable.onRelease(helper);		
						// The clickable joins the world's interface elements only when plotting
						// begins, and takes the touches on the map until plotting ends.
						gameWorld.addInterfaceElement((InterfaceElement) clickable);
						gameWorld.registerTouchable((GameTouchable) clickable);
						Log.e("testApps", "Clikplotter: plotting initiated and idle!");
					} else {
						clickable.onCancel(helper);								
					}				
					break;			
			}
		}
				
		// Reached by every state, unless the disabled idle check returned earlier.
		helper.refreshTimestamp();		
	}

	@Override
	public boolean isActive() {
		// Looks only at the last action. isBusy looks at the state instead, so it stays true
		// between gestures for as long as plotting lasts.
		return lastAction == MotionEvent.ACTION_MOVE || lastAction == MotionEvent.ACTION_DOWN;
	}
	
	/**
	 * True in every state except idle, including plotting when no gesture is under way.
	 */
	public boolean isBusy() {
		return state != STATE_IDLE;
	}
	
}

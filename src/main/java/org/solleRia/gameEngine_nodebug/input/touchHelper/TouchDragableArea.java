/*
 * A three-state tracker that follows pointer 0 and notes when pointer 1 joins. Idle waits for a
 * down from pointer 0. Pressed ends on an up of pointer 0 and moves to dragging when pointer 1
 * goes down. Dragging ends on an up of pointer 0 and falls back to pressed on an up of pointer 1.
 * Every event that does not return centers the area on pointer 0, calls onDrag and scrolls the
 * world toward that pointer.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.DragableAreaInterface;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class TouchDragableArea implements TouchHelper {

	// constants
	//-----------------------------------------------------
	
	public static final int STATE_IDLE = 0;
	/**
	 * The values are only compared; 2 is not used.
	 */
	public static final int STATE_PRESSED = 1;
	public static final int STATE_DRAGGING = 3;
	
	// attributes
	//-----------------------------------------------------
	
	protected DragableAreaInterface area;
	protected GameWorld gameWorld;
	protected TouchPointerHelper pressedPointer;
	protected TouchPointerHelper dragPointer;
	
	protected int state = STATE_IDLE;
	
	// init
	//-----------------------------------------------------
	
	public TouchDragableArea(DragableAreaInterface area, GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		this.area = area;
	}

	
	// implementation
	//-----------------------------------------------------

	@Override
	public void handleTouch(TouchPointerHelper helper) {
				
		if(this.state == STATE_IDLE	) {			
			// Only pointer 0 can start a gesture. Any other event while idle returns before the
			// area moves.
			if(helper.getAction() == MotionEvent.ACTION_DOWN && helper.getPointerId() == 0) {
				// Kept by reference, so the area follows whatever position this helper holds as
				// its pointer moves.
				pressedPointer = helper;		
				this.state = STATE_PRESSED;
			} else {
				return;
			}
		} 
		// The state checks are chained ifs, not else-ifs, so a transition made above is tested
		// again here in the same call. A first down goes idle to pressed, matches nothing here,
		// and then moves the area.
		if (this.state == STATE_PRESSED) {		
			if(helper.getAction() == MotionEvent.ACTION_UP 
					|| (helper.getAction() == MotionEvent.ACTION_POINTER_UP && helper.getPointerId() == 0)) {
				
				// up on pressed pointer resets
				area.onRelease(this.pressedPointer);
				this.state = STATE_IDLE;
				return;
				
			} else if(helper.getAction() == MotionEvent.ACTION_POINTER_2_DOWN && helper.getPointerId() == 1) {				
				dragPointer = helper;	
				this.state = STATE_DRAGGING;
			}			
		}
		if (this.state == STATE_DRAGGING	) {		
			if((helper.getAction() == MotionEvent.ACTION_UP 
					|| helper.getAction() == MotionEvent.ACTION_POINTER_UP
					|| helper.getAction() == MotionEvent.ACTION_POINTER_2_UP)
					&& helper.getPointerId() == 0) {
				
				// up on pressed point resets entirely
				this.state = STATE_IDLE;
				area.onRelease(this.pressedPointer);
				return;
				
			} else if((helper.getAction() == MotionEvent.ACTION_UP 			
					   || helper.getAction() == MotionEvent.ACTION_POINTER_UP
					   || helper.getAction() == MotionEvent.ACTION_POINTER_2_UP)
					&& helper.getPointerId() == 1) {
				
				// No return here, so the area is still repositioned for this event.
				this.state = STATE_PRESSED;					
			}						
		}		
		
		// x is cut to an int before half the width is taken away. With pointer x 200.7 and width
		// 50, the left edge becomes 200 - 25 = 175.
		this.area.getPosition().setPosition(
				(int)pressedPointer.getCurrentPosition().x - (this.area.getPosition().getRect().width() / 2f) ,
				(int)this.pressedPointer.getCurrentPosition().y - (this.area.getPosition().getRect().height() / 2f));
		
		this.area.onDrag(this.pressedPointer.getCurrentPosition());
		InputUtils.scrollToward(this.pressedPointer.getCurrentPosition(), gameWorld);			
	}

	@Override
	public boolean isActive() {
		// Based on the state, not the last action, so it stays true between events for as long as
		// pointer 0 is held.
		return this.state != STATE_IDLE;
	}

	
	// getter/setter
	// ---------------------------------------------------------------

	public TouchPointerHelper getPressedPointer() {
		return pressedPointer;
	}

	public TouchPointerHelper getDragPointer() {
		return dragPointer;
	}
	
	public int getState() {
		return this.state;
	}
	
}

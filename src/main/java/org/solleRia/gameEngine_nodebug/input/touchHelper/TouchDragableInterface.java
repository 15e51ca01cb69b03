/*
 * Moves an interface object with the pointer and tells a quick release from a long press. A down
 * sets a deadline 250 ms ahead, truncates the object's position to whole pixels, stores the offset
 * from the pointer to the object's top-left as the screen point and calls onPress. Moves center
 * the object on the pointer and call onDrag. An up before the deadline calls onDrop, otherwise
 * onRelease. A disabled object returns before any of this.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.DragableObject;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class TouchDragableInterface implements TouchHelper {

	// attributes
	//-----------------------------------------------------
	
	protected DragableObject dragable;
	protected int lastAction = MotionEvent.ACTION_UP;
	
	protected GameWorld gameWorld;
	private long longPressDeadline;
	private static final int LONG_PRESS_MS = 250;
	
	// init
	//-----------------------------------------------------
	
	public TouchDragableInterface(DragableObject dragableObjectInterface, GameWorld gameWorld) {
		this.dragable = dragableObjectInterface;
		this.gameWorld = gameWorld;
	}

	
	// implementation
	//-----------------------------------------------------
	
	@Override
	public void handleTouch(TouchPointerHelper helper) {

		if(this.dragable.isDisabled()) {
			return;
		}

		lastAction = helper.getAction();

		switch(helper.getAction()) {
			case MotionEvent.ACTION_DOWN:
					
					this.longPressDeadline = System.currentTimeMillis() + LONG_PRESS_MS ;
					
					helper.resetAnchor();
					PointF onScreenPos = helper.getCurrentPosition();
							
					// The same rect object that setPosition then updates.
					RectF world = this.dragable.getPosition().getRect();
					this.dragable.getPosition().setPosition(
						(int)this.dragable.getPosition().getRect().left,
						(int)this.dragable.getPosition().getRect().top);
					
					// Example: rect left 100 and top 40 with the pointer at (130,70) store
					// (-30,-30).
					helper.setScreenPoint((int)(world.left - onScreenPos.x), (int)(world.top - onScreenPos.y));
				this.dragable.onPress(helper);
				break;
				
			case MotionEvent.ACTION_MOVE:		
				// A move in the same millisecond as the last event is skipped.
				if(System.currentTimeMillis() != helper.getLastUpdateTime()) {		
					
					InputUtils.scrollToward(helper.getCurrentPosition(), gameWorld);		
					
					PointF pos = helper.getCurrentPosition();
					
					// center the object on the pointer
					this.dragable.getPosition().setPosition(
							(int)pos.x - (this.dragable.getPosition().getRect().width() / 2f)  ,
							(int)pos.y - (this.dragable.getPosition().getRect().height() / 2f));
					
					this.dragable.onDrag(pos);
				}							
				break;
				
			case MotionEvent.ACTION_UP:							
				// Example: with the down at time t, an up at t+100 calls onDrop and an up at t+300
				// calls onRelease.
				if(this.longPressDeadline > System.currentTimeMillis()) {
					this.dragable.onDrop();
				} else {
					this.dragable.onRelease(helper);	
				}				
				break;			
		}	

		helper.refreshTimestamp();
	}


	@Override
	public boolean isActive() {
		// Only a move counts as active; a down alone does not.
		return lastAction == MotionEvent.ACTION_MOVE;
	}
	
	
}

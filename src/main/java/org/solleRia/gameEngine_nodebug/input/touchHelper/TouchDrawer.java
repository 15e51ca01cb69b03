/*
 * Slides a drawer along one axis with the pointer. A down records the offset from the pointer to
 * the drawer's top-left, zeros its movement and calls onPress. Each move sets the drawer's top or
 * left from the pointer plus that offset, sets its movement on that axis from the last step scaled
 * by the event rate, and clamps it to its bounds. An up calls onRelease. A disabled drawer ignores
 * everything.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.Drawer;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class TouchDrawer implements TouchHelper {

	// attributes
	//-----------------------------------------------------
	
	protected Drawer drawer;
	
	protected int lastAction = MotionEvent.ACTION_UP;
	
	
	// init
	//-----------------------------------------------------
	
	public TouchDrawer(Drawer drawer) {
		this.drawer = drawer;
	}

	
	// implementation
	//-----------------------------------------------------
	
	@Override
	public void handleTouch(TouchPointerHelper helper) {

		if(this.drawer.isDisabled()) {
			return;
		}
		
		lastAction = helper.getAction();

		switch(helper.getAction()) {
			case MotionEvent.ACTION_DOWN:
					helper.resetAnchor();
					PointF onScreenPos = helper.getCurrentPosition();					
					RectF world = this.drawer.getPosition().getRect();
					// Example: drawer left 0 and top 400 with the pointer at (50,420) store
					// (-50,-20).
					helper.setScreenPoint((int)(world.left - onScreenPos.x), (int)(world.top - onScreenPos.y));					
					this.drawer.getMovement().setXY(0, 0);
				this.drawer.onPress(helper);
				break;
				
			case MotionEvent.ACTION_MOVE:		
				// This guard also keeps the elapsed time below from being zero.
				if(System.currentTimeMillis() != helper.getLastUpdateTime()) {		
										
					PointF pos = helper.getCurrentPosition();
					Point centering = helper.getScreenPoint();	
					PointF delta = helper.getDeltaFromPrevious();	
					
					// 1000 divided by the milliseconds since the last event, using long division,
					// so floor changes nothing. 20 ms gives 50, and more than 1000 ms gives 0,
					// which zeroes the movement.
					int msSinceUpdate = (int)Math.floor(1000 / (System.currentTimeMillis() - helper.getLastUpdateTime()));
					
					// directions 30 and 20 move vertically, all others horizontally
					if (this.drawer.getDirection() == 30 
						|| this.drawer.getDirection() == 20) {
						
						// Example: pointer y 420 with offset -20 sets the top to 400.
						this.drawer.getPosition().setTop((int)pos.y + centering.y);
						
						// The step is cut to an int before scaling: a step of 3.8 with a factor of
						// 50 gives 150.
						this.drawer.getMovement().setY(((int)delta.y) * msSinceUpdate);
						
					} else {
						
						this.drawer.getPosition().setLeft((int)pos.x + centering.x);	
						
						this.drawer.getMovement().setX(((int)delta.x) * msSinceUpdate);
					}						
					
					// Runs after the position is set, so it sees the unclamped value.
					this.drawer.clampToBounds();					
				}							
				break;
				
			case MotionEvent.ACTION_UP:		
				this.drawer.onRelease(helper);
				break;			
		}	

		helper.refreshTimestamp();
	}


	@Override
	public boolean isActive() {
		return lastAction == MotionEvent.ACTION_MOVE || lastAction == MotionEvent.ACTION_DOWN;
	}
	
	
}

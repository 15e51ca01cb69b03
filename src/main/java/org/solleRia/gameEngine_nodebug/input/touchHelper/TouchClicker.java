/*
 * Turns a pointer's press and release into click callbacks: onPress on down, and on up onRelease
 * if hitTest with code 10 passes, otherwise onCancel. A disabled clickable gets no callbacks, and
 * its events leave lastAction and the pointer timestamp unchanged.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.ClickableInterface;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class TouchClicker implements TouchHelper {

	// attributes
	//-----------------------------------------------------
	
	protected ClickableInterface clickable;
	protected int lastAction = MotionEvent.ACTION_UP;
	
	// init
	//-----------------------------------------------------
	
	public TouchClicker(ClickableInterface caller) {
		this.clickable = caller;
	}

	
	// implementation
	//-----------------------------------------------------
	
	@Override
	public void handleTouch(TouchPointerHelper helper) {

		if(this.clickable.isDisabled()) {
			return;
		}

		lastAction = helper.getAction();

		switch(helper.getAction()) {
			case MotionEvent.ACTION_DOWN:
				clickable.onPress(helper);				
				break;
			case MotionEvent.ACTION_MOVE:								
				break;
			case MotionEvent.ACTION_UP:					
					// 10 is passed as the action code argument of hitTest.
					if(clickable.hitTest(helper.getCurrentPosition(), 10))	{
						clickable.onRelease(helper);								
					} else {
						clickable.onCancel(helper);								
					}
					
				break;			
		}	

		helper.refreshTimestamp();
	}


	@Override
	public boolean isActive() {
		// True from a down until the next up.
		return lastAction == MotionEvent.ACTION_MOVE || lastAction == MotionEvent.ACTION_DOWN;
	}
	
	
}

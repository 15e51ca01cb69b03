/*
 * Maps touches on a clickable entity to callbacks: onClick on down, and on up onPress if the
 * pointer is still inside the entity, otherwise onRelease. Moves are ignored, and every event
 * refreshes the pointer timestamp.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.util.Log;
import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.gameObjects.ClickableEntity;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class TouchClickerEntity implements TouchHelper {

	// attributes
	//-----------------------------------------------------
	
	protected ClickableEntity entity;
	protected int lastAction = MotionEvent.ACTION_UP;
	
	// init
	//-----------------------------------------------------
	
	public TouchClickerEntity(ClickableEntity caller) {
		this.entity = caller;
	}

	
	// implementation
	//-----------------------------------------------------
	
	@Override
	public void handleTouch(TouchPointerHelper helper) {

		lastAction = helper.getAction();

		switch(helper.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.d("testApps","CLICKDOWN!");
				entity.onClick(helper);				
				break;
			case MotionEvent.ACTION_MOVE:								
				break;
			case MotionEvent.ACTION_UP:
				
					// Exactly one of onPress and onRelease runs per up.
					if(entity.containsPoint(helper.getCurrentPosition()))	{
						Log.d("testApps","CLICKUP!");
						entity.onPress(helper);								
					} else {
						Log.d("testApps","RELEASE!");
						entity.onRelease(helper);								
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

/*
 * Tells a tap from a drag on an entity by time. Each down calls onClick and records the press
 * time. Moves within the first 100 ms are dropped; later moves drag the entity and scroll the
 * world toward the pointer. On up the entity gets onPress if the pointer is still inside it, then
 * always onRelease.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.gameObjects.ClickableAndDragableEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class TouchClickerAndDragable implements TouchHelper {

	// attributes
	//-----------------------------------------------------
	
	protected ClickableAndDragableEntity entity;
	protected int lastAction = MotionEvent.ACTION_UP;
	protected long pressTime;
	protected boolean dragging = false;
	
	protected GameWorld gameWorld;
	
	// init
	//-----------------------------------------------------
	
	public TouchClickerAndDragable(ClickableAndDragableEntity entity, GameWorld gameWorld) {
		this.entity = entity;
		this.gameWorld = gameWorld;
	}

	
	// implementation
	//-----------------------------------------------------
	
	@Override
	public void handleTouch(TouchPointerHelper helper) {

		lastAction = helper.getAction();

		switch(helper.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Reset on each down so every gesture begins a new drag.
				dragging = false;
				pressTime = System.currentTimeMillis();
				entity.onClick(helper);
				break;
			case MotionEvent.ACTION_MOVE:		
				// a pointer held for at least 100 ms drags the entity
				if(System.currentTimeMillis() - pressTime >= 100L) {
					
					// The first qualifying move calls onDrag with 10 and then 20. Later moves call
					// it only with 20 and also scroll the world.
					if(dragging) {
						// continue the drag
						entity.onDrag(helper.getCurrentPosition(), 20, helper);
						
						InputUtils.scrollToward(helper.getCurrentPosition(), gameWorld);
					} else {
						// start the drag, then move
						entity.onDrag(helper.getCurrentPosition(), 10, helper);
						entity.onDrag(helper.getCurrentPosition(), 20, helper);
											
						dragging = true;
					}

				} else {
					// This return skips refreshTimestamp, so early moves leave the pointer's last
					// update time where it was.
					return;
				}
				
				break;
			case MotionEvent.ACTION_UP:
				dragging = false;
				// When the pointer is inside, onPress runs before onRelease.
				if(entity.containsPoint(helper.getCurrentPosition())) {		
					entity.onPress(helper);
				}
			
				entity.onRelease(helper);								
				
				
				break;			
		}	

		helper.refreshTimestamp();
	}



	@Override
	public boolean isActive() {
		return lastAction == MotionEvent.ACTION_MOVE || lastAction == MotionEvent.ACTION_DOWN;
	}
	
	
}

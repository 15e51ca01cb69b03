/*
 * Moves a tiled object to the world position under the pointer on each move, scrolling the view
 * toward the pointer first. Down and up only record the action and refresh the timestamp.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.PointF;
import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class TouchDragableTiledObject implements TouchHelper {

	protected GameWorld gameWorld;
	protected TiledObject tiledObject;
	
	protected int lastAction = MotionEvent.ACTION_UP;
	
	
	public TouchDragableTiledObject(GameWorld gameWorld, TiledObject tiledObject) {
		super();
		this.gameWorld = gameWorld;
		this.tiledObject = tiledObject;
	}

	@Override
	public void handleTouch(TouchPointerHelper helper) {

		lastAction = helper.getAction();

		switch(helper.getAction()) {		
		
			case MotionEvent.ACTION_DOWN:
				break;
				
			case MotionEvent.ACTION_MOVE:
				// A move in the same millisecond as the last event is skipped.
				if(System.currentTimeMillis() != helper.getLastUpdateTime()) {		
									
					PointF onScreenPos = helper.getCurrentPosition();				
					InputUtils.scrollToward(onScreenPos, gameWorld);					
					PointF worldPos = this.gameWorld.getViewRect().screenToWorld(onScreenPos);
					this.tiledObject.setPosition(worldPos.x, worldPos.y);
					
				}
				break;
				
			case MotionEvent.ACTION_UP:	
				break;			
		}		
		
		helper.refreshTimestamp();
	}

	@Override
	public boolean isActive() {
		// Always false, whatever lastAction holds.
		return false;
	}
}

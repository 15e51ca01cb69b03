/*
 * Drags a game entity across the world with one pointer. A down clears the entity's movement. Each
 * later move scrolls the view toward the pointer and puts the entity's center and next position at
 * the pointer's world coordinates. An up sets the entity to the position the node grid finds for
 * its center and range.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.PointF;
import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

/**
 * controls dragging of entities on the gameworld.
 */
public class TouchDragNDrop implements TouchHelper {

	protected GameWorld gameWorld;
	protected GameEntity entity;
	protected int lastAction = MotionEvent.ACTION_UP;
	
	
	public TouchDragNDrop(GameWorld gameWorld, GameEntity entity) {
		super();
		this.gameWorld = gameWorld;
		this.entity = entity;
	}


	@Override
	public void handleTouch(TouchPointerHelper helper) {

		lastAction = helper.getAction();

		switch(helper.getAction()) {		
		
			case MotionEvent.ACTION_DOWN:
				// The anchor restarts at the touch point so deltas measure only this gesture.
				helper.resetAnchor();
				PointF screenPoint = helper.getCurrentPosition();
				PointF world = this.gameWorld.getViewRect().screenToWorld(screenPoint);
				PointF entityPos = this.entity.getCenter();
				// offset from the touch point to the entity center
				helper.setScreenPoint(
					(int)(entityPos.x - world.x),
					(int)(entityPos.y - world.y));
				// Clears the entity's movement vector when the press begins.
				this.entity.getMovement().setXY(0, 0);
				break;
				
			case MotionEvent.ACTION_MOVE:
				// Because refreshTimestamp runs at the end of every event, a move in the same
				// millisecond as the last event is skipped.
				if(System.currentTimeMillis() != helper.getLastUpdateTime()) {		
					
					InputUtils.scrollToward(helper.getCurrentPosition(), gameWorld);
					
					// update entity position to the actual touch point
					PointF onScreenPos = helper.getCurrentPosition();				
					PointF worldPos = this.gameWorld.getViewRect().screenToWorld(onScreenPos);
					
					// Both points are written in place with the same world position.
					this.entity.getCenter().set(worldPos);
					this.entity.getNextPosition().set(worldPos);
					
				}
				break;
				
			case MotionEvent.ACTION_UP:	
				// place the entity on the grid position found for its center
				PointF nodePos = gameWorld.getNodeGrid().findPlacement(this.entity.getCenter(), this.entity.getRange(), null);
				// Uses the grid result, so the entity may end up away from where the pointer let
				// go.
				this.entity.setPosition(nodePos.x, nodePos.y);
				break;			
		}		
		
		
		helper.refreshTimestamp();
	}


	@Override
	public boolean isActive() {
		return lastAction == MotionEvent.ACTION_MOVE || lastAction == MotionEvent.ACTION_DOWN;
	}
}

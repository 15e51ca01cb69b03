/*
 * Turns Android touch events into calls on game touchables, tracking up to two pointers as
 * TouchPointerHelper objects. A first touch finds the topmost touchable under the point, searching
 * interface elements and their children, then entities, drawable objects and tiled objects, with
 * the module's own touchable as fallback, and hands the pointer to that touchable's TouchHelper. A
 * second touch joins only when the first pointer's touchable is draggable; moves update the
 * pointers, and up or outside events send a final ACTION_UP and detach them. Y is flipped against
 * the view height so it grows upward, and the world view is refreshed once both pointers are up.
 */
package org.solleRia.gameEngine_nodebug.input;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class BarbaGameInputHelper {

	//connect input by user to game objects
	//handle multi-touching
	protected TouchPointerHelper primaryPointer, secondaryPointer;
	
	protected int pointerCount;
	
	protected GameModule gameModule;
	
	public BarbaGameInputHelper(GameModule gameModule){
		
		// Action 1 is MotionEvent.ACTION_UP, so before any touch both pointers count as released.
		primaryPointer = new TouchPointerHelper(0, new PointF(0,0), 1, null, this);
		secondaryPointer = new TouchPointerHelper(1, new PointF(0,0), 1, null, this);
		
		this.gameModule = gameModule;
	}
	
	//returns the index of the pointer id in the event, -1 if it is not present
	public int findPointerIndex(MotionEvent event, int whichId) {
		for (int j=0; j<event.getPointerCount(); j++) {
            if (event.getPointerId(j) == whichId) {
            	return j;
            }
		}
		return -1;
	}
	
	public void handleTouchEvent(MotionEvent event) {
		//pass the event on to the touch helpers of the touched objects
		    	if(!gameModule.isWorldActive() || gameModule.isPaused())
		    		return;
		    	
		    	//what to do on a new touch
		    	if(event.getAction() == MotionEvent.ACTION_DOWN){
		    		//first pointer down
		    		int index = findPointerIndex(event, 0);
			    	// Pointer ids stay fixed while indices shift between events, so the index is
			    	// looked up for id 0; a missing id drops the event.
			    	if(index == -1) return;
		    		// Flips y to grow upward from the bottom of the view: with view height 800, a
		    		// touch at y 100 becomes 700.
		    		float y = gameModule.getViewHeight()-event.getY(index);
		    		
		    		//find topmost touchable
		    		GameTouchable topmostTouchable = findTouchable(new PointF(event.getX(index), y));
		    		primaryPointer = new TouchPointerHelper(0, new PointF(event.getX(index), y), event.getAction(), topmostTouchable, this);		    		   		
		    		
		    		primaryPointer.setTouchable(topmostTouchable);
			    	
		    		// Dereferenced without a null check, so findTouchable must yield a touchable
		    		// with a TouchHelper for every first touch.
		    		primaryPointer.getTouchable().getTouchHelper().handleTouch(primaryPointer);
		    	}
		    				    	
		    	//what to do on a second touch
		    	if(event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN){
		    		// getAction keeps the pointer index bits, so this branch runs only when the
		    		// pointer at index 1 goes down, and a third finger matches none of the
		    		// branches. The new pointer attaches to the primary's touchable, and only if
		    		// that touchable is draggable.
		    		GameTouchable currentTouchable = primaryPointer.getTouchable();
		    		if(currentTouchable != null && currentTouchable.isDraggable()){
		    	    	Log.e("testApps", "barbaGameinterface: a new challenger appear!");
		    	    	int index = findPointerIndex(event, 1);
		    	    	if(index == -1) return;
		    			float y = gameModule.getViewHeight()-event.getY(index);
			    		secondaryPointer = new TouchPointerHelper(1, new PointF(event.getX(index), y), event.getAction(), currentTouchable, this);
			    		currentTouchable.getTouchHelper().handleTouch(secondaryPointer);
		    		}
		    	}
		    	
		    	//touch outside the view: release the pointers
		    	if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
		    		// Pointer id 0 is the primary; any other id is treated as the secondary
		    		// pointer.
		    		for(int k=0;k<event.getPointerCount();k++){
		    			if(event.getPointerId(k) == 0){
		    				primaryPointer.setAction(MotionEvent.ACTION_UP);
		    				GameTouchable currentTouchable = primaryPointer.getTouchable();
		    				
		    				if(currentTouchable != null)					
		    				currentTouchable.getTouchHelper().handleTouch(primaryPointer);
		    				
		    				// Detached until the next ACTION_DOWN replaces the primary pointer.
		    				primaryPointer.setTouchable(null);
		    			} else {
		    				//cancel second finger
		    				secondaryPointer.setAction(MotionEvent.ACTION_UP);
		    				GameTouchable currentTouchable = secondaryPointer.getTouchable();
		    				if(currentTouchable != null)					
		    				currentTouchable.getTouchHelper().handleTouch(secondaryPointer);
		    				
		    				secondaryPointer.setTouchable(null);
		    			}
		    		}
		    	}

		    	if(event.getAction() == MotionEvent.ACTION_MOVE){
		    		//the pointers were assigned on touch down, here they are only updated
		    		for(int k=0;k<event.getPointerCount(); k++){    			
		    			float y =gameModule.getViewHeight()-event.getY(k);
		    			// Every id other than 0 updates the secondary pointer, so a third finger
		    			// would move it too.
		    			if(event.getPointerId(k) == 0){
		    				primaryPointer.setAction(event.getAction());
		    				primaryPointer.updatePosition(event.getX(k), y);
		    				GameTouchable currentTouchable = primaryPointer.getTouchable();
		    				if(currentTouchable != null)
		    				currentTouchable.getTouchHelper().handleTouch(primaryPointer);
		    			} else {
		    				secondaryPointer.setAction(event.getAction());
		    				secondaryPointer.updatePosition(event.getX(k), y);
		    				GameTouchable currentTouchable = secondaryPointer.getTouchable();
		    				if(currentTouchable != null)
		    				currentTouchable.getTouchHelper().handleTouch(secondaryPointer);
		    			}
		    			
		    		}		    				    		
		    	}   
		    	
		    	//what to do on 2nd touch released
		    	if(event.getAction() == (MotionEvent.ACTION_POINTER_2_UP)){
		    		// This raw action means the pointer at index 1 lifted; only the secondary
		    		// pointer is released and the primary keeps its touchable.
		    		secondaryPointer.setAction(MotionEvent.ACTION_UP);
		    		
		    		GameTouchable touchable = secondaryPointer.getTouchable();
		    		if(touchable != null)
		    		touchable.getTouchHelper().handleTouch(secondaryPointer);
		    		secondaryPointer.setTouchable(null);
		    	}	    	
		    	
		    	// ACTION_POINTER_UP without index bits means the pointer at index 0 lifted while
		    	// others stay down; this ends both pointers, though only the primary's touchable
		    	// is told.
		    	if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP){
		    		//let touchHelpers know the action stopped globally
		    		primaryPointer.setAction(MotionEvent.ACTION_UP);
		    		secondaryPointer.setAction(MotionEvent.ACTION_UP);
		    		
		    		GameTouchable touchable = primaryPointer.getTouchable();
		    		if(touchable != null)
		    		touchable.getTouchHelper().handleTouch(primaryPointer);
		    		primaryPointer.setTouchable(null);
		    		secondaryPointer.setTouchable(null);		    		
		    		
		    	}
		    	
		    	//update the world view when both pointers are up
		    	if(primaryPointer.getAction() == MotionEvent.ACTION_UP && secondaryPointer.getAction() == MotionEvent.ACTION_UP)
		    		gameModule.updateWorldView();
    }
	
	public TouchPointerHelper getPrimaryPointer(){
    	return primaryPointer;
    }
	
	public TouchPointerHelper getSecondaryPointer(){
		return secondaryPointer;
	}
	
    /**
     * As assigned in this class both fields are never null, so the array has two entries, primary
     * first.
     */
    public TouchPointerHelper[] getPointers() {
		TouchPointerHelper[] pointers = null;
		if(primaryPointer != null){
			if(secondaryPointer != null){
				pointers = new TouchPointerHelper[2];
				pointers[1] = secondaryPointer;
			}else  {
				pointers = new TouchPointerHelper[1];
			}
			pointers[0] = primaryPointer;
		}
		
		return pointers;
	}
	
	/**
	 * Checks layers in priority order and returns the first hit: interface elements from last
	 * index to first, each element's descendants before the element itself, then entities,
	 * drawable objects and tiled objects in index order. The point is in the flipped coordinates
	 * built by handleTouchEvent.
	 */
	public GameTouchable findTouchable(PointF point) {

    	GameTouchable match = null;

    	// we search downwards, this list is top-down    	
		 InterfaceElement[] interfaceElements = gameModule.getInterfaceElements();
    	    // Indices run from getInterfaceElementCount()-1 down to 0, so later elements win over
    	    // earlier ones.
    	    for (int i=gameModule.getInterfaceElementCount()-1; i>-1; i--) {
    	    	InterfaceElement iElement = interfaceElements[i];    	    	
    	    	InterfaceElement touchableChild = findElementTouchable(point, iElement);
    	    	if (touchableChild != null) {
    	    		match = touchableChild.self();
    	    		return (GameTouchable) match;
    	    	}    	    	
    	    	if (iElement.isSelectable() && iElement.isVisible() && !iElement.isDisabled() && iElement.containsPoint(point) == true) {
    	    		return iElement.self();
    	    	}    	    	
    	    }
    	
    	
    	    int entityCount = gameModule.getEntityCount();
    		GameEntity[] entities = gameModule.getEntities();
    		for (int i=0; i<entityCount; i++) {
    			GameEntity entity = entities[i];
    			if (entity.isSelectable() && entity.isVisible() && entity.containsPoint(point)) {
    				match = entity;
    				return match;
    			}
    		}
    		
    		int drawableCount = gameModule.getPloyableCount();
    		GameEntity[] drawEntities = gameModule.getPloyableObjects();
    		for (int i=0; i<drawableCount; i++) {
    			GameEntity entity = drawEntities[i];
    			if (entity.isSelectable() && entity.isVisible() && entity.containsPoint(point)) {
    				match = entity;
    			
    				//drawable entities are checked before tiled objects
    				return match;
    			}
    		}
    		    		
    		int objectCount = gameModule.getTiledCount();
    		TiledObject[] objects = gameModule.getTiledObjects();
    		for (int i=0; i<objectCount; i++) {
    			TiledObject object = objects[i];
    			if (object.isSelectable() && object.isVisible() && object.containsPoint(point)) {
    				match = object;
    				return match;
    			}
    		}

    		//fall back to the module's active touchable
    		match = gameModule.getTouchable();
    		
    	return match;
    }
    
	//search the children of an element, topmost first
	public InterfaceElement findElementTouchable(PointF point, InterfaceElement iElement) {
    	// Depth-first: a hidden or disabled element hides its whole subtree, and the deepest
    	// matching descendant of the last child is found before shallower ones. The element passed
    	// in is never matched here; the caller checks it.
    	if (iElement.isVisible() && !iElement.isDisabled()) {
    		InterfaceElement[] interfaceSubElements = iElement.getChildren();
    		for (int ii=interfaceSubElements.length-1; ii>-1; ii--) {
    			InterfaceElement touchableSubChild = findElementTouchable(point, interfaceSubElements[ii]);
    			if (touchableSubChild != null) {
    				return touchableSubChild;
    			}
    			if (interfaceSubElements[ii].isSelectable() && interfaceSubElements[ii].isVisible() && interfaceSubElements[ii].containsPoint(point) == true) {
    				return interfaceSubElements[ii];
    			}
    		}
    	}
    	return null;
    }	

	/**
	 * Returns the first selectable, visible entity containing the point in index order, or null;
	 * unlike findTouchable there is no fallback.
	 */
	public GameEntity findEntityAt(PointF point) {
		int count = gameModule.getEntityCount();
		GameEntity[] entities = gameModule.getEntities();
		for (int i=0; i<count; i++) {
			GameEntity entity = entities[i];
			if (entity.isSelectable() && entity.isVisible() && entity.containsPoint(point)) {
				return entity;
			}
		}
		return null;
	}
	
	public TiledObject findTiledObjectAt(PointF point){
		   	
    		// Same first-match search over tiled objects, giving null when none contains the
    		// point.
    		int objectCount = gameModule.getTiledCount();
    		TiledObject[] objects = gameModule.getTiledObjects();
    		
    		for (int i=0; i<objectCount; i++) {
    			TiledObject object = objects[i];
    			if (object.isSelectable() && object.isVisible() && object.containsPoint(point)) {
    				return object;
    			}
    		}
		return null;
	}
	
	
}

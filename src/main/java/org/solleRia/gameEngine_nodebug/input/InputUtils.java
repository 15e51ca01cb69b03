/*
 * Static input helpers that work on a GameWorld directly: scrollToward sets the world's scroll
 * velocity per axis when a position comes within a zoom-scaled margin of the view bounds, and two
 * finders return the first selectable, visible entity or tiled object containing a point, or null.
 */
package org.solleRia.gameEngine_nodebug.input;

import android.graphics.PointF;
import android.graphics.RectF;

import org.solleRia.gameEngine_nodebug.gameObjects.ViewRect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;

public class InputUtils {

	//collect all Input Functions here
	private static final int SCROLL_MARGIN = 55;
	private static final int SCROLL_STEP = 15;
    
    //scrolls the world when a position comes near the border of the view
    public static void scrollToward(PointF screenPosition, GameWorld world){
    	// Margin and speed both scale with the default zoom: at zoom 2 the margin is 110 and the
    	// speed 30.
    	float marginPixels = SCROLL_MARGIN * ViewRect.getDefaultZoom();
    	float scrollVelocity = SCROLL_STEP * ViewRect.getDefaultZoom();
    	
    	
    	RectF bounds = world.getViewRect().getBounds();    	
        	// The position is compared with the view bounds directly, so it must use the same
        	// coordinates. Each axis is set on every call, so a position back inside the margins
        	// stops scrolling; with zoom 1 and bounds.top 0, y 40 gives 0 > -15 and velocity -15.
        	if(bounds.top > screenPosition.y - marginPixels) {
                world.setVelocityY(-scrollVelocity);
        	} else 
                if(bounds.bottom < screenPosition.y + marginPixels) {
                	world.setVelocityY(scrollVelocity);
                } else
                	world.setVelocityY(0);

        	if(bounds.left > screenPosition.x - marginPixels) {
        		world.setVelocityX(-scrollVelocity);
        	} else 
        		if(bounds.right < screenPosition.x + marginPixels) {
        			world.setVelocityX(scrollVelocity);
        		} else
        			world.setVelocityX(0);
        
    }
    
	public static GameEntity findEntityAt(PointF point, GameWorld world) {
		int count = world.getEntityCount();
		GameEntity[] entities = world.getEntities();
		for (int i=0; i<count; i++) {
			GameEntity entity = entities[i];
			if (entity.isSelectable() && entity.isVisible() && entity.containsPoint(point)) {
				return entity;
			}
		}
		return null;
	}
	
	public static TiledObject findTiledObjectAt(PointF point, GameWorld world){
    		int objectCount = world.getTiledCount();
    		TiledObject[] objects = world.getTiledObjects();
    		for (int i=0; i<objectCount; i++) {
    			TiledObject object = objects[i];
    			if (object.isSelectable() && object.isVisible() && object.containsPoint(point)) {
    				return object;
    			}
    		}
		return null;
	}
	
	
}

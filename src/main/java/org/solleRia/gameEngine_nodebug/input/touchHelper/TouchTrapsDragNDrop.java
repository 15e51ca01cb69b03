/*
 * Drags a Trap in world coordinates and collects it when it is released over its placement panel.
 * A press resets the sub interface manager, stores the world offset from touch to the trap's
 * center and stops the trap's movement. Each move scrolls the world toward the touch, then puts
 * the trap's center and next position on the touch's world point.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.SubInterfaceManager;
import org.solleRia.zombieGame.gameObjects.Trap;

public class TouchTrapsDragNDrop implements TouchHelper{

    protected Trap trap;
    protected int lastAction = 1;
    protected GameWorld world;

    public TouchTrapsDragNDrop(GameWorld world, Trap trap){
        this.world = world;
        this.trap = trap;
    }

    @Override
    public void handleTouch(TouchPointerHelper helper){
        lastAction = helper.getAction();
        PointF touchPoint = helper.getCurrentPosition();
        switch (helper.getAction()){
            case 0:
                resetSubInterfaces();
                helper.resetAnchor();
                PointF touchPos = world.getViewRect().screenToWorld(touchPoint);
                PointF objPos = trap.getCenter();
                // World-space offset from touch to center; the move branch below sets the center
                // directly on the touch.
                helper.setScreenPoint((int) (objPos.x - touchPos.x), (int) (objPos.y - touchPos.y));
                trap.getMovement().setXY(0, 0);
                break;
            case 1:
                // Tested against the unconverted screen point, unlike the world positions used
                // elsewhere here.
                if(trap.getPlacementPanel().containsPoint(touchPoint)) {
                    world.showDialog("game", "placement", "backToBasket", trap.getItemType());
                    trap.collect();
                }
                break;
            case 2:
                if(System.currentTimeMillis() != helper.getLastUpdateTime()) {

                    // Scrolling first means the conversion below uses the view after this move's
                    // scroll.
                    InputUtils.scrollToward(touchPoint, world);

                    touchPos = world.getViewRect().screenToWorld(touchPoint);
                    trap.getCenter().set(touchPos);
                    trap.getNextPosition().set(touchPos);

                }
                break;
        }
        helper.refreshTimestamp();
    }


    @Override
    public boolean isActive(){
        // True after a press or move; false after any other action, including release.
        return (lastAction == 2) || (lastAction == 0);
    }

    /**
     * Resets the selection and levels of the sub interface manager, if there is one
     */
    public void resetSubInterfaces(){
        SubInterfaceManager subInterfaceManager = world.getSubInterfaceManager();
        if(subInterfaceManager != null) {
            subInterfaceManager.select(2);
            subInterfaceManager.setLevel(1);
            subInterfaceManager.setLevel(3);
        }
    }
}

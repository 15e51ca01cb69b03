/*
 * Drags a DragableObject from touch, centering it on the touch point and scrolling the world
 * toward it while it moves. A press resets the sub interface manager, stores the offset from touch
 * to top-left and calls onPress; a release calls onRelease. dragState tracks press and release for
 * isActive, and a disabled object ignores every event.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.PointF;
import android.graphics.RectF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.DragableObject;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.SubInterfaceManager;

public class TrapTouchDragableInterface implements TouchHelper{

    protected DragableObject dragable;
    /**
     * 1 means released and 2 pressed; only action 1 returns it to 1.
     */
    protected int dragState = 1;
    protected GameWorld world;

    public TrapTouchDragableInterface(DragableObject dragable, GameWorld world){
        this.dragable = dragable;
        this.world = world;
    }

    @Override
    public void handleTouch(TouchPointerHelper helper){
        if(!dragable.isDisabled()) {
            switch (helper.getAction()) {
                case 0:
                    dragState = 2;
                    resetSubInterfaces();
                    helper.resetAnchor();
                    PointF touchPos = helper.getCurrentPosition();
                    RectF objRect = dragable.getPosition().getRect();
                    // Re-places the object at its current top-left before the offset is taken.
                    dragable.getPosition().setPosition(
                            (int)dragable.getPosition().getRect().left,
                            (int)dragable.getPosition().getRect().top);
                    helper.setScreenPoint((int) (objRect.left - touchPos.x), (int) (objRect.top - touchPos.y));
                    dragable.onPress(helper);
                    break;
                case 1:
                    dragState = 1;
                    dragable.onRelease(helper);
                    break;
                case 2:
                    // Skips moves in the same millisecond as the last refresh.
                    if(System.currentTimeMillis() != helper.getLastUpdateTime()) {
                        touchPos = helper.getCurrentPosition();
                        InputUtils.scrollToward(helper.getCurrentPosition(), world);
                        // Width 40 and height 60 with a touch at (200, 300) put the top-left at
                        // (180, 270).
                        dragable.getPosition().setPosition((int) touchPos.x - dragable.getPosition().getRect().width() / 2, (int) touchPos.y - dragable.getPosition().getRect().height() / 2);
                        dragable.onDrag(touchPos);
                    }
                    break;
            }
            helper.refreshTimestamp();
        }
    }

    @Override
    public boolean isActive(){
        // Stays true after a press until a release, whatever other actions arrive in between.
        return (dragState != 1);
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

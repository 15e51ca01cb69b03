/*
 * Lets a DrawPathDragable be dragged with one pointer, while a release of pointer 1 calls
 * advanceMode. There is no press case: the first move of each drag does the press setup and calls
 * onPress. Later moves scroll the world and center the object on the touch. A disabled object
 * ignores every event.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.PointF;
import android.graphics.RectF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.DrawPathDragable;

public class TouchSmartHumanInterface implements TouchHelper{

    private static final int HOLD_OFFSET_MS = 150;

    protected DrawPathDragable humanInterface;
    protected int lastAction = 1;
    protected boolean firstMove = true;
    protected GameWorld world;
    protected long nextMoveTime;

    public TouchSmartHumanInterface(DrawPathDragable zombieSelector, GameWorld world){
        humanInterface = zombieSelector;
        this.world = world;
    }

    @Override
    public void handleTouch(TouchPointerHelper helper){
        if(!humanInterface.isDisabled()) {
            if (helper.getPointerId() == 1) {
                // Only action 1 of pointer 1 does anything here; lastAction and the timestamp stay
                // as they were.
                if (helper.getAction() == 1) {
                    humanInterface.advanceMode();
                }
            } else {
                lastAction = helper.getAction();
                switch (helper.getAction()) {
                    case 1:
                        humanInterface.onRelease(helper);
                        firstMove = true;
                        break;
                    case 2:
                        // A release sets firstMove back to true, so this setup runs on the first
                        // move of each drag.
                        if (firstMove) {
                            nextMoveTime = System.currentTimeMillis()+HOLD_OFFSET_MS;
                            helper.resetAnchor();
                            PointF touchPos = helper.getCurrentPosition();
                            RectF objRect = humanInterface.getPosition().getRect();
                            // Re-places the object at its current left and bottom before the
                            // offset is stored.
                            humanInterface.getPosition().setPosition(
                                    (int)humanInterface.getPosition().getRect().left,
                                    (int)humanInterface.getPosition().getRect().bottom);
                            // Stores top-left minus touch in the helper; the drag branch below
                            // centers on the touch instead.
                            helper.setScreenPoint((int) (objRect.left - touchPos.x), (int) (objRect.top - touchPos.y));
                            humanInterface.onPress(helper);
                            firstMove = false;
                        }else {
                            InputUtils.scrollToward(helper.getCurrentPosition(), world);
                            PointF touchPos = helper.getCurrentPosition();

                            // Centers the object: width 40 and height 60 with a touch at (200,
                            // 300) put it at (180, 270).
                            humanInterface.getPosition().setPosition((int) touchPos.x - humanInterface.getPosition().getRect().width() / 2, (int) touchPos.y - humanInterface.getPosition().getRect().height() / 2);
                            humanInterface.onDrag(touchPos);
                        }
                        break;
                }
                helper.refreshTimestamp();
            }
        }
    }

    @Override
    public boolean isActive(){
        // True only while the last action from a pointer other than 1 was a move.
        return (lastAction == 2);
    }
}

/*
 * Routes touch events to an Obstacle. Action 1 from pointer 1 counts as a press, while any other
 * pointer drives click, release and dragging with world scrolling. Moves within 100 ms of a press
 * are dropped. The first accepted move sends two drag calls, and later moves also scroll the
 * world.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Obstacle;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class TouchObstacleHelper implements TouchHelper {

    protected Obstacle obstacle;
    protected int lastAction = 1;
    protected boolean dragging = false;
    protected long pressTime;
    protected GameWorld world;

    public TouchObstacleHelper(Obstacle obstacle, GameWorld world){
        this.obstacle = obstacle;
        this.world = world;
    }

    @Override
    public void handleTouch(TouchPointerHelper helper){
        // Pointer 1 only reaches onPress on action 1, and it leaves lastAction and the timestamp
        // untouched.
        if(helper.getPointerId() == 1){
            if(helper.getAction() == 1){
                obstacle.onPress(helper);
            }
        }else {
            lastAction = helper.getAction();
            switch (helper.getAction()) {
                case 0:
                    dragging = false;
                    pressTime = System.currentTimeMillis();
                    obstacle.onClick(helper);
                    break;
                case 1:
                    dragging = false;
                    // onPress runs only if the release lands inside the obstacle; onRelease runs
                    // either way.
                    if (obstacle.containsPoint(helper.getCurrentPosition())) {
                        obstacle.onPress(helper);
                    }
                    obstacle.onRelease(helper);
                    break;
                case 2:
                    // pressTime starts at 0, so before any press this check never drops a move.
                    if (System.currentTimeMillis() - pressTime < 100) {
                        // too early after the press: ignore without refreshing the timestamp
                        return;
                    }
                    if (dragging) {
                        obstacle.onDrag(helper.getCurrentPosition(), 20, helper);
                        InputUtils.scrollToward(helper.getCurrentPosition(), world);
                    } else {
                        // The first accepted move sends 10 then 20; later moves send 20 and then
                        // scroll the world.
                        obstacle.onDrag(helper.getCurrentPosition(), 10, helper);
                        obstacle.onDrag(helper.getCurrentPosition(), 20, helper);
                        dragging = true;
                    }
            }
            helper.refreshTimestamp();
        }
    }

    @Override
    public boolean isActive(){
        return  (lastAction == 2) ||
                (lastAction == 0);
    }
}

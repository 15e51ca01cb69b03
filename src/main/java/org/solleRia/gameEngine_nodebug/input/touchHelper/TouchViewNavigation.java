/*
 * Turns one-finger drags into view panning and two-finger pinches into zoom, and a short tap
 * dismisses the world's menu. A three-state machine tracks the pointers in play. Idle waits for
 * action 0 from pointer 0. One-finger mode sets world velocity on each move, and action 261 from
 * pointer 1 switches it to two-finger mode, which ends on action 1, 6 or 262. isActive pans the
 * view and clamps velocity, so calling it has effects.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.Point;
import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class TouchViewNavigation implements TouchHelper{

    protected int state = STATE_IDLE;
    /**
     * Static and not final, so a change applies to every instance; it limits how far one move
     * event may change the zoom.
     */
    protected static float zoomStep = 0.03f;
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_ONE_FINGER = 5;
    protected static final int STATE_TWO_FINGER = 10;
    protected TouchPointerHelper firstPointer, secondPointer;
    protected Point anchorPoint;
    protected GameWorld world;
    protected Point offset;
    protected float startZoom;
    protected long pinchStartTime =0;
    protected long pinchDelay = 100;

    protected long downTime;
    protected static final int TAP_TIMEOUT_MS = 300;
    protected PointF downPoint = new PointF();

    public TouchViewNavigation(GameWorld world){
        this.world = world;
        offset = new Point();
    }

    @Override
    public void handleTouch(TouchPointerHelper helper){
        if(state == STATE_IDLE){
            // Every other event is ignored while idle, including any from pointer 1.
            if(helper.getAction() == 0 && helper.getPointerId() == 0) {
                helper.setScreenPoint((int) world.getViewRect().getTopLeft().x, (int) world.getViewRect().getTopLeft().y);
                helper.resetAnchor();
                downPoint.set(helper.getCurrentPosition().x, helper.getCurrentPosition().y);
                firstPointer = helper;
                state = STATE_ONE_FINGER;
                downTime = System.currentTimeMillis();
            }
        }else if(state == STATE_ONE_FINGER){
            // && binds first: any action 1, or action 6 from pointer 0, ends the drag.
            if(helper.getAction() == 1 ||
                    helper.getAction() == 6 && helper.getPointerId() == 0) {
                // A tap means under 300 ms and under 20 units of travel from the down point.
                if (System.currentTimeMillis() - downTime < TAP_TIMEOUT_MS && AiUtilities.distance(downPoint, helper.getCurrentPosition())<20){
                    world.dismissMenu();
                }
                state = STATE_IDLE;
            }
            if( (helper.getAction() == 261) && (helper.getPointerId() == 1) ) {
                secondPointer = helper;
                firstPointer.resetAnchor();
                secondPointer.resetAnchor();
                startZoom = world.getViewRect().getZoom();
                state = STATE_TWO_FINGER;
                pinchStartTime = System.currentTimeMillis();
            }
            if((helper.getAction() == 2) && (helper.getPointerId() == 0)){
                float zoom = world.getViewRect().getZoom();
                PointF delta = helper.getDeltaFromPrevious();
                // Negated and scaled by 1.15 / zoom: at zoom 2, a delta of 10 px gives velocity
                // -5.75.
                world.setVelocity(-delta.x * (1.15f/zoom), -delta.y * (1.15f/zoom));
            }
        }else if(state == STATE_TWO_FINGER){
            if(helper.getAction() == 2) {
                // Moves in the first 100 ms after the second finger lands are dropped.
                if(pinchStartTime > (System.currentTimeMillis() - pinchDelay)){
                    return;
                }
                // The first accepted move captures the world midpoint and offset, and takes both
                // anchors and startZoom again.
                if (anchorPoint == null) {
                    Point midpoint = world.getViewRect().screenToWorldCopy(helper.getMidpoint());
                    anchorPoint = new Point(midpoint.x, midpoint.y);
                    offset.set(
                            (int) (world.getViewRect().getBounds().left - helper.getMidpoint().x),
                            (int) (world.getViewRect().getBounds().top - helper.getMidpoint().y));
                    firstPointer.resetAnchor();
                    secondPointer.resetAnchor();
                    startZoom = world.getViewRect().getZoom();
                }

                float newZoom = helper.getPinchScale(startZoom);

                // Clamps the change per event to zoomStep: at zoom 1.0, a pinch asking for 1.2
                // gets 1.03.
                if(newZoom > world.getViewRect().getZoom()+ zoomStep){
                    newZoom = world.getViewRect().getZoom()+ zoomStep;
                }else if(newZoom < world.getViewRect().getZoom()- zoomStep){
                    newZoom = world.getViewRect().getZoom()- zoomStep;
                }
                world.getViewRect().setZoom(newZoom);
            }

            if(helper.getAction() == 1||
                    helper.getAction() == 6||
                    helper.getAction() == 262){

                state = STATE_IDLE;
                anchorPoint = null;

            }
        }
    }

    @Override
    public boolean isActive(){
        // Two-finger mode only counts as active once a move has set anchorPoint.
        if(state == STATE_TWO_FINGER && anchorPoint != null && offset != null){
            world.clampVelocity();
            return true;
        }else if(state == STATE_ONE_FINGER) {
            PointF delta = firstPointer.getDeltaFromAnchor();
            // Resetting the anchor after reading means each call pans only by movement since the
            // previous call.
            firstPointer.resetAnchor();
            world.getViewRect().pan(-delta.x, -delta.y);
            world.clampVelocity();
            return true;
        }
        return false;
    }
}

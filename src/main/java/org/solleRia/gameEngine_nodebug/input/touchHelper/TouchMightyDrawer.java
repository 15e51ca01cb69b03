/*
 * Drags a MightyDrawer along one axis from touch events and sets its state on release. A press
 * stores the touch-to-corner offset and stops movement. Each move places the drawer at touch plus
 * offset, with a speed taken from the per-event delta. A release picks the next state from the one
 * captured at press.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.MightyDrawer;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class TouchMightyDrawer implements TouchHelper {

    protected MightyDrawer drawer;
    protected int state = 1;
    protected int  lastState;

    public TouchMightyDrawer(MightyDrawer drawer){
        this.drawer = drawer;
    }

    @Override
    public void handleTouch(TouchPointerHelper helper){
        // A disabled drawer ignores the event, including the timestamp refresh at the end.
        if (!drawer.isDisabled()) {
            state = helper.getAction();
            switch (helper.getAction()) {
                case 0:
                    helper.resetAnchor();
                    PointF touchPos = helper.getCurrentPosition();
                    RectF objRect = drawer.getPosition().getRect();
                    // Offset is corner minus touch: left 100 and touch x 130 give -30, so a later
                    // touch at 200 puts left at 170.
                    helper.setScreenPoint((int) (objRect.left - touchPos.x), (int) (objRect.top - touchPos.y));
                    drawer.getMovement().setXY(0, 0);
                    drawer.onPress(helper);
                    // Read after onPress; the release branch decides from this value, not from the
                    // state at release.
                    lastState = drawer.getState();
                    break;
                case 1:
                    drawer.onRelease(helper);
                    Log.e("testApps", "mightDrawer: up");
                    int cState = drawer.getState();
                    // Cleared first; lastState 3 yields 1, lastState 0 yields 2, and anything else
                    // restores the state read just after onRelease.
                    drawer.setState(0);
                    if(lastState == 3) {
                        drawer.setState(1);
                        Log.e("testApps", "mightDrawer: opening");
                    }
                    else if(lastState == 0) {
                        drawer.setState(2);
                        Log.e("testApps", "mightDrawer: closing");
                    }
                    else {
                        Log.e("testApps", "mightDrawer: " + drawer.getState());
                        drawer.setState(cState);
                    }
                    break;
                case 2:
                    // Skips moves within the same millisecond as the last refresh, which also
                    // keeps the divisor below above zero.
                    if(System.currentTimeMillis() != helper.getLastUpdateTime()) {

                        touchPos = helper.getCurrentPosition();
                        Point offset = helper.getScreenPoint();
                        PointF touchDelta = helper.getDeltaFromPrevious();
                        // Integer division: 16 ms elapsed gives 62, so a delta of 3.7 px becomes 3
                        // * 62 = 186 in movement.
                        int fps = (int) Math.floor(1000 / (System.currentTimeMillis() - helper.getLastUpdateTime()));

                        // Direction 2 or 3 moves only the top edge and y speed; any other
                        // direction moves only the left edge and x speed.
                        if ((drawer.getDirection() == 3) || (drawer.getDirection() == 2)) {
                            drawer.getPosition().setTop((int) touchPos.y + offset.y);
                            drawer.getMovement().setY((int) touchDelta.y * fps);
                        } else {
                            drawer.getPosition().setLeft((int) touchPos.x + offset.x);
                            drawer.getMovement().setX((int) touchDelta.x * fps);
                        }
                        drawer.updatePosition();
                    }
                    break;
            }
            helper.refreshTimestamp();
        }
    }

    @Override
    public boolean isActive(){
        return state == 2 || state == 0;
    }
}

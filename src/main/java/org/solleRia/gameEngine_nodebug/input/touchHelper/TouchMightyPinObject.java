/*
 * Tells a short tap from a press-and-drag on a pin by how long the press has lasted. A press
 * stamps pressTime and enters STATE_PRESSED. A release before pressDelay milliseconds have passed,
 * inside the pin, counts as a click. A move after the delay starts a drag, and every later move
 * also scrolls the world toward the touch. Actions 1, 3 and 4 all end with onCancel.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.MightyPinInterface;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class TouchMightyPinObject implements TouchHelper{

    private static final int STATE_IDLE = 10;
    private static final int STATE_PRESSED = 20;
    private static final int STATE_DRAGGING = 30;
    private static final int STATE_FINISHED = 40;

    protected MightyPinInterface pin;
    protected int lastAction = 1;
    private long pressTime;
    /**
     * Milliseconds a press must last before movement counts as a drag; 15 unless set otherwise.
     */
    private int pressDelay = 15;
    private int state = STATE_IDLE;

    private GameWorld world;

    public TouchMightyPinObject(MightyPinInterface pin, GameWorld world){
        this.world = world;
        this.pin = pin;
        pressTime = System.currentTimeMillis();
    }

    public TouchMightyPinObject(MightyPinInterface pin, int pressDelay, GameWorld world){
        this(pin, world);

        this.pressDelay = pressDelay;
    }

    public void setPressDelay(int delay){
        pressDelay = delay;
    }

    @Override
    public void handleTouch(TouchPointerHelper helper){
        PointF pos;
        lastAction = helper.getAction();
        switch (helper.getAction()){
            case 0:
                pressTime = System.currentTimeMillis();
                state = STATE_PRESSED;
                pin.onPress(helper);
                break;
            case 1:
                // Strictly before the deadline: with pressTime 1000 and delay 15, a release at
                // 1014 can click, but one at 1015 cannot.
                if( (pressTime + pressDelay) > System.currentTimeMillis()){
                    //Short click
                    pos = helper.getCurrentPosition();
                    if(pin.getPosition().containsPoint(pos.x, pos.y)) {
                        //valid position
                        pin.onRelease(helper);
                    }
                }
                pin.onCancel(helper);
                state = STATE_IDLE;
                break;
            case 3:
                pin.onCancel(helper);
                state = STATE_IDLE;
                break;
            // Unlike actions 1 and 3, this keeps the current state.
            case 4:
                pin.onCancel(helper);
                break;
            case 2:
                if (state != STATE_FINISHED &&
                        System.currentTimeMillis() != helper.getLastUpdateTime()) {
                    if(state == STATE_PRESSED){
                        // Also strict, so at exactly pressTime + pressDelay a move neither starts
                        // a drag nor counts; the next later move does.
                        if( (pressTime + pressDelay) < System.currentTimeMillis()){
                            //Time expired, dragging
                            pin.onDrag(helper.getCurrentPosition(), 10);
                            state = STATE_DRAGGING;
                        }
                    }else if(state == STATE_DRAGGING){
                        InputUtils.scrollToward(helper.getCurrentPosition(), world);
                        // The first drag call passes 10 and every later one passes 20, after the
                        // world has scrolled toward the touch.
                        pin.onDrag(helper.getCurrentPosition(), 20);
                    }
                }
                break;
        }
        helper.refreshTimestamp();
    }

    @Override
    public boolean isActive(){
        // Always false, whatever state or lastAction hold.
        return false;
    }
}

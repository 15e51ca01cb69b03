/*
 * A pause toggle drawn in two ways: the base button animation while the world runs, and a second
 * animation while world updates are paused. Releasing it runs ActionPause through the base class
 * and then sends module event 13 to the world. Its touch area is padded by 15 over the base hit
 * test.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.ButtonGameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;
import org.solleRia.zombieGame.gameInterfaces.actions.ActionPause;

public class PauseButton extends GameButton {

    protected GameInterfaceAnimation animation10;

    public PauseButton(float aX, float aY, float aWidth, InterfaceElement aParent, GameWorld aWorld) {
        super(304, aX, aY, aWidth, aParent, new ActionPause(aWorld), aWorld);
        //Animation drawn instead of the normal one while the game is paused.
        animation10 = new ButtonGameAnimation(328, aWorld, this);
        animation10.setDrawable(this);
        animation10.setVisible(false);
        animation10.setActive(true);
        // Matching the base animation's size keeps the paused drawing in the same footprint as the
        // normal one.
        animation10.setSize(animation3.getWidth(), animation3.getHeight());
    }

    @Override
    public void onRelease(TouchPointerHelper aPointer) {
        super.onRelease(aPointer);
        world.sendModuleEvent(13);

    }

    @Override
    public boolean isPressed() {
        return world.isUpdatePaused();
    }

    @Override
    public void draw(GL10 gl, long aTimeLapsed) {
        if (world.isUpdatePaused()) {
            animation10.draw(gl, aTimeLapsed, null, 0f);
        } else {
            super.draw(gl, aTimeLapsed);
        }
    }

    @Override
    public boolean containsPoint(PointF aTouchPoint) {
        // Calls super.hitTest directly so the 15 padding is applied once, not a second time
        // through the override below.
        return super.hitTest(aTouchPoint, 15);
    }

    @Override
    public boolean hitTest(PointF aPoint, int aRadius) {
        // Callers passing a radius get 15 more, so a radius of 10 is tested as 25.
        return super.hitTest(aPoint, aRadius + 15);
    }
}

/*
 * A round door button: it runs an OpenDoor action built from the given world and door, reports
 * itself pressed while that door is not visible, and accepts touches inside a circle sized by the
 * last setSize call.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Door;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.actions.OpenDoor;

public class OpenDoorButton extends GameButton {

    private float halfWidth, halfHeight;
    private TiledObject door;

    public OpenDoorButton(int aX, int aY, int aWidth, InterfaceElement aParent, Door aDoor, GameWorld aWorld) {
        super(368, aX, aY, aWidth, aParent, new OpenDoor(aWorld, aDoor), aWorld);
        door = aDoor;

    }

    @Override
    public void onRelease(TouchPointerHelper aPointer) {

        super.onRelease(aPointer);
    }

    @Override
    public boolean isPressed() {
        // The pressed look follows the door's visibility rather than the touch state, so it
        // changes whenever the door is shown or hidden elsewhere.
        return !door.isVisible();
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // Halves are cached for containsPoint; for a 64 by 48 button the hit radius becomes 32.
        halfWidth = width / 2f;
        halfHeight = height / 2f;

    }

    @Override
    public boolean containsPoint(PointF aTouchPoint) {
        // Circular hit test: a touch counts when it is closer to the center than the larger
        // half-size. Both halves stay 0 until setSize runs, so no touch matches before then.
        return AiUtilities.distance(getCenter(), aTouchPoint) < Math.max(halfWidth, halfHeight);
    }

}

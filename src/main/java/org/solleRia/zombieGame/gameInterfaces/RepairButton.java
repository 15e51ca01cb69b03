/*
 * A repair button placed on a human: it runs ActionRepair for the target with the human's target
 * id, follows the human through a GameBoundInterfacePosition, and closes the world menu after
 * release. Each update hides it once the human is knocked down, interactive, or already within
 * REPAIR_RANGE of the target, and touches are tested against a circle sized by setSize.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.GameBoundInterfacePosition;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.actions.ActionRepair;
import org.solleRia.zombieGame.gameObjects.Human;

public class RepairButton extends GameButton {

    protected float repairAmount;
    protected static final int REPAIR_RANGE = 100;
    protected TiledObject target;
    protected Human human;
    protected GameBoundInterfacePosition position2;
    private float halfWidth, halfHeight;

    public RepairButton(int aX, int aY, int aWidth, int aHeight, Human aHuman, TiledObject aTarget, InterfaceElement aParent, GameWorld aWorld) {
        super(339, aX, aY, aWidth, aParent, new ActionRepair(aWorld, aTarget, aHuman.getTargetId()), aWorld);
        human = aHuman;
        target = aTarget;
        // The position set up by the base constructor is swapped for one bound to the human,
        // starting from the same rectangle.
        position2 = new GameBoundInterfacePosition(getPosition().getRect(), human, world);
        setPosition(position2);
    }

    @Override
    public void onRelease(TouchPointerHelper aPointer) {
        super.onRelease(aPointer);
        
        world.hideMenu();
    }

    @Override
    public void update(long aTimeLapsed) {
        // update only ever hides the button and skips super.update; a human 80 units from the
        // target is inside the 100 range, so the button disappears.
        if (human.isKnockedDown() || human.isInteractive()
                || AiUtilities.distance(target.getCenter(), human.getCenter()) < REPAIR_RANGE) {
            setVisible(false);
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        halfWidth = width / 2f;
        halfHeight = height / 2f;
    }

    @Override
    public boolean containsPoint(PointF aTouchPoint) {
        // Circular hit test as in OpenDoorButton; both halves are 0 until setSize runs.
        return AiUtilities.distance(getCenter(), aTouchPoint) < Math.max(halfWidth, halfHeight);
    }
}

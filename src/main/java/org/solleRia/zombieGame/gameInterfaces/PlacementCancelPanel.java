package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfacePosition;

public class PlacementCancelPanel extends InterfaceElement {

    /**
     * Constructor.
     *
     * @param aX The X position.
     * @param aY The Y position.
     * @param aWidth The pixel height/width.
     * @param aParent The parent object (can be <i>null</i>).
     * @param aWorld The game world being used.
     */
    public PlacementCancelPanel(float aX, float aY, float aWidth, InterfaceElement aParent, GameWorld aWorld) {
        super(321, 0, aX, aY, aWidth, aParent, aWorld);
    }

    /**
     * Tests the touch and copies shifted 25 px left, up and both, so the hit area reaches 25 px
     * past the rect's right and bottom edges: with x 0 to 100, a touch at x 120 hits.
     */
    public boolean containsPoint3(PointF aTouchPoint) {
        InterfacePosition p = getPosition();
        return p.containsPoint(aTouchPoint.x, aTouchPoint.y - 25) ||
                ((p.containsPoint(aTouchPoint.x - 25, aTouchPoint.y))) ||
                ((p.containsPoint(aTouchPoint.x - 25, aTouchPoint.y - 25))) ||
                ((p.containsPoint(aTouchPoint.x, aTouchPoint.y)));
    }
}

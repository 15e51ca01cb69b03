/*
 * This deprecated drag action targets repairs. While dragging, it tints the element green when a
 * tiled object lies within the search radius of the world point and red otherwise. On release it
 * queues a RepairOrder for the director's currently selected slot and shows a fading marker at the
 * drop point, or sends module event 2 if no object is found.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.GamePanel;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.FadingMarker;
import org.solleRia.zombieGame.gameObjects.orders.RepairOrder;

@Deprecated 
public class DragableRepairAction extends InterfaceGameAction {

    /**
     * This radius is in world units, and the constructor converts it once to cell units for
     * searchRadiusScaled.
     */
    private final static int searchRadius = 35;
    private float searchRadiusScaled = 0.0f;
    protected GamePanel panel;

    public DragableRepairAction(GameWorld world, GamePanel panel) {
        super(world);
        // The world's node grid must already exist when this action is constructed.
        searchRadiusScaled = world.getNodeGrid().toCellUnits(searchRadius);
        this.panel = panel;
    }

    @Override
    public void handleTouch(TouchPointerHelper touch) {
        PointF worldCoords = world.getViewRect().screenToWorld(touch.getCurrentPosition());
        TiledObject obstacle = world.getNodeGrid().getObjectAt(worldCoords, searchRadius);
        if (obstacle == null) {
            world.sendModuleEvent(2);
        }
        else {
            // The order goes to whichever slot is selected at release time, not at construction.
            ZombieGameDirector.queueOrder(ZombieGameDirector.getSelectedSlot(), new RepairOrder(obstacle));
            world.queueEffect(new FadingMarker(worldCoords.x, worldCoords.y, world));
        }
        // The colour is restored after both the found and the not-found branch.
        element.getAnimation().restoreFixedColor();
    }

    @Override
    public void handlePoint(PointF point) {
        PointF tmp = world.getViewRect().screenToWorld(point);
        TiledObject obstacle = world.getNodeGrid().getObjectAt(tmp, searchRadiusScaled);
        if (obstacle == null) {
            element.getAnimation().setColor(1.0f, 0.0f, 0.0f, 1.0f);
        }
        else {
            element.getAnimation().setColor(0.0f, 1.0f, 0.0f, 1.0f);
        }
    }

}

/*
 * This action records a path drawn by dragging and turns it into orders for one player. Each
 * handlePoint call tracks which door or obstacle is under the finger, updates the dragable's mode,
 * and may append a world-space node to pathNodes while drawing a fading line. On release,
 * handleTouch queues a GoOrder with the collected nodes, followed by an open-door or repair order
 * if an object was hovered, then starts a fresh list and clears the hover. setPathDragable must be
 * called before dragging, because handlePoint calls setMode on pathDragable.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Door;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Obstacle;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.InputUtils;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.DrawPathDragable;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.FadingLine;
import org.solleRia.zombieGame.gameObjects.gameEffects.FadingMarker;
import org.solleRia.zombieGame.gameObjects.orders.GoOrder;
import org.solleRia.zombieGame.gameObjects.orders.OpenDoorOrder;
import org.solleRia.zombieGame.gameObjects.orders.RepairOrder;

public class DrawPathAction extends InterfaceGameAction {

    /**
     * These settings are shared by every instance: white lines that fade over 1500, as passed to
     * FadingLine.
     */
    private static float colorRed = 1.0f;
    private static float colorGreen = 1.0f;
    private static float colorBlue = 1.0f;
    private static int lineFadeTime = 1500;

    private DrawPathDragable pathDragable;
    /**
     * This raw list holds Node objects, cast on read. After each release it is replaced with a new
     * list rather than cleared, so this class never empties a list it has handed to GoOrder.
     */
    private LinkedList pathNodes = new LinkedList();
    public int playerIndex;
    private Human human;
    private PointF lastPoint;
    private TiledObject hoveredObject;

    public DrawPathAction(GameWorld world, int playerIndex) {
        super(world);
        this.playerIndex = playerIndex;
        human = world.getDirector().getHuman(this.playerIndex);
    }

    // 4: door hovered, 3: obstacle hovered, 0: nothing
    public int getHoveredObjectType() {
        // Door is tested before Obstacle, so an object that is both reports 4, and a hovered
        // object of any other type yields 0.
        if (hoveredObject != null) {
            if (hoveredObject instanceof Door) {
                return 4;
            }
            else if (hoveredObject instanceof Obstacle) {
                return 3;
            }
        }
        return 0;
    }

    public void setPathDragable(DrawPathDragable pathDragable) {
        // The dragable is stored twice: as the base element used for colour restore and as the
        // typed reference needed for setMode.
        super.setElement(pathDragable);
        this.pathDragable = pathDragable;
    }

    @Override
    public void handleTouch(TouchPointerHelper touch) {
        PointF stageCoord = world.getViewRect().screenToWorld(touch.getCurrentPosition());
        Node map = world.getNodeGrid().getNodeAt(stageCoord);

        // A hovered object takes priority and skips the walkability check. GoOrder is queued with
        // false, and then the door or repair order is queued after it.
        if (hoveredObject != null) {
            ZombieGameDirector.queueOrder(playerIndex, new GoOrder(pathNodes, false));
            if (hoveredObject instanceof Door) {
                ZombieGameDirector.queueOrder(playerIndex, new OpenDoorOrder((Door) hoveredObject, false));
            }
            else if (hoveredObject instanceof Obstacle) {
                ZombieGameDirector.queueOrder(playerIndex, new RepairOrder((Obstacle) hoveredObject, false));
            }
        }
        else {
            // With nothing hovered, the drop node must be walkable with level 27 or more,
            // otherwise event 2 is sent and no order is queued.
            if (map != null && map.walkable && map.level >= 27) {
                ZombieGameDirector.queueOrder(playerIndex, new GoOrder(pathNodes));
            }
            else {
                world.sendModuleEvent(2);
            }
        }

        // The marker, colour restore and reset run on every release, whether or not an order was
        // queued.
        world.queueEffect(new FadingMarker(stageCoord.x, stageCoord.y, world));
        element.getAnimation().restoreFixedColor();
        pathNodes = new LinkedList();
        hoveredObject = null;

    }

    @Override
    public void handlePoint(PointF point) {

        // The tiled-object lookup takes the screen point directly, unlike the world-space lookups
        // below.
        TiledObject obstacle = InputUtils.findTiledObjectAt(point, world);
        if (obstacle == null) {
            hoveredObject = null;
            pathDragable.setMode(0);
        }
        else if (obstacle != hoveredObject) {
            hoveredObject = obstacle;
            if (hoveredObject instanceof Obstacle) {
                pathDragable.setMode(3);
            }
            else if (hoveredObject instanceof Door) {
                pathDragable.setMode(4);
            }
        }

        lastPoint = world.getViewRect().screenToWorld(point);

        // The first point of a drag starts the path with no walkability or distance check.
        if (pathNodes.isEmpty()) {
            Node map = new Node();

            map.setPosition(lastPoint.x, lastPoint.y);
            pathNodes.add(new Node(map));
        }
        else {
            PointF last = ((Node) pathNodes.getLast()).getPosition();
            Node map;
            // A later point becomes a node only if the way from the last node is clear, the node
            // is walkable with level above 27, and it lies more than 20 units away. A point 15
            // units from the last node is therefore skipped, and the next one is measured from the
            // same node.
            if (world.isPathClear(last, lastPoint, true, true, 0)) {
                map = world.getNodeGrid().getNodeAt(lastPoint);
                if (map != null && map.walkable && map.level > 27 && AiUtilities.distance(lastPoint, last) > 20) {
                    map = new Node();
                    map.setPosition(lastPoint.x, lastPoint.y);
                    // Each segment accepted into the path is drawn as a fading line from the new
                    // point back to the previous node.
                    world.queueEffect(new FadingLine(lastPoint.x, lastPoint.y, last.x, last.y, lineFadeTime, colorRed, colorGreen, colorBlue,
                            world));
                    pathNodes.add(new Node(map));
                }
            }
        }
    }

}

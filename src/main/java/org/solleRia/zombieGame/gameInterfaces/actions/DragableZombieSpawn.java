/*
 * This drag-and-drop action spawns HunterTest entities. While dragging, the element is tinted
 * green over a walkable node and red elsewhere. On release, one entity is queued at the world
 * point if the node is walkable, otherwise module event 2 is sent, and the colour is restored
 * either way.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameObjects.HunterTest;

public class DragableZombieSpawn extends InterfaceGameAction {

	public DragableZombieSpawn(GameWorld world) {
		super(world);
	}

	@Override
	public void handleTouch(TouchPointerHelper touch) {
		PointF stageCoord = world.getViewRect().screenToWorld(touch.getCurrentPosition());
		Node testNode = world.getNodeGrid().getNodeAt(stageCoord);
		if (testNode != null && testNode.walkable) {
			// The coordinates are truncated to int, and no count limit applies, so every valid
			// drop queues another entity.
			world.queueEntity(new HunterTest((int) stageCoord.x, (int) stageCoord.y, world));
		}
		else {
			world.sendModuleEvent(2);
		}
		// The colour is restored on both branches so the drag tint never outlasts the release.
		element.getAnimation().restoreFixedColor();
	}

	@Override
	public void handlePoint(PointF point) {
		PointF stageCoord = world.getViewRect().screenToWorld(point);
		Node testNode = world.getNodeGrid().getNodeAt(stageCoord);
		if (testNode != null && testNode.walkable) {
			element.getAnimation().setColor(0.0f, 1.0f, 0.0f, 1.0f);
		}
		else {
			element.getAnimation().setColor(1.0f, 0.0f, 0.0f, 1.0f);
		}
	}

}

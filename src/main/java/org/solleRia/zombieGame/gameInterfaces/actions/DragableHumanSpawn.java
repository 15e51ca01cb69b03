/*
 * This drag-and-drop action spawns humans. While dragging, handlePoint converts the screen point
 * to world coordinates and tints the dragged element green over a walkable node and red elsewhere.
 * On release, handleTouch repeats the same test and, if it passes, queues a Human whose main
 * weapon depends on how many humans the director already counts, each carrying a pistol as well. A
 * failed drop sends module event 2, and either way the element's fixed colour is restored.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.FlameThrower;
import org.solleRia.zombieGame.gameObjects.inventory.HuntingRifle;
import org.solleRia.zombieGame.gameObjects.inventory.Pistol;
import org.solleRia.zombieGame.gameObjects.inventory.Rifle;
import org.solleRia.zombieGame.gameObjects.inventory.Shotgun;

public class DragableHumanSpawn extends InterfaceGameAction {

	
	public DragableHumanSpawn(GameWorld world) {
		super(world);
	}
	
	@Override
	public void handleTouch(TouchPointerHelper touch) {
		// The touch position is in screen space while the node grid works in world coordinates, so
		// conversion comes first.
		PointF stageCoord = world.getViewRect().screenToWorld(touch.getCurrentPosition());
		Node testNode = world.getNodeGrid().getNodeAt(stageCoord);
		// The null check covers drops that fall outside the node grid.
		if (testNode != null && testNode.walkable) {
            // The current human count picks the loadout: 0 gets a shotgun, 1 a hunting rifle, 2 a
            // rifle and 3 a flamethrower. The same count is passed to the constructor, so the
            // first human gets index 0. A count of 4 or more matches no case, so nothing is queued
            // and no event is sent.
            switch(ZombieGameDirector.getHumanCount()) {
                case 0:
                    world.queueEntity(new Human((int) stageCoord.x, (int) stageCoord.y, new Shotgun(8, 4, world), new Pistol(8, world), ZombieGameDirector.getHumanCount(), world));
                    break;
                case 1:
                    world.queueEntity(new Human((int) stageCoord.x, (int) stageCoord.y, new HuntingRifle(15, 5, world), new Pistol(8, world), ZombieGameDirector.getHumanCount(), world));
                    break;
                case 2:
                    world.queueEntity(new Human((int) stageCoord.x, (int) stageCoord.y, new Rifle(15, 4, world), new Pistol(8, world), ZombieGameDirector.getHumanCount(), world));
                    break;
                case 3:
                    world.queueEntity(new Human((int) stageCoord.x, (int) stageCoord.y, new FlameThrower(175, 0, world), new Pistol(8, world), ZombieGameDirector.getHumanCount(), world));
                    break;
            }
		}
		else {
			world.sendModuleEvent(2);
		}
		// Restoring the colour on both branches keeps the green or red drag tint from outlasting
		// the release.
		element.getAnimation().restoreFixedColor();
	}

	@Override
	public void handlePoint(PointF point) {
		PointF stageCoord = world.getViewRect().screenToWorld(point);
		Node testNode = world.getNodeGrid().getNodeAt(stageCoord);
		if (testNode != null && testNode.walkable) {
			// The colours are RGBA floats, so this is opaque green.
			element.getAnimation().setColor(0.0f, 1.0f, 0.0f, 1.0f);
		}
		else {
			element.getAnimation().setColor(1.0f, 0.0f, 0.0f, 1.0f);
		}
	}

}

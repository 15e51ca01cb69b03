/*
 * This drag-and-drop action places traps and other campaign loot items. handlePoint tints the
 * element green over a walkable node and red elsewhere. On release, handleTouch reads how many of
 * trapType remain from the world's mastermind. If the drop is on a walkable node and not over the
 * placement panel's cancel area, it builds the object for that type id, adds or queues it, and
 * lowers the stored count by one. A failed drop sends module event 2 and shows the fail dialog.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Obstacle;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.PlacementPanel;
import org.solleRia.zombieGame.gameObjects.ArmyMan;
import org.solleRia.zombieGame.gameObjects.C4;
import org.solleRia.zombieGame.gameObjects.FireMine;
import org.solleRia.zombieGame.gameObjects.FragMine;
import org.solleRia.zombieGame.gameObjects.PheromoneMine;
import org.solleRia.zombieGame.gameObjects.RotatingBlade;
import org.solleRia.zombieGame.gameObjects.Trap;
import org.solleRia.zombieGame.gameObjects.WaterPump;

public class DragableTrapSpawn extends InterfaceGameAction {

	/**
	 * The placement panel is only consulted to test whether the drop lands on its cancel area.
	 */
	protected PlacementPanel placementPanel;
	/**
	 * One id serves as the loot key, the switch selector and the dialog argument.
	 */
	protected int trapType;

	public DragableTrapSpawn(int trapType, PlacementPanel placementPanel, GameWorld world) {
		super(world);
		this.placementPanel = placementPanel;
		this.trapType = trapType;
	}

	@Override
	public void handleTouch(TouchPointerHelper touch) {
		// The count is read fresh on every release, so placements made since the last drop are
		// reflected.
		int trapLeft = world.getMastermind().getCampaignLootAmount(trapType);
		// With zero or fewer left, nothing is placed and no dialog or event fires, and only the
		// colour is restored.
		if (trapLeft <= 0) {
			element.getAnimation().restoreFixedColor();
		}
		else {
			PointF point = world.getViewRect().screenToWorld(touch.getCurrentPosition());
			Node placementNode = world.getNodeGrid().getNodeAt(point);
            // The cancel test uses the screen position and the node test uses the world position,
            // and a hit on the cancel area counts as a failed drop.
            if (!placementPanel.isOverCancelPanel(touch.getCurrentPosition()) && placementNode != null && placementNode.walkable) {
                // The success dialog is shown before the switch, so it fires for every id that
                // reaches it, including one that places nothing.
                world.showDialog("game", "trapPlaced", "success", trapType);

                Trap trap;
                // trap type ids as used by the placement panel
                switch (trapType) {
                    case 45:
                        // The drop point is converted to cell units and offset by 4 and 3, so a
                        // drop at cell 10,10 builds at 14,13. The obstacle is added directly as a
                        // tiled object after onAttached rather than queued as an entity.
                        Obstacle obstacle = new Obstacle((int) world.getNodeGrid().toCellUnits(point.x) + 4, (int) world.getNodeGrid().toCellUnits(point.y) + 3, 0, world);
                        obstacle.onAttached();
                        world.addTiledObject(obstacle);
                        // The pre-decrement stores one less than was read, so 3 becomes 2.
                        world.getMastermind().setLootAmount(trapType, --trapLeft);
                        element.getAnimation().restoreFixedColor();
                        // Returning early skips the shared tail below, which is why this branch
                        // restores the colour itself.
                        return;
                    case 50:
                        PheromoneMine pheroMine = new PheromoneMine(point.x, point.y, world);
                        // onStop is called before queueing, as in the ArmyMan branch.
                        pheroMine.onStop();
                        world.queueEntity(pheroMine);
                        world.getMastermind().setLootAmount(trapType, --trapLeft);
                        element.getAnimation().restoreFixedColor();
                        return;
                    case 10:
                        trap = new FragMine((int) point.x, (int) point.y, world);
                        break;
                    case 15:
                        trap = new FireMine((int) point.x, (int) point.y, world);
                        break;
                    case 20:
                        trap = new RotatingBlade((int) point.x, (int) point.y, world);
                        break;
                    case 25:
                        trap = new WaterPump((int) point.x, (int) point.y, world);
                        break;
                    case 30:
                        trap = new C4((int) point.x, (int) point.y, world);
                        break;
                    case 47:
                        ArmyMan armyMan = new ArmyMan(point.x, point.y, world);
                        armyMan.onStop();
                        world.queueEntity(armyMan);
                        world.getMastermind().setLootAmount(trapType, --trapLeft);
                        element.getAnimation().restoreFixedColor();
                        return;
                    default:
                        // An unknown id places nothing and leaves the loot count unchanged.
                        return;
                }
                // All five Trap subclasses share this queue-and-decrement tail.
                world.queueEntity(trap);
                world.getMastermind().setLootAmount(trapType, --trapLeft);
            }
            else {
                // The failure path sends module event 2 and shows the fail dialog, with the loot
                // count unchanged.
                world.sendModuleEvent(2);
                world.showDialog("game", "trapPlaced", "fail", trapType);
            }
            // This is reached after the shared trap tail and after a failed drop.
            element.getAnimation().restoreFixedColor();
        }
    }

	@Override
	public void handlePoint(PointF point) {
		// The tint only tests walkability, ignoring the cancel area and the loot count, so green
		// does not guarantee that a release will place anything.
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

package org.solleRia.zombieGame.gameInterfaces;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.DragableInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.zombieGame.gameInterfaces.actions.DragableRepairAction;

/**
 * A draggable repair element.
 * @deprecated
 */
@Deprecated
public class RepairDragable extends DragableInterface {

    /**
     * @param aX
     * @param aY
     * @param aWidth
     * @param aParent
     * @param aWorld The game world being used.
     * @param gamePanel The gamePanel being used.
     */
    public RepairDragable(int aX, int aY, int aWidth, InterfaceElement aParent, GameWorld aWorld, GamePanel gamePanel) {
        // Shares icon id 339 with RepairButton; the drag action is given the game panel rather
        // than a target.
        super(339, aX, aY, aWidth, aParent, new DragableRepairAction(aWorld, gamePanel), aWorld);

    }
}

/*
 * A GamePanel button whose ActionSelectPg is built with player index -1; its release runs only the
 * base handling.
 */
package org.solleRia.zombieGame.gameInterfaces;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.actions.ActionSelectPg;

/**
 * A GamePanel button that selects all players.
 */
public class SelectAllButton extends GameButton {

    private static final int ICON_ID = 329;
    protected GamePanel gamePanel;

    public SelectAllButton(float aX, float aY, float aWidth, InterfaceElement aParent, GameWorld aWorld) {
        // aParent is cast to GamePanel, so any other parent type throws ClassCastException while
        // the button is constructed.
        super(ICON_ID, aX, aY, aWidth, aParent, new ActionSelectPg((GamePanel) aParent, -1, aWorld), aWorld);
    }

    @Override
    public void onRelease(TouchPointerHelper aPointer) {
        super.onRelease(aPointer);
    }
}

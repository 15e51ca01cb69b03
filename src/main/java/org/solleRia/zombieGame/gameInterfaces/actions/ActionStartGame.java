/*
 * A touch restarts the current module, but only when the world reports everything idle, and
 * otherwise shows a cannot-start message.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.R;

public class ActionStartGame extends InterfaceGameAction {

    public ActionStartGame(GameWorld world) {
        super(world);
    }

    @Override
    public void handleTouch(TouchPointerHelper touch) {
        // When the idle check fails, nothing is restarted or changed and only the string resource
        // message is shown. The check is made again on every touch.
        if (world.isAllIdle()) {
            world.restartModule();
        }
        else {
            world.showMessageById(R.string.can_not_start);
        }
    }

    @Override
    public void handlePoint(PointF point) {
    }

}

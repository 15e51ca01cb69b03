package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.StatusBarInterfaceAnimation;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/**
 * Status bar showing the ratio of two values of a human.
 */
public final class PgInterfaceStatusBar extends InterfaceElement {
    private final int humanId;
    private StatusBarInterfaceAnimation animation6;

    /**
     * 
     * @param x - x coord of left edge
     * @param y - y coord of top edge
     * @param width - width in pixels
     * @param height - height in pixels
     */
    public PgInterfaceStatusBar(final float x, final float y, final int width, final int height, final InterfaceElement object, final GameWorld gameWorld, final int humanID, final boolean isLeftToRight) {
        animation6 = new StatusBarInterfaceAnimation(gameWorld, width, height, isLeftToRight);
        super.init(animation6, gameWorld, x, y, width, height, object, false);
        // The bar shows empty until the first update.
        animation6.setProgress(0.0f);
        humanId = humanID;
    }

    @Override
    public void update(final long d) {
        super.update(d);
        // The human is looked up again on every update, so a human that has gone away shows an
        // empty bar.
        final Human human = ZombieGameDirector.getHuman2(humanId);
        if (human == null)
            animation6.setProgress(0.0f);
        else
            animation6.setProgress(human.getValue(5).floatValue() / human.getValue(6).floatValue());
    }
}

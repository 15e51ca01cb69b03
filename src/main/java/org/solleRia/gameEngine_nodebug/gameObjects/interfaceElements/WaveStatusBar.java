package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.StatusBarInterfaceAnimation;

/**
 * Status bar showing the director's progress.
 */
public final class WaveStatusBar extends InterfaceElement {
    private StatusBarInterfaceAnimation animation7;
    private int elapsedMs=0;
    private static final int INTERVAL_MS = 250;

    /**
     * 
     * @param x - x coord of left edge
     * @param y - y coord of top edge
     * @param width - width in pixels
     * @param height - height in pixels
     */
    public WaveStatusBar(final float x, final float y, final int width, final int height, final InterfaceElement object, final GameWorld gameWorld) {
        animation7 = new StatusBarInterfaceAnimation(gameWorld, width, height, false);

        // The bar keeps the animation's initial progress until the first refresh.
        super.init(animation7, gameWorld, x, y, width, height, object, false);
        
        animation7.setColor(0, 0, 0, 0.7f);

        animation7.setTint(0, 0.65f,0,0.7f);

        gameWorld.getDirector().getCount();
    }

    @Override
    public void update(final long d) {
        super.update(d);
        elapsedMs += d;
        // Progress is refreshed only after more than 250 ms. With 16 ms frames that is every 16th
        // frame, at 256 ms. Resetting to 0 drops the remainder.
        if (elapsedMs > INTERVAL_MS) {
      		animation7.setProgress(world.getDirector().getProgress());
      		elapsedMs=0;
        }
    }
}

/*
 * Plays animation 18 on layer 10 at the given point as a plain effect, with the base flag false
 * and no behaviour of its own.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class WoodBlood extends GameEffect {
    private static final int ANIMATION_ID = 18;
    private static final int LAYER = 10;

    public WoodBlood(float x, float y, GameWorld world) {
        super(x, y, ANIMATION_ID, LAYER, false, world);
    }
}

/*
 * Plays animation 306 on layer 10 at the given point as a plain effect, with the base flag false
 * and no behaviour of its own.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class ObstacleGib extends GameEffect {
    private static final int ANIMATION_ID = 306;
    private static final int LAYER = 10;

    public ObstacleGib(float x, float y, GameWorld world) {
        super(x, y, ANIMATION_ID, LAYER, false, world);
    }
}

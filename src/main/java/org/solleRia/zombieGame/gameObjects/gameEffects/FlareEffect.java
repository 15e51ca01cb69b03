/*
 * A homing fire projectile. It flies straight at a fixed speed through free space and latches onto
 * the first entity of type 20 it touches. Each update either advances the flight and scans for a
 * target, or, once homing, follows that target's centre. When the homing timer runs out, it shoots
 * the fire payload into the target. One timeLeft counter serves both phases: it starts at LIFETIME
 * for the flight and is reset to HOMING_TIME when a target is caught.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import android.graphics.Point;
import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.Movement;
import org.solleRia.gameEngine_nodebug.gameObjects.Vector2D;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;
import org.solleRia.zombieGame.gameObjects.inventory.PushCapableFirePayload;

public class FlareEffect extends GameEffect {
    protected static final long MS_PER_SECOND = 1000L;
    private static final int SPEED = 750;
    private static final int LIFETIME = 2000;
    private static final int HOMING_TIME = 700;

    private PointF position4 = new PointF();
    private Vector2D velocity = new Vector2D();
    private int timeLeft = LIFETIME;
    private GameEntity target;
    private boolean homing = false;
    private Point tile = new Point(0, 0);
    private Payload payload;
    private float scale;
    private Movement movement;
    private int radius = 10;

    public FlareEffect(float x, float y, float angle, GameWorld world) {
        super(x, y, 345, 10, true, world);
        payload = new PushCapableFirePayload(radius * 2, world, this);
        // Dividing by tile size makes scale * tileSize in moveIfFree equal radius again, so the
        // wall probe is 10 units wide.
        scale = (float) radius / world.getNodeGrid().getTileSize();
        movement = new Movement(angle, SPEED);
        animation.setRotation(angle);
        // Runs one 15 ms step at once, so the flare has already moved and checked for a target
        // before its first frame.
        update(15);
    }

    @Override
    public void update(long timeDelta) {
        if (homing) {
            // While homing, the flare is pinned to the target's centre and ignores walls.
            position.set(target.getCenter());
            timeLeft -= timeDelta;
            if (timeLeft < 0) {
                payload.shoot(target);
                finished = true;
            }
        } else {
            timeLeft -= timeDelta;
            // An expired flare still scans and moves for the rest of this call.
            if (timeLeft < 0) finished = true;
            GameEntity[] targets = world.findEntitiesAtOfType(position, payload.getRadius(), 20);
            if (targets.length > 0) {
                target = targets[0];
                target.setKnockedDown(true);
                homing = true;
                animation = new GameAnimation(346, world, 10);
                animation.setDrawable(this);
                // The timer restarts here, so the payload fires into the target 700 ms after
                // capture.
                timeLeft = HOMING_TIME;
                target.setNeighbor(20, payload);
            }

            // The step is speed per millisecond: with timeDelta 16 the offset is each scaled
            // component times 16/1000.
            velocity.setXY(movement.getScaledX() * timeDelta / MS_PER_SECOND, movement.getScaledY() * timeDelta / MS_PER_SECOND);
            movement.resetOffset();
            position4.set(position);
            position4.offset(velocity.getX(), velocity.getY());
            moveIfFree();
        }
    }

    public void moveIfFree() {
        // A blocked step is dropped whole, so the flare stops at walls instead of sliding along
        // them as smoke does.
        if (!world.getNodeGrid().findNearestBlockedOffset(position4, scale * world.getNodeGrid().getTileSize(), tile)) {
            position.set(position4);
        }
    }
}

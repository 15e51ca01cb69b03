/*
 * A drifting smoke puff that periodically applies its payload to entities of index 20 beneath it.
 * spawnSmoke releases a random batch of puffs from one point, each in a random direction with its
 * own payload copy. Each puff plays a burst animation, drifts slowly and slides along walls. After
 * LIFETIME it swaps to a prepared fade animation whose end callback is set to the puff. Damage and
 * drift continue during the fade.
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
import org.solleRia.gameEngine_nodebug.res.tiles.PasteRequest;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class SmokeEffect extends GameEffect {
    private static final int DAMAGE_INTERVAL = 250;
    private static final int LIFETIME = 4000;
    private static final int SCALE_NUMERATOR = 60;
    private static final int SMOKE_BURST_ANIMATION_ID = 398;
    private static final int SMOKE_ANIMATION_ID = 397;
    private static final int SPEED = 35;
    protected static final long MS_PER_SECOND = 1000;
    private PointF position5 = new PointF();
    private Vector2D velocity = new Vector2D();
    private int damageTimer = DAMAGE_INTERVAL;
    private int lifeTime = LIFETIME;
    public boolean fading = false;
    private Point tile = new Point(0, 0);
    private GameAnimation fadeAnimation;
    private Payload payload;
    private float scale;
    private Movement movement;


    public SmokeEffect(Payload payload, float x, float y, float angle, GameWorld world) {
        super(x, y, SMOKE_BURST_ANIMATION_ID, 10, true, world);
        this.payload = payload;
        // The fade animation is built up front but left inactive and frozen, so update only has to
        // swap it in.
        fadeAnimation = new GameAnimation(SMOKE_ANIMATION_ID, world, 10, false, this);
        fadeAnimation.setActive(false);
        fadeAnimation.setAnimating(false);
        fadeAnimation.setSize(120.0f, 120.0f);
        fadeAnimation.enableCallBackAtEnd();
        fadeAnimation.setDrawable(this);
        fadeAnimation.setRotation(angle);
        animation.setSize(120.0f, 120.0f);
        // scale * tileSize in moveIfFree comes back to 60, the radius used for the wall probe.
        scale = SCALE_NUMERATOR / (float) world.getNodeGrid().getTileSize();
        movement = new Movement(angle, SPEED);
        // The damage timer starts at 750. The 500 ms update below takes it to 250 and lifeTime to
        // 3500, and pushes the puff half a second along its heading, so puffs spread apart before
        // their first frame.
        damageTimer += 500;
        animation.setRotation(angle);
        update(500);
    }


    @Override
    public void update(long dt) {

        lifeTime -= dt;
        if (!fading) {
            // The swap happens once; the fading flag stops the fade animation from restarting each
            // frame.
            if (lifeTime < 0) {
                fading = true;
                animation.setActive(false);
                animation = fadeAnimation;
                animation.setFrame(0);
                animation.setActive(true);
                animation.setAnimating(true);
                animation.enableCallBackAtEnd();
                animation.setCallBack(this);
            }
        }
        damageTimer -= dt;
        // The timer resets to a flat 250 instead of carrying the overshoot, so even with a large
        // dt, damage is applied at most once per update.
        if (damageTimer < 0) {
            GameEntity[] targets = world.findEntitiesAt(position, payload.getRadius());
            for (int i = 0; i < targets.length; i++) {
                GameEntity obj = targets[i];
                if (obj.getIndex() == 20) {
                    payload.shoot(obj);
                }
            }
            damageTimer = DAMAGE_INTERVAL;
        }
        velocity.setXY(movement.getScaledX() * dt / MS_PER_SECOND, movement.getScaledY() * dt / MS_PER_SECOND);
        movement.resetOffset();
        position5.set(position);
        position5.offset(velocity.getX(), velocity.getY());
        moveIfFree();


    }

    public void moveIfFree() {
        if (!world.getNodeGrid().findNearestBlockedOffset(position5, scale * world.getNodeGrid().getTileSize(), tile)) {
            position.set(position5);
        } else {
            if (tile.x != 0 || tile.y != 0) {

                // When the probe reports a block, tile holds an offset whose signs are tested per
                // axis. An axis still moves if it has a zero offset or the puff is heading away
                // from that side. Example: tile (1,0) with positive x motion keeps x fixed but
                // lets y move, so the puff slides along the wall. Tile (0,0) moves nothing.
                if (tile.x == 0 || (tile.x < 0 && movement.getScaledX() > 0) || (tile.x > 0 && movement.getScaledX() < 0)) {
                    position.x = position5.x;
                }
                if (tile.y == 0 || (tile.y < 0 && movement.getScaledY() > 0) || (tile.y > 0 && movement.getScaledY() < 0)) {
                    position.y = position5.y;
                }
            }
        }
    }


    public static GameEffect[] spawnSmoke(float x, float y, Payload payload, GameWorld world) {
        if (payload.isLocked() && ZombieGameDirector.isPasteEnabled()) {
            if (payload.isLocked()) {
                PasteRequest pr = new PasteRequest(x, y, payload.getKind());
                world.getTileMap().getTerrainLayer().addPasteRequest(pr);
            }
        }
        // The puff count is nextRandomBelow(3) plus 5.
        int partilces = ZombieGameDirector.nextRandomBelow(3) + 5;
        SmokeEffect[] effects = new SmokeEffect[partilces];
        for (int i = 0; i < effects.length; i++) {
            float angle = ZombieGameDirector.nextRandomFloat() * 360;
            // Each puff gets its own payload copy at factor 1.0, so puffs do not share payload
            // state.
            Payload sub = payload.scaledCopy(1.0f, 1.0f, world);
            effects[i] = new SmokeEffect(sub, x, y, angle, world);
        }
        // One fire sound plays for the whole batch.
        world.sendModuleEvent(payload.getFireSound());

        return effects;
    }


}

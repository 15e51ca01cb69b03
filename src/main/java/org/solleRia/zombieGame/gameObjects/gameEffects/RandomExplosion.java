/*
 * A cluster explosion. spawnExplosions builds one full-size blast at the impact point plus up to
 * eight smaller, randomly delayed blasts around it, each with its own scaled payload copy. Each
 * blast stays hidden and paused until its timeLeft runs out in update. Then detonate shows the
 * animation and applies the payload to qualifying entities and nearby tiles, and the exploded flag
 * makes this happen once per blast. An optional light can be attached with flashLight; dispose
 * releases it under the object's lock.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import android.graphics.PointF;

import java.util.HashMap;
import java.util.Random;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.opengl.light.LightHelper;
import org.solleRia.gameEngine_nodebug.opengl.light.LightManager;
import org.solleRia.gameEngine_nodebug.res.tiles.PasteRequest;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class RandomExplosion extends GameEffect implements InteractiveObject {
    public static final int ENTITY_TARGET = 0;
    public static final int TILE_TARGET = 1;
    /**
     * With this owner value any entity may be hit; any other value is compared with each victim's
     * getMaxHealth result in detonate.
     */
    public static final int ANY_OWNER = -1;

    protected HashMap properties;
    public boolean exploded = false;
    private boolean lightOn = false;
    private final int radius;
    /**
     * Shared by all instances and used only for sub-blast delays and scale factors.
     */
    private static Random random = new Random();
    private LightHelper light;
    private GameWorld world2;
    private final int ownerType;
    private final Payload payload;
    private int timeLeft;
    private static final int BASE_LIFETIME = 20;

    public RandomExplosion(Payload payload, float x, float y, int ownerType, GameWorld world, int timeLeft) {
        // The payload width and BASE_LIFETIME go to the base effect constructor as its third and
        // fourth arguments.
        super(x, y, payload.getWidth(), BASE_LIFETIME, false, world);
        this.timeLeft = timeLeft;
        // The animation stays hidden and frozen until detonate turns it on, so delayed sub-blasts
        // are not seen early.
        animation.setAnimating(false);
        animation.setActive(false);
        if (payload.isSticky())
            animation.setColor(payload.getRangeFactor(), payload.getForceFactor(), payload.getDelay(), payload.getSpreadAngle());
        payload.setOwner(this);
        radius = payload.getRadius();
        this.world2 = world;
        // The sprite is a square with side twice the radius, so it spans the damage area.
        animation.setSize(radius * 2, radius * 2);
        this.ownerType = ownerType;
        this.payload = payload;
    }

    @Override
    public void dispose() {
        synchronized (this) {
            // Uses the same lock as the flag update in flashLight. The light is released at most
            // once and then cleared, so a later dispose does nothing.
            if (lightOn) {
                light.release();
                lightOn = false;
                light = null;
            }
        }
        super.dispose();
    }

    public void flashLight() {
        // The light is acquired outside the lock. If none is returned, lightOn stays false and
        // dispose skips the release.
        light = LightManager.acquireLight();
        synchronized (this) {
            if (light != null) {
                lightOn = true;
                light.setDiffuse(1, 0.5f, 0.5f, 1f);
            }
        }
    }

    public static GameEffect[] spawnExplosions(float x, float y, int owner, Payload payload, GameWorld world) {
        int radius = payload.getRadius();
        PointF center = new PointF(x, y);
        // With a locked payload and pasting enabled, a paste request of the payload's kind is
        // queued on the terrain layer at the impact point.
        if (payload.isLocked() && ZombieGameDirector.isPasteEnabled()) {
            if (payload.isLocked()) {
                PasteRequest pr = new PasteRequest(x, y, payload.getKind());
                world.getTileMap().getTerrainLayer().addPasteRequest(pr);
            }
        }
        // Slot 0 is the central blast with no delay. Slots 1 to 8 are filled in order, one per
        // neighbour direction that finds a clear spot.
        RandomExplosion[] explosions = new RandomExplosion[9];
        explosions[0] = new RandomExplosion(payload.scaledCopy(1.0f, 1.0f, world), x, y, owner, world, 0);
        int count = 0;
        PointF target = new PointF();
        // Loops over the eight neighbour offsets; the centre pair (0,0) is skipped.
        for (int dx = -1; dx <= 1;
             dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0) {
                    // A diagonal first tries 0.4 radius outward, with a delay below 50 ms and
                    // factor 0.7. If blocked, it falls back to 0.6 radius in the opposite
                    // direction, with a delay below 70 ms and factor 0.6. Example: radius 100 at
                    // (0,0) with dx=dy=1 tries (40,40), then (-60,-60).
                    if (dx != 0 && dy != 0) {
                        target.set(x + radius * 0.4f * dx, y + radius * 0.4f * dy);
                        if (world.isPathClear(center, target, false, false, 1))
                        {
                            count++;
                            int timeLeft = random.nextInt(50);
                            Payload sub = payload.scaledCopy(random.nextFloat() * 0.7f, 0.7f, world);
                            explosions[count] = new RandomExplosion(
                                    sub,
                                    target.x,
                                    target.y,
                                    owner, world, timeLeft);
                        } else {
                            target.set(x - radius * 0.6f * dx, y - radius * 0.6f * dy);
                            if (world.isPathClear(center, target, false, false, 1))
                            {
                                count++;
                                int timeLeft = random.nextInt(70);
                                Payload sub = payload.scaledCopy(random.nextFloat() * 0.6f, 0.6f, world);
                                explosions[count] = new RandomExplosion(
                                        sub,
                                        target.x,
                                        target.y,
                                        owner, world, timeLeft);
                            }
                        }
                    } else {
                        // A straight direction first tries 0.6 radius outward, with true as the
                        // path check's fourth flag, a delay below 50 ms and factor 0.8. If
                        // blocked, it falls back to 0.8 radius in the opposite direction, with a
                        // delay below 70 ms and factor 0.7.
                        target.set(x + radius * 0.6f * dx, y + radius * 0.6f * dy);
                        if (world.isPathClear(center, target, false, true, 1))
                        {
                            count++;
                            Payload sub = payload.scaledCopy(random.nextFloat() * 0.8f, 0.8f, world);
                            int timeLeft = random.nextInt(50);
                            explosions[count] = new RandomExplosion(
                                    sub,
                                    target.x,
                                    target.y,
                                    owner, world, timeLeft);
                        } else {
                            target.set(x - radius * 0.8f * dx, y - radius * 0.8f * dy);
                            if (world.isPathClear(center, target, false, false, 1))
                            {
                                count++;
                                int timeLeft = random.nextInt(70);
                                Payload sub = payload.scaledCopy(random.nextFloat() * 0.7f, 0.7f, world);
                                explosions[count] = new RandomExplosion(
                                        sub,
                                        target.x,
                                        target.y,
                                        owner, world, timeLeft);
                            }
                        }
                    }
                }
            }

        }
        // One fire sound plays for the whole cluster, not one per blast.
        world.sendModuleEvent(payload.getFireSound());
        // count is at most 8, so the result is trimmed to count+1 entries: the centre plus each
        // placed sub-blast, with no null slots.
        if (count < 24) {
            RandomExplosion[] shortened = new RandomExplosion[count + 1];
            for (int i = 0; i < shortened.length; i++) {
                shortened[i] = explosions[i];
            }
            return shortened;
        } else return explosions;

    }

    /**
     * Until this is called, properties is null, so getValue returns null and setValue ignores
     * writes.
     */
    public void setProperties(HashMap properties) {
        this.properties = properties;
    }

    @Override
    public HashMap getProperties() {
        return properties;
    }

    @Override
    public Float getValue(int key) {
        return properties == null ? null : (Float) properties.get(key);
    }

    @Override
    public void setValue(int key, Float value) {
        if (properties != null) properties.put(key, value);
    }

    @Override
    public void setNeighbor(int key, InteractiveObject value) {
    }

    @Override
    public void setNeighborWithWeight(int key, InteractiveObject value, float weight) {
    }

    @Override
    public void setState(int neighbor, int state) {

    }

    @Override
    public boolean isNeighbor(InteractiveObject obj, int minDistance) {
        // The blast radius widens the test: radius 30 and minDistance 5 accept any centre within
        // 35.
        return AiUtilities.distance(obj.getCenter(), getCenter()) <= minDistance + radius;
    }

    @Override
    public int getNeighborCount() {
        return 0;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public void update(long dt) {
        // Counts the delay down from timeLeft. A blast created with 0 detonates on the first
        // update with a positive dt, because timeLeft must drop below zero.
        if (!exploded) {
            timeLeft -= dt;
            if (timeLeft < 0) {
                exploded = true;
                detonate();
            }
        }

    }

    public void detonate() {

        animation.setAnimating(true);
        animation.setActive(true);
        GameEntity[] victims = world2.findEntitiesAt(position, radius);

        for (int i = 0; i < victims.length; i++) {
            GameEntity obj = victims[i];
            // ownerType is matched against the victim's getMaxHealth value.
            int objectType = obj.getMaxHealth();
            if ((ownerType == ANY_OWNER) || (ownerType == objectType)) {
                // Only non-interactive entities with a clear path from the blast centre are hit,
                // so blocking terrain shields entities behind it.
                if (!obj.isInteractive() && world2.isPathClear(getCenter(), obj.getCenter(), false, false, 1)) {
                    payload.shoot(obj);
                }
            }
        }
        TiledObject[] tiles = world2.getNodeGrid().getObjectsNear(position, radius, true);
        if (tiles != null) {
            for (int i = 0; i < tiles.length; i++) {
                // Tiles get the payload at factor 0.4 through applyTo instead of a full shoot, and
                // without a line-of-sight check.
                payload.applyTo(tiles[i], 0.4f);
            }
        }

    }


}

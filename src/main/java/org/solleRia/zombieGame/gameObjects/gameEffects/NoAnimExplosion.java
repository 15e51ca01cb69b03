/*
 * An instant, invisible blast. The constructor does all the work: it shoots the payload into every
 * entity within the radius and into nearby tiled objects, then sends module event 1. The other
 * members answer the InteractiveObject contract with fixed or empty values, so the blast can be
 * passed where an interactive object is expected. Only getCenter and isNeighbor carry real data.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import android.graphics.PointF;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class NoAnimExplosion implements InteractiveObject {
    public static final int MODE_ENTITIES = 0;
    public static final int MODE_TILES = 1;

    /**
     * Never assigned in this class; while it is null, getValue returns null and setValue drops the
     * write.
     */
    protected HashMap properties;
    protected PointF center;
    private final int radius;

    public NoAnimExplosion(Payload payload, float x, float y, GameWorld world) {
        center = new PointF(x, y);
        radius = payload.getRadius();
        // No owner, interactivity or line-of-sight filter is applied here, so every entity
        // returned is hit.
        GameEntity[] entities = world.findEntitiesAt(center, payload.getRadius());

        for (int i = 0; i < entities.length; i++) {
            GameEntity entity = entities[i];
            payload.shoot(entity);
        }
        TiledObject[] tiles = world.getNodeGrid().getObjectsNear(center, radius, true);
        // getObjectsNear can return null, so tiles are skipped when nothing is returned.
        if (tiles != null) {
            for (int i = 0; i < tiles.length; i++) {
                payload.shoot(tiles[i]);
            }
        }
        // The event is sent after both entities and tiles have been hit.
        world.sendModuleEvent(1);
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
    public int getNeighborCount() {
        return 0;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isInteractive() {
        return false;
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
    public void setNeighborWithWeight(int key, InteractiveObject neighbor, float weight) {

    }

    @Override
    public void setState(int neighbor, int state) {

    }

    @Override
    public PointF getCenter() {
        return center;
    }

    /**
     * The blast radius is added to the distance limit: with radius 40 and minDistance 10, any
     * object whose centre lies within 50 counts as a neighbour.
     */
    @Override
    public boolean isNeighbor(InteractiveObject obj, int minDistance) {
        return AiUtilities.distance(obj.getCenter(), getCenter()) <= minDistance + radius;
    }
}

/*
 * Places a fixed-size rectangle over an owner object. Its center is the owner's center plus an
 * offset, passed through the world view rect's clampPoint and worldToScreen. updatePosition redoes
 * this on every getRect, containsPoint, getCenterX and getCenterY call, so bounds acts as a cache
 * that getInitialRect and getLayoutRect return as last computed. The position setters from
 * InterfacePosition leave bounds untouched, so setOffset is how to shift the rectangle relative to
 * its owner.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.positions;

import android.graphics.PointF;
import android.graphics.RectF;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class GameBoundInterfacePosition implements InterfacePosition {

    protected RectF bounds;
    protected PointF offset;
    protected GameDrawableBase owner;
    protected GameWorld world;
    protected PointF position;

    public GameBoundInterfacePosition(RectF initialRect, GameDrawableBase owner, GameWorld world) {
        this.world = world;
        this.owner = owner;
        PointF center = owner.getCenter();
        position = new PointF(center.x, center.y);
        this.world.getViewRect().clampPoint(position);
        offset = new PointF();
        offset.set(0, 0);
        bounds = new RectF(initialRect);
        bounds.offsetTo(position.x - bounds.width() / 2, position.y - bounds.height() / 2);
    }

    /**
     * The given offset is stored by reference, so setOffset writes into the caller's PointF.
     */
    public GameBoundInterfacePosition(RectF initialRect, GameDrawableBase owner, GameWorld world, PointF offset) {
        this.world = world;
        this.owner = owner;
        PointF center = owner.getCenter();
        this.offset = offset;
        position = new PointF(center.x + this.offset.x, center.y + this.offset.y);
        this.world.getViewRect().clampPoint(position);
        bounds = new RectF(initialRect);
        bounds.offsetTo(position.x - bounds.width() / 2, position.y - bounds.height() / 2);
    }

    /**
     * Clamping runs on the offset point before worldToScreen converts it; e.g. owner center (100,
     * 50) with offset (0, -20) gives (100, 30) before both steps.
     */
    public void updatePosition()
    {
        PointF center = owner.getCenter();
        position.set(center.x + offset.x, center.y + offset.y);
        world.getViewRect().clampPoint(position);
        world.getViewRect().worldToScreen(position);
        bounds.offsetTo(position.x - bounds.width() / 2, position.y - bounds.height() / 2);
    }

    public void setOffset(float x, float y) {
        offset.set(x, y);
    }

    @Override
    public RectF getRect() {
        updatePosition();
        return bounds;
    }

    @Override
    public void translate(float dx, float dy) {
    }

    @Override
    public void setPosition(float left, float top) {
    }

    @Override
    public void setLeft(float left) {
    }

    @Override
    public void setTop(float top) {
    }

    @Override
    public RectF getInitialRect() {
        return bounds;
    }

    @Override
    public void setLayoutOffset(float px, float py) {
    }

    @Override
    public RectF getLayoutRect() {
        return bounds;
    }

    @Override
    public void resetPosition() {
    }

    @Override
    public boolean containsPoint(float x, float y) {
        updatePosition();
        return bounds.contains(x, y);
    }

    @Override
    public float getCenterX() {
        updatePosition();
        return bounds.centerX();
    }

    @Override
    public float getCenterY() {
        updatePosition();
        return bounds.centerY();
    }

    @Override
    public void setLayoutPosition(float px, float py) {
    }

    @Override
    public void inflate(float additionalWidth, float additionalHeight) {
        // The result is additionalWidth wide and additionalHeight tall around the current center,
        // not the old size plus these amounts; e.g. center (50, 50) with 20 and 10 gives (40, 45,
        // 60, 55). The size survives updatePosition, which only moves the rect.
        bounds.set(bounds.centerX() - additionalWidth / 2, bounds.centerY() - additionalHeight / 2, bounds.centerX() + additionalWidth / 2, bounds.centerY() + additionalHeight / 2);
    }

    @Override
    public void moveCenterTo(float x, float y) {
        // This center holds only until the next updatePosition moves bounds back over the owner.
        bounds.set(x - bounds.width() / 2, y - bounds.height() / 2, x + (bounds.width() / 2), y + (bounds.height() / 2));

    }

}

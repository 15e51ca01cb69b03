/*
 * Keeps three rectangles for an interface element: initialRect as created, layoutRect where layout
 * puts it, and rect, which is layoutRect shifted by offset and is what hit tests and the center
 * getters read. Most setters move layoutRect, rebuild rect from it plus offset, then call the
 * owner's onPositionChanged. rect is the RectF passed to the constructor itself, so every change
 * also shows in the caller's object.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.positions;

import android.graphics.PointF;
import android.graphics.RectF;

public class InterfacePositionBase implements InterfacePosition {
    protected InterfaceObject owner;
    protected RectF initialRect;
    protected RectF layoutRect;

    protected PointF offset;
    protected RectF rect;

    public InterfacePositionBase(RectF dim, InterfaceObject owner) {
        this.owner = owner;
        initialRect = new RectF(dim);
        layoutRect = new RectF(dim);
        offset = new PointF(0.0f, 0.0f);
        rect = dim;
    }

    @Override
    public RectF getRect() {
        return rect;
    }

    @Override
    public void translate(float dx, float dy) {
        // Both rects move by the same delta, so the gap between them set by offset is kept without
        // recomputing.
        layoutRect.offset(dx, dy);
        rect.offset(dx, dy);
        owner.onPositionChanged();
    }

    @Override
    public void setPosition(float left, float top) {
        // For a fixed owner only rect moves, to exactly (left, top) with no offset added;
        // layoutRect stays put and the owner is not notified.
        if (owner.isPositionFixed()) {
            rect.offsetTo(left, top);
        } else {
            layoutRect.offsetTo(left, top);
            rect.set(layoutRect);
            rect.offset(offset.x, offset.y);
            owner.onPositionChanged();
        }

    }

    @Override
    public void setLeft(float l) {
        layoutRect.offsetTo(l, layoutRect.top);
        rect.set(layoutRect);
        rect.offset(offset.x, offset.y);
        // E.g. layoutRect (0, 0, 100, 50) with offset (10, 5) and setLeft(20) gives layoutRect
        // (20, 0, 120, 50) and rect (30, 5, 130, 55).
        owner.onPositionChanged();
    }

    @Override
    public void setTop(float t) {
        layoutRect.offsetTo(layoutRect.left, t);
        rect.set(layoutRect);
        rect.offset(offset.x, offset.y);
        owner.onPositionChanged();
    }

    @Override
    public RectF getInitialRect() {
        return initialRect;
    }

    @Override
    public void setLayoutOffset(float px, float py) {
        offset.set(px, py);
        rect.set(layoutRect);
        rect.offset(offset.x, offset.y);
        owner.onPositionChanged();
    }

    @Override
    public RectF getLayoutRect() {
        return layoutRect;
    }

    @Override
    public void resetPosition() {
        // Goes through setPosition, so for a fixed owner only rect returns and no notification is
        // sent.
        this.setPosition(initialRect.left, initialRect.top);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return rect.contains(x, y);
    }

    @Override
    public float getCenterX() {
        return rect.centerX();
    }

    @Override
    public float getCenterY() {
        return rect.centerY();
    }

    public float getLayoutCenterX() {
        return layoutRect.centerX();
    }

    public float getLayoutCenterY() {
        return layoutRect.centerY();
    }

    @Override
    public void setLayoutPosition(float x, float y) {
        layoutRect.offsetTo(x, y);
        rect.set(layoutRect);
        rect.offset(offset.x, offset.y);
        owner.onPositionChanged();
    }

    @Override
    public void inflate(float halfShortDimension, float halfLongDimension) {
        // The arguments become the full width and height around the current layout center; unlike
        // the setters, neither this nor moveCenterTo notifies the owner.
        layoutRect.set(layoutRect.centerX() - halfShortDimension / 2, layoutRect.centerY() - halfLongDimension / 2, layoutRect.centerX() + halfShortDimension / 2, layoutRect.centerY() + halfLongDimension / 2);
        rect.set(layoutRect);
        rect.offset(offset.x, offset.y);
    }

    @Override
    public void moveCenterTo(float x, float y) {
        layoutRect.set(x - layoutRect.width() / 2, y - layoutRect.height() / 2, x + (layoutRect.width() / 2), y + (layoutRect.height() / 2));
        rect.set(layoutRect);
        rect.offset(offset.x, offset.y);
    }
}

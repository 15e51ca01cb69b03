/*
 * Tracks an entity's rectangle three ways: baseRect as given, transformedRect as baseRect minus an
 * anchor point, and drawRect as transformedRect scaled. updateTransform, called with the current
 * anchor and scale while enabled, attaches the position on its first call and later rebuilds or
 * shifts the derived rects only for what changed. Disabling and calling it again detaches the
 * position and marks it for a full rebuild on the next attach.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.positions;

import android.graphics.PointF;
import android.graphics.RectF;

import org.solleRia.gameEngine_nodebug.utilities.DrawingUtilities;

public class GameEntityPosition implements DrawableEntityPosition {

    protected RectF baseRect;
    protected RectF transformedRect;
    protected RectF drawRect;

    protected PointF anchor;
    float scale;
    boolean anchorMoved;
    boolean scaleChanged;
    boolean enabled = false;
    boolean attached = false;
    protected boolean visible = true;
    protected boolean dirty = true;
    protected boolean detached = true;

    public GameEntityPosition(float left, float top, float right, float bottom) {
        baseRect = new RectF(left, top, right, bottom);
        transformedRect = new RectF();
        drawRect = new RectF();
    }

    public GameEntityPosition(RectF rect) {
        baseRect = new RectF(rect);
        transformedRect = new RectF();
        drawRect = new RectF();
    }

    @Override
    final public RectF getTransformedRect() {
        return transformedRect;
    }

    @Override
    public final RectF getBaseRect() {
        return baseRect;
    }

    @Override
    public final RectF getDrawRect() {
        return drawRect;
    }

    public void translate(float dx, float dy)
    {
        baseRect.offset(dx, dy);
        // While detached only baseRect moves; the dirty flag makes the next attach rebuild
        // transformedRect from it.
        if (attached)
            offsetDerivedRects(dx, dy);
    }

    public void moveTo(float x, float y) {
        translate(x - baseRect.left, y - baseRect.top);
    }

    public void offsetDerivedRects(float dx, float dy) {
        if (transformedRect != null)
            transformedRect.offset(dx, dy);
        // drawRect moves by the scaled delta, e.g. dx 5 at scale 2 moves it 10; it is skipped
        // while scaleChanged because it is about to be rebuilt.
        if (drawRect != null && !scaleChanged)
            drawRect.offset(scale * dx, scale * dy);
    }

    @Override
    public void updateTransform(PointF anchor, float scale) {
        if (enabled) {
            if (!attached) {
                scaleChanged = true;
                this.anchor = anchor;
                this.scale = scale;
                attached = true;
            } else {
                // The anchor is held by reference, so a move is seen only when the given point's
                // coordinates differ from the stored one's.
                if (!anchor.equals(this.anchor))
                    anchorMoved = true;

                if (scale != this.scale) {
                    scaleChanged = true;
                    this.scale = scale;
                }
            }

            if (dirty) {
                transformedRect.set(baseRect.left, baseRect.top, baseRect.right, baseRect.bottom);
                // E.g. baseRect (100, 100, 140, 120) with anchor (80, 90) gives transformedRect
                // (20, 10, 60, 30).
                transformedRect.offset(-anchor.x, -anchor.y);
                this.anchor = anchor;
                dirty = false;
                anchorMoved = false;
            }
            else if (anchorMoved) {
                // Shifting by the negative anchor delta keeps transformedRect equal to baseRect
                // minus the new anchor; anchor (80, 90) to (85, 90) moves it by -5 in x.
                offsetDerivedRects(-(anchor.x - this.anchor.x), -(anchor.y - this.anchor.y));
                this.anchor = anchor;
                anchorMoved = false;
            }

            if (drawRect == null || scaleChanged) {
                drawRect.set(transformedRect.left, transformedRect.top, transformedRect.right, transformedRect.bottom);
                DrawingUtilities.scaleRect(drawRect, scale);
                scaleChanged = false;
            }
        } else if (attached) {
            // Clearing anchor and attached sends the next enabled call down the first-attach path,
            // and dirty then rebuilds both rects.
            this.anchor = null;
            dirty = true;
            detached = true;
            this.scale = 0f;
            anchorMoved = true;
            scaleChanged = true;
            attached = false;
        }
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public boolean isDrawable() {
        return attached && enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void makeVisible() {
        visible = true;
    }
}

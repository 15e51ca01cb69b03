/*
 * Camera rectangle over the game world. It extends RectF and keeps the visible world area in
 * left/top/right/bottom, derived from a center, a zoom factor and the screen viewport size. Center
 * and zoom changes first go to target fields; commitTarget copies them into the live values, and
 * updateBounds recomputes the edges. clampToWorld, pan and setTargetCenter run that pair around a
 * correction that keeps the rectangle inside the world layer bounds. Until setSize supplies a
 * viewport, updateBounds leaves the edges untouched.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;

public class ViewRect extends RectF {
	private static final float DEFAULT_MIN_ZOOM = 0.7f;
	private static final float DEFAULT_MAX_ZOOM = 1.5f;
	/**
	 * Static and shared by every instance; only the static accessors touch it, and init does not
	 * read it.
	 */
	private static float defaultZoom = 1;

	protected RectF viewport;
	protected GameWorld world;

	/**
	 * zoom is the live value used by the bounds and the conversions; targetZoom takes effect only
	 * at commitTarget.
	 */
	protected float zoom;
	protected float targetZoom;

	protected float centerX;
	protected float centerY;

	protected float targetCenterX;
	protected float targetCenterY;

	protected float minZoom = DEFAULT_MIN_ZOOM;

	protected float maxZoom = DEFAULT_MAX_ZOOM;

	/**
	 * Describes init and saveParameters for the saving package, giving parameter names with
	 * integer codes. The three saved values line up with the first three init arguments.
	 */
	public final static MethodItem INITIALIZER[] = new MethodItem[] {
			new MethodItem(
					"init",
					0,
					new ParameterItem[] {
							new ParameterItem("screenCenterX",
									2),
							new ParameterItem("screenCenterY",
									2),
							new ParameterItem("zoomFactor",
									2),
							new ParameterItem("gameModule",
									25) }),
			new MethodItem(
					"saveParameters",
					1,
					new ParameterItem[] {
							new ParameterItem("screenCenterX",
									2),
							new ParameterItem("screenCenterY",
									2),
							new ParameterItem("zoomFactor",
									2) }), };

	public ViewRect() {
	}

	public ViewRect(float centerX, float centerY, float zoom, GameWorld world) {
		init(centerX, centerY, zoom, world);
	}

	/**
	 * Saves the live center and zoom as boxed Floats in init's argument order; the world is not
	 * included.
	 */
	public Object[] saveParameters() {
		return new Object[] { new Float(this.centerX),
				new Float(this.centerY), new Float(this.zoom), };
	}

	/**
	 * Sets live and target values together so that a later commitTarget does not jump back. The
	 * edges are not recomputed here.
	 */
	public void init(float centerX, float centerY, float zoom, GameWorld world) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.targetCenterX = this.centerX;
		this.targetCenterY = this.centerY;
		this.world = world;
		this.zoom = zoom;
		this.targetZoom = this.zoom;
	}

	/**
	 * The minimum zoom is the larger of the two viewport-to-world ratios, so the view never shows
	 * beyond the world on either axis. For example, an 800x480 viewport over a 1600x600 world
	 * gives ratios 0.5 and 0.8, so minZoom becomes 0.8. A current zoom below it is raised and the
	 * view re-clamped. This needs both the viewport and the world to be set.
	 */
	public void updateMinZoom() {
		float xZoom = viewport.width() / world.getLayer().getBounds().width();
		float yZoom = viewport.height() / world.getLayer().getBounds().height();
		minZoom = yZoom > xZoom ? yZoom : xZoom;
		if (minZoom > zoom) {
			targetZoom = minZoom;
			clampToWorld();
		}

		Log.i("testApps", "ViewRect : min_zoom" + minZoom);
	}

	public RectF getBounds() {
		return viewport;
	}

	/**
	 * Replaces the viewport with a new rect at the origin and recomputes the edges. minZoom is not
	 * updated here.
	 */
	public void setSize(int width, int height) {
		viewport = new RectF(0, 0, width, height);

		updateBounds();
	}

	public float getZoom() {
		return zoom;
	}

	/**
	 * Clamps the request into [minZoom, maxZoom]; with the default limits, 2.0 becomes 1.5. It
	 * then applies the zoom immediately, because clampToWorld commits all targets.
	 */
	public void setZoom(float trg_zoom) {
		if (minZoom > trg_zoom) {
			this.targetZoom = minZoom;
		} else if (trg_zoom > maxZoom) {
			this.targetZoom = maxZoom;
		} else {
			this.targetZoom = trg_zoom;
		}

		clampToWorld();
	}

	public void onBoundsChanged(Rect oldRect, RectF oldBounds, RectF newBounds) {

	}

	/**
	 * Circle-against-rectangle test with strict inequalities, so an object that exactly touches an
	 * edge counts as out of view.
	 */
	public boolean isInView(PointF position, float radius) {
		return position.y + radius > top && position.y - radius < bottom
				&& position.x + radius > left && position.x - radius < right;
	}

	public boolean intersects(RectF thatRectF) {
		return RectF.intersects(this, thatRectF);
	}

	private RectF tmpRect = new RectF();

	/**
	 * width / 2 is integer division, so a width of 5 gives a half-width of 2. tmpRect is reused
	 * rather than allocated on each call.
	 */
	public boolean overlapsPoint(PointF pointF, int width, int height) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		tmpRect.set(pointF.x - halfWidth, pointF.y - halfHeight, pointF.x
				+ halfWidth, pointF.y + halfHeight);
		return RectF.intersects(this, tmpRect);
	}

	public RectF getRect() {
		return this;
	}

	/**
	 * Each edge is the center plus or minus half the viewport divided by zoom. With center
	 * (500,300), an 800x480 viewport and zoom 2, this gives left 300, right 700, top 180 and
	 * bottom 420.
	 */
	public RectF updateBounds() {
		if (viewport != null) {
			left = centerX - viewport.width() / 2f / zoom;
			top = centerY - viewport.height() / 2f / zoom;
			right = centerX + viewport.width() / 2f / zoom;
			bottom = centerY + viewport.height() / 2f / zoom;
		}
		return this;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	/**
	 * Commits first so the edges reflect the current targets, measures how far they stick out of
	 * the world, and shifts the target center by that amount. It then commits and recomputes
	 * again. If the view is wider than the world, the left-edge correction is the one applied.
	 */
	public void clampToWorld() {
		commitTarget();
		updateBounds();

		float deltaX = getHorizontalCorrection();
		float deltaY = getVerticalCorrection();

		targetCenterX += deltaX;
		targetCenterY += deltaY;

		commitTarget();
		updateBounds();
	}

	/**
	 * Each delta is shortened so that the leading edge stops at the world border. For example,
	 * with left 10, world left 0 and deltaX -30, the delta becomes -10.
	 */
	public void pan(float deltaX, float deltaY) {
		commitTarget();
		updateBounds();

		deltaX = clampX(deltaX);
		deltaY = clampY(deltaY);

		targetCenterX += deltaX;
		targetCenterY += deltaY;

		commitTarget();
		updateBounds();
	}

	/**
	 * Runs the same correction sequence as clampToWorld, but starting from the requested center.
	 */
	public void setTargetCenter(float trg_centerX, float trg_centerY) {
		this.targetCenterX = trg_centerX;
		this.targetCenterY = trg_centerY;

		commitTarget();
		updateBounds();

		float deltaX = getHorizontalCorrection();
		float deltaY = getVerticalCorrection();

		targetCenterX += deltaX;
		targetCenterY += deltaY;

		commitTarget();
		updateBounds();
	}

	/**
	 * Only stores the target; nothing moves until commitTarget or a method that calls it.
	 */
	public void setTargetX(float trg_centerX) {
		this.targetCenterX = trg_centerX;
	}

	public void setTargetY(float trg_centerY) {
		this.targetCenterY = trg_centerY;
	}

	public float getCurrentX() {
		return centerX;
	}

	public float getCurrentY() {
		return centerY;
	}

	/**
	 * Copies all three targets, so any pending zoom change also lands here. The edges stay stale
	 * until updateBounds runs.
	 */
	public void commitTarget() {
		centerX = targetCenterX;
		centerY = targetCenterY;
		zoom = targetZoom;
	}

	/**
	 * Mutates and truncates the argument. With zoom 2, left 300 and top 180, screen (100,50) maps
	 * to (350,205).
	 */
	public Point screenToWorld(Point screenToWorld) {
		screenToWorld.x = (int) (screenToWorld.x / zoom + left);
		screenToWorld.y = (int) (screenToWorld.y / zoom + top);

		return screenToWorld;
	}

	/**
	 * Inverse of screenToWorld: it mutates the argument and casts the result to int.
	 */
	public Point worldToScreen(Point worldToScreen) {
		worldToScreen.x = (int) ((worldToScreen.x - left) * zoom);
		worldToScreen.y = (int) ((worldToScreen.y - top) * zoom);

		return worldToScreen;
	}

	public PointF worldToScreen(PointF worldToScreenF) {
		worldToScreenF.x = (worldToScreenF.x - left) * zoom;
		worldToScreenF.y = (worldToScreenF.y - top) * zoom;

		return worldToScreenF;
	}

	/**
	 * Unlike the Point overload, this one returns a new PointF and leaves the argument unchanged.
	 * screenToWorldInPlace is the mutating form.
	 */
	public PointF screenToWorld(PointF screenToWorldF) {
		PointF w = new PointF(screenToWorldF.x, screenToWorldF.y);

		w.x = screenToWorldF.x / zoom + left;
		w.y = screenToWorldF.y / zoom + top;

		return w;
	}

	/**
	 * Returns a new Point and leaves the argument as it was.
	 */
	public Point screenToWorldCopy(Point screenToWorld) {
		Point w = new Point(screenToWorld.x, screenToWorld.y);

		w.x = (int) (screenToWorld.x / zoom + left);
		w.y = (int) (screenToWorld.y / zoom + top);

		return w;
	}

	public PointF screenToWorldInPlace(PointF screenToWorldF) {
		screenToWorldF.x = screenToWorldF.x / zoom + left;
		screenToWorldF.y = screenToWorldF.y / zoom + top;

		return screenToWorldF;
	}

	public float screenToWorldX(float screenX) {
		return screenX / zoom + left;
	}

	public float screenToWorldY(float screenY) {
		return screenY / zoom + top;
	}

	private PointF tmpPoint = new PointF();

	/**
	 * Returns one shared PointF that is overwritten on every call.
	 */
	public PointF getTopLeft() {
		tmpPoint.set(left, top);

		return tmpPoint;
	}

	/**
	 * Clamps the world point in place into the visible rectangle.
	 */
	public void clampPoint(PointF p) {
		p.x = Math.max(left, Math.min(right, p.x));
		p.y = Math.max(top, Math.min(bottom, p.y));
	}

	/**
	 * A zero delta takes the right-hand branch. There it becomes a leftward shift if the view
	 * already overhangs the world's right edge.
	 */
	private float clampX(float deltaX) {
		RectF worldRect = world.getLayer().getBounds();
		if (deltaX < 0) {
			if (left + deltaX < worldRect.left)
				deltaX = worldRect.left - left;
		} else {
			if (worldRect.right < right + deltaX)
				deltaX = worldRect.right - right;
		}

		return deltaX;
	}

	/**
	 * Vertical counterpart of clampX, using top and bottom.
	 */
	private float clampY(float deltaY) {
		RectF worldRect = world.getLayer().getBounds();
		if (deltaY < 0) {
			if (top + deltaY < worldRect.top)
				deltaY = worldRect.top - top;
		} else {
			if (worldRect.bottom < bottom + deltaY)
				deltaY = worldRect.bottom - bottom;
		}

		return deltaY;
	}

	/**
	 * Returns the shift that brings an overhanging top or bottom back inside. Top is checked
	 * first, so it wins when the view is taller than the world.
	 */
	private float getVerticalCorrection() {
		RectF worldRect = world.getLayer().getBounds();
		float deltaY = 0;
		if (top < worldRect.top) {
			deltaY = worldRect.top - top;
		} else if (worldRect.bottom < bottom) {
			deltaY = worldRect.bottom - bottom;
		}

		return deltaY;
	}

	/**
	 * Horizontal counterpart, with left checked before right.
	 */
	private float getHorizontalCorrection() {
		RectF worldRect = world.getLayer().getBounds();
		float deltaX = 0;
		if (left < worldRect.left) {
			deltaX = worldRect.left - left;
		} else if (worldRect.right < right) {
			deltaX = worldRect.right - right;
		}

		return deltaX;
	}

	public static float getDefaultZoom() {
		return defaultZoom;
	}

	public static void setDefaultZoom(float defaultZoom) {
		ViewRect.defaultZoom = defaultZoom;
	}
}

/*
 * Shows its children as a radial menu: it opens over ANIMATION_TIME ms, stays open until a
 * lifetime timer runs out, then closes over the same time. update runs the opening, open and
 * closing states, which set radius, progress and minOffset. updateSpinScale then bends the layout
 * near the screen border, and getElementPosition places each child and its paired wrapper on a
 * circle. A child whose position is fixed counts as taken out: it makes the open menu close and is
 * still drawn once the menu hides.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.ViewRect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.GameBoundInterfacePosition;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class GameSpinnerInterfaceTiledV1 extends InterfaceElement implements GameTouchable {
	protected static final int STATE_OPENING = 0;
	protected static final int STATE_OPEN = 1;
	protected static final int STATE_CLOSING = 2;
	protected static final int ANIMATION_TIME = 300;
	protected static final float QUARTER_PI = (float) (Math.PI / 4);
	protected static final float HALF_PI = (float) (Math.PI / 2);
	protected static final float TWO_PI = (float) (Math.PI * 2);
	protected static final float ONE = 1.0F;
	protected static final float DIM_FACTOR = 192.0F / 255.0F;
	protected static final float COLOR_STEP = 1.0F / 255.0F;
	protected static final float FULL_ALPHA = 1.0F;
	protected static final int FPS_FRAME_MS = 60;
	protected static final int LIFETIME_MS = 1000 * 7 + 500;  // 7.5 seconds
	protected static final int SPIN_TIME = 300;
	protected float radius;
	protected float maxRadius;
	protected boolean spinning;
	protected int elementCount;
	protected float angle;
	protected int state;
	protected int timer;
	protected float minRadius;
	protected float maxOffset, minOffset;
	protected InterfaceElement[] wrappers;
	protected float progress;
	protected float areaHeight, areaWidth;
	protected float halfWidth, halfHeight;
	protected PointF areaCenter;
	protected float xScale, yScale;
	protected float angleStep, angleOffset;
	protected TiledObject tiledObject;
	protected float baseAngle = 0.0f;
	protected boolean pressed = false, dragging = false;
	protected PointF tmpPoint = new PointF();
	protected long timeLeft = 0;

	protected boolean lockedHighlight;
	protected GameBoundInterfacePosition positionBinding;


	/**
	 * The size times the default zoom becomes maxRadius. The position is then replaced by a
	 * GameBoundInterfacePosition built from the current rect, tiledObject and world.
	 */
	public GameSpinnerInterfaceTiledV1(int size, TiledObject tiledObject2, InterfaceElement[] e, GameWorld w, boolean lockedHighlight) {
		// init game interface radius
		super();

		GameInterfaceAnimation animation = new GameInterfaceAnimation(340, w, 0);

		init((int) (size * ViewRect.getDefaultZoom()), animation, w, 0, 0, (int) maxRadius * 2, (int) maxRadius * 2, tiledObject2, e, lockedHighlight);
		tiledObject = tiledObject2;

		positionBinding = new GameBoundInterfacePosition(getPosition().getRect(), tiledObject, world) {
		};

		setPosition(positionBinding);

	}

	/**
	 * Wrappers share indices with children. minRadius, the final child size, is 65% of maxRadius
	 * (100 gives 65). The view bounds are cached for updateSpinScale.
	 */
	protected void init(int radius2, GameInterfaceAnimation animation, GameWorld w, int x, int y, int width, int height, TiledObject tiledObject2, InterfaceElement[] children, boolean lockedHighlight) {
		super.init(animation, w, x, y, width, height, null, false);
		setChildren(children);
		tiledObject = tiledObject2;
		timer = LIFETIME_MS;
		maxRadius = radius2;
		elementCount = children.length;
		wrappers = new InterfaceElement[elementCount];
		for (int i = 0; i < elementCount; i++) {
			wrappers[i] = new InterfaceElement(new GameInterfaceAnimation(342, w, 0), w, 0.0f, 0.0f, 0.0f, null);
			wrappers[i].setParent(this);
			wrappers[i].setAnimationEnabled(true);
		}
		radius = 0;
		setState(STATE_OPENING);

		minRadius = maxRadius * 0.65f;
		minOffset = 0;
		maxOffset = 60.0f * ViewRect.getDefaultZoom();
		RectF r = w.getViewRect().getBounds();
		areaHeight = r.height();
		areaWidth = r.width();
		halfWidth = areaWidth / 2;
		halfHeight = areaHeight / 2;
		areaCenter = new PointF(r.centerX(), r.centerY());
		this.lockedHighlight = lockedHighlight;
	}

	/**
	 * Opening and closing rearm the ANIMATION_TIME countdown that update consumes; open leaves
	 * timeLeft as it is.
	 */
	public void setState(int state2) {
		state = state2;
		if (state != STATE_OPEN) {
			timeLeft = ANIMATION_TIME;
			spinning = true;
		}
	}

	@Override
	public boolean isSelectable() {
		return pressed;
	}

	@Override
	public boolean isDraggable() {
		return dragging;
	}

	@Override
	public TouchHelper getTouchHelper() {
		return touchHelper;
	}

	@Override
	public void update(long a) {
		boolean c = false;
		if (state == STATE_OPENING) {
			// animation, opening
			if (timeLeft > 0) {
				timeLeft -= a;
				// 150 ms into a 300 ms opening, timeLeft is 150, progress is 0.5 and radius is
				// half of maxRadius.
				progress = (ANIMATION_TIME - timeLeft) / (float) ANIMATION_TIME;
				radius = maxRadius * progress;
				minOffset = minRadius * progress;
			} else {
				progress = 1.0f;
				radius = maxRadius;
				minOffset = minRadius;
				setState(STATE_OPEN);
			}
		} else if (state == STATE_CLOSING) {
			// animation, closing
			if (timeLeft > 0) {
				timeLeft -= a;
				progress = timeLeft / (float) ANIMATION_TIME;
				radius = maxRadius * progress;
				minOffset = minRadius * progress;
			} else {
				radius = 0;
				minOffset = 0;
				progress = 0.0f;
				// Once hidden, draw paints only fixed children and their wrappers, so a pulled-out
				// element stays on screen.
				setVisible(false);

				c = false;
				for (int i = 0; i < elementCount; i++) {
					if (children[i].isPositionFixed()) {
						c = true;
						break;
					}
				}
				// no element was taken out of the menu: dismiss it
				if (!c) {
					world.dismissMenu();
				}

				spinning = false;
			}
		} else {
			radius = maxRadius;
			timer -= a;
			if (timer < 0) {
				setState(STATE_CLOSING);
			}
		}

		updateSpinScale();
		// radius1 is the ring width outside maxOffset and radius2 is its middle, where wrappers
		// sit: radius 200 and maxOffset 60 give 140 and 130.
		float radius1 = radius - maxOffset;
		float radius2 = (radius - maxOffset) / 2 + maxOffset;

		animation3.setSize(radius * 2, radius * 2);
		c = false;
		for (int i = 0; i < elementCount; i++) {
			if (children[i].isPositionFixed()) {
				c = true;
			} else {
				// getElementPosition returns a shared point, so each result is used before the
				// next call overwrites it.
				PointF d = getElementPosition(radius, i, progress);
				children[i].getPosition().moveCenterTo(d.x, d.y);
				children[i].setSize((int) minOffset, (int) minOffset);

				// This call also sets the field angle that the wrapper rotation below reads, so
				// the two must stay in this order.
				d = getElementPosition(radius2, i, progress);
				wrappers[i].getPosition().moveCenterTo(d.x, d.y);
				wrappers[i].setSize((int) radius1 / 2, (int) radius1);
				// Turns the wrapper toward its element: the current angle in degrees (57.3 is about
				// 180/pi), less 180.
				wrappers[i].getAnimation().setRotation(angle * 57.3f - 180);
			}
		}
		// The positions above are offsets from zero; this applies the menu's top-left corner as
		// their layout offset.
		onPositionChanged();

		// an element was taken out of the menu: close it
		if (c) {
			// A child fixed during opening closes the menu on the first update after opening ends.
			if (state == STATE_OPEN) {
				setState(STATE_CLOSING);

			}
		}

		super.update(a);

	}

	/**
	 * xScale and yScale stay 0 until the centre is within 1.4·maxRadius of a side, then grow by
	 * the overshoot divided by 1.3·maxRadius: halfWidth 400, maxRadius 100 and a centre 325 from
	 * the middle give 65 / 130 = 0.5. radius is then scaled by max(0.6, 1) = 1. angleStep shrinks
	 * to 2π/1.7, about 3.70, so elements bunch into a narrower arc aimed by angleOffset.
	 */
	public void updateSpinScale() {
		// widens and turns the spinner when it gets close to the screen border
		PointF c = getCenter();
		xScale = Math.max(Math.abs(c.x - areaCenter.x) - (halfWidth - maxRadius * 1.4f), 0) / (halfWidth - (halfWidth - maxRadius * 1.3f));
		yScale = Math.max(Math.abs(c.y - areaCenter.y) - (halfHeight - maxRadius * 1.4f), 0) / (halfHeight - (halfHeight - maxRadius * 1.3f));
		radius *= Math.max((yScale + xScale) * 1.2f, 1.0f);
		angleStep = TWO_PI / (1.0f + yScale * 1.4f) / (1.0f + xScale * 1.4f);
		float d2 = Math.min(xScale + yScale, 1.0f);
		angleOffset = (AiUtilities.angleRadians(c, areaCenter) * (d2) - (angleStep / 2.8f));
	}

	/**
	 * Element i sits at baseAngle + angleOffset + i·angleStep/elementCount; with angleStep 2π and
	 * four elements they are π/2 apart. Adding (1 − progress)·π/2 swings them a quarter turn while
	 * opening or closing.
	 */
	public PointF getElementPosition(float radius2, int nextInt, float progress) {
		angle = baseAngle + angleOffset + (angleStep / elementCount) * nextInt + (1.0f - progress) * HALF_PI;
		tmpPoint.set(
				(float) (radius2 * Math.cos(angle)),
				(float) (radius2 * Math.sin(angle)));
		return tmpPoint;
	}

	/**
	 * Children keep their own tint.
	 */
	@Override
	public void setTint(float r, float g, float b, float a) {
		animation3.setColor(r, g, b, a);
		for (int i = 0; i < elementCount; i++) {
			wrappers[i].setTint(r, g, b, a);
		}
	}

	/**
	 * Wrappers are drawn first so children cover them.
	 */
	@Override
	public void draw(GL10 gl, long a) {
		if (visible) {
			for (int i = 0; i < elementCount; i++) {
				wrappers[i].draw(gl, a);
			}
			drawChildren(gl, a);
		} else {
			for (int i = 0; i < elementCount; i++) {
				if (children[i].isPositionFixed()) {
					wrappers[i].draw(gl, a);
					children[i].draw(gl, a);
				}
			}
		}
	}

	/**
	 * Wrappers get the offset even when their child is fixed.
	 */
	@Override
	public void onPositionChanged() {
		float x = position.getRect().left;
		float y = position.getRect().top;
		for (int i = 0; i < children.length; i++) {
			if (!children[i].isPositionFixed()) {
				children[i].getPosition().setLayoutOffset(x, y);
				children[i].onPositionChanged();
			}
			wrappers[i].getPosition().setLayoutOffset(x, y);
			wrappers[i].onPositionChanged();
		}
	}

	/**
	 * Unless lockedHighlight is set, highlighting dims the background, children and wrappers to
	 * half grey; otherwise all return to white.
	 */
	@Override
	public void setHighlighted(boolean newValue) {
		highlighted = newValue;
		if (!lockedHighlight && highlighted) {
			animation3.setColor(0.5f, 0.5f, 0.5f, FULL_ALPHA);
			for (int i = 0; i < children.length; i++) {
				children[i].setTint(0.5f, 0.5f, 0.5f, FULL_ALPHA);
				wrappers[i].setTint(0.5f, 0.5f, 0.5f, FULL_ALPHA);
			}
		} else {
			animation3.setColor(ONE, ONE, ONE, FULL_ALPHA);
			for (int i = 0; i < children.length; i++) {
				children[i].setTint(ONE, ONE, ONE, FULL_ALPHA);
				wrappers[i].setTint(ONE, ONE, ONE, FULL_ALPHA);
			}
		}
	}

	/**
	 * Disabled exactly when setHighlighted applied the dim.
	 */
	@Override
	public boolean isDisabled() {
		return !lockedHighlight && highlighted;
	}
}

/*
 * Shows up to MAX_VISIBLE trap buttons at a time along a quarter-circle arc and spins through them
 * by touch via a TouchGameSpinnerHelper. addSpin accumulates spin. updateSpin turns that spin into
 * a velocity while the panel is position-fixed and lets the velocity decay otherwise. progress is
 * a fractional slot index that picks the first shown button, rotation shifts buttons within one
 * slot angle, and spinOffset turns the background. update and draw derive the same first slot from
 * progress.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.ViewRect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchGameSpinnerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;

public class GameSpinnerPanel extends InterfaceElement implements GameTouchable {
	protected static final int MAX_VISIBLE = 5;
	protected static final float NEG_QUARTER_PI = ((float)-Math.PI / 4);
	protected static final float HALF_PI = (float)(Math.PI / 2);
	protected static final float ONE = 1.0F;
	protected static final float DIM_FACTOR = 192.0F / 255.0F;
	protected static final float COLOR_STEP = 1.0F / 255.0F;
	protected static final float FULL_ALPHA = 1.0F;
	protected static final int SPIN_TIME = 1000 * 7 + 500;
	protected static final int ANIMATION_TIME = 300;
	protected float radius;
	protected int elementCount;
	protected float elementSize;
	protected float halfElementSize;
	protected float areaHeight, areaWidth;
	protected float halfWidth, halfHeight;	
	protected boolean pressed = false, visible2 = true;
	protected PointF tmpPoint = new PointF();
	protected long timeLeft = 0;
	protected float baseAngleInit = (float) (Math.PI / 32);
	protected float spinOffset;
	protected float rotation;
	protected float angle;
	protected float angleStep;
	protected int visibleSlots;
	protected int slotCount;
	protected float progress;
	protected float slotSize;
	protected float spinVelocity, spinFriction, totalSpin;
	protected float pendingSpin;
	protected GameInterfaceAnimation spinAnimation;
	protected GameInterfaceAnimation glowAnimation;
	protected int visibleCount;
	
	protected float unusedAngle; 

	public GameSpinnerPanel(InterfaceElement parentWindow, TrapButtonBase[] e, float scale, GameWorld w) {
		// init game interface radius
		super();
		
		GameInterfaceAnimation a = new GameInterfaceAnimation(341, w, 0);
		float height = w.getViewRect().getBounds().height() / 2;
		// With a view 800 high, height is 400, giving radius 480, x −320, width 600 and the full
		// 800 height.
		init(height * 1.2f, a, w, -height * 0.8f, 0, height * 1.5f, w.getViewRect().getBounds().height(), scale, parentWindow, e);
	}

	protected void init(float radius2, GameInterfaceAnimation animation, GameWorld w, float x, float y, float width, float height, float scale, InterfaceElement parent, TrapButtonBase[] children) {
		super.init(animation, w, x, y, width, height, parent, false);
		
		// Buttons with a loot count of 0 are dropped in two passes, counting then copying.
		// invisible shifts later indices down, so counts 2, 0, 1 keep the first and third buttons.
		int invisible = 0;
		for (int i = 0; i < children.length; i++) {
			if (children[i].getLootCount() == 0) {
				invisible++;
			}
		}
		
		TrapButtonBase[] children2 = new TrapButtonBase[children.length - invisible];
		invisible = 0;
		for (int i = 0; i < children.length; i++) {
			if (children[i].getLootCount() == 0) {
				invisible++;
			} else {
				children2[i - invisible] = children[i];
			}
		}
		
		setChildren(children2);
		setTouchHelper(new TouchGameSpinnerHelper(w, this));
		clickable = true;

		visibleCount = SPIN_TIME;
		radius = radius2;
		slotCount = children2.length;
		
		RectF r = w.getViewRect().getBounds();
		areaHeight = r.height();
		areaWidth = r.width();
		halfWidth = areaWidth / 2;
		halfHeight = areaHeight / 2;

		// Three buttons give three slots of 0.3 of the area height each and angleStep π/6; eight
		// buttons are capped at five slots with angleStep π/10.
		visibleSlots = Math.min(MAX_VISIBLE, slotCount);
		slotSize = areaHeight * 0.9f / visibleSlots;
		angleStep = HALF_PI / visibleSlots;
		
		progress = 0.0f;
		// These are the start values for spin. The zero-time updateSpin call sets progress,
		// rotation and spinOffset before the first frame.
		pendingSpin = 1.0f;
		spinFriction = spinVelocity = 0.001f;
		updateSpin(0);
		elementSize = ViewRect.getDefaultZoom() * scale;
		halfElementSize = elementSize / 2;
		for (int i = 0; i < slotCount; i++) {
			children2[i].setSize((int)elementSize, (int)elementSize);
		}
		spinAnimation = new GameInterfaceAnimation(400, w, 0);
		spinAnimation.setDrawable(this);
		spinAnimation.setSize(radius, radius * 2);
		spinAnimation.setDrawOffset(-radius/2, 0);
		
		glowAnimation = new GameInterfaceAnimation(401, w, 0);
		glowAnimation.setDrawable(this);
		glowAnimation.setSize(radius * 2, radius);
	}

	@Override
	public boolean isSelectable() {
		return clickable;
	}

	@Override
	public boolean isDraggable() {
		return pressed;
	}
	
	@Override
	public TouchHelper getTouchHelper() {
		return touchHelper;
	}

	@Override
	public void update(long a) {
		// Java's % keeps the sign, so a negative progress wraps here: with five buttons, progress
		// −1.3 floors to −2, gives −2 and becomes 3.
		int firstSlotIndex = (int)Math.floor(progress) % slotCount;
		if (firstSlotIndex < 0) {
			firstSlotIndex += slotCount;
		}
		
		int j;
		for (int i = 0; i < visibleSlots; i++) {
			j = firstSlotIndex + i;
			// Wraps the window past the last button back to the first.
			j = Math.abs(j % slotCount);
			
			PointF d = getElementPosition(i);
			if (!children[j].isPositionFixed()) {
				children[j].getPosition().setPosition(d.x, d.y);
			}
		}		
		onPositionChanged();

		spinAnimation.setRotation(90.0f + spinOffset * 57.3f);
		updateSpin(a);
		
		super.update(a);

	}

	/**
	 * Slot i lies at −π/4 + i·angleStep + rotation on the circle; with five slots the arc runs
	 * from −45° to 27° before rotation. Half the element size is subtracted so the point is the
	 * button's top-left corner, written into the shared tmpPoint.
	 */
	public PointF getElementPosition(int nextInt) {
		angle = NEG_QUARTER_PI + angleStep * nextInt + rotation;
		tmpPoint.set(
				(float) (radius * Math.cos(angle)) - halfElementSize,
				(float) (radius * Math.sin(angle)) - halfElementSize);
		return tmpPoint;
	}

	@Override
	public void setTint(float r, float g, float b, float a) {
		animation.setColor(r, g, b, a);
	}

	@Override
	public void draw(GL10 gl, long a) {
		// Background and glow are drawn even when visible2 is false.
		spinAnimation.draw(gl, a, null, 0);
		glowAnimation.draw(gl, a, null, 0);
		if (visible2) {
			int firstSlotIndex = (int)Math.floor(progress) % slotCount;
			if (firstSlotIndex < 0) {
				firstSlotIndex += slotCount;
			}
			int j;
			for (int i = 0; i < visibleSlots; i++) {
				j = firstSlotIndex + i;
				j = Math.abs(j % slotCount);
				children[j].draw(gl, a);
			}

		} else {
			for (int i = 0; i < slotCount; i++) {
				if (children[i].isPositionFixed()) {		
					children[i].draw(gl, a);
				}
			}
		}
	}

	@Override
	public void onPositionChanged() {
		// Buttons are laid out from the panel's left edge and vertical centre, matching the arc
		// centred on the origin.
		float x = position.getRect().left;
		float y = position.getRect().centerY();
		for (int i = 0; i < children.length; i++) {
			if (!children[i].isPositionFixed()) {
				children[i].getPosition().setLayoutOffset(x, y);
				children[i].onPositionChanged();
			}
		}
	}

	@Override
	public void setVisible(boolean b) {
		visible2 = b;
	}
	
	public void addSpin(float s) {
		pendingSpin += s;
	}

	/**
	 * While position-fixed, pending spin is divided by slotSize into a per-update velocity, and
	 * friction copies it. Otherwise velocity falls by friction·a/1300 per update, so any velocity
	 * reaches zero after about 1300 ms of elapsed time; the sign test clamps it to 0 once it
	 * crosses. For example, velocity 0.1 with 16 ms frames drops about 0.0012 per frame.
	 */
	public void updateSpin(long a) {
		if (isPositionFixed()) {
			float f = pendingSpin;
			pendingSpin = 0;
			spinVelocity = f / slotSize;
			spinFriction = spinVelocity;
		} else {
			spinVelocity -= (spinFriction / 1300.0f * a);
			if ((spinFriction < 0 && spinVelocity > 0) || (spinFriction > 0 && spinVelocity < 0)) {
				spinVelocity = spinFriction = 0;
			}
		}
		
		progress -= spinVelocity;
		// % on floats also keeps the sign, hence the corrections that keep rotation in [0,
		// angleStep) and spinOffset in [0, π/32).
		rotation = (rotation + spinVelocity * angleStep) % angleStep;
		if (rotation < 0) {
			rotation += angleStep;
		}
		spinOffset = (spinOffset + spinVelocity * angleStep) % baseAngleInit;
		if (spinOffset < 0) {
			spinOffset += baseAngleInit;
		}
		
		totalSpin += spinVelocity;
	}
}

/*
 * Runs a radial menu bound to a game entity. It opens by growing a ring of child elements from
 * zero radius, holds them for a fixed spin time, then shrinks and hides. Each child gets a paired
 * icon, created in init and drawn on a second ring between the entity's range radius and the menu
 * radius. update drives a three-state timer, calls updateLayout to squeeze and turn the fan near
 * screen edges, and places each child that is not position-fixed through getElementPosition. A
 * child becoming position-fixed ends the spin early, and such children stay drawn after the menu
 * hides.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.ViewRect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.GameBoundInterfacePosition;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class GameSpinnerInterface extends InterfaceElement implements GameTouchable {
	
	protected static final int STATE_OPENING = 0;
	protected static final int STATE_SPINNING = 1;
	protected static final int STATE_CLOSING = 2;
	protected static final int ANIMATION_DURATION = 300;
	protected PointF center;
	protected PointF tempPoint;

	protected float radius;
	protected float currentRadius;
	protected int elementCount;

	/**
	 * One icon per child at the same index; draw and onPositionChanged index both arrays together,
	 * so they must match children in length.
	 */
	protected InterfaceElement[] spinnerElements;
	protected int state;
	protected long stateTimer;
	protected float progress;
	protected float baseRadius;

	protected boolean spinning;
	protected int spinTimer;
	
	protected boolean touchActive;
	protected boolean touchDown;

	protected float innerRadius;
	protected float elementSize;

	protected float startAngle;
	protected float angle;
	protected float angleStep;

	protected float overflowX;
	protected float overflowY;
	
	protected final static float QUARTER_PI = (float) (Math.PI) / 4;
	protected final static float HALF_PI = (float) (Math.PI) / 2;
	protected final static float TWO_PI = (float) (Math.PI) * 2;
	
	protected final static float UNIT_SCALE = 1.0f;
	protected final static float SHADE_FACTOR = 0.75294117647058823529411764705882f;
	protected final static float BYTE_TO_UNIT = 1 / 255f;
	protected final static float ONE = 1.0f;
	
	/**
	 * spinTimer is set to this only in init, so later state changes do not restart the spin.
	 */
	protected static final int SPIN_DURATION = 7500;
	protected static final int ANIMATION_TIME = 300;
	
	protected float screenHeight;
	protected float screenWidth;
	protected float maxX;
	protected float maxY;
	
	// The entity to which this spinner is bound
	protected GameEntity entity;
	
	protected GameBoundInterfacePosition boundPosition;
	
	/**
	 * Scales the radius by the default zoom, then replaces the position with one bound to the
	 * entity so the menu follows it.
	 */
	public GameSpinnerInterface (final int inRadius, final GameEntity entity, final InterfaceElement[] children, final GameWorld world) {
				
		touchActive = false;
		touchDown = false;
		
		tempPoint = new PointF();
		
		stateTimer = 0;
		
		final GameInterfaceAnimation spinAnim = new GameInterfaceAnimation(340, world, 0);
		init((int) (inRadius * ViewRect.getDefaultZoom()), spinAnim, world, 0, 0, (int) radius * 2, (int) radius * 2, entity, children);
		
		this.entity = entity;
		this.boundPosition = new GameBoundInterfacePosition(getPosition().getRect(), this.entity, this.world) {
		};
		this.setPosition(boundPosition);
	}
	
	protected void init(final int inRadius, final GameInterfaceAnimation animation3_, final GameWorld world, final int offsetX, final int offsetY,
			final int width, final int height, final GameEntity entity, final InterfaceElement[] children) {
		
		super.init(animation3_, world, offsetX, offsetY, width, height, null, false);
		this.setChildren(children);
		this.entity = entity;
		spinTimer = SPIN_DURATION;
		radius = inRadius;
		elementCount = children.length;
    	spinnerElements = new InterfaceElement[elementCount];
    	
    	for(int i = 0; i < elementCount; ++i){
    		 spinnerElements[i] = new InterfaceElement(new GameInterfaceAnimation(342, world, 0), world, 0, 0, 0, null);
    		 spinnerElements[i].setParent(this);
    		 spinnerElements[i].setAnimationEnabled(true);
    	}
    	
		currentRadius = 0;
		setState(STATE_OPENING);
    	// Children grow toward this size, 65 percent of the ring radius, in step with the ring.
    	innerRadius = radius * 0.65f;
    	elementSize = 0;
		baseRadius = this.entity.getRange() * ViewRect.getDefaultZoom();
    	final RectF screenRect = world.getViewRect().getBounds();
		screenHeight = screenRect.height();
	    screenWidth = screenRect.width();
	    // Half the screen extents, less margins of 10 and 100 in total, which updateLayout
	    // measures edge overflow against.
	    maxX = (screenWidth - 10) / 2;
    	maxY = (screenHeight - 100) / 2;
	    center = new PointF(screenRect.centerX(), screenRect.centerY());
	}
	
	public void setState(final int type) {
		state = type;
		// Only the timed states reset stateTimer; entering spinning leaves it alone.
		if (state != STATE_SPINNING) {
			stateTimer = ANIMATION_TIME;
			spinning = true;
		}
	}
	
	@Override
	public boolean isSelectable() {
		return touchActive;
	}

	@Override
	public boolean isDraggable() {
		return touchDown;
	}

	@Override
	public TouchHelper getTouchHelper() {
		return touchHelper;
	}

	@Override
	public void update(final long elapsedMillis) {
		boolean finished = false;
		// With a 100 ms frame the first opening step leaves stateTimer at 200, so progress is 1/3
		// and the ring is a third of its radius; the frame after the timer reaches zero sets full
		// size and switches to spinning.
		if (state == STATE_OPENING) {
	    	if (stateTimer > 0) {
	            stateTimer -= elapsedMillis;
	            progress = (ANIMATION_TIME - stateTimer) / (float) ANIMATION_TIME;
	            currentRadius = radius * progress;
	            elementSize = innerRadius * progress;
	    	} else {
	       		progress = 1;
	       		currentRadius = radius;
	       		elementSize = innerRadius;
	    		setState(STATE_SPINNING);
			}
	    } else if (state == STATE_CLOSING) {
	    	// After shrinking, the menu hides and is dismissed from the world only if no child has
	    	// been fixed in place.
	    	if (stateTimer <= 0) {
	       		currentRadius = 0;
	       		elementSize = 0;
	       		progress = 0;
				setVisible(false);
				for (int i = 0; i < elementCount; i++) {
					if (children[i].isPositionFixed()) {
						finished = true;
						break;
					}
				}
				if (finished == false) {
					world.dismissMenu();
				}
				spinning = false;
			} else {
	            stateTimer -= elapsedMillis;
	            progress = stateTimer / (float) ANIMATION_TIME;
	            currentRadius = radius * progress;
	            elementSize = innerRadius * progress;
			}
	    } else {
	        // Every branch resets currentRadius, so the scaling in updateLayout does not compound
	        // across frames.
	        currentRadius = radius;
	        spinTimer -= elapsedMillis;
	        if (spinTimer < 0) {
				setState(STATE_CLOSING);
			}
	    }
		
		updateLayout();
		// The icon ring lies midway between baseRadius and currentRadius, enlarged by 1.2: a
		// radius of 100 and a base of 40 give (30 + 40) * 1.2 = 84.
		final float iconRadius = ((currentRadius - baseRadius) / 2 + baseRadius) * 1.2f;
		animation3.setSize((currentRadius * 2), (currentRadius * 2));
	    for(int i = 0; i < elementCount; ++i){
	    	if (children[i].isPositionFixed() == false) {
		    	// getElementPosition returns the shared tempPoint, so each result is used before
		    	// the next call overwrites it.
		    	PointF pos = getElementPosition(currentRadius, i, progress);
		    	children[i].getPosition().moveCenterTo(pos.x, pos.y);
		    	children[i].setSize((int)elementSize,(int)elementSize);
		    	
			    pos = getElementPosition(iconRadius, i, progress);
			    spinnerElements[i].getPosition().moveCenterTo(pos.x, pos.y);
			    spinnerElements[i].setSize((int) iconRadius/2, (int) iconRadius);
			    // 57.3 turns the angle from the last getElementPosition call from radians into
			    // degrees.
			    spinnerElements[i].getAnimation().setRotation(angle * 57.3f - 180);
		    	
		    	if (state == STATE_SPINNING) {
		    		spinning = false;
		    	}
			}else{
				// A fixed child marks the menu finished, which moves a spinning menu to closing
				// below.
				finished = true;
			}
	    }
	    
	    onPositionChanged();
	    if (finished && state == STATE_SPINNING) {
	    	setState(STATE_CLOSING);
	    }
	    super.update(elapsedMillis);
	}
	
	public void updateLayout() {
		final PointF dragCenter = getCenter();
		// Overflow is how far the spinner centre lies past maxX - 1.4 * radius from the screen
		// centre, divided by 1.3 * radius: with maxX 640 and radius 100, an offset of 565 gives
		// (565 - 500) / 130 = 0.5.
		overflowX = (Math.max(Math.abs(dragCenter.x - center.x) - (maxX - radius * 1.4f), 0)) / (maxX - (maxX - radius * 1.3f));
	    overflowY = (Math.max(Math.abs(dragCenter.y - center.y) - (maxY - radius * 1.4f), 0)) / (maxY - (maxY - radius * 1.3f));
	    final float scale = overflowX + overflowY;
	    // The ring only grows once the summed overflow passes about 0.83, where scale * 1.2
	    // exceeds 1.
	    currentRadius *= Math.max(scale * 1.2f, 1);
	    // Overflow narrows the fan: an overflowX of 0.5 gives 2π / 1.7, about 3.7 radians, instead
	    // of a full circle.
	    angleStep = TWO_PI / (1 + overflowY * 1.4f) / (1 + overflowX * 1.4f);
	    final float offset = Math.min(scale, 1);
	    // The fan turns toward the angle between the spinner and screen centres, weighted by
	    // overflow up to 1, then backs off by angleStep / 2.8.
	    startAngle = AiUtilities.angleRadians(dragCenter, center) * offset - (angleStep / 2.8f);
	}
	
	public PointF getElementPosition(final float radius, final int i, final float progress) {
		// The (1 - progress) quarter turn swings elements into place while opening and out while
		// closing.
		angle = startAngle + (angleStep / elementCount * i) + ((1 - progress) * HALF_PI);
		tempPoint.set((float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle)));
		return tempPoint;
	}
	
	@Override
	public void setTint(final float red, final float green, final float blue, final float alpha) {
		// Children are not tinted here, only the spinner animation and the icons.
		this.animation3.setColor(red, green, blue, alpha);
		
		for(int i = 0; i < elementCount; ++i){
			spinnerElements[i].setTint(red, green, blue, alpha);
    	}
	}
	
	@Override
	public void draw(final GL10 gl, final long elapsedMillis) {
		// Icons go first so children draw over them; once hidden, only fixed children and their
		// icons are drawn.
		if (visible)  {
			for(int i = 0; i < elementCount; ++i){
	    		spinnerElements[i].draw(gl, elapsedMillis);
	    	}
			drawChildren(gl, elapsedMillis);
		} else {
			for(int i = 0; i < elementCount; ++i){
				if( this.children[i].isPositionFixed() ){
		    		spinnerElements[i].draw(gl, elapsedMillis);
		    		this.children[i].draw(gl, elapsedMillis);
				}
	    	}
		}
	}

	@Override
	public void onPositionChanged () {
		
		final float xOff = this.getPosition().getRect().left;
		final float yOff = this.getPosition().getRect().top;
		
		// Fixed children keep their own offset, while every icon follows the spinner's top-left
		// corner.
		for(int i = 0; i < this.children.length; ++i){
			if( this.children[i].isPositionFixed() == false ){
				this.children[i].getPosition().setLayoutOffset(xOff, yOff);
				this.children[i].onPositionChanged();
			}
			spinnerElements[i].getPosition().setLayoutOffset(xOff, yOff);
			spinnerElements[i].onPositionChanged();
		}
	}
}

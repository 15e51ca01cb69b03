/*
 * A draggable element whose refill animation shows a fill level. Drag points go to dragAction. On
 * release the action gets the pointer, then the position is reset. Rect, tint and restart calls
 * are applied to the refill animation and then passed down to every child. Highlighting darkens
 * the element and also counts as disabled.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchDragableInterface;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.RefillingInterfaceAnimation;

public class DragableRefillingInterface extends InterfaceElement implements
		DragableObject {

	protected boolean enabled = true;
	protected boolean dragging = false;
	protected boolean pressed = false;

	protected float fillLevel;

	protected RefillingInterfaceAnimation refillAnimation;

	protected InterfaceGameAction dragAction;

	public DragableRefillingInterface(int spriteId, int height, int width,
			int eventId, InterfaceElement parent,
			InterfaceGameAction clickAction, GameWorld world) {
		super(new RefillingInterfaceAnimation(spriteId, world), world, height,
				width, eventId, parent);

		// A typed handle to the refill animation. The cast succeeds only if the base stored the
		// animation passed above in animation3.
		refillAnimation = (RefillingInterfaceAnimation) animation3;

		// The clickAction parameter becomes the drag action. It must not be null.
		this.dragAction = clickAction;
		this.dragAction.setElement(this);

		setTouchHelper(new TouchDragableInterface(this, world));

		// The element starts full.
		setFillLevel(1);

	}

	public boolean isSelectable() {
		return enabled;
	}

	public boolean isDraggable() {
		return dragging;
	}

	public TouchHelper getTouchHelper() {
		return touchHelper;
	}

	public void onPress(TouchPointerHelper pointer) {
		pressed = true;

	}

	public void onRelease(TouchPointerHelper pointer) {
		pressed = false;

		dragAction.handleTouch(pointer);

		// Does the same reset as onDrop, after the action has seen the release.
		position.resetPosition();
	}

	public void onCancel(TouchPointerHelper pointer) {
		pressed = false;
	}

	public void onDrag(PointF point) {
		dragAction.handlePoint(point);
	}

	public boolean isPressed() {
		return pressed;
	}

	/**
	 * The level is passed on as given, with no clamping. The animation is updated before the
	 * field.
	 */
	public void setFillLevel(float fillLevel) {
		refillAnimation.setFillAmount(fillLevel);
		this.fillLevel = fillLevel;
	}

	@Override
	public void setRect(float d1, float d2, float d3, float d4) {

		// The refill animation is null-checked, but children is iterated directly, so it must be a
		// non-null array.
		if (this.refillAnimation != null) {
			refillAnimation.setFixedColor(d1, d2, d3, d4);
		}

		for (int i = 0; i < children.length; i++) {
			// Recurses so the whole subtree gets the same fixed colour.
			children[i].setRect(d1, d2, d3, d4);
		}
	}

	@Override
	public void setTint(float r, float g, float b, float a) {

		if (this.refillAnimation != null) {
			refillAnimation.setColor(r, g, b, a);
		}

		for (int i = 0; i < children.length; i++) {
			children[i].setTint(r, g, b, a);
		}
	}

	@Override
	public void restart() {

		if (this.refillAnimation != null) {
			refillAnimation.restoreFixedColor();
		}

		for (int i = 0; i < children.length; i++) {
			children[i].restart();
		}
	}

	@Override
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		
		if(this.highlighted){
			// Highlighting sets the tint to half grey. isDisabled returns this same flag.
			refillAnimation.setColor(.5f, .5f, .5f, 1f);
		}else{
			refillAnimation.setColor(1f, 1f, 1f, 1f);
		}
		
	}

	@Override
	public boolean isDisabled() {
		
		// Disabled is simply the highlighted flag.
		return highlighted;
	}

	/**
	 * Only the animation is resized. The element's position is left unchanged.
	 */
	@Override
	public void setSize(int width, int height) {
		
		refillAnimation.setSize(width, height);
		
	}

	@Override
	public void onDrop() {
		position.resetPosition();
	}

}

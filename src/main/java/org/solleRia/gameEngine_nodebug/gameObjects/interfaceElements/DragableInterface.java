/*
 * A draggable interface element that always snaps back after it is dropped. While it is dragged,
 * each point goes to its InterfaceGameAction. On release the action gets the pointer first, and
 * only then is the position reset. The touch helper is a TouchDragableInterface that wraps this
 * element.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchDragableInterface;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;

public class DragableInterface extends InterfaceElement implements DragableObject {

	protected boolean enabled = true;
	protected boolean dragging = false;
	protected boolean pressed = false;

	protected InterfaceGameAction action;

	public DragableInterface(int spriteId, float x, float y, float height,
			InterfaceElement parent, InterfaceGameAction action,
			GameWorld world) {
		super(spriteId, 0, x, y, height, parent, world);

		// The action must not be null, because it is bound to this element at once.
		this.action = action;
		this.action.setElement(this);

		setTouchHelper(new TouchDragableInterface(this, world));
	}
	
	public DragableInterface(GameInterfaceAnimation animation, float x, float y, float height,
			InterfaceElement parent, InterfaceGameAction action,
			GameWorld world) {
		super(animation, world, x, y, height, parent);

		this.action = action;
		this.action.setElement(this);

		setTouchHelper(new TouchDragableInterface(this, world));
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

	public void onDrop() {
		
		// Returns the element to its reset layout position. This happens after every release,
		// whatever the action did.
		position.resetPosition();
		
	}

	public void onRelease(TouchPointerHelper pointer) {
		pressed = false;

		// The action handles the release before onDrop runs, while the element still sits where it
		// was dropped.
		action.handleTouch(pointer);

		onDrop();
	}

	public void onCancel(TouchPointerHelper pointer) {
		// Cancelling only clears the pressed flag. The action is not called and the position is
		// not reset.
		pressed = false;
	}

	public void onDrag(PointF point) {
		action.handlePoint(point);
		// The action is bound to this element again on every drag point, after the point has been
		// handled.
		action.setElement(this);
	}

	public boolean isPressed() {
		return pressed;
	}

}

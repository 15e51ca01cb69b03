/*
 * Draws a circle whose size follows the distance between two pointers held on a drag area. The
 * TouchDragableArea owns the touch state: in state 3 the radius is recomputed from both pointers
 * each frame, and in state 1 the circle keeps its last size. The element stays fixed in place in
 * both states. Its press, release, cancel and drag callbacks do nothing.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchDragableArea;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;

public class DragableAreaInterface extends InterfaceElement implements
		ClickableInterface {
	protected GameInterfaceAnimation animation5;
	protected TouchDragableArea dragArea;

	/**
	 * This is the starting radius, so the circle begins at 200 by 200; draw overwrites it while
	 * the area is in state 3.
	 */
	protected float radius = 100f;

	public DragableAreaInterface(GameInterfaceAnimation animation,
			GameInterfaceAnimation animation5, GameWorld world, int height,
			int width, int eventId, float red, float green, float blue,
			float alpha, InterfaceElement parent) {
		super(animation, world, height, width, eventId, parent);

		this.animation5 = animation5;
		this.animation5.setDrawable(this);

		dragArea = new TouchDragableArea(this, world);
		// The drag area is also stored as the inherited touch helper, so input that goes through
		// the base element reaches the same object that getState reads.
		touchHelper = dragArea;

		this.animation5.setSize(radius * 2, radius * 2);
		this.animation5.setColor(red, green, blue, alpha);

		clickable = true;
		draggable = true;

	}

	@Override
	public void draw(GL10 gl, long time) {

		int state = dragArea.getState();

		// state 3: the circle is resized to the distance between the two pointers;
		// state 1: the circle is drawn at its last size
		if (state == 3) {

			PointF p1 = dragArea.getPressedPointer().getCurrentPosition();
			PointF p2 = dragArea.getDragPointer().getCurrentPosition();

			float dy = Math.abs(p1.y - p2.y);
			float dx = Math.abs(p1.x - p2.x);

			// Straight-line distance between the pointers. For example, dx 30 and dy 40 give a
			// radius of 50 and a circle 100 by 100.
			this.radius = (float) Math.sqrt(dx * dx + dy * dy);
			
			this.animation5.setSize(radius * 2, radius * 2);
			
			
			this.animation5.draw(gl, time, null, 0);
			
		}else if(state == 1){
			
			animation5.draw(gl, time, null, 0);
		}

		// The base element is drawn after the circle, in every state.
		super.draw(gl, time);

	
	}

	@Override
	public boolean isPositionFixed() {

		// These are the same states in which the circle is drawn, so the element is not moved
		// while the circle is shown.
		int state = dragArea.getState();

		if (state == 1
				|| state == 3) {
			return true;
		}

		return false;
	}

	public void onPress(TouchPointerHelper pointer) {

	}

	public void onRelease(TouchPointerHelper pointer) {

	}

	public void onCancel(TouchPointerHelper pointer) {

	}

	public boolean isPressed() {
		// This element never reports itself as pressed.
		return false;
	}

	public void onDrag(PointF point) {

	}
	

}

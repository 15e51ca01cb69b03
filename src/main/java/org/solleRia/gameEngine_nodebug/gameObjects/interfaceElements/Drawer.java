/*
 * A panel that slides along one axis between its initial edge and that edge offset by margin.
 * setState turns a state into a velocity for the chosen direction. While no touch is active,
 * update moves the position by velocity times elapsed time. clampToBounds runs on every update: it
 * pins the edge back inside its range, stops the motion there, and works out the state again from
 * the sign of the velocity.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import org.solleRia.gameEngine_nodebug.gameObjects.Movement;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchDrawer;

public class Drawer extends InterfaceElement implements ClickableInterface,
		GameTouchable {

	/**
	 * These direction values are the same numbers 10, 20 and 30 as STATE_LEFT, STATE_UP and
	 * STATE_DOWN, so a bare int does not tell a direction from a state.
	 */
	public static final int LEFT = 10, UP = 20, DOWN = 30, RIGHT = 40;

	/**
	 * STATE_IDLE and STATE_LEFT both stop the panel. STATE_UP moves it toward its direction, and
	 * STATE_DOWN moves it back.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_LEFT = 10;
	public static final int STATE_UP = 20;
	public static final int STATE_DOWN = 30;

	protected int direction = UP;
	protected int state = STATE_IDLE;
	/**
	 * The speed magnitude that setState gives to the velocity on the active axis.
	 */
	protected int speed = 200;

	protected boolean pressed = false;

	protected Movement movement;
	protected int margin;

	public Drawer(int spriteId, int height, int width, int eventId, int angle,
			int offset, int margin, int direction, InterfaceElement parent,
			GameWorld world) {

		super(spriteId, height, width, eventId, angle, offset, parent, world);

		setTouchHelper(new TouchDrawer(this));

		// The panel starts at rest.
		movement = new Movement(0, 0, speed);
		this.margin = margin;
		clickable = true;

		this.direction = direction;

	}

	public Drawer(int spriteId, int height, int width, int eventId, int angle,
			int offset, int margin, int direction, InterfaceElement parent,
			GameWorld world, InterfaceElement children[]) {

		this(spriteId, height, width, eventId, angle, offset, margin,
				direction, parent, world);

		setChildren(children);

	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getDirection() {
		return direction;
	}

	public Movement getMovement() {
		return movement;
	}

	public void setState(int newState) {

		// A state or direction that is not listed leaves the velocity unchanged, but the state is
		// still stored.
		switch (newState) {
		case STATE_IDLE:
		case STATE_LEFT:
			movement.setXY(0, 0);
			break;
		case STATE_UP:
			// For example, with direction UP, STATE_UP gives a velocity of (0, -200), which moves
			// the top edge upward.
			switch (direction) {
			case LEFT:
				movement.setXY(-speed, 0);
				break;
			case UP:
				movement.setXY(0, -speed);
				break;
			case DOWN:
				movement.setXY(0, speed);
				break;
			case RIGHT:
				movement.setXY(speed, 0);
				break;
			}

			break;
		case STATE_DOWN:
			switch (direction) {
			case LEFT:
				movement.setXY(speed, 0);
				break;
			case UP:
				movement.setXY(0, speed);
				break;
			case DOWN:
				movement.setXY(0, -speed);
				break;
			case RIGHT:
				movement.setXY(-speed, 0);
				break;
			}
			break;
		}

		state = newState;
	}

	@Override
	public void update(long time) {

		super.update(time);

		// The panel only slides on its own while no pointer is active on the touch helper.
		if (!touchHelper.isActive() && movement.hasMovement()) {

			// Assuming time is the elapsed milliseconds: a scaled speed of 200 over 16 gives 3.2,
			// which the int cast truncates to 3. Steps shorter than 5 move nothing.
			float dy = movement.getScaledY() * time / 1000;
			float dx = movement.getScaledX() * time / 1000;

			position.translate((int) dx, (int) dy);

		}

		// Clamping runs even while touched, so a dragged panel is held inside its range.
		clampToBounds();
	}

	public void clampToBounds() {
		switch (direction) {
		case LEFT:

			// With LEFT, left stays between initial.left and initial.left + margin. For example,
			// with an initial left of 100 and a margin of 50, a left of 170 becomes 150 and the
			// panel goes idle.
			if (position.getLayoutRect().left > position.getInitialRect().left
					+ margin) {
				position.setLeft(position.getInitialRect().left + margin);
				setState(STATE_IDLE);
			} else if (position.getLayoutRect().left < position.getInitialRect().left) {
				position.setLeft(position.getInitialRect().left);
				setState(STATE_LEFT);
			}

			// After a clamp the velocity is zero and neither branch fires; otherwise the sign of
			// the velocity restores the matching state.
			if (movement.getScaledX() > 0) {
				setState(STATE_DOWN);
			} else if (movement.getScaledX() < 0) {
				setState(STATE_UP);
			}

			break;
		case UP:

			if (position.getLayoutRect().top > position.getInitialRect().top
					+ margin) {
				position.setTop(position.getInitialRect().top + margin);
				setState(STATE_IDLE);
			} else if (position.getLayoutRect().top < position.getInitialRect().top) {
				position.setTop(position.getInitialRect().top);
				setState(STATE_LEFT);
			}

			if (movement.getScaledY() > 0) {
				setState(STATE_DOWN);
			} else if (movement.getScaledY() < 0) {
				setState(STATE_UP);
			}

			break;
		case DOWN:

			// With DOWN, top stays between initial.top - margin and initial.top. Here the velocity
			// check only runs when no clamp happened.
			if (position.getLayoutRect().top < position.getInitialRect().top
					- margin) {
				position.setTop(position.getInitialRect().top - margin);
				setState(STATE_IDLE);
			} else if (position.getLayoutRect().top > position.getInitialRect().top) {
				position.setTop(position.getInitialRect().top);
				setState(STATE_LEFT);
			} else {
				if (movement.getScaledY() > 0) {
					setState(STATE_UP);
				} else if (movement.getScaledY() < 0) {
					setState(STATE_DOWN);
				}
			}

			break;
		case RIGHT:

			// RIGHT mirrors LEFT: left stays between initial.left - margin and initial.left.
			if (position.getLayoutRect().left < position.getInitialRect().left
					- margin) {
				position.setLeft(position.getInitialRect().left - margin);
				setState(STATE_IDLE);
			} else if (position.getLayoutRect().left > position.getInitialRect().left) {
				position.setLeft(position.getInitialRect().left);
				setState(STATE_LEFT);
			}

			// For RIGHT the signs are reversed, so a leftward velocity maps to STATE_DOWN.
			if (movement.getScaledX() < 0) {
				setState(STATE_DOWN);
			} else if (movement.getScaledX() > 0) {
				setState(STATE_UP);
			}

			break;
		}
	}

	public boolean isPressed() {
		return pressed;
	}

	public void onPress(TouchPointerHelper pointer) {
		// The pressed flag only tracks the touch; it does not change the movement.
		pressed = true;
	}

	public void onRelease(TouchPointerHelper pointer) {
		pressed = false;
	}

	public void onCancel(TouchPointerHelper pointer) {
		pressed = false;
	}

}

/*
 * Slides a panel of children along one axis, between its starting rectangle and a limit range
 * units away. setState turns a state into a velocity of SPEED on the axis chosen by direction.
 * update moves the position by that velocity, and clampToBounds then pins it to the allowed span.
 * Reaching the start sets STATE_IDLE, and reaching the far limit sets STATE_STOPPED and hides
 * every child. The first forward step away from that limit shows the children again. While the
 * panel is stopped, draw renders only fixed-position children.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.Movement;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

// A simple drawer that scrolls from off the screen left, right, up or down.

public class SightlyLessMightyDrawer extends InterfaceElement implements ClickableInterface, PanelInterface, GameTouchable {

	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_DOWN = 1;
	public static final int DIRECTION_LEFT = 2;
	public static final int DIRECTION_RIGHT = 3;

	public static final int STATE_IDLE = 0;
	public static final int STATE_FORWARD = 1;
	public static final int STATE_BACKWARD = 2;
	public static final int STATE_STOPPED = 3;
	
	/**
	 * Units per second; update scales it by the elapsed milliseconds.
	 */
	protected static final int SPEED = 800;

	protected int direction=DIRECTION_LEFT;
	protected int state=STATE_IDLE;
	protected boolean pressed=false;
	protected Movement movement;
	protected float range;
	/**
	 * True once children were hidden at the far limit, so hiding and showing each run once per
	 * arrival and departure.
	 */
	private boolean atEdge;

	public SightlyLessMightyDrawer(float range, int direction, InterfaceElement object, GameWorld gameWorld) {
		// Starts with no animation and an empty rect; draw only ever renders children.
		init(null,gameWorld,0.0f,0.0f,0.0f,0.0f,object,false);
		this.direction=direction;
		movement=new Movement(0.0f,0.0f,SPEED);
		this.range=range;
		this.clickable=false;
	}
	
	public void setDirection(int newdirection) {
		this.direction=newdirection;
	}
	
	public int getDirection() {
		return direction;
	}
	
	public Movement getMovement() {
		return movement;
	}

	@Override
	public void setState(int desiredState) {
		// UP and DOWN move along x, LEFT and RIGHT along y. FORWARD heads back toward the start
		// and BACKWARD out toward the range limit. An unknown direction leaves the velocity
		// unchanged, and any value is still stored in state.
		switch(desiredState) {
		case STATE_BACKWARD:
			switch (direction) {
			    case  DIRECTION_UP: movement.setXY (-SPEED, 0); break;
			    case DIRECTION_DOWN: movement.setXY (SPEED, 0); break;
				case DIRECTION_LEFT: movement.setXY (0, SPEED); break;
				case DIRECTION_RIGHT: movement.setXY (0, -SPEED); break;
				default: break;
			}
			break;
		case STATE_FORWARD:
			switch (direction) {
			    case  DIRECTION_UP: movement.setXY (SPEED, 0); break;
			    case DIRECTION_DOWN: movement.setXY (-SPEED, 0); break;
				case DIRECTION_LEFT: movement.setXY (0, -SPEED); break;
				case DIRECTION_RIGHT: movement.setXY (0, SPEED); break;
				default: break;
			}
			break;
		case STATE_IDLE:
		case STATE_STOPPED:
			movement.setXY (0, 0);
			break;
		}
		state=desiredState;
	}
	
	public int getState() {
		return state;
	}

	@Override
	public void update(long timeLapsed) {
		super.update(timeLapsed);
		if (movement.hasMovement()) {
			// The move truncates toward zero: at 800 per second, 16 ms gives 12.8 and moves 12,
			// and a frame under 1.25 ms moves nothing.
			float dy=movement.getY()*timeLapsed/1000.0f;
			float dx=movement.getX()*timeLapsed/1000.0f;
			position.translate((int)dx, (int)dy);
		}
		// Runs every frame, even when there is no movement.
		clampToBounds();
	}

	public void clampToBounds() {
		// Each case first clamps to the span between start and start plus or minus range, then
		// reapplies the state that matches the velocity sign. A clamp zeroes the velocity through
		// setState, so the sign check does nothing on that frame, and LEFT skips it entirely with
		// break. Example with DOWN, range 200 and start left 0: a left of 215 clamps to 200, and
		// STOPPED hides the children. A later FORWARD gives x below 0, and the first frame of that
		// motion shows them again.
		switch (direction) {
		case DIRECTION_DOWN :
			if (position.getRect().left < position.getInitialRect().left) {
				position.setLeft(position.getInitialRect().left);
				setState(SightlyLessMightyDrawer.STATE_IDLE);
			} else if (position.getRect().left > (position.getInitialRect().left+range)) {
				position.setLeft(position.getInitialRect().left+range);
				setState(SightlyLessMightyDrawer.STATE_STOPPED);
				if (!atEdge) {
					this.pauseChildren();
					atEdge=true;
				}
			}
			if (movement.getX()<0) {
				setState(SightlyLessMightyDrawer.STATE_FORWARD);
				if (atEdge) {
					this.resumeChildren();
					atEdge=false;
				}
			} else if (movement.getX()>0) {
				setState(SightlyLessMightyDrawer.STATE_BACKWARD);
			}
			break;
		case DIRECTION_LEFT :
			if (position.getRect().top < position.getInitialRect().top ) {
				position.setTop(position.getInitialRect().top);
				setState(SightlyLessMightyDrawer.STATE_IDLE);
				break;
			} else if (position.getRect().top > position.getInitialRect().top + range) {
				position.setTop(position.getInitialRect().top + range);
				setState(SightlyLessMightyDrawer.STATE_STOPPED);
				if (!atEdge) {
					this.pauseChildren();
					atEdge=true;
				}
				break;
			}
			if (movement.getY()>0) {
				setState(SightlyLessMightyDrawer.STATE_BACKWARD);
			} else if (movement.getY()<0) {
				setState(SightlyLessMightyDrawer.STATE_FORWARD);
				if (atEdge) {
					this.resumeChildren();
					atEdge=false;
				}
			} 
			break;
		case DIRECTION_RIGHT :
			if (position.getRect().top > position.getInitialRect().top ) {
				position.setTop(position.getInitialRect().top);
				setState(SightlyLessMightyDrawer.STATE_IDLE);
			} else if (position.getRect().top < position.getInitialRect().top - range) {
				position.setTop(position.getInitialRect().top - range);
				setState(SightlyLessMightyDrawer.STATE_STOPPED);
				if (!atEdge) {
					this.pauseChildren();
					atEdge=true;
				}
			}
			if (movement.getY()>0) {
				setState(SightlyLessMightyDrawer.STATE_FORWARD);
				if (atEdge) {
					this.resumeChildren();
					atEdge=false;
				}
			} else if (movement.getY()<0) {
				setState(SightlyLessMightyDrawer.STATE_BACKWARD);
			} 
			break;
		case DIRECTION_UP :
			if (position.getRect().left > position.getInitialRect().left) {
				position.setLeft(position.getInitialRect().left);
				setState(SightlyLessMightyDrawer.STATE_IDLE);
			} else if (position.getRect().left < (position.getInitialRect().left-range)) {
				position.setLeft(position.getInitialRect().left-range);
				setState(SightlyLessMightyDrawer.STATE_STOPPED);
				if (!atEdge) {
					this.pauseChildren();
					atEdge=true;
				}
			}
			if (movement.getX()>0) {
				setState(SightlyLessMightyDrawer.STATE_FORWARD);
				if (atEdge) {
					this.resumeChildren();
					atEdge=false;
				}
			} else if (movement.getX()<0) {
				setState(SightlyLessMightyDrawer.STATE_BACKWARD);
			}
			break;
		}

	}

	@Override
	public boolean isOpen() {
		// Always reports collapsed, and hide has no effect.
		return false;
	}

	@Override
	public void hide() {
	}

	@Override
	public boolean isPressed() {
		return pressed;
	}

	@Override
	public void onPress(TouchPointerHelper pointer) {
		pressed=true;
	}

	@Override
	public void onRelease(TouchPointerHelper pointer) {
		pressed=false;
	}

	@Override
	public void onCancel(TouchPointerHelper pointer) {
		pressed=false;
	}

	@Override
	public void draw(GL10 gl, long timePassed) {
		if (!visible) return;
		// Any state but STOPPED draws children through the inherited path.
		if (this.state != STATE_STOPPED)
			super.drawChildren(gl, timePassed);
		else
			drawChildren2(gl,timePassed);
	}
	
	public void pauseChildren() {
	    // Called from clampToBounds behind the atEdge guard; sets every child's visibility.
	    for (int i = 0; i < children.length; i++)
	        children[i].setVisible(false);
	}
	
    public void resumeChildren() {
        for (int i = 0; i < children.length; i++)
            children[i].setVisible(true);
    }

	// while stopped at the edge only the fixed-position children are drawn
	public void drawChildren2(GL10 gl, long timePassedMLS) {
		if (children == null) return;
		for (int i = 0; i < children.length; i++) {
			if (children[i].isPositionFixed())
			    children[i].draw(gl, timePassedMLS);
		}
	}

}

/*
 * Places a pin button by a tiled obstacle and lets touch act on it: releasing the pin runs an
 * obstacle-rotate action, and dragging moves the obstacle through the world. Its position is built
 * from the obstacle and an anchor offset. Every press, release, cancel and drag resets a countdown
 * that update drains, and once it goes negative the world's menu is dismissed.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.GameBorderBoundInterfacePosition;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchMightyPinObject;
import org.solleRia.gameEngine_nodebug.opengl.animations.ButtonGameAnimation;
import org.solleRia.zombieGame.gameInterfaces.SubInterfaceManager;
import org.solleRia.zombieGame.gameInterfaces.actions.ActionRotateObstacle;

/**
 * Pin attached to a tiled obstacle; dragging the pin moves the obstacle.
 */
public class MightyPinTiledV1 extends InterfaceElement implements MightyPinInterface, GameTouchable {
	
	// idle time after which the menu is dismissed
	private static final int TIMEOUT_MS = 3000;
	
	private boolean enabled=true;
	private boolean locked=false;
	private InterfaceGameAction action;
	private boolean pressed = false;
	/**
	 * Reused across drags; holds the obstacle centre minus the touch point, both in world
	 * coordinates.
	 */
	private PointF dragOffset=new PointF();
	private TiledObject obstacle;
	/**
	 * Milliseconds left before the menu is dismissed; init and every touch callback reset it to
	 * TIMEOUT_MS.
	 */
	private int timeLeft;
	
	private ButtonGameAnimation pinAnimation;
	private ButtonGameAnimation rotateAnimation;
	private PointF anchor;
	private GameBorderBoundInterfacePosition border;

	public MightyPinTiledV1(TiledObject obstacle, GameWorld world) {
		pinAnimation=new ButtonGameAnimation(319,world,this);
		this.init(pinAnimation,world,0,0,(int) pinAnimation.getWidth(), (int) pinAnimation.getHeight(),new ActionRotateObstacle(world,obstacle),null);
		rotateAnimation=new ButtonGameAnimation(318,world,this);
		rotateAnimation.setDrawable(this);

		rotateAnimation.setVisible(false);
		rotateAnimation.setFixed(true);
		this.obstacle=obstacle;
		// offset that places the pin above the obstacle's centre
		anchor = new PointF(-(pinAnimation.getWidth()/2) -(this.obstacle.getPixelWidth()/2), -(pinAnimation.getHeight()/2) - (this.obstacle.getPixelHeight()/2));

		// The anchor is an offset such as a 40x40 pin on a 64x32 obstacle giving (-20-32, -20-16)
		// = (-52, -36); this position replaces the one init set.
		border = new GameBorderBoundInterfacePosition(getPosition().getRect(),this.obstacle,this.world,anchor) {
		};
		
		this.setPosition(border);
	}
	
	private void init(
			ButtonGameAnimation pinAnimation2,
			GameWorld world, 
			int water, 
			int augeFast,
			int i, 
			int h,
			InterfaceGameAction action,
			InterfaceElement object) {
		super.init(pinAnimation2,world,(int)water,(int)augeFast,i,h,object,false);
		this.setTouchHelper(new TouchMightyPinObject(this,170,world));
		this.action=action;
		// A null action is allowed; onRelease checks for it again.
		if (this.action != null)
			this.action.setElement(this);
		timeLeft = TIMEOUT_MS;
	}

	@Override
	public boolean isSelectable() {
		return enabled;
	}

	@Override
	public boolean isDraggable() {
		return locked;
	}

	@Override
	public TouchHelper getTouchHelper() {
		return touchHelper;
	}

	@Override
	public void onPress(TouchPointerHelper touchPointerHelper) {
		pressed = true;
		timeLeft = TIMEOUT_MS;
	}

	@Override
	public void onRelease(TouchPointerHelper touchPointerHelper) {
		pressed= false;
		// Only release runs the action and passes it the pointer; press just marks the pin
		// pressed.
		if (action!=null) action.handleTouch(touchPointerHelper);
		timeLeft = TIMEOUT_MS;
	}

	@Override
	public void onCancel(TouchPointerHelper touchPointerHelper) {
		pressed= false;
		timeLeft = TIMEOUT_MS;
		// Unlike press and release, cancel also asks the world to refresh humans.
		world.refreshHumans();
		
	}

	@Override
	public boolean isPressed() {
		// While highlighted the pin never reports pressed.
		return highlighted? false : pressed;
	}

	@Override
	public void onDrag(PointF touch, int action) {
		// Code 10 stores the offset and sets module state 25; code 20 moves the obstacle to touch
		// plus offset. Example: centre (100,200) and touch (110,190) give offset (-10,10), so a
		// later touch at (150,190) sets (140,200).
		if (action == 10) {
			closeSubInterfaces();
			PointF worldPt = world.getViewRect().screenToWorld(touch);
			dragOffset.set(obstacle.getCenter());
			dragOffset.set(dragOffset.x-worldPt.x, dragOffset.y-worldPt.y);
			world.setModuleState(25);
		} else if (action == 20) {
			PointF worldPt = world.getViewRect().screenToWorld(touch);
			worldPt.x+=dragOffset.x;
			worldPt.y+=dragOffset.y;
			obstacle.setPosition(worldPt.x,worldPt.y);
		}
		timeLeft = TIMEOUT_MS;
	}

	@Override
	public void update(long delta ) {
		// Once negative, the menu is dismissed on every update until some input resets the count.
		timeLeft -= delta; 
		if (timeLeft < 0)
		    world.dismissMenu();
		
	}
	
	@Override
	public void draw(GL10 gl10, long i) {
		super.draw(gl10,i);
	}

	/**
	 * Sets the manager's level to 2, then 1, then 3, in that order; does nothing when the world
	 * has no manager.
	 */
	public void closeSubInterfaces() {
		final SubInterfaceManager subInterfaceManager = this.world.getSubInterfaceManager();
		if (subInterfaceManager!=null) {
			subInterfaceManager.setLevel(2);
			subInterfaceManager.setLevel(1);
			subInterfaceManager.setLevel(3);
		}
		
	}



}

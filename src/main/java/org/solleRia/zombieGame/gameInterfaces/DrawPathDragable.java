package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.DragableInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchSmartHumanInterface;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.actions.DrawPathAction;
import org.solleRia.zombieGame.gameInterfaces.actions.GrenadeSpamCaller;

// DrawPathDragable is a DragableInterface class that performs the DrawPathAction. It can be
// dragged around and switches its mode, animation and action
public class DrawPathDragable extends DragableInterface {
	
	// Modes that select the animation and the action of the dragable
	public static final int MODE_NONE = 0;
	/**
	 * Mode values double as indexes into animations, so they must stay within 0..4.
	 */
	public static final int MODE_GRENADE_FIRST = 1;
	public static final int MODE_GRENADE_SECOND = 2;
	public static final int MODE_PATH_B = 3;
	public static final int MODE_PATH_C = 4;
		
	private int mode;
	
	// Stored half values of the width an height of the button to avoid having to perform
	// these operations during real-time
	private float halfWidth;
	private float halfHeight;
	
	// All the different GameInterfaceAnimations that get switches to upon mode changing
	private GameInterfaceAnimation[] animations;
	
	// A reference to the DrawPathAction that belongs to this button and gets used to
	// determine the mode and perform the path action
	private DrawPathAction pathAction;
	
	private int pathId;
	
	public DrawPathDragable(final int width, final int height, final int padding, final InterfaceElement
			targetInterface, final int pathId, final GameWorld world) {
		super(299, width, height, padding, targetInterface, 
				new DrawPathAction(world, pathId), world);

		this.mode = 0;
		// Keeps the DrawPathAction built for super so that setMode can restore it when leaving a
		// grenade mode.
		this.pathAction = (DrawPathAction) action;
		this.pathAction.setPathDragable(this);
		animations = new GameInterfaceAnimation[5];
		// Slot 0 reuses the inherited animation, so MODE_NONE keeps the default look. Each slot's
		// index must match its mode constant.
		animations[0] = animation3;
		animations[1] = new GameInterfaceAnimation(300, world, 0);
		animations[1].setVisible(false);
		animations[1].setActive(true);
		animations[1].setDrawable(this);
		animations[2] = new GameInterfaceAnimation(352, world, 0);
		animations[2].setVisible(false);
		animations[2].setActive(true);
		animations[2].setDrawable(this);
		animations[3] = new GameInterfaceAnimation(339, world, 0);
		animations[3].setVisible(false);
		animations[3].setActive(true);
		animations[3].setDrawable(this);
		animations[4] = new GameInterfaceAnimation(368, world, 0);
		animations[4].setVisible(false);
		animations[4].setActive(true);
		animations[4].setDrawable(this);
		// pathId is kept for the GrenadeSpamCaller actions that setMode creates later.
		this.pathId = pathId;
		
		// Replaces the inherited touch helper, and the element is in the dragging state from the
		// start.
		this.touchHelper = new TouchSmartHumanInterface(this, world);
		this.dragging = true;
	}
	
	@Override
	public void setSize(final int width, final int height) {
		super.setSize(width, height);
		
		halfWidth = width / (float) 2;
		halfHeight = height / (float) 2;
	}
	
	@Override
	public boolean containsPoint (final PointF position) {
		
		return AiUtilities.distance(getCenter(), position) < Math.max(halfWidth, halfHeight);
	}

	@Override
	public void draw(GL10 gl, long elapsedMillis) {
		String error = "testApps";
		Log.e(error, "drawPath ");
		super.draw(gl, elapsedMillis);
	}
	
	public int getMode() {
		return mode;
	}
	
	// Switches between different modes, depending on the new mode switching different
	// GameInterfaceAnimations
	public void setMode(final int mode) {
		
		// Setting the current mode again does nothing, so no new GrenadeSpamCaller is created.
		if ( this.mode != mode ) {
			this.mode = mode;
			animation3.setActive(false);
			// Switches the active GameInterfaceAnimation
			animation3 = animations[mode];
			animation3.setActive(true);
			
			switch(mode){
			case MODE_NONE: case MODE_PATH_B: case MODE_PATH_C:
				// The path modes use the path action
				action = pathAction;
				break;
			case MODE_GRENADE_FIRST:
				// The grenade modes use a GrenadeSpamCaller as action
				action = new GrenadeSpamCaller(world, pathId, 0);
				action.setElement(this);
				break;
			case MODE_GRENADE_SECOND:
				action = new GrenadeSpamCaller(world, pathId, 1);
				action.setElement(this);
				break;
				
			}
		}
	}
	
	public void advanceMode() {
		// Depending on the current mode we advance the mode even further
		if( mode == MODE_NONE || mode == MODE_PATH_B || this.mode == MODE_PATH_C) {
			// A path mode only advances while director 0 is active; otherwise the mode is
			// unchanged.
			if(world.directorIsActive(0)) {
				setMode(MODE_GRENADE_FIRST);
			}
		}else if( mode == MODE_GRENADE_FIRST ) {
			if(world.directorIsActive(1)) {
				setMode(MODE_GRENADE_SECOND);
			}else{
				// Falls back to the mode of the hovered object
				setMode(pathAction.getHoveredObjectType());
			}
		}else if ( mode == MODE_GRENADE_SECOND ) {
			// Returns the object to the mode of the hovered object
			setMode(pathAction.getHoveredObjectType());
		}
	}
	
	@Override
	public void onRelease(final TouchPointerHelper touch){
		
		// Does not call super. It clears pressed, hands the touch to whichever action the mode
		// selected, then dismisses the menu.
		pressed = false;
		
		action.handleTouch(touch);
		world.dismissMenu();
	}
}

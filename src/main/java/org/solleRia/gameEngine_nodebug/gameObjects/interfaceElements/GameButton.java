/*
 * A clickable button with an optional InterfaceGameAction that runs when the button is released.
 * Most constructors size a ButtonGameAnimation from a given width and the texture's aspect ratio.
 * All of them then pass to a shared init that sets up the base element, the touch helper and the
 * action. The default helper is a TouchClicker. A highlighted button never reports itself as
 * pressed.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClicker;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.ButtonGameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;

public class GameButton extends InterfaceElement implements ClickableInterface,
		GameTouchable {

	protected boolean enabled = true;
	protected boolean dragging = false;
	protected boolean pressed = false;

	protected InterfaceGameAction action;

	public GameButton(int frameResourceId, float x, float y, float width,
			InterfaceElement parent, InterfaceGameAction action, GameWorld world) {
		
		ButtonGameAnimation animation = new ButtonGameAnimation(frameResourceId,
				world,
				this);
		
		// Height is derived from width. For example, a 64 by 32 texture gives a ratio of 0.5, so a
		// width of 101 gives 50.5, rounded up to 51.
		float heightWidthRatio = (float) animation.getTextureHeight() / (float) animation.getTextureWidth();
		
		animation.setSize(width, (int)Math.ceil(width * heightWidthRatio));
		
		// The same rounded-up height is given to the element, so it matches the animation.
		init(animation, 
				world, x, y, width, (int)Math.ceil(heightWidthRatio*width), action,
				parent, new TouchClicker(this));
	}

	/**
	 * Works like the first constructor, except the caller supplies the touch helper.
	 */
	public GameButton(int spriteResourceId, float x, float y, float width,
			InterfaceElement parent, 
			InterfaceGameAction action, 
			GameWorld world, TouchHelper helper) {

		
		ButtonGameAnimation animation = new ButtonGameAnimation(spriteResourceId,
				world,
				this);
		
		float heightWidthRatio = (float) animation.getTextureHeight() / (float) animation.getTextureWidth();
		
		animation.setSize(width, (int)Math.ceil(width * heightWidthRatio));
		
		
		init(animation, 
				world, x, y, width, (int)Math.ceil(heightWidthRatio*width), action, parent, helper);
	}

	public GameButton(int spriteResourceId, float x, float y, int height, int width,
			InterfaceElement parent, InterfaceGameAction action, GameWorld world) {

		// Takes height and width as given, with no aspect ratio. The constructor lists height
		// before width, but init takes width first.
		init(new ButtonGameAnimation(spriteResourceId,
				world,
				this), world, x, y, width, height, action, parent,
				new TouchClicker(this));
	}
	
	
	public GameButton(GameInterfaceAnimation animation, float x, float y, float width,
			InterfaceElement parent, InterfaceGameAction action, GameWorld world) {
		
		
		// The caller's animation is resized in place, using its own texture dimensions.
		float heightWidthRatio = (float) animation.getTextureHeight() / (float) animation.getTextureWidth();
		
		animation.setSize(width, (int)Math.ceil(width * heightWidthRatio));
		
		init(animation, 
				world, x, y, width, (int)Math.ceil(heightWidthRatio*width), action,
				parent, new TouchClicker(this));
	}
	
	

	/**
	 * The setup shared by every constructor. The action may be null; when it is present, it is
	 * bound to this button.
	 */
	public void init(GameInterfaceAnimation animation, GameWorld world, float x, float y,
			float width, float height, InterfaceGameAction action,
			InterfaceElement parent, TouchHelper helper) {

		super.init(animation, world, x, y, width, height, parent, false);

		this.setTouchHelper(helper);

		this.action = action;

		if (this.action != null) {
			this.action.setElement(this);
		}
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

		// With no action, a release only clears the pressed flag. A cancel never fires the action.
		if (action != null) {
			action.handleTouch(pointer);
		}
	}

	public void onCancel(TouchPointerHelper pointer) {
		pressed = false;
	}

	public boolean isPressed() {
		
		// A highlighted button never reports pressed, even while a pointer is down.
		if(highlighted){
			return false;
		}
		return pressed;
	}

}

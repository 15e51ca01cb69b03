/*
 * A container that shows one element at a time. open and openFor replace the children with the
 * given element and mark the menu visible and owning. clearElements empties and hides the menu
 * only when it owns its children, and draw draws children only while visible. openFor also binds
 * the element's position to a given drawable.
 */
package org.solleRia.zombieGame.gameInterfaces;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceContainer;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.GameBorderBoundInterfacePosition;

public class ContextualMenu extends InterfaceContainer{
	
	private boolean ownsElements = false;

	public ContextualMenu(float x, float y, float width, float height,
			GameWorld world) {
		super(world);
		
		visible = false; //  open() makes visible when needed
		
		// The rect is stored as left, top, right, bottom, so width and height are added to x and y
		// before resetPosition is called.
		position.getInitialRect().set(x, y, width + x, height + y);
		position.resetPosition();
		

	}
	

	public void clearElements() {
		if (ownsElements) {
			ownsElements = false;
			children = new InterfaceElement[0];

			visible = false;
		}
	}
	

	
	public void openFor(InterfaceElement element, GameDrawableBase interfaceElement) {
		
		if (visible) clearElements();

		// Children are reset here whether or not clearElements ran, so the element always ends up
		// the only child.
		children = new InterfaceElement[0];
		addChild(element);
		element.setPosition(new GameBorderBoundInterfacePosition(element.getPosition().getRect(),
				 interfaceElement, world));
		visible = true;
		ownsElements = true;

	}
	
	
	
	public void open(InterfaceElement element) {
		
		if (visible) clearElements();

		children = new InterfaceElement[0];
		addChild(element);
		visible = true;
		ownsElements = true;

	}
	
	@Override
	public void draw(GL10 gl, long timeSinceLastFrame) {
		if(visible){
			drawChildren(gl, timeSinceLastFrame);
		}
	}
	


	public InterfaceElement getFirstElement() {
		if(children != null && children.length > 0){
			return children[0];
		}
		return null;
	}

}

/*
 * A button that runs ActionStartGame when pressed.
 */
package org.solleRia.zombieGame.gameInterfaces;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.actions.ActionStartGame;

public class StartGameButton extends GameButton{

	public StartGameButton(float x, float y, float width, float height,
			InterfaceElement parent, 
			GameWorld context) {
		
		// Only width reaches the superclass, and the height argument is not passed on.
		super(   326, x, y, width, parent,
				new ActionStartGame(context), context);
	}

@Override
	public void onRelease(TouchPointerHelper pointer) {
		super.onRelease(pointer);
		
	}
}

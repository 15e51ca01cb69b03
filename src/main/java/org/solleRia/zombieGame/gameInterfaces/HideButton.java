/*
 * A button that runs an ActionInterfaceSwitcher on a target element and shows as pressed whenever
 * that target is hidden, so its look follows the target's visibility rather than touch.
 */
package org.solleRia.zombieGame.gameInterfaces;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.actions.ActionInterfaceSwitcher;

public class HideButton extends GameButton {
	private InterfaceElement target;

	public HideButton(float width, float height, float layer, InterfaceElement children1,
			InterfaceElement triggerChildren, boolean toggleSwitch, GameWorld gw) {

		// toggleSwitch picks which of two animation ids the button uses.
		super(toggleSwitch ? 332 : 330, width, height, layer, children1, new ActionInterfaceSwitcher(triggerChildren, gw), gw);
		target = triggerChildren;
	}

	@Override
	public void onRelease(TouchPointerHelper touchPointerHelper) {
		super.onRelease(touchPointerHelper);		
	}
	
	@Override
	public boolean isPressed() {
		// Pressed state is derived from the target on each call.
		return !target.isVisible();
	}	
}

package org.solleRia.zombieGame.gameInterfaces;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.actions.ActionInterfaceSwitcher;

// The DebugButton class is a GameButton class that performs an ActionInterfaceSwitcher that upon
// pressing selects a different interface to be shown
public class DebugButton extends GameButton{
	
	// The interface that gets switched to or from upon pressing
	private InterfaceElement targetInterface;

	/**
	 * targetInterface is handed to GameButton as its parent, while targetInterface_ is the
	 * interface that the ActionInterfaceSwitcher shows or hides.
	 */
	public DebugButton(int size, final int width, final int height, final int padding, final int margin,
			final InterfaceElement targetInterface, final GameWorld world, InterfaceElement targetInterface_) {
		super(size, width, height, padding, margin, targetInterface, 
				new ActionInterfaceSwitcher(targetInterface_, world), world);
		this.targetInterface = targetInterface_;
	}

	@Override
	public void onRelease(TouchPointerHelper touch) {
		
		super.onRelease(touch);
		
	}
	
	/**
	 * The pressed look follows whether the switched interface is visible, not the touch, so it
	 * stays pressed while that interface is open.
	 */
	@Override
	public boolean isPressed(){
		return targetInterface.isVisible();
	}
}

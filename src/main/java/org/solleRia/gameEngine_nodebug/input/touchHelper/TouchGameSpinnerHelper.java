/*
 * Turns vertical pointer motion into spin on a spinner panel. Each move not in the same
 * millisecond as the last event adds the vertical distance from the anchor, then resets the anchor
 * to the current position, so each event adds only its own step.
 */
package org.solleRia.gameEngine_nodebug.input.touchHelper;

import android.graphics.PointF;
import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.GameSpinnerPanel;

public class TouchGameSpinnerHelper implements TouchHelper {
	protected GameWorld gameWorld;
	protected GameSpinnerPanel spinnerPanel;
	
	protected int lastAction = MotionEvent.ACTION_UP;
	
	
	public TouchGameSpinnerHelper(GameWorld gameWorld, GameSpinnerPanel spinnerPanel) {
		super();
		this.gameWorld = gameWorld;
		this.spinnerPanel = spinnerPanel;
	}

	@Override
	public void handleTouch(TouchPointerHelper helper) {

		lastAction = helper.getAction();

		switch(helper.getAction()) {			
			case MotionEvent.ACTION_DOWN: 				
				// The first move then measures from the press point.
				helper.resetAnchor();
				break;				
			case MotionEvent.ACTION_MOVE:
				if(System.currentTimeMillis() != helper.getLastUpdateTime()) {												
					PointF curPos = helper.getCurrentPosition();
					PointF anchor = helper.getAnchor();
					// Example: anchor y 100 and current y 112 add 12. Upward motion gives negative
					// values.
					float deltaY = curPos.y - anchor.y;
					this.spinnerPanel.addSpin(deltaY);
					// Without this reset, each move would add the whole distance from the press
					// again.
					helper.resetAnchor();
				}
				break;
				
			case MotionEvent.ACTION_UP:							
				break;			
		}		
		
		
		helper.refreshTimestamp();
	}


	@Override
	public boolean isActive() {
		// True from a down until the next up.
		return lastAction == MotionEvent.ACTION_MOVE || lastAction == MotionEvent.ACTION_DOWN;
	}
}

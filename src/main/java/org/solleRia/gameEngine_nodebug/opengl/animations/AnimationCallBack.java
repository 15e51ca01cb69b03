/*
 * Receives frame-change events from animations; index -1 signals a finished animation.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations;

public interface AnimationCallBack {
	int NO_ANIMATION_INDEX = -1;

	public void onFrameChanged(int newAnim, int id);
}

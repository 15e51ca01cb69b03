/*
 * Keeps a refilling gauge on whatever frame setFrame picks, because advance does nothing, and
 * reports the bitmap's animation count as its frame count.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class RefillingMultiButtonGameAnimation extends RefillingInterfaceAnimation {

	public RefillingMultiButtonGameAnimation(int imageId,GameWorld world) {
		super(imageId,world);
	}
	@Override
	public void setFrame(int frame){
		frameIndex=frame;
	}
	@Override
	public void advance(long passedTime) {
	}
	@Override
	public int getFrameCount(){
		return bitmap.getAnimCount();
	}
}

/*
 * An edge indicator effect. The constructor pins it inside the world layer's bounds on whichever
 * side the given position lies beyond, records that side as a direction and rotates the arrow to
 * match. Each draw then bobs it along the pinned axis around that point, then draws it and the
 * smaller animation8.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;

public class ArcadeArrow extends GameEffect{
	
	private long elapsedTime = 0;
	private int period = 100;
	private int amplitude = 20;
	private float bobOffset = 0;

	private GameAnimation animation8;
	
	 private int directionX =0; 
	 private int directionY =0;
	 
	private float startX;
	private float startY;


	public ArcadeArrow(float positionX, float positionY, int aimRadianAngle, InterfaceElement parent, GameWorld world) {
		super(positionX,positionY, 429, 0, true, world);
		
		animation.setSize(40, 40);

		animation8  = new GameAnimation(430, world, 0);
		animation8.setVisible(false);
		animation8.setDrawable(this);
		animation8.setSize(30, 30);
		
		RectF layerRect =  world.getLayer().getBounds();

		animation.setVisible(true);
		
		// Only an out-of-bounds coordinate is moved, to half the animation's width or height
		// inside the crossed edge; a coordinate within the layer keeps its current value and a
		// direction of 0.
		if (positionX < 0){
			position.x = animation.getWidth()/2.0f;
			directionX = -1;
		}else if(positionX > layerRect.right){
			position.x = layerRect.right - animation.getWidth()/2.0f;
			directionX = 1;	
		}

		if (positionY < 0){
			position.y = animation.getHeight()/2.0f;
			directionY = -1;
		}else if(positionY > layerRect.bottom){
			position.y = layerRect.bottom - animation.getHeight()/2.0f;
			directionY = 1;		
		}

		startX = position.x;
		startY = position.y;
		
		// point the arrow towards the screen edge the target lies beyond
		int angle = 0;
		// directionY alone gives 180 for -1 and 0 for +1, directionX alone gives 90 for -1 and 270
		// for +1, corners give 135, 225, 45 or -45, and with both directions 0 the angle stays 0.
		if(directionY < 0){
			angle = 180;
			if(directionX < 0){
				angle = 135;
			}else if(directionX > 0){
				angle = 225;
			}
		}else if(directionY > 0){
			if(directionX < 0){
				angle = 45;
			}else if(directionX > 0){
				angle = -45;
			}
		}else{
			if(directionX < 0){
				angle = 90;
				if(directionY < 0){
					angle = 45;
				}else if(directionY > 0){
					angle = 135;
				}
			}else if (directionX > 0){
				angle = 270;

				if(directionY < 0){
					angle = 315;
				}else if(directionY > 0){
					angle = 225;
				}
				
			}
		}
			
		animation.setRotation(angle);

	}
	
	@Override
	public void draw(GL10 gl, long timeSinceLastFrame, long timeSinceStart, PointF viewportOrigin, float currentZoom) {
		// elapsedTime/period is long division, so the sine argument advances in whole steps and
		// the offset stays within ±20. The same offset goes to every axis with a nonzero
		// direction.
		elapsedTime += timeSinceStart;
		bobOffset = (float) (amplitude * Math.sin(elapsedTime/period));

		if(directionY != 0)
			position.y = startY+bobOffset;
		if(directionX != 0)
			position.x = startX+bobOffset;
		
		super.draw(gl, timeSinceLastFrame, timeSinceStart, viewportOrigin, currentZoom);
		animation8.draw(gl, timeSinceStart, viewportOrigin, currentZoom);
	
	}



	public void markForRemoval() {
		finished = true;
		
	}

}

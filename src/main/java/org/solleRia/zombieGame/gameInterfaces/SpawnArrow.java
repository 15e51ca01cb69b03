/*
 * Shows an arrow effect clamped to the viewport edge that the spawn point lies beyond, rotated
 * according to which edge or corner it sits on. The constructor clamps the position and records
 * the edge flags, draw reads those flags to bob the arrow along a sine wave, and update marks it
 * finished once the world's status type is no longer 0.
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

public class SpawnArrow extends GameEffect{

	private float startX, startY;
	
	/**
	 * A coordinate already inside the viewport leaves its flag at 0 and keeps the position the
	 * superclass gave it.
	 */
	private int edgeX = 0, edgeY = 0; // 1 for right/top, 0 for middle, and -1 for left/bottom

	private GameAnimation animation11;
	private long elapsedTime = 0;
	private int period = 100;
	private int amplitude = 20;
	private float offset = 0;
	
	public SpawnArrow(float x, float y, int unused, InterfaceElement unused2, GameWorld world) {
		super(x, y, 429, 0, true,  world);
		animation.setSize(40f, 40f);

		animation11 = new GameAnimation(430, world, 0);
		animation11.setVisible(false);
		animation11.setDrawable((GameDrawableBase) this);
		animation11.setSize(30f,30f);

		RectF viewport = world.getLayer().getBounds();
		animation.setVisible(true);
		if(x < 0) {
			// on edge of screen left
			position.x = animation.getWidth() / 2;
			edgeX = -1;
		}
		else if(x > viewport.right) {
			// on edge of screen right
			position.x = viewport.right - animation.getWidth() / 2;
			edgeX = 1;
		}

		if(y < 0) {
			// on edge of screen bottom
			position.y = animation.getHeight() / 2;
			edgeY = -1;
		}
		else if(y > viewport.bottom) {
			// on edge of screen top
			position.y = viewport.bottom - animation.getHeight() / 2;
			edgeY = 1;
		}
		
		startX = position.x;
		startY = position.y;

		// rotate the arrow according to the edge it sits on
		int angle = 0;
		// Example: x < 0 and y < 0 give edgeX = -1 and edgeY = -1, so the angle is 180 and then
		// 135.
		if(edgeY < 0) {
			angle = 180;
			if(edgeX < 0) 
				angle = 135;
			else if(edgeX > 0)
				angle = 225;
		}
		else if(edgeY > 0) {
			if(edgeX < 0)
				angle = 45;
			else if(edgeX > 0)
				angle = -45;
		}
		else {
			if(edgeX < 0) {
				angle = 90;
				if(edgeY < 0)
					angle = 45;
				else if(edgeY > 0)
					angle = 135;
			}
			else if (edgeX > 0) {
				angle = 270;
				if(edgeY < 0)
					angle = 315;
				else if(edgeY > 0)
					angle = 225;
			}
		}
		
		animation.setRotation(angle);
		
	}
	
	@Override
	public void draw(GL10 gl, long dt, long time, PointF tint, float alpha) {
		elapsedTime += time;
		// elapsedTime / period is whole-number division, so the offset steps once every 100 time
		// units. Example: 250 / 100 = 2, and 20 * sin(2) is about 18.2.
		offset = (float)(amplitude * Math.sin(elapsedTime / period));
		// Only axes with a non-zero edge flag move, so a corner arrow moves along both axes by the
		// same offset.
		if(edgeY != 0)
			position.y = startY + offset;
		if(edgeX != 0)
			position.x = startX + offset;
		
		super.draw(gl, dt, time, tint, alpha);
		animation11.draw(gl, time, tint, alpha);
	}
	
	@Override
	public void update(long dt) {
	if(world.getStatusType() != 0) {
		finished = true;
	}
	}
	
}

package org.solleRia.gameEngine_nodebug.opengl.animations;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;

public class GameAnimationHolder {

	/**
	 * Used as the minimum collision radius in attach.
	 */
	private static final int MIN_FPS = 30;

	protected GameAnimation[] animations = new GameAnimation[0];
	protected int currentIndex = 0;

	protected GameEntity entity;

	/**
	 * Attaches the entity to all the held animations and sets
	 * the collision radius of the entity from the largest
	 * width or height of the animations (at least MIN_FPS).
	 *
	 * @param s
	 */
	public void attach(GameEntity s) {
		entity = s;
		float largestBound = 0;
		float curBound = 0;

		for (int i = 0; i < animations.length; i++) {
			animations[i].setDrawable(entity);
			// The callback id equals the animation's index in this holder.
			animations[i].setCallbackId(i);

			// Each animation counts its larger dimension, so 20x50 gives 50. If the largest is 30
			// or less, the radius becomes 30.
			curBound = (animations[i].getWidth() > animations[i].getHeight())
					? animations[i].getWidth() : animations[i].getHeight();

			if (largestBound < curBound) {
				largestBound = curBound;
			}
		}

		if (largestBound > MIN_FPS) {
			entity.setCollisionRadius((int) largestBound);
		} else {
			//if the object is too small we should
			//set a minimum size to any object that is being collision checked
			entity.setCollisionRadius(MIN_FPS);
		}
	}

	/**
	 * Returns the largest texture height among the animations.
	 */
	public int getMaxHeight() {
		int max = 0;
		for (int i = 0; i < animations.length; i++) {
			if (max < animations[i].getTextureHeight()) {
				max = animations[i].getTextureHeight();
			}
		}
		return max;
	}

	public int getMaxWidth() {
		int max = 0;
		for (int i = 0; i < animations.length; i++) {
			if (max < animations[i].getTextureWidth()) {
				max = animations[i].getTextureWidth();
			}
		}
		return max;
	}

	/**
	 * Sets the current animation to be played.
	 *
	 * @param animIdx
	 */
	public void setCurrent(int animIdx, int lastAnimIdx) {
		// Every animation is deactivated, including animIdx, and drawAll draws only active ones.
		for (int i = 0; i < animations.length; i++) {
			animations[i].setActive(false);
		}

		currentIndex = animIdx;
	}

	/**
	 * @return the index of the current GameAnimation in this GameAnimationHolder
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setRotationAll(float rotation) {
		for (int i = 0; i < animations.length; i++) {
			animations[i].setRotation(rotation);
		}
	}

	public float getRotation() {
		return (animations[0] == null) ? 0 : animations[0].getRotation();
	}

	/**
	 * This method will setup the necessary draw procedure before
	 * calling the appropriate draw on the internal {@link GameAnimation}
	 *
	 * @param microGL
	 * @param gameTime
	 * @param camera
	 * @param gameZoom
	 */
	public void drawAll(GL10 microGL, long gameTime, PointF camera, float gameZoom) {
		onPreDraw();
		for (int i = 0; i < animations.length; i++) {
			if (animations[i].isActive()) {
				animations[i].draw(microGL, gameTime, camera, gameZoom);
			}
		}
	}

	/**
	 * Will set up stuff before the draw routines of the
	 * game animations held by this class.
	 */
	public void onPreDraw() {

	}

	public void setColorAll(float red, float green, float blue, float alpha) {
		for (int i = 0; i < animations.length; i++) {
			animations[i].setColor(red, green, blue, alpha);
		}
	}

	public void updatePositionAll(float width, float height) {
		for (int i = 0; i < animations.length; i++) {
			animations[i].setSize(width, height);
		}
	}

	/**
	 * Sets the width to use for all the animations
	 * @param width
	 */
	public void setWidthAll(float width) {
		for (int i = 0; i < animations.length; i++) {
			animations[i].setWidth(width);
		}
	}


	public void setHeightAll(float height) {
		for (int i = 0; i < animations.length; i++) {
			animations[i].setHeight(height);
		}
	}

	public void updateColorAll() {
		for (int i = 0; i < animations.length; i++) {
			animations[i].restoreFixedColor();
		}
	}

	public void addAnimation(GameAnimation animation) {
		GameAnimation[] temp = new GameAnimation[animations.length + 1];
		//copy elements from the old array
		for (int i = 0; i < animations.length; i++) {
			temp[i] = animations[i];
		}

		// Attached only if an entity is already set; attach covers animations added earlier.
		if (entity != null) {
			animation.setDrawable(entity);
			animation.setCallbackId(animations.length);
		}

		// New animations start active, so drawAll draws them all until setCurrent runs.
		animation.setActive(true);

		//set the last element of the new array
		temp[animations.length] = animation;
		animations = temp;
	}

	/**
	 * Will get the animation located by the given animIdx
	 *
	 * @param animIdx
	 * @return the animation found
	 */
	public GameAnimation getAnimation(int animIdx) {
		return animations[animIdx];
	}


}

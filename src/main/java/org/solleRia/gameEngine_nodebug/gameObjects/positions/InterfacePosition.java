/*
 * Contract for placing an interface element: moving and sizing its rectangle, testing whether it
 * contains a point, and reading its center, with separate initial, layout and current rectangles.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.positions;

import android.graphics.RectF;

public interface InterfacePosition {
	void translate(float dx, float dy);

	void setPosition(float left, float top);

	void setLeft(float l);

	void setTop(float t);

	RectF getInitialRect();

	void setLayoutOffset(float px, float py);

	RectF getLayoutRect();

	void resetPosition();

	RectF getRect();

	boolean containsPoint(float x, float y);

	float getCenterX();

	float getCenterY();

	void setLayoutPosition(float x, float y);

	void inflate(float halfShortDimension, float halfLongDimension);

	void moveCenterTo(float x, float y);
}

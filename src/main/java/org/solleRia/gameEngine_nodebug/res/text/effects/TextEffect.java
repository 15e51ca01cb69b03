package org.solleRia.gameEngine_nodebug.res.text.effects;

import javax.microedition.khronos.opengles.GL10;

/**
 * An effect applied to each glyph of a text region while it is drawn
 */
public abstract class TextEffect {
	/**
	 * Called before each glyph is drawn
	 */
	public abstract void apply(GL10 gl, int lineNumber, int charNumber, long timerDelta);
}

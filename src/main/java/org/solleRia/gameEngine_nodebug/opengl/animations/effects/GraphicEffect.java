/*
 * base type for effects drawn each frame with a GL context and elapsed time.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations.effects;

import javax.microedition.khronos.opengles.GL10;

public abstract class GraphicEffect 
{
    public abstract void draw(GL10 gl, long elapsedMillis);
}

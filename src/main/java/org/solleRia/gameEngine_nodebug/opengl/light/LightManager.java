/*
 * owns one LightHelper per hardware light, sized by querying GL_MAX_LIGHTS in init, which must run
 * on the GL thread before any other call returns a light. manageLights runs each frame, turning
 * lighting on and updating every helper, or turning it off. slot 0 is the main light; acquireLight
 * hands out the others.
 */
package org.solleRia.gameEngine_nodebug.opengl.light;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.opengl.OpenGLUtility;

public class LightManager 
{
	protected static LightHelper lights[];
	protected static int lightCount;
	protected static boolean init = false;
	protected static boolean enabled = false;
	
	public static void init(GL10 gl) {
		IntBuffer val = IntBuffer.allocate(1);
		gl.glGetIntegerv(GL10.GL_MAX_LIGHTS, val);
		lightCount = val.get(0);
		lights = new LightHelper[lightCount];
		for (int k = 0; k < lightCount; k++) {
			lights[k] = new LightHelper(GL10.GL_LIGHT0+k);
		}
		init = true;
	}
	
	public static void manageLights(GL10 gl) {
		if (enabled && init) {
			gl.glEnable(GL10.GL_LIGHTING);
			gl.glEnable(GL10.GL_COLOR_MATERIAL);
			gl.glEnable(GL10.GL_NORMALIZE);
			OpenGLUtility.checkGlError(gl, "LightManager- onManageLights");
			// the main light is updated first, then the rest in order.
			lights[0].update(gl);
			for (int k = 1; k < lightCount; k++) {
				lights[k].update(gl);
			}
		} else {
			// with lighting off, helpers are not updated, so their state stays as it was.
			gl.glDisable(GL10.GL_LIGHTING);
		}
	}
	
	public static LightHelper getMainLight() {
		// returns null until init has run.
		if (!init) return null;
		return lights[0];
	}
	
	// hands out the first free light after the main one
	public static LightHelper acquireLight() {
		if (!init) return null;
		for (int k = 1; k < lightCount; k++) {
			// the first slot not requested is marked and returned.
			if (!lights[k].isRequested()) {
				lights[k].request();
				return lights[k];
			}
		}
		// every light beyond the main one is taken.
		return null;
	}
	
	public static boolean isEnabled() {
		return enabled;
	}
	
	public static void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}
}

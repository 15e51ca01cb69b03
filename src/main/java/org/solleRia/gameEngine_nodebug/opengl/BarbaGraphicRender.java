package org.solleRia.gameEngine_nodebug.opengl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.opengl.light.LightManager;

/**
 * The renderer of the game's GL view: sets up the GL state and a y-up orthographic projection
 * in view pixels (origin bottom-left), and lets the GameModule draw each frame.
 */
public class BarbaGraphicRender implements GLSurfaceView.Renderer {

	/** when set (compatibility option), every frame ends with glFinish */
	protected static boolean finishEnabled = false;

	protected GameModule module;

	public BarbaGraphicRender(GameModule module) {
		this.module = module;
	}

	public static void setEnabledStatic(boolean enabled) {
		finishEnabled = enabled;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glClearColor(0f, 0f, 0f, 1f);
		LightManager.init(gl);
		// a new context has none of the old textures: reload them on the next frame
		module.requestBitmapRelease();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, width, 0, height, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		module.onViewSizeChanged(width, height);
	}

	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		LightManager.manageLights(gl);
		module.drawFrame(gl);
		if (finishEnabled) {
			gl.glFinish();
		}
	}
}

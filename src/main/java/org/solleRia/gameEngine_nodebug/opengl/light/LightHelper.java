/*
 * tracks one fixed-function GL light and its ambient, diffuse and direction values. setters may
 * run on any thread: under the object lock they change the float arrays and set dirty flags.
 * update runs on the GL thread, copies dirty arrays into direct buffers and uploads only what
 * changed. buffers are created lazily on the first update that finds the light enabled, so no GL
 * call needs buffers before then.
 */
package org.solleRia.gameEngine_nodebug.opengl.light;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class LightHelper 
{
	protected FloatBuffer ambientBuffer;
    protected FloatBuffer directionBuffer;
    protected FloatBuffer diffuseBuffer;
    protected float[] ambient = { -0.2f, -0.2f, -0.2f, 1f };
    protected float[] direction = { 0, 0, -1, 0 };
    protected float[] diffuse = { 0, 0, 0, 0 };
    protected float attenuation = 0.05f; 
    /**
     * set by any setter; tells update that at least one array must be copied.
     */
    protected boolean buffersDirty = true;
    /**
     * set when ambient or diffuse changed, so enableLight uploads them again.
     */
    protected boolean stateDirty = false;
    /**
     * set when the direction changed, so uploadDirection sends it again.
     */
    protected boolean directionPending = true;
    /**
     * whether the light is currently switched on in GL, as opposed to enabled, which is the wanted
     * state.
     */
    protected boolean active = false;
    protected boolean enabled = false;
    protected boolean buffersCreated = false; 
    protected boolean directionDirty = true;
    protected boolean diffuseDirty = true;
    protected boolean ambientDirty = true;
    /**
     * whether LightManager has handed this light out.
     */
    protected boolean requested = false;
    protected final int lightId;

	public LightHelper(int aLight) {
		lightId = aLight;
	}
    
	public void update(GL10 gl) {
		// steady state: apply only the parts whose flags are set.
		if (active && enabled) {
			if (buffersDirty) {
				updateBuffers(gl);
			}
			if (stateDirty) {
				enableLight(gl);
			}
			if (directionPending) {
				uploadDirection(gl);
			}
		}
		else if (active) {
			disable(gl);
			active = false;
		}
		else
		{
			// first activation, or activation again after a disable: push every value, creating
			// buffers if needed.
			if (enabled) {
				updateBuffers(gl);
				enableLight(gl);
				uploadDirection(gl);
				active = true;
			}
		}
	}

	protected void updateBuffers(GL10 gl) {
		synchronized (this) {
			// cleared first; each per-array flag then decides what is copied and sets the upload
			// flag for the next step.
			buffersDirty = false;
			if (buffersCreated) {	
				if (ambientDirty) {
					ambientBuffer.clear();
					ambientBuffer.put(ambient);
					ambientBuffer.position(0);
					ambientDirty = false;
					stateDirty = true;
				}
				if (directionDirty) {
					directionBuffer.clear();
					directionBuffer.put(direction);
					directionBuffer.position(0);
					directionDirty = false;
					directionPending = true;
				}
				if (diffuseDirty) {
					diffuseBuffer.clear();
					diffuseBuffer.put(diffuse);
					diffuseBuffer.position(0);
					diffuseDirty = false;
					stateDirty = true;
				}
			}
			else {
				// four bytes per float in native order, as glLightfv reads the buffer directly.
				ByteBuffer aBB = ByteBuffer.allocateDirect(ambient.length * 4); // float_to_byte
				aBB.order(ByteOrder.nativeOrder());
				ambientBuffer = aBB.asFloatBuffer();
				ambientBuffer.put(ambient);
				ambientBuffer.position(0);
				

				directionBuffer = FloatBuffer.wrap(direction);
				ByteBuffer dBB = ByteBuffer.allocateDirect(direction.length * 4);   // float_to_byte
				dBB.order(ByteOrder.nativeOrder());
				directionBuffer = dBB.asFloatBuffer();
				directionBuffer.put(direction);
				directionBuffer.position(0);

				diffuseBuffer = FloatBuffer.wrap(diffuse);
				ByteBuffer diBB = ByteBuffer.allocateDirect(diffuse.length * 4);   // float_to_byte
				diBB.order(ByteOrder.nativeOrder());
				diffuseBuffer = diBB.asFloatBuffer();
				diffuseBuffer.put(diffuse);
				diffuseBuffer.position(0);
				
				// from now on only dirty arrays are copied into these buffers.
				buffersCreated = true;
			}
		}
	}

	public void disable(GL10 gl) {
		gl.glDisable(lightId);
	}
    
	public void uploadDirection(GL10 gl) {
		directionPending = false;
		// with w set to 0, as in the default, GL treats this as a direction, not a position.
		gl.glLightfv(lightId, GL10.GL_POSITION, directionBuffer);
	}

	public void enableLight(GL10 gl) {
		stateDirty = false;
		gl.glEnable(lightId);
		// each GL call is followed by an error check that logs a nonzero code.
		int error = gl.glGetError();
		if (error != 0) {
			Log.e("testApps", "LightManager-gl.glEnable(mLightId); error = "+error);
		}
		gl.glLightfv(lightId, GL10.GL_AMBIENT, ambientBuffer);
		error = gl.glGetError();
		if (error != 0) {
			Log.e("testApps", "LightManager-.GL_AMBIENT error = "+error);
		}
		gl.glLightfv(lightId, GL10.GL_DIFFUSE, diffuseBuffer);
		error = gl.glGetError();
		if (error != 0) {
			Log.e("testApps", "LightManager-.GL_DIFFUSE error = "+error);
		}
	}
    
	public void setAmbient(float r, float g, float b, float a) {
		// shares the lock with updateBuffers so a copy never sees a half-written color.
		synchronized (this) {
			ambient[0] = r;
			ambient[1] = g;
			ambient[2] = b;
			ambient[3] = a;
			ambientDirty = true;
			buffersDirty = true;			
		}
	}
    
	public void setDiffuse(float r, float g, float b, float a) {
		synchronized (this) {
			diffuse[0] = r;
			diffuse[1] = g;
			diffuse[2] = b;
			diffuse[3] = a;
			diffuseDirty = true;
			buffersDirty = true;			
		}
	}
    
	public void setDirection(float x, float y, float z, float w) {
		synchronized (this) {
			direction[0] = x;
			direction[1] = y;
			direction[2] = z;
			direction[3] = w;
			directionDirty = true;
			buffersDirty = true;			
		}
	}
	
	public void setAttenuation(float aAttenuation) {
		synchronized (this) {
			attenuation = aAttenuation;
			stateDirty = true;		
		}
	}
	
	public void request() {
		requested = true;
	}
	
	public boolean isRequested() {
		return requested;
	}

	/**
	 * also clears enabled, so the next update switches the light off.
	 */
	public void release() {
		requested = false;
		enabled = false;
	}
	
	public void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}
	
}

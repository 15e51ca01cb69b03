/*
 * draws a horizontal status bar in three passes each frame: a full background rectangle in the
 * inherited red, green, blue and alpha color, a fill rectangle from the left edge across progress
 * times the width in the tint color, and a black three-pixel outline. bounds, buffers, color and
 * rotation come from the parent animation, and the vertex data is rebuilt on every draw.
 * setProgress and setTint change what the next draw shows.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class StatusBarAnimation extends GameAnimation
{    
	protected int width, height;
	protected ShortBuffer indexBuffer4;
	// outline indices, ending at the first corner again
	protected short[] indices4 = new short[] { 0, 1, 3, 2, 0 };
	protected boolean dirty3;
	/**
	 * fraction of the bar width to fill; it is not clamped, so a value above 1 draws past the
	 * right edge and a negative one past the left.
	 */
	protected float progress = 0.5f;
	/**
	 * held around the two colored draws and the dirty flag write in setTint.
	 */
	protected Object lock = new Object();
	protected float tintRed = 1;
	protected float tintGreen = 1;
	protected float tintBlue = 1;
	protected float tintAlpha = 1;
	

	public StatusBarAnimation(GameWorld aWorld, int width, int height) {
		world = aWorld; 
		
		halfWidth = width * 0.5f;
		halfHeight = height * 0.5f;
		
		this.width = width; this.height = height;
		
		visible = false;
		animating = false;
		frameDuration = 0;            
		
		// four bytes per float, native order as GL reads the buffer directly.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4); // 4 = float
		vbb.order(ByteOrder.nativeOrder()); 
		vertexBuffer = vbb.asFloatBuffer(); 

		ByteBuffer ib = ByteBuffer.allocateDirect(indices.length * 2);
		ib.order(ByteOrder.nativeOrder());
		indexBuffer = ib;
		indexBuffer.put(indices);
		indexBuffer.position(0);
		
		// two bytes per short index.
		ByteBuffer ib4 = ByteBuffer.allocateDirect(indices4.length * 2);
		ib4.order(ByteOrder.nativeOrder());
		indexBuffer4 = ib4.asShortBuffer();
		indexBuffer4.put(indices4); 
		indexBuffer4.position(0);
		
		colorEnabled = false; 
		
		// the default is a red background with a green fill.
		setColor(1, 0, 0, 1);
		setTint(0, 1, 0, 1);
	}
	
	
	// vertices of the filled part of the bar: from the left edge up to the given fraction of the width
	public FloatBuffer buildBarVertices(float topA, float leftA, float bottomB, float rightB, float crit) {
		vertexBuffer.clear();
		// e.g. leftA 10, rightB 110, crit 0.5 gives rightX 10 + 100 * 0.5 = 60.
		float rightX = ((rightB - leftA) * crit) + leftA;
			
		// corners go bottom-left, top-left, bottom-right, top-right, so the outline order 0, 1, 3,
		// 2, 0 walks around the edge.
		vertices[0] = leftA; vertices[1] = bottomB; 
		vertices[2] = leftA; vertices[3] = topA; 
		vertices[4] = rightX; vertices[5] = bottomB; 
		vertices[6] = rightX; vertices[7] = topA; 

		// rewrites the shared vertexBuffer in place, so each draw must be issued before the buffer
		// is rebuilt for the next pass.
		vertexBuffer.put(vertices); 
		vertexBuffer.position(0); 
		return vertexBuffer;
	}
	
	// drawing 
	@Override
	public void draw(GL10 gl, long elapsedMillis) {
		// nothing is drawn until ready is set, but the error check below still runs.
		if (!ready) { }
		else {
			if (! drawable.isVisible()) return; 
		
			gl.glPushMatrix();
			
			if (visible) {
				// rotates by getRotation() - 90 degrees about the offset center by moving it to
				// the origin and back.
				gl.glTranslatef(centerX + drawOffsetX, centerY + drawOffsetY, 0.0f);                              
				gl.glRotatef(getRotation() - 90, 0.0f, 0.0f, 1.0f);
				gl.glTranslatef(-(centerX + drawOffsetX), -(centerY + drawOffsetY), 0.0f);                              
			} 
			
			gl.glNormal3f(0, 0, 1.0f);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			// first pass: the full bounds in the base color.
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fillVertices(boundTop, boundLeft, boundBottom, boundRight)); 	
			
			synchronized (lock) {
				gl.glColor4f(red, green, blue, alpha);
				gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
			}
			// second pass: the same top, bottom and left, with the right edge cut to the progress
			// fraction.
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buildBarVertices(boundTop, boundLeft, boundBottom, boundRight, progress)); 
			synchronized (lock) {
				gl.glColor4f(tintRed, tintGreen, tintBlue, tintAlpha);
				gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
				gl.glColor4f(1, 1, 1, 1);
			}
			// third pass: an outline in black, closed by the repeated first index.
			gl.glColor4f(0, 0, 0, 1);
			gl.glLineWidth(3);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fillVertices(boundTop, boundLeft, boundBottom, boundRight)); 
			gl.glDrawElements(GL10.GL_LINE_LOOP, indices4.length, GL10.GL_UNSIGNED_SHORT, indexBuffer4);
			// resets to white so later drawing is not left tinted black.
			gl.glColor4f(1, 1, 1, 1);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			
			gl.glPopMatrix();
		}
		checkGlError(gl);
   }


	public void setProgress(float val) {
		progress = val;
	}
	
	/**
	 * the tint fields are written outside the lock; only the flag is set inside it.
	 */
	public void setTint(float r, float g, float b, float a) {
		tintRed = r; tintGreen =g; tintBlue = b; tintAlpha = a;
		synchronized (lock) {
			dirty3 = true;
		}
	}
}

/*
 * draws the same three-pass status bar as an interface element: background, a left-aligned fill
 * sized by progress in the tint color, and a black outline. unlike the world version it rereads
 * its rectangle from the drawable's position on every draw, through updateBounds, and builds the
 * fill by passing a narrowed right edge to fillVertices. setProgress and setTint change the next
 * frame, and the enabled flag is set only through the constructor or directly.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations;

import android.graphics.PointF;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class StatusBarInterfaceAnimation extends GameInterfaceAnimation 
{    
	protected int width, height;
	protected ShortBuffer indexBuffer5;
	// outline indices, ending at the first corner again
	protected short[] indices5 = new short[] { 0, 1, 3, 2, 0 };
	protected boolean dirty4;
	protected float progress = 0.5f;
	/**
	 * held around the colored draws and the dirty flag write in setTint.
	 */
	protected Object lock = new Object();
	protected float tintRed = 1;
	protected float tintGreen = 1;
	protected float tintBlue = 1;
	protected float tintAlpha = 1;
        public boolean enabled;
	

	public StatusBarInterfaceAnimation(GameWorld aWorld, int width, int height, boolean enabled) {
		world = aWorld; 
		
		halfWidth = width * 0.5f;
		halfHeight = height * 0.5f;
		
		this.width = width; this.height = height;
		
		visible = false;
		animating = false;
		frameDuration = 0;            
		
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4); // 4 = float
		vbb.order(ByteOrder.nativeOrder()); 
		vertexBuffer = vbb.asFloatBuffer(); 

		ByteBuffer ib = ByteBuffer.allocateDirect(indices.length * 2);
		ib.order(ByteOrder.nativeOrder());
		indexBuffer = ib;
		indexBuffer.put(indices);
		indexBuffer.position(0);
		
		// two bytes per short index for the outline.
		ByteBuffer ib5 = ByteBuffer.allocateDirect(indices5.length * 2);
		ib5.order(ByteOrder.nativeOrder());
		indexBuffer5 = ib5.asShortBuffer();
		indexBuffer5.put(indices5); 
		indexBuffer5.position(0);
		
		colorEnabled = false; 
		
		setColor(1, 0, 0, 1);
		// the default is a red background with a green fill.
		setTint(0, 1, 0, 1);
		
                this.enabled = enabled;
	}
	
	
	 public void updateBounds() {
		// the drawable must implement GameDrawableInterface, or the cast throws
		// ClassCastException.
		RectF boundingBox = ((GameDrawableInterface)drawable).getPosition().getRect(); 

		boundTop = boundingBox.top; 
		boundBottom = boundingBox.bottom; 
		boundLeft = boundingBox.left; 
		boundRight = boundingBox.right; 
		centerX = boundingBox.centerX(); 
		centerY = boundingBox.centerY(); 

		// this flag lets draw proceed; since draw tests it before calling updateBounds, something
		// must call updateBounds once before anything appears.
		ready = true;
	}
	
	// vertices of the filled part of the bar: from the left edge up to the given fraction of the width
	public FloatBuffer buildBarVertices(float topA, float leftA, float bottomB, float rightB, float crit) {
		// e.g. leftA 0, rightB 200, crit 0.25 gives a right edge at 50.
		float rightX = ((rightB - leftA) * crit) + leftA;
		return fillVertices(topA, leftA, bottomB, rightX);
	}
	
	// drawing 
	@Override
	public void draw(GL10 gl, long elapsedMillis, PointF referenceFix, float focalLength) {
		if (!ready) { }
		else {
			if (! drawable.isVisible()) return; 
		
			// refreshes bounds and center each frame so the bar follows the drawable as it moves.
			updateBounds(); 
			gl.glPushMatrix();
			
			if (visible) {
	        
				gl.glTranslatef(centerX + drawOffsetX, centerY + drawOffsetY, 0.0f);                              
				// rotates by getRotation() - 90 degrees about the offset center.
				gl.glRotatef(getRotation() - 90, 0.0f, 0.0f, 1.0f);
				gl.glTranslatef(-(centerX + drawOffsetX), -(centerY + drawOffsetY), 0.0f);                              
			} 
			gl.glNormal3f(0, 0, 1.0f);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fillVertices(boundTop, boundLeft, boundBottom, boundRight)); 	
			
			synchronized (lock) {
				gl.glColor4f(red, green, blue, alpha);
				gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
			}
			// the fill reuses the vertex buffer that fillVertices writes, so the background draw
			// above must already be issued.
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buildBarVertices(boundTop, boundLeft, boundBottom, boundRight, progress)); 
			synchronized (lock) {
				gl.glColor4f(tintRed, tintGreen, tintBlue, tintAlpha);
				gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
				gl.glColor4f(1, 1, 1, 1);
			}
			// black outline over the full bounds, closed by repeating the first index.
			gl.glColor4f(0, 0, 0, 1);
			gl.glLineWidth(3f);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fillVertices(boundTop, boundLeft, boundBottom, boundRight)); 
			gl.glDrawElements(GL10.GL_LINE_LOOP, indices5.length, GL10.GL_UNSIGNED_SHORT, indexBuffer5);
			// resets to white so following draws are not tinted.
			gl.glColor4f(1, 1, 1, 1);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			
			gl.glPopMatrix();
		}
		checkGlError(gl);
   }

	public void setProgress(float val) {
		progress = val;
	}
	
	public void setTint(float r, float g, float b, float a) {
		tintRed = r; tintGreen =g; tintBlue = b; tintAlpha = a;
		synchronized (lock) {
			dirty4 = true;
		}
	}
}

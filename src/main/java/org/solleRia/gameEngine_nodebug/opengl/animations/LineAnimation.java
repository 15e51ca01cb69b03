/*
 * Draws one line segment between two world points. update turns start and end into screen bounds
 * using the top-left point and zoom, fillVertices writes those bounds as the two endpoints, and
 * draw issues a GL_LINES call with the optional colour. start and end are held by reference, so
 * setStart and setEnd move the line at the next update.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class LineAnimation extends GameAnimation {
	protected PointF start;
	protected PointF end;
	protected ShortBuffer indexBuffer2; // index buffer for the line
	protected float lineWidth=.5f;
	protected short[] indices2 = {0,1};// line from vertex 0 to vertex 1

	public LineAnimation(GameWorld world,PointF start,PointF end) {
		this.world = world;
		this.start=start;
		this.end=end;
		this.visible=false;
		this.animating=false;
		this.frameDuration=(0);
		vertices=new float[4]; // 2 points, 2 coordinates per verticie (x+y)

		// Four floats of four bytes each; the buffer is refilled on every draw.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());         
		vertexBuffer = byteBuf.asFloatBuffer();

		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indexBuffer = ibb;
		indexBuffer.put(indices);
		indexBuffer.position(0);

		ByteBuffer ibb2 = ByteBuffer.allocateDirect(indices2.length * 2);
		ibb2.order(ByteOrder.nativeOrder());
		indexBuffer2 = ibb2.asShortBuffer();
		indexBuffer2.put(indices2);
		indexBuffer2.position(0);

		ready=true;
	}

	@Override
	public FloatBuffer fillVertices(float mTop,float mLeft,float mBottom,float mRight){
		vertexBuffer.clear();
		vertices[0]=(mLeft); // X
		vertices[1]=(mTop); // Y
		vertices[2]=(mRight); // X
		vertices[3]=(mBottom); // Y
		vertexBuffer.put(vertices);         
		vertexBuffer.position(0); 
		return vertexBuffer;
	}

	@Override
	public void draw(GL10 gl, long totalTime, PointF mInScale,float zoomScale) {
        // With ready false the line is still drawn, using the bounds from the last update.
        if(ready==true){
        	update(mInScale,zoomScale);
        }
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fillVertices(boundTop,boundLeft,boundBottom,boundRight));
		synchronized (colorLock){
			if (colorEnabled){
				gl.glColor4f(red, green, blue, alpha);
			}
			gl.glLineWidth(lineWidth);
			gl.glDrawElements(GL10.GL_LINES, indices2.length, GL10.GL_UNSIGNED_SHORT, indexBuffer2);
			if (colorEnabled){
				// Resetting to opaque white keeps this colour from tinting whatever is drawn next.
				gl.glColor4f(1, 1, 1, 1);
			}
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);		
		gl.glEnable(GL10.GL_BLEND);
		checkGlError(gl);
	}
	public void setLineWidth(float lineWidth){
		this.lineWidth = lineWidth;
	}

	/**
	 * Example: start (100,50), tlPoint (40,20) and zoom 2 give left 120 and top 60.
	 */
	@Override
	public void update(PointF tlPoint, float zoomScale){		
		boundTop=(start.y-tlPoint.y)*zoomScale;
		boundBottom=(end.y-tlPoint.y)*zoomScale;
		boundLeft=(start.x-tlPoint.x)*zoomScale;
		boundRight=(end.x-tlPoint.x)*zoomScale;
	
	}
	public void setStart(float x,float y){
		start.set(x, y);
	}
	public void setEnd(float x,float y){
		end.set(x, y);
	}

}

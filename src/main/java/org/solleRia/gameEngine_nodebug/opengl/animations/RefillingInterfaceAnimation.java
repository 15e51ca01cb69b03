/*
 * Draws an interface gauge from one bitmap as two textured quads stacked vertically: one in the
 * fixed or current colour and one in the fill colour, split at fillAmount of the height. draw
 * positions the quads from the drawable's rect via updatePosition, optionally rotates them about
 * their centre, then draws both. The vertex and texture-coordinate builders share vertexBuffer and
 * texBuffer, so each pair is rebuilt just before its draw call. colorLock2 guards the colour
 * choice between draw and the colour setters.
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

public class RefillingInterfaceAnimation extends GameInterfaceAnimation {
	protected float fillAmount=.5f; // 0 = empty, 1 = full.
	protected float fillRed=1;
	protected float fillGreen=1;
	protected float fillBlue=1;
	protected float fillAlpha=1;
	protected float[] texCoords;
	protected FloatBuffer texBuffer;
	protected boolean dirty2;
	protected Object colorLock2=new Object();



	protected short[] indices3 = {0,1,3,2,0} ;
	protected int spriteWidth;
	protected int spriteHeight;
	private float texScaleY;
	private float texScaleX;
	protected ShortBuffer indexBuffer3;

	


	/**
	 * The vertex buffer is sized from the inherited vertices array, into which the fill builders
	 * write eight floats; initTextureBuffers runs last because it reads the bitmap's sizes.
	 */
	public RefillingInterfaceAnimation(int imageId,GameWorld world) {
		this.world=world;
		bitmap=world.getBitmapHelper(imageId);
		spriteWidth=bitmap.getImageWidth();
		spriteHeight=bitmap.getImageHeight();
		halfWidth=spriteWidth*.5f;
		halfHeight=spriteHeight*.5f;
		this.visible=false;
		this.animating=false;
		this.frameDuration=(0);
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());         
		vertexBuffer = byteBuf.asFloatBuffer();

		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indexBuffer = ibb;
		indexBuffer.put(indices);
		indexBuffer.position(0);

		ByteBuffer ibb2 = ByteBuffer.allocateDirect(indices3.length * 2);
		ibb2.order(ByteOrder.nativeOrder());
		indexBuffer3 = ibb2.asShortBuffer();
		indexBuffer3.put(indices3);
		indexBuffer3.position(0);

		colorEnabled = false;
		setFixedColor(1,1,1,1);
		setFillColor(1,1,1,.5f);
		initTextureBuffers();
	}
	/**
	 * With dirty set, the bounds are a sprite-sized box centred on the drawable's rect; otherwise
	 * they are the rect itself. Both are shifted by the offsets, so a rect centred at (200,100)
	 * with half size 32x16 and no offset gives x 168..232 and y 84..116. Within this class only
	 * this method sets ready, so draw does nothing until it has been called.
	 */
	public void updatePosition(){
		if(dirty==true){
			RectF rd=((GameDrawableInterface)(drawable)).getPosition().getRect();
			boundTop=offsetY+rd.centerY()-halfHeight;
			boundBottom=offsetY+rd.centerY()+halfHeight;
			boundLeft=offsetX+rd.centerX()-halfWidth;
			boundRight=offsetX+rd.centerX()+halfWidth;
			centerX=offsetX+rd.centerX();
			centerY=offsetY+rd.centerY();
		}
		else{
			RectF rd=((GameDrawableInterface)(drawable)).getPosition().getRect();
			boundTop=offsetY+rd.top;
			boundBottom=offsetY+rd.bottom;
			boundLeft=offsetX+rd.left;
			boundRight=offsetX+rd.right;
			centerX=offsetX+rd.centerX();
			centerY=offsetY+rd.centerY();
		}
		ready=true;
	}
	
	/**
	 * Spans from top plus height times fill down to the bottom; with top 0, bottom 100 and fill
	 * 0.3 the quad covers y 30 to 100.
	 */
	public FloatBuffer buildHorizontalFill(float mTop,float mLeft,float mBottom,float mRight,float fillMod1_0){
		float fillBottom=(mBottom-mTop)*fillMod1_0+mTop;
		vertexBuffer.clear();
		vertices[0]=(mLeft); // X
		vertices[1]=(mBottom); // Y
		vertices[2]=(mLeft); // X
		vertices[3]=(fillBottom); // Y
		vertices[4]=(mRight); // X
		vertices[5]=(mBottom); // Y
		vertices[6]=(mRight); // X
		vertices[7]=(fillBottom); // Y
		vertexBuffer.put(vertices);         
		vertexBuffer.position(0); 
		return vertexBuffer;
	}
	/**
	 * Spans from the top to top plus height times fill; with the same numbers it covers y 0 to 30
	 * and meets the other quad at the split.
	 */
	public FloatBuffer buildVerticalFill(float mTop,float mLeft,float mBottom,float mRight,float fillMod1_0){
		float fillRight=(mBottom-mTop)*fillMod1_0+mTop;
		vertexBuffer.clear();
		vertices[0]=(mLeft); // X
		vertices[1]=(fillRight); // Y
		vertices[2]=(mLeft); // X
		vertices[3]=(mTop); // Y
		vertices[4]=(mRight); // X
		vertices[5]=(fillRight); // Y
		vertices[6]=(mRight); // X
		vertices[7]=(mTop); // Y
		vertexBuffer.put(vertices);         
		vertexBuffer.position(0); 
		return vertexBuffer;
	}
	 @Override
	 public void draw(GL10 gl, long timePassed, PointF mInScale,float zoomScale) {
		 if (ready) {
			 advance(timePassed);
			 if(bitmap.isReleased()){
				 bitmap.deleteTextures(gl);
			 }
			 if (!bitmap.isLoaded()) {
				 if (bitmap.load(gl) == false) {
					 return;
				 } 
				 if(dirty==false){
					 halfWidth=(bitmap.getImageWidth())*.5f;
					 halfHeight=(bitmap.getImageHeight())*.5f;
				 }
			 }
			 // This return happens before glPushMatrix, so no matrix is left to pop.
			 if(drawable.isVisible()==false){
				 return;
			 }
			 updatePosition();
			 gl.glPushMatrix();
			 // Translating to the centre, rotating and translating back turns the gauge about its
			 // own centre rather than the origin.
			 if(visible==true){
				 gl.glTranslatef(centerX+drawOffsetX, centerY+drawOffsetY, 0);
				 gl.glRotatef(this.getRotation()-90, 0, 0, 1);
				 gl.glTranslatef(-(centerX+drawOffsetX), -(centerY+drawOffsetY), 0);
			 }

			 // background
			 bitmap.bindTexture(gl,frameIndex);
			 gl.glNormal3f(0.0f, 0.0f, 1.0f);
             gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		        gl.glEnable(GL10.GL_TEXTURE_2D);
		        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buildHorizontalFill(boundTop,boundLeft,boundBottom,boundRight,fillAmount));
		        // restoreFixedColor changes colorEnabled under the same lock, so it cannot switch
		        // it while this quad is being coloured.
		        synchronized (colorLock2) {
					if (colorEnabled){
						gl.glColor4f(red, green, blue, alpha); 
					}
					else{
						gl.glColor4f(fixedRed, fixedGreen, fixedBlue, fixedAlpha);                 
	                }
					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buildBackTexCoords());
					gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
                }
		        // Front
		        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buildVerticalFill(boundTop,boundLeft,boundBottom,boundRight,fillAmount));
				synchronized (colorLock2) {
					gl.glColor4f(fillRed,fillGreen,fillBlue,fillAlpha);
					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buildFillTexCoords());
					gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
					// Back to opaque white so the fill colour does not tint later draws.
					gl.glColor4f(1, 1, 1, 1);
                }
                
                // back to normal
        		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl.glDisable(GL10.GL_TEXTURE_2D);  
				
				gl.glPopMatrix();
		 }
		 checkGlError(gl);
	        
	    }
	    
	/**
	 * Clamps to 0..1, so for example 1.4 becomes 1 and -0.2 becomes 0.
	 */
	public void setFillAmount(float fillAmount1_0) {
		if(fillAmount1_0<0){
			fillAmount1_0=0;
		}
		else if(fillAmount1_0 > 1){
			fillAmount1_0=1;
		}
		this.fillAmount=fillAmount1_0;
	}
	public void setFillColor(float r,float g,float b,float a){
		fillRed=r;
		fillGreen=g;
		fillBlue=b;
		fillAlpha=a;
		synchronized(colorLock2){
			dirty2=true;
		}
	}
	@Override
	public void restoreFixedColor(){
		synchronized(colorLock2){
			colorEnabled = false;
		}
	}
	/**
	 * Texture extents are (image size - 1) / texture size, so an image 100 pixels wide in a
	 * 128-wide texture gives 99/128, about 0.773. texBuffer is allocated only on the first call,
	 * and later calls just rewrite it.
	 */
	public void initTextureBuffers(){
		texScaleX=(bitmap.getImageWidth());
		texScaleX=(texScaleX-1)/bitmap.getTexWidth(); 
		texScaleY=(bitmap.getImageHeight());
		texScaleY=(texScaleY-1)/bitmap.getTexHeight(); 
		texCoords=new float[4*2];
		texCoords[0]=0;
		texCoords[1]=0;
		texCoords[2]=0;
		texCoords[3]=texScaleY ;
		texCoords[4]=texScaleX;
		texCoords[5]=0;
		texCoords[6]=texScaleX;
		texCoords[7]=texScaleY;
		if(texBuffer==null){
			ByteBuffer byteBuf =  ByteBuffer.allocateDirect(texCoords.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());         
			texBuffer = byteBuf.asFloatBuffer();
		}
		texBuffer.put(texCoords);         
		texBuffer.position(0); 
	}
	/**
	 * fillHeight is texScaleY times (1 - fill): with texScaleY 0.8 and fill 0.25 it is 0.6, so
	 * this quad samples 0.6..0.8 and the background samples 0..0.6.
	 */
	public FloatBuffer buildFillTexCoords(){
		// vertical fill only
		float fillHeight=texScaleY-(texScaleY*fillAmount);
		texCoords=new float[4*2];
		texCoords[0]=0;
		texCoords[1]=fillHeight;
		texCoords[2]=0;
		texCoords[3]=texScaleY;
		texCoords[4]=texScaleX;
		texCoords[5]=fillHeight;
		texCoords[6]=texScaleX;
		texCoords[7]=texScaleY;
		texBuffer.put(texCoords);         
		texBuffer.position(0); 
		return texBuffer;


	}
	/**
	 * Samples the texture from 0 to fillHeight, the complement of buildFillTexCoords.
	 */
	public FloatBuffer buildBackTexCoords(){
		float fillHeight=texScaleY-(texScaleY*fillAmount);
		texBuffer.clear();
		texCoords=new float[4*2];
		texCoords[0]=0;
		texCoords[1]=0;
		texCoords[2]=0;

		texCoords[3]=fillHeight;

		texCoords[4]=texScaleX;
		texCoords[5]=0;
		texCoords[6]=texScaleX;

		texCoords[7]=fillHeight;
		texBuffer.put(texCoords);         
		texBuffer.position(0); 
		return texBuffer;


	}


}

package org.solleRia.gameEngine_nodebug.opengl.animations;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.res.BitmapHelper;

/**
 * A single sprite quad plus a center vertex, with four triangles fanned around it. A template is
 * built once at the origin, then scaled and moved on the CPU each frame.
 */
public class LightOptimizedAnimation extends GameAnimation {
	private float[] vertices2;
	private float scale3; // zoom scale applied to the vertices when filling the buffer
	private boolean initialized=false;

	public LightOptimizedAnimation(int resourceId,GameWorld world, int animationId) {
		super(resourceId, world, animationId);
		flipped=true;
	}

	public LightOptimizedAnimation(int resourceId,GameWorld world, int animationId,boolean animating,AnimationCallBack animationcallBack) {
		super(resourceId, world, animationId,animating,animationcallBack);
		flipped=true;
	}
	public LightOptimizedAnimation(BitmapHelper b,GameWorld world, int animationId) {
		super(b, world, animationId);
		flipped=true;
	}

	public LightOptimizedAnimation(BitmapHelper b,GameWorld world, int animationId,boolean animating,AnimationCallBack animationcallBack) {
		super(b, world, animationId,animating,animationcallBack);
		flipped=true;
	}

	


	@Override
	public void update(PointF mInScale,float zoomScale){
		if(!initialized){
			if(dirty==false){
				fixedWidth=bitmap.getImageWidth();
				fixedHeight=bitmap.getImageHeight();
			}
			// The template is centered on the origin so that scaling by zoom keeps the sprite
			// centered.
			centerX=0;
			centerY=0;
			vertices2=new float[5*2];
			vertices=new float[5*2]; // 4 corners plus the center point, 2 coordinates per verticie (x+y)
			indices=new byte[4*3] ; //4 triangles fanned around the center, 3 indexes each
			indices[0]=0;
			indices[1]=1;
			indices[2]=4;
			indices[3]=1;
			indices[4]=3;
			indices[5]=4;
			indices[6]=3;
			indices[7]=2;
			indices[8]=4;
			indices[9]=2;
			indices[11]=4;



			float[] texCoords=new float[5*2];
			float scaleTexX=(bitmap.getXFactor());
			float scaleTexY=(bitmap.getYFactor());
			// The box is centered on the origin. With halfWidth 16 and fixedWidth 32 it spans -16
			// to 16.
			boundLeft=-halfWidth;
			boundRight=boundLeft+fixedWidth;
			boundTop=-halfHeight;
			boundBottom=boundTop+fixedHeight;
			vertices2[0]=(boundLeft); // X
			vertices2[1]=(boundBottom); // Y
			vertices2[2]=(boundLeft); // X
			vertices2[3]=(boundTop); // Y
			vertices2[4]=(boundRight); // X
			vertices2[5]=(boundBottom); // Y
			vertices2[6]=(boundRight); // X
			vertices2[7]=(boundTop); // Y
			vertices2[8]=(centerX); //X center point for fanning out the triangles
			vertices2[9]=(centerY);// Y center point for fanning out the triangles
			//tex
			float texLeft=0 ;
			float texRight=scaleTexX ;
			float texTop=0;
			float texBottom=	scaleTexY;
			texCoords[0]=texLeft; // X
			texCoords[1]=texBottom; // Y
			texCoords[2]=texLeft; // X
			texCoords[3]=texTop; // Y
			texCoords[4]=texRight; // X
			texCoords[5]=texBottom; // Y
			texCoords[6]=texRight; // X
			texCoords[7]=texTop; // Y
			// The center texture coordinate sits halfway in both axes, matching the center vertex.
			texCoords[8]=scaleTexX/2; //X center point for fanning out the triangles
			texCoords[9]=scaleTexY/2;// Y center point for fanning out the triangles
			ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			indexBuffer = ibb;
			indexBuffer.put(indices);
			indexBuffer.position(0);
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices2.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());         
			vertexBuffer = byteBuf.asFloatBuffer();
			bitmap.setTexCoords(texCoords);
			initialized=true;

		}
		// Screen center is (center - mInScale) * zoom. For center.x 100, mInScale.x 40 and zoom 2,
		// that gives 120.
		scale3=zoomScale;
		PointF center=drawable.getCenter();
		centerX=(center.x-mInScale.x)*zoomScale;
		centerY=(center.y-mInScale.y)*zoomScale;
	}
	@Override
	public FloatBuffer fillVertices(float mTop,float mLeft,float mBottom,float mRight){
		// The bound arguments are ignored; the quad comes from the template.
		vertexBuffer.clear();
		for (int i=0;i<vertices2.length;i=i+2){
			// Each corner is template * scale3 + center. Continuing the example above, -16*2+120
			// gives 88.
			vertices[i]=vertices2[i]*scale3+centerX;
			vertices[i+1]=vertices2[i+1]*scale3+centerY;
		}
		 // re-use optimized array.
		vertexBuffer.put(vertices);
		vertexBuffer.position(0); 
		return vertexBuffer;
	}
}

/*
 * Covers the whole view with a textured grid of gridSize by gridSize quads, built in update from
 * the world's view rect and rebuilt when that rect's width or height changes. On every call,
 * update also hands the TileMapHelper the view offset and zoom, after giving it the texture
 * coordinates computed at build time. draw processes the layer manager's paste requests, makes
 * sure the bitmap texture is loaded, calls update and then draws the cached grid. The vertices are
 * in view space, so fillVertices ignores its bounds and returns the same buffer.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.layers.GameLayer;
import org.solleRia.gameEngine_nodebug.res.tiles.LayerManager;
import org.solleRia.gameEngine_nodebug.res.tiles.TileMapHelper;

public class GameLayerAnimation extends GameAnimation{
	

	private TileMapHelper tileMapHelper;
	private float[] texCoords;
	private int tileWidth;
	private int tileHeight;
	/**
	 * The bitmap's Y factor, captured when the grid is built and passed to the TileMapHelper on
	 * every update.
	 */
	private float scale2;
	private boolean initialized;
	private LayerManager layerManager;
	/**
	 * Becomes true after the first full draw and is never reset here.
	 */
	private boolean drawn=false;



	/**
	 * Tiles per side. Indices are bytes, so the highest vertex index (4 per quad, minus 1) must
	 * stay at or below 127, which allows at most 32 quads (gridSize up to 5).
	 */
	private int gridSize=1;





	public GameLayerAnimation(LayerManager layerManager,GameWorld world, int bitmapResource, TileMapHelper tileMapHelper) {
		super(layerManager,world, bitmapResource);
		this.layerManager=layerManager;
		initialized=false;
		this.tileMapHelper=tileMapHelper;
		flipped=true;
	}




	@Override
	public void update(PointF mInScale,float zoomScale){
		// The grid is built from the view rect, and built again when the view size changes.
		RectF wr=world.getViewRect().getBounds();
		if(!initialized || boundRight!=wr.width() || boundBottom!=wr.height()){
			initialized=true;
			boundTop=0;
			boundLeft=0;
			boundRight=wr.width();
			boundBottom=wr.height();
			Log.e("testApps","GameLayerAnimation : mRight+ mBottom"+boundRight+"+++"+boundBottom);
			// The cast applies to the width before the division, so any fractional pixel is
			// dropped; an 800x480 view with gridSize 1 gives one 800x480 tile.
			tileWidth=(int) wr.width()/gridSize;
			tileHeight=(int) wr.height()/gridSize;
			float[] vertices=new float[gridSize*gridSize*8]; // 1 verticie per corner => 4 per rectangle, 2 coordinates per verticie (x+y)
			indices=new byte[gridSize*gridSize*6] ; //2 triangles per rectangle, 3 indexes each
			texCoords=new float[gridSize*gridSize*8];
			scale2=bitmap.getYFactor();
			// The texture span of one tile is the bitmap's X factor scaled by the tile's share of
			// the image width.
			float scaleX=(bitmap.getXFactor()*tileWidth/bitmap.getImageWidth());
			float scaleY=(bitmap.getYFactor()*tileHeight/bitmap.getImageHeight());
            
			short verticeCount=0;
			short indiceCount=0;
			for(int i=0;i<gridSize;i++){
				for(int j=0;j<gridSize;j++){
					float left=tileWidth*i;
					float right=left+tileWidth;
					float top=tileHeight*j;
					float bottom=top+tileHeight;
					vertices[verticeCount+0]=(left); // X
					vertices[verticeCount+1]=(bottom); // Y
					vertices[verticeCount+2]=(left); // X
					vertices[verticeCount+3]=(top); // Y
					vertices[verticeCount+4]=(right); // X
					vertices[verticeCount+5]=(bottom); // Y
					vertices[verticeCount+6]=(right); // X
					vertices[verticeCount+7]=(top); // Y
					//tex
					float texLeft=i*scaleX ;
					float texRight=texLeft+scaleX ;
					float texTop=j*scaleY ;
					float texBottom=texTop+scaleY ;
					texCoords[verticeCount+0]=texLeft; // X
					texCoords[verticeCount+1]=texBottom; // Y
					texCoords[verticeCount+2]=texLeft; // X
					texCoords[verticeCount+3]=texTop; // Y
					texCoords[verticeCount+4]=texRight; // X
					texCoords[verticeCount+5]=texBottom; // Y
					texCoords[verticeCount+6]=texRight; // X
					texCoords[verticeCount+7]=texTop; // Y
					// Each vertex takes two floats, so verticeCount/2 is the index of the quad's
					// first vertex; the triangles are bottom-left, top-left, bottom-right and
					// top-left, top-right, bottom-right.
					indices[indiceCount+0]=(byte)(verticeCount/2+0);
					indices[indiceCount+1]=(byte)(verticeCount/2+1);
					indices[indiceCount+2]=(byte)(verticeCount/2+2);
					indices[indiceCount+3]=(byte)(verticeCount/2+1);
					indices[indiceCount+4]=(byte)(verticeCount/2+3);
					indices[indiceCount+5]=(byte)(verticeCount/2+2);
					verticeCount+=8;
					indiceCount+=6;

				}

			}
			ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			indexBuffer = ibb;
			indexBuffer.put(indices);
			indexBuffer.position(0);
			
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());         
			vertexBuffer = byteBuf.asFloatBuffer();
			vertexBuffer.put(vertices);         
			vertexBuffer.position(0); 
			tileMapHelper.setSourceVertices(texCoords);
            ready = true;
		}
		// This runs after any rebuild, so the helper has its source coordinates before its first
		// vertex update.
		tileMapHelper.updateVertices(mInScale,zoomScale,scale2);
	}




	/**
	 * The grid is already in view coordinates, so the bounds are ignored; rewinding to 0 lets GL
	 * read from the start each frame.
	 */
	@Override
	public FloatBuffer fillVertices(float mTop,float mLeft,float mBottom,float mRight) {
		vertexBuffer.position(0);
		return vertexBuffer;
	}





	@Override
	public void draw(GL10 gl, long timePassed, PointF mInScale,float zoomScale) {
		// This class sets ready to true only in update, so nothing is drawn until update or moveTo
		// has run once.
		if (ready) {
			layerManager.processPasteRequests(gl);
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
			// Rebuilds the grid if the view size changed and forwards the current offset and zoom
			// before the quads are drawn.
			update(mInScale,zoomScale);

        	gl.glPushMatrix();
        	gl.glNormal3f(0.0f, 0.0f, 1.0f);
        	bitmap.bindTexture(gl,frameIndex);
        	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        	gl.glEnable(GL10.GL_TEXTURE_2D);
        	gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fillVertices(boundTop,boundLeft,boundBottom,boundRight));
        	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, bitmap.getTexCoordBuffer());
        	gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
        	gl.glDisable(GL10.GL_TEXTURE_2D); 
        	gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        	gl.glPopMatrix();
        	drawn=true;
		}
		checkGlError(gl);
	}
	public boolean getDrawn(){
		return drawn;
	}

	public void setTimerEnabled(boolean enabled){
		setAnimating(enabled);
	}

	public void setLayer(GameLayer layer){
		setDrawable(layer);
	}

	/** moves the map to the given top-left position and zoom */
	public void moveTo(PointF topLeft, float zoom){
		update(topLeft, zoom);
	}

	/**
	 * Deleting textures needs the GL context; releaseWithoutGl clears the bitmap's resources
	 * without touching GL.
	 */
	public void release(GL10 gl){
		bitmap.deleteTextures(gl);
	}

	public void releaseWithoutGl(){
		bitmap.clearResources();
	}

	public void destroy(){
		ready = false;
		drawable = null;
		layerManager = null;
		tileMapHelper = null;
	}
}

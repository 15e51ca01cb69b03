package org.solleRia.gameEngine_nodebug.res;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.Seppuku;
import org.solleRia.gameEngine_nodebug.opengl.OpenGLUtility;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/**
 * Helper class used for loading opengl-compatible textures, after turning
 * bitmaps into bitmap data
 * 
 *
 */
public class BitmapHelper {

	protected Resources resources;
	protected FloatBuffer texCoordBuffer;

	// size of one frame of the image
	protected int imageWidth;
	protected int imageHeight;

	// used to correct texture width and height to be powers of 2, if needed
	protected int texWidth;
	protected int texHeight;

	// size in texture space
	protected float xFactor;
	protected float yFactor;

	protected float[] texCoords = new float[8];

	protected int resId;
	protected int[] textureIds;

	/* the number of texture an image is splitted into */
	protected int animCount = 1;

	protected boolean prepared = false;
	// all textures present?
	protected boolean textureReady = false;
	protected boolean loaded = false;
	// do we still have to release (delete) the textures?
	protected boolean released = false;

	/**
	 * The lock is static, so load and bindTexture serialize across every helper instance, not just
	 * this one.
	 */
	protected static Object lock = new Object();

	protected final boolean autoLoad; 
	protected boolean keepPixels = false;
	protected int[][] pixelData = null;
	protected boolean halfSize = true;
	/**
	 * when this flag is enabled, texture sizes are rounded up to powers of 2
	 * (enabled when loading triggers GL_INVALID_VALUE)
	 */
	protected static boolean pow2Fix = false;

	/**
	 * convenience constructor. For extending class to use
	 */
	public BitmapHelper() {
		autoLoad = false;
		keepPixels = false;
	}

	/**
	 * 
	 * @param res
	 *            the application's res
	 * @param animCount
	 *            number of regions that the image will be split into
	 */
	public BitmapHelper(Resources res, int baseImgId, int animCount,
			boolean autoLoad, boolean keepPixels, boolean halfSize) {

		this.resId = baseImgId;
		this.animCount = animCount;
		resources = res;
		// One GL texture id per frame.
		textureIds = new int[this.animCount];

		// get the REAL dimensions of the image

		BitmapFactory.Options info = new BitmapFactory.Options();
		// Reads only the dimensions, without allocating pixels. Frames sit side by side
		// horizontally: a 256-pixel-wide image with 4 frames gives 64-pixel frames, and any
		// remainder is dropped.
		info.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, info);
		imageHeight = info.outHeight;
		imageWidth = info.outWidth / this.animCount;
		
		this.autoLoad = autoLoad;
		this.keepPixels = keepPixels;
		
		// Kept pixels are cut using the full frame size, so half-size decoding is switched off.
		if(this.keepPixels){
			this.halfSize = false;
		}else{
			this.halfSize = halfSize;
		}

	}
	
	public BitmapHelper(Resources res, int baseImgId, int animCount,
			boolean autoLoad, boolean keepPixels) {

		this(res, baseImgId, animCount, autoLoad, keepPixels, true);

	}
	
	public BitmapHelper(Resources res, int baseImgId, int animCount,
			boolean autoLoad) {
		
		this(res, baseImgId, animCount, autoLoad, false, true);

	}

	/**
	 * required. Used to precompute any value required for the texturing phase
	 * of the rendering. Does not actually perform the loading of the textures
	 */
	public void prepare() {
		// computeTextureSize must run first, because fillTexCoords divides by texWidth and
		// texHeight.
		computeTextureSize();
		fillTexCoords();

		this.prepared = true;
	}

	public FloatBuffer getTexCoordBuffer() {
		return texCoordBuffer;
	}
	
	public float getXFactor(){
		return xFactor;
	}
	
	public float getYFactor(){
		return yFactor;
	}

	/**
	 * replaces the texture coordinates and rebuilds the coordinate buffer
	 */
	public void setTexCoords(float[] texCoords) {
		
		// The buffer takes 4 bytes per float in native order, as GL reads it directly.
		this.texCoords = texCoords;
		
		// prepare the texture coords buffer
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(this.texCoords.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		texCoordBuffer = byteBuffer.asFloatBuffer();
		texCoordBuffer.clear();

		texCoordBuffer.put(this.texCoords);
		texCoordBuffer.position(0);
	}

	public void fillTexCoords() {
		
		// This overwrites the factors set in computeTextureSize with (size - 1) / texSize; a
		// 100-pixel frame in a 128 texture gives 99/128 ≈ 0.773.
		xFactor = imageWidth;
		xFactor = (xFactor-1) / texWidth;
		yFactor = imageHeight;
		yFactor = (yFactor-1) / texHeight;

		// Corners in order: (0,0), (0,y), (x,0), (x,y).
		texCoords[0] = 0.0f;
		texCoords[1] = 0.0f;
		texCoords[2] = 0.0f;
		texCoords[3] = yFactor;
		texCoords[4] = xFactor;
		texCoords[5] = 0.0f;
		texCoords[6] = xFactor;
		texCoords[7] = yFactor;

		// The buffer is allocated once and refilled on later calls.
		if (texCoordBuffer == null) {

			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
			byteBuffer.order(ByteOrder.nativeOrder());
			texCoordBuffer = byteBuffer.asFloatBuffer();

		}

		texCoordBuffer.put(texCoords);
		texCoordBuffer.position(0);

	}

	public int getImageHeight() {
		return imageHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	/** compute the size of the texture needed */
	public void computeTextureSize() {

		// when pow2Fix is on, sizes that are not a power of 2
		// are rounded up to the next power of 2
		texWidth = imageWidth;
		texHeight = imageHeight;
		
		
		if(pow2Fix){
			// A non-zero fractional part of log2 means the size is not a power of two. For
			// example, 100 gives log2 ≈ 6.64, which rounds up to 2^7 = 128, while 64 stays 64.
			if (Math.log(imageWidth) / Math.log(2) - Math.floor(Math.log(imageWidth) / Math.log(2)) != 0) {
	
				texWidth = (int) Math.pow(2, Math.ceil(Math.log(imageWidth) / Math.log(2)));
	
				
			}
			if (Math.log(imageHeight) / Math.log(2) - Math.floor(Math.log(imageHeight) / Math.log(2)) != 0) {
	
				texHeight = (int) Math.pow(2, Math.ceil(Math.log(imageHeight) / Math.log(2)));
	
				
			}
		}
		
		// These ratios are replaced by fillTexCoords when prepare runs.
		xFactor = (float)imageWidth / texWidth;
		yFactor = (float)imageHeight / texHeight;

	}

	/**
	 * calls load, if autoLoad is set and the textures are not loaded yet
	 */
	public boolean tryAutoLoad(GL10 gl) {
		
		if(autoLoad){
			if(!loaded){
				
				return load(gl);
			}
		}
		return false;
		
	}

	/** load bitmap data into textures */
	public boolean load(GL10 gl) {

		synchronized (lock) {

			if (loaded) {
				return true;
			}
			// Set before decoding, so a second call returns true at once; the out-of-memory and GL
			// error paths reset it.
			loaded = true;

			if (!prepared) {

				prepare();
			}
			final BitmapFactory.Options factoryOpt = new BitmapFactory.Options();
			factoryOpt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			if(halfSize){
				// Decodes at half width and height, which is why the half-size branches below
				// halve every dimension.
				factoryOpt.inSampleSize = 2;
			}
			// Density scaling is disabled so the decoded size matches the bounds read in the
			// constructor.
			factoryOpt.inScaled = false;
			
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeResource(resources, resId, factoryOpt);
			} catch (OutOfMemoryError e) {
				Log.e("testApps", BitmapHelper.class.getSimpleName()+" outOfMemory on resId = ("+resources+"): ");
				loaded = false;
				return false;
			}

			if (bitmap == null) {
				Log.e("testApps", BitmapHelper.class.getSimpleName()+" bitmap null");
				loaded = false;
				return false;
			}
			
			if (keepPixels) {
				pixelData = new int[animCount][];
			}

			for (int i = 0; i < animCount; i++) {

				if (keepPixels) {
					
					if(halfSize){
						pixelData[i] = OpenGLUtility.getBitmapRowPixels(bitmap, imageWidth/2, imageHeight/2, i);
					}else{
						pixelData[i] = OpenGLUtility.getBitmapRowPixels(bitmap, imageWidth, imageHeight, i);
					}
					OpenGLUtility.swapPixelOrder(pixelData[i]);
					
				} else {
					
					if (halfSize) {
						textureIds[i] = OpenGLUtility.createNearestTexture(
								gl, texWidth/2, texHeight/2);
					} else {
						textureIds[i] = OpenGLUtility.createLinearTexture(gl,
								texWidth, texHeight);
					}

					if(halfSize){
						OpenGLUtility.updateTextureRow(gl, imageWidth/2, imageHeight/2,
								bitmap, i);
					}else{
						OpenGLUtility.updateTextureRow(gl, imageWidth, imageHeight,
								bitmap, i);
					}
					
				}

			}
			// The pixels already live in GL textures or pixelData, so the bitmap can be freed.
			bitmap.recycle();
			bitmap = null;

			textureReady = true;
			this.prepared = true;
			
		}

		// Checked after the lock is released; glGetError reports the oldest pending error flag.
		int error = gl.glGetError();
		if (error != 0 && !keepPixels) {
			for (int i = 0; i < animCount; i++) {
				OpenGLUtility.deleteTexture(gl, textureIds[i]);
			}
		}
		// pow2Fix is static, so enabling it affects every helper loaded afterwards. Resetting
		// prepared makes the retry recompute the rounded sizes.
		if (error == GL10.GL_INVALID_VALUE) {
			// on GL_INVALID_VALUE, activate pow2Fix and try again
			Log.w("testApps", BitmapHelper.class.getSimpleName() + ": pow2fix ENABLED!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			loaded = false;
			prepared = false;
			pow2Fix = true;
			return load(gl);
		}
		if (error != 0) {
			loaded = false;
			Log.e("testApps", BitmapHelper.class.getSimpleName() + ": loadonhardware fail  : " + error);
			return false;
		}

		return true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * 
	 * @return return whether the bitmaphelper is ready to be used for rendering
	 */
	public boolean isReady() {
		return loaded && prepared;
	}

	public void deleteTextures(GL10 gl) {
		
		// Resources are dropped as well, so setResources must be called before loading again.
		resources = null;
		
		if (loaded) {

			for (int i = 0; i < animCount; i++) {
				OpenGLUtility.deleteTexture(gl, textureIds[i]);
			}
			released = false;
			loaded = false;
		}
	}
	
	/**
	 * The GL textures are not deleted here; the next load decodes and creates fresh ones.
	 */
	public void setResources(Resources res){
		this.resources = res;
		this.loaded = false;
		this.textureReady = false;
	}

	public void bindTexture(GL10 gl, int index) {

		if (textureReady) {
			// Indices past the last frame are clamped to the last frame.
			if (index >= animCount) {
				index = animCount - 1;
			}
			synchronized (lock) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[index]);
			}

		} else {
			Log.e("testApps",
					"BitmapHelper  : wtf?! is not checked!!");
			// Binding before the textures exist is treated as a programming error and crashes.
			Seppuku.crash();
		}
	}

	public boolean isReleased() {
		return released;
	}

	public void dumpDebugInfo() {
		Log.d("testapps", "*********************");
		Log.d("testapps", "bitmapHelper :debug ");
		Log.d("testapps", "xFactor " + xFactor);
		Log.d("testapps", "yFactor " + yFactor);
		Log.d("testapps", "mAnimCount" + animCount);
		Log.d("testapps", "mmLoaded" + loaded);
		Log.d("testapps", "*********************");
	}

	public int getAnimCount() {
		return animCount;
	}

	public int getTextureId(int index) {
		return textureIds[index];
	}

	public void unprepare(GL10 gl) {
		if (prepared) {
			prepared = false;
			// Deleting textures is only reached while prepared; a helper that was never prepared
			// keeps its textures.
			deleteTextures(gl);
		}
	}

	public void reset() {
		loaded = false;
		textureReady = false;
	}

	public int[] getCurrentPixels() {

		if (textureReady && keepPixels) {
			
			// Returns the pixels of a random frame; null unless keepPixels is set and loading has
			// finished.
			final int animIndex = ZombieGameDirector.nextRandomBelow(animCount);
			return pixelData[animIndex];
		}

		return null;

	}

	public float getTexHeight() {
		return texHeight;
	}
	
	public float getTexWidth() {
		return texWidth;
	}

	/**
	 * Only flags are cleared here; the GL textures themselves are left in place.
	 */
	public void clearResources() {
		loaded = false;
		textureReady = false;
		resources = null;
	}

}

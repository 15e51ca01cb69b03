package org.solleRia.gameEngine_nodebug.opengl;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Static GL helpers for textures. A create*Texture call leaves the new texture bound; every
 * update call writes into the currently bound texture with glTexSubImage2D.
 * Pixel arrays handed to the update calls are already converted (convertPixels / swapPixelOrder):
 * each int holds the bytes R, G, B, A in native order, as GL_RGBA / GL_UNSIGNED_BYTE reads them.
 */
public final class OpenGLUtility {

	protected static IntBuffer sharedBuffer;
	protected static IntBuffer blankBuffer;
	protected static int[] textureIdHolder = new int[1];

	private OpenGLUtility() {
	}

	public static void checkGlError(GL10 gl, String where) {
		int error = gl.glGetError();
		if (error != GL10.GL_NO_ERROR) {
			Log.e("testApps", "OpenGLUtility: GL error " + error + " at " + where);
		}
	}

	protected static int createTexture(GL10 gl, int width, int height, float filter, IntBuffer pixels) {
		gl.glGenTextures(1, textureIdHolder, 0);
		int id = textureIdHolder[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
		return id;
	}

	public static int createLinearTexture(GL10 gl, int width, int height) {
		return createTexture(gl, width, height, GL10.GL_LINEAR, null);
	}

	public static int createNearestTexture(GL10 gl, int width, int height) {
		return createTexture(gl, width, height, GL10.GL_NEAREST, null);
	}

	/** like createLinearTexture, but the texture starts fully transparent */
	public static int createBlankLinearTexture(GL10 gl, int width, int height) {
		return createTexture(gl, width, height, GL10.GL_LINEAR, newIntBuffer(width * height));
	}

	public static void deleteTexture(GL10 gl, int textureId) {
		textureIdHolder[0] = textureId;
		gl.glDeleteTextures(1, textureIdHolder, 0);
	}

	/**
	 * copies frame number frame (frameWidth x frameHeight) of a horizontal strip into the
	 * bound texture at (0,0)
	 */
	public static void updateTextureRow(GL10 gl, int frameWidth, int frameHeight, Bitmap bitmap, int frame) {
		int[] pixels = getBitmapRowPixels(bitmap, frameWidth, frameHeight, frame);
		ByteBuffer bytes = ByteBuffer.allocateDirect(pixels.length * 4);
		for (int i = 0; i < pixels.length; i++) {
			int argb = pixels[i];
			bytes.put((byte) (argb >> 16));
			bytes.put((byte) (argb >> 8));
			bytes.put((byte) argb);
			bytes.put((byte) (argb >>> 24));
		}
		bytes.position(0);
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, frameWidth, frameHeight,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, bytes);
	}

	/** the ARGB pixels of frame number frame of a horizontal strip */
	public static int[] getBitmapRowPixels(Bitmap bitmap, int frameWidth, int frameHeight, int frame) {
		int[] pixels = new int[frameWidth * frameHeight];
		bitmap.getPixels(pixels, 0, frameWidth, frame * frameWidth, 0, frameWidth, frameHeight);
		return pixels;
	}

	/** in place: Android ARGB ints to ints whose native-order bytes are R, G, B, A */
	public static void swapPixelOrder(int[] pixels) {
		boolean little = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
		for (int i = 0; i < pixels.length; i++) {
			int argb = pixels[i];
			if (little) {
				pixels[i] = (argb & 0xff00ff00) | ((argb >> 16) & 0xff) | ((argb & 0xff) << 16);
			} else {
				pixels[i] = (argb << 8) | (argb >>> 24);
			}
		}
	}

	public static void convertPixels(int[] pixels) {
		swapPixelOrder(pixels);
	}

	/** keeps the (blank) pixels of the given tile-sized bitmap for updateTextureFromPixelBuffer */
	public static void cachePixelBuffer(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		convertPixels(pixels);
		blankBuffer = newIntBuffer(pixels.length);
		blankBuffer.put(pixels);
		blankBuffer.position(0);
	}

	public static void updateTextureFromPixelBuffer(GL10 gl, int x, int y, int width, int height) {
		blankBuffer.position(0);
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, width, height,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, blankBuffer);
	}

	/** top drawn over under (alpha compositing); returns a new array */
	public static int[] blendPixels(int[] top, int[] under) {
		int[] result = new int[top.length];
		boolean little = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
		int alphaShift = little ? 24 : 0;
		int colorShift = little ? 0 : 8;
		for (int i = 0; i < top.length; i++) {
			int t = top[i];
			int u = under[i];
			int ta = (t >>> alphaShift) & 0xff;
			int ua = (u >>> alphaShift) & 0xff;
			int outA = ta + ua * (255 - ta) / 255;
			int out = outA << alphaShift;
			if (outA != 0) {
				for (int c = 0; c < 3; c++) {
					int shift = colorShift + c * 8;
					int tc = (t >>> shift) & 0xff;
					int uc = (u >>> shift) & 0xff;
					int oc = (tc * ta + uc * ua * (255 - ta) / 255) / outA;
					out |= (oc & 0xff) << shift;
				}
			}
			result[i] = out;
		}
		return result;
	}

	/** uploads pixels at (x,y) through one reused buffer */
	public static void updateTextureWithSharedBuffer(GL10 gl, int x, int y, int[] pixels, int width, int height) {
		if (sharedBuffer == null || sharedBuffer.capacity() < width * height) {
			sharedBuffer = newIntBuffer(width * height);
		}
		sharedBuffer.clear();
		sharedBuffer.put(pixels, 0, width * height);
		sharedBuffer.position(0);
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, width, height,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, sharedBuffer);
	}

	public static void updateTextureFromArray(GL10 gl, int x, int y, int[] pixels, int width, int height) {
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, width, height,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, IntBuffer.wrap(pixels));
	}

	public static void drawPixels(GL10 gl, int x, int y, int[] pixels, int width, int height) {
		updateTextureFromArray(gl, x, y, pixels, width, height);
	}

	protected static IntBuffer newIntBuffer(int size) {
		return ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
	}
}

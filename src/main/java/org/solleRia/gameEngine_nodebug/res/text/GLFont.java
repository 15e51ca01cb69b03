/*
 * Builds one GL texture per character of two fixed key rows by drawing each row of text into a
 * bitmap and cutting it into glyph-sized cells. charIndices maps each character to its texture
 * index, row times row length plus column. The constructor sizes the cells from the typeface: the
 * height is 1.5 times the font size and the width is the advance of a space. load runs the
 * BitmapHelper sizing steps, renders both rows, creates a texture per cell, and deletes them all
 * if GL reports an error.
 */
package org.solleRia.gameEngine_nodebug.res.text;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.opengl.OpenGLUtility;
import org.solleRia.gameEngine_nodebug.res.BitmapHelper;

/**
 * an extension of BitmapHelper that paints the text to be
 * rendered onto the texture
 * 
 *
 */
public class GLFont extends BitmapHelper {
	
	private static final String[] FONT_PATHS = {
		"fonts/DroidSansMono.ttf"
	};
	
	public static final String[] KEY_ROWS = { "qwertyuiopè+asdfghjklòàzxcvbnm,.-\\1234567890'ì €",
			"QWERTYUIOPé*ASDFGHJKLç°ZXCVBNM;:_|!\"£$%&/()=?^@#" };
	
	/** a mapping of chars to indices */
	protected static final SparseArray charIndices = new SparseArray();
	
	static{
		
		// The limit uses row 0 for both rows, so both rows must stay the same length (48); for
		// example, 'Q' at row 1, column 0 maps to index 48.
		for(int i = 0; i < 2 ; i ++){
			
			final int limit = KEY_ROWS[0].length();
			for(int j = 0 ; j < limit; j ++){
				
				charIndices.put(KEY_ROWS[i].charAt(j), i * limit + j);
				
			}
			
		}
		
	}
	
	public static final int ZERO_VALUE = 0;
	
	protected AssetManager assetManager;
	protected Paint paint;
	public Typeface typeface;
	
	protected GLFont(){
		
	}
	
	public GLFont(AssetManager assetManager, int fontSize, int fontIndex) {
		this(assetManager, fontSize, fontIndex, 0xFF000000);
	}
	
	public GLFont(AssetManager assetManager, int fontSize, int fontIndex, int color) {
		this.assetManager = assetManager;
		
		// Cell height is 1.5 times the font size with integer division: 24 gives 36, and 25 gives
		// 12 + 25 = 37.
		imageHeight = fontSize / 2 + fontSize;
		texCoords = new float[8];
		// the number of textures is the number of characters
		animCount = GLFont.KEY_ROWS[0].length()*2;
		textureIds = new int[animCount];
		
		this.typeface = Typeface.createFromAsset(assetManager, FONT_PATHS[fontIndex]);
		
		paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(fontSize);
		paint.setColor(color);
		
		// determine a non-crazy width for a letter
		final float[] result = new float[1];
		// The advance of a single space, rounded up, becomes the width of every cell.
		paint.getTextWidths(" ", result);
		imageWidth = (int) Math.ceil(result[0]);

		
	}
	
	public Bitmap renderRow(int row){
		// The row bitmap is one cell wide per character, so 48 cells across.
		final Bitmap bm = Bitmap.createBitmap(imageWidth * KEY_ROWS[row].length(), imageHeight, Bitmap.Config.ARGB_4444);
		final Canvas canvas =  new Canvas(bm);
		// Text starts at x 0 with its baseline at half the cell height, leaving the lower half for
		// descenders.
		canvas.drawText(KEY_ROWS[row], 0, imageHeight/2, paint);
		return bm;
	}
	
	@Override
	public boolean load(GL10 gl){

		synchronized (lock) {

			// loaded is set before the work starts and reset to false if GL reports an error.
			loaded = true;

			if (!prepared) {

				prepare();
			}

			// draw text
			Bitmap bitmap;

			// For each of the 2 rows, column j is uploaded into texture i*limit+j, the same index
			// charIndices gives that character.
			for (int i = 0; i < 2; i++) {

				bitmap = renderRow(i);
				Log.v("testApps", "GLFONT : mRealBitmapHeight = "+imageHeight+"; real height = "+bitmap.getHeight());
				final int limit = KEY_ROWS[0].length();
				for( int j = 0 ; j < limit ; j ++){

					textureIds[i*limit+j] = OpenGLUtility.createBlankLinearTexture(gl,
							texWidth, texHeight);
					OpenGLUtility.updateTextureRow(gl, imageWidth, imageHeight,
							bitmap, j);
				}
				
				
				
				// The row bitmap is freed once all its cells are uploaded, before the next row is
				// rendered.
				bitmap.recycle();
				bitmap = null;

				textureReady = true;
				
			}

			// A single glGetError after both rows; on any error all 96 textures are deleted and
			// false is returned.
			int error = gl.glGetError();
			if (error != 0) {
				loaded = false;
				for (int i = 0; i < animCount; i++) {
					OpenGLUtility.deleteTexture(gl, textureIds[i]);
				}
				Log.v("testApps", "glfonts, : loadonhardware Fail  : "+error);
				return false;
			}

			return true;
			
		}

	}
	
}

/*
 * A GLFont whose glyphs come from pre-drawn PNG images in the assets instead of a typeface. Each
 * FONT_MAPPINGS entry gives a path prefix, and the suffixes _0.png and _1.png select the images
 * for GLFont's two key rows. The constructors decode only the bounds of the row-0 image to size
 * one glyph cell. renderRow decodes a full row bitmap, which the inherited GLFont.load cuts into
 * one texture per character.
 */
package org.solleRia.gameEngine_nodebug.res.text;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class CustomGLFont extends GLFont {
	
	/**
	 * fontIndex selects an entry here, so only 0 to 2 are valid; any other index throws
	 * ArrayIndexOutOfBoundsException in the constructor.
	 */
	private static final FontMapping[] FONT_MAPPINGS = { new FontMapping(24, "fonts/font24"),
			new FontMapping(24, "fonts/font24_b1"),
			new FontMapping(24, "fonts/font24_b2")
	};
	protected boolean scaled = false;
	protected int sampleSize = 1;
	protected int fontIndex;
	
	private static final String[] SUFFIXES = {"_0.png", "_1.png"};

	public CustomGLFont(int fontIndex, AssetManager assetManager){
		
		this.fontIndex = fontIndex;
		FontMapping fm = FONT_MAPPINGS[fontIndex];
		
		this.assetManager = assetManager;
		texCoords = new float[8];
		// the number of textures is the number of characters
		animCount = GLFont.KEY_ROWS[0].length()*2;
		textureIds = new int[animCount];
		
		final BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		try {
			// Only bounds are decoded (inJustDecodeBounds), so no pixel memory is allocated, and
			// the row-0 image sets the cell size for both rows.
			InputStream is = assetManager.open(fm.getPath()+SUFFIXES[0]);
			BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {
			Log.e("testApps", "CustomGlFonts : ", e);
		}
		
		imageHeight = opt.outHeight;
		// Integer division by the 48 characters of a row: for example, a 960-pixel-wide image
		// gives 20-pixel cells.
		imageWidth = opt.outWidth / GLFont.KEY_ROWS[0].length() ;

		
	}
	
	public CustomGLFont(int fontIndex, AssetManager assetManager, float scale){
		this(fontIndex, assetManager);
		
		// Sample size is the rounded inverse of scale: 0.5 gives 2, and 0.3 gives round(3.33) = 3.
		sampleSize = Math.round(1.0f / scale);
		scaled = true;
		
		// Bounds are decoded again with the same sample size, so the cell size matches the bitmaps
		// renderRow will decode.
		final BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		opt.inScaled = scaled;
		FontMapping fm = FONT_MAPPINGS[fontIndex];
		if (scaled) {
			opt.inSampleSize = sampleSize;
		}
		
		try {
			InputStream is = assetManager.open(fm.getPath()+SUFFIXES[0]);
			BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {
			Log.e("testApps", "CustomGlFonts : ", e);
		}
		
		imageHeight = opt.outHeight;
		imageWidth = opt.outWidth / GLFont.KEY_ROWS[0].length() ;
		
	}
	
	@Override
	public Bitmap renderRow(int row){
		
		
		 final BitmapFactory.Options opt = new BitmapFactory.Options();
		 
		 if (scaled) {
			 opt.inSampleSize = sampleSize;
		 }
		 opt.inScaled = scaled;
		 
		 Bitmap bm = null;
		 
		 try {
			 // row picks the suffix, so only 0 and 1 are valid; if the asset cannot be opened, the
			 // error is logged and null is returned.
			 InputStream is = assetManager.open(FONT_MAPPINGS[fontIndex].getPath()+SUFFIXES[row]);
			 bm = BitmapFactory.decodeStream(is, null, opt);
			 is.close();
		} catch (IOException e) {
			Log.e("testApps", "CustomGlFonts : ", e);
		}
		
		return bm;
	}
}

/*
 * Wraps an Android AssetManager so code can open asset files as streams and get XML pull parsers
 * over asset contents. loadXml creates the shared parser factory on its first call, reads the
 * whole asset into memory, closes the asset stream and gives the parser a UTF-8 byte-array stream.
 * Errors are logged rather than thrown, so open and loadXml return null on failure. release drops
 * the manager reference, so it belongs after the last open or loadXml call.
 */
package org.solleRia.gameEngine_nodebug.res;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Stores the assetManager for easy access, provides an InputStream open method
 * @see open
 *
 */
public class AssetsContainer {
	
	/**
	 * Paths relative to the assets root, in the form open and loadXml take.
	 */
	public static final String TILESET_PATH = "tilesets/test_tileset.tsx";
	public static final String LEVEL_MAP_PATH = "levels/test_map.tmx";

	protected AssetManager assetManager;
	protected XmlPullParserFactory parserFactory;

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public AssetsContainer(AssetManager assetManager) {

		this.assetManager = assetManager;

	}

	/**
	 * An IOException is logged and null is returned, so callers must check the result.
	 */
	public InputStream open(String fileName) {
		InputStream stream = null;

		try {

			stream = assetManager.open(fileName);
		} catch (IOException e) {
			Log.e("testApps", "assetsContainer", e);
		}

		return stream;
	}

	public void initParserFactory() {
		try {
			parserFactory = XmlPullParserFactory.newInstance();
		} catch (XmlPullParserException e) {
			Log.e("testApplication",
					"assetContainer : XmlPullParserFactory report a error", e);
		}
	}

	public XmlPullParser loadXml(String path) {
		try {
			long t = System.currentTimeMillis();
			Log.v("testApps", "ASSETSCONTAINER: loading xml!!!!, time set at 0!");
			
			// The factory is built once and reused for every later parser.
			if(parserFactory ==null){
				initParserFactory();
			}
			XmlPullParser parser = parserFactory.newPullParser();
			InputStream in = assetManager.open(path, AssetManager.ACCESS_BUFFER);
			byte[] data;
			// The asset is copied fully into memory and closed in finally even if reading fails,
			// so the returned parser reads only the in-memory copy and holds no asset stream.
			try {
				data = readAll(in);
			} finally {
				in.close();
			}
			parser.setInput(new ByteArrayInputStream(data), "UTF-8");
			
			Log.v("testApps", "ASSETSCONTAINER: loading xml end time!!!!, time "
					+ (System.currentTimeMillis() - t) + " !");
			
			return parser;
		} catch (IOException e) {
			Log.e("testApps", "testActivity", e);
		} catch (XmlPullParserException e) {
			Log.e("testApplication",
					"assetContainer : XmlPullParser report a error", e);
		}
		
		// Reached only after an IOException or XmlPullParserException has been logged.
		return null;
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1; an empty asset yields a zero-length array.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public void release() {
		assetManager = null;

	}
}

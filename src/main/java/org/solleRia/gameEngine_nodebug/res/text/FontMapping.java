/*
 * Immutable pairing of a font size with an asset path prefix.
 */
package org.solleRia.gameEngine_nodebug.res.text;

public class FontMapping{
	
	private final String path;
	private final int size;
	public FontMapping(int size, String path){
		this.path = path;
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	public String getPath() {
		return path;
	}
}

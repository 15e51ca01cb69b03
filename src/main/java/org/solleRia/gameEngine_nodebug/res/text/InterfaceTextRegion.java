/*
 * Text region for interface objects, placed around the centre of its owner's bounding rectangle.
 * updateBounds recentres the box from the owner's rectangle. draw lays out the lines, applies
 * queued effects and loads the font textures when needed. It then draws each character as a quad,
 * moving the matrix one grid cell at a time. The owner must be an InterfaceObject because of the
 * cast in updateBounds.
 */
package org.solleRia.gameEngine_nodebug.res.text;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfaceObject;

/**
 * a text region placed relative to the centre of its interface object owner's bounding box
 *
 */
public class InterfaceTextRegion extends TextRegion{
	
	/**
	 * Copies of the constructor offsets, applied as a matrix translation in draw, on top of the
	 * inherited offsets already added into the bounds.
	 */
	private float offsetX2, offsetY2;

	public InterfaceTextRegion(float offsetX, float offsetY, int columnCount, int rowCount, GLFont bitmapHelper,
			GameWorld gameWorld){
		super(offsetX, offsetY, columnCount, rowCount, bitmapHelper, gameWorld);

		this.offsetX2 = offsetX;
		this.offsetY2 = offsetY;
		
	}

	@Override
	public void updateBounds(){

		// Throws ClassCastException if the owner is not an InterfaceObject.
		final RectF bbox = ((InterfaceObject)owner).getPosition().getRect();

		// For example, centre x 100, halfWidth 10 and offsetX 5 give left 95 and right 115.
		boundTop = offsetY + bbox.centerY() - halfHeight;
		boundBottom = offsetY + bbox.centerY() + halfHeight;
		boundLeft = offsetX + bbox.centerX() - halfWidth;
		boundRight = offsetX + bbox.centerX() + halfWidth;
		boundsDirty = true;

	}
	
	@Override
	public void draw(GL10 gl, long dt) {
		
		// Nothing is drawn while boundsDirty is false; updateBounds sets it.
		if (!boundsDirty) {
			return;
		}

		layoutLines();

		if (!layoutReady) {
			return;
		}
		
		if (effectsPending) {
			applyQueuedEffects();
		}

		// deleteTextures clears loaded, so the check below loads the textures again.
		if (bitmap.isReleased()) {
			bitmap.deleteTextures(gl);
		}
		if (!bitmap.isLoaded()) {
			if (!bitmap.load(gl)) {
				return;
			} else {
				// Half sizes are taken from one glyph cell only when dirty is false.
				if (!dirty) {
					halfWidth = bitmap.getImageWidth() * 0.5f;
					halfHeight = bitmap.getImageHeight() * 0.5f;
				}
			}
		}

		// Placed after loading, so the textures exist even when there is nothing to draw.
		if(lines.length == 0) return;
		
		updateBounds();

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fillVertices(boundTop, boundLeft, boundBottom, boundRight));
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, bitmap.getTexCoordBuffer());
		gl.glPushMatrix();
		
		gl.glTranslatef(offsetX2, offsetY2, 0);
		/* draw the string */
		int charPos = 0, lineIndex = 0, lastY = 0, lastX = 0;

		boolean done = false;

		// Cells are visited row by row, and each step translates by its difference from the
		// previous cell: going from row 0, column 3 to row 1, column 0 moves by -3 widths in x and
		// by -1 height in y. The translations add up because the matrix is not reset between
		// quads.
		for (int i = 0; i < rowCount && !done; i++) {
			for (int j = 0; j < columnCount && !done; j++) {
				
				// draw
				bitmap.bindTexture(gl, lines[lineIndex][charPos]);
				for (int k = 0; k < effects2.length; k++) {
					effects2[k].apply(gl, lineIndex, charPos, dt);
				}
				

				gl.glTranslatef((j - lastX) * bitmap.getImageWidth(), -(i - lastY) * bitmap.getImageHeight(), 0);
				gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
				lastX = j;
				lastY = i;
				// move the pointer
				charPos++;
				// When a line runs out, the next line starts in the following grid cell, not at
				// the start of a new row.
				if (charPos >= lines[lineIndex].length) {
					charPos = 0;
					lineIndex++;
					if (lineIndex >= lines.length) {
						done = true;
						break;
					}
				}
			}
		}
		

		
		gl.glPopMatrix();
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		checkGlError(gl);

	}

}

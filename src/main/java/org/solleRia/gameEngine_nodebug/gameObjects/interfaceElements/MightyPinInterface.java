/*
 * Clickable element contract plus a drag callback with position and state code.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import android.graphics.PointF;

public interface MightyPinInterface extends ClickableInterface {
  public void onDrag(PointF pos, int dragState);
}

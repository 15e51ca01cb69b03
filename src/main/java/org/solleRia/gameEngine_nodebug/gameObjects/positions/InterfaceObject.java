/*
 * Object placed by an InterfacePosition, told of moves and whether its position is fixed.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.positions;

public interface InterfaceObject {

	boolean isPositionFixed();

	void onPositionChanged();

	InterfacePosition getPosition();

}

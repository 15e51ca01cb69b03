/*
 * Subtype of the drawable base that declares no further methods.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

public interface GameDrawableSimple extends GameDrawableBase {
}

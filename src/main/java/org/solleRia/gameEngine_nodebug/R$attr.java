/*
 * Declares no attribute ids, so no code can reach an attribute constant through this class.
 */
package org.solleRia.gameEngine_nodebug;

public final class R$attr {
}

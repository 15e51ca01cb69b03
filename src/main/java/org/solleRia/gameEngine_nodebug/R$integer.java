/*
 * Holds the one integer resource id, max_sublayers; the constant names the resource and is not the
 * integer value itself.
 */
package org.solleRia.gameEngine_nodebug;

public final class R$integer {
    public static final int max_sublayers=0x7f0a0000;
}

/*
 * Holds the one dimension resource id, margin, which is looked up through the Android resource
 * APIs.
 */
package org.solleRia.gameEngine_nodebug;

public final class R$dimen {
    public static final int margin=0x7f080000;
}

/*
 * Its single compile-time constant, 2131034112, is copied into any class that reads it.
 */
package org.solleRia.gameEngine_nodebug;

public final class R$xml {
    public static final int progress = 2131034112;
}

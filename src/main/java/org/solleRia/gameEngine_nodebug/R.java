package org.solleRia.gameEngine_nodebug;

public final class R {
}

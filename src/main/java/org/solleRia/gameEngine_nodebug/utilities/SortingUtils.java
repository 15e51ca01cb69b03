/*
 * Declares an empty class with no fields or methods.
 */
package org.solleRia.gameEngine_nodebug.utilities;

public class SortingUtils {}

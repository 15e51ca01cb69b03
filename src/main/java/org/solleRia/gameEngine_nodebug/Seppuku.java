package org.solleRia.gameEngine_nodebug;

public class Seppuku {
	// Deliberately throws an ArithmeticException (division by zero).
	public static void crash() {
		// Java does not allow a bare "5/0;" as a statement, so the division sits inside an if. The
		// value is computed at run time and throws before the empty body is reached.
		if ( 5/0 < 1) {
		}
	}
}

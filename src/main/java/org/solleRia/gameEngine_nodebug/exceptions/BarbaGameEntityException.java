/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package org.solleRia.gameEngine_nodebug.exceptions;

public class BarbaGameEntityException extends Exception {

	private static final long serialVersionUID = -6605705336668267509L;

	public BarbaGameEntityException(String message) {
		super(message);
	}

}

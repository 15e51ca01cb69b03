/*
 * Abstract factory that the dialogs' nested Builder classes extend, returning a new BarbaDialog
 * from createDialog.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

public abstract class DialogBuilder {

	public abstract BarbaDialog createDialog();

}

package org.solleRia.gameEngine_nodebug.androidContent;

/**
 * Builder that returns a new HelpPageDialog on every createDialog call.
 */
public class HelpPageDialog$Builder extends DialogBuilder {
	@Override
	public BarbaDialog createDialog() {
		return new HelpPageDialog();
	}
}

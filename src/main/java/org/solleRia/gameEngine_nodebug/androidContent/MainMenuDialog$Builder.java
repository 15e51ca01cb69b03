package org.solleRia.gameEngine_nodebug.androidContent;

/**
 * Builder that returns a new MainMenuDialog on every createDialog call.
 */
public class MainMenuDialog$Builder extends DialogBuilder {
	@Override
	public BarbaDialog createDialog() {
		return new MainMenuDialog();
	}
}

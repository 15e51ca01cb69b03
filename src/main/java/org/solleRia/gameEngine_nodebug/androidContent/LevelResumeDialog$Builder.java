package org.solleRia.gameEngine_nodebug.androidContent;

/**
 * Builder that returns a new LevelResumeDialog on every createDialog call.
 */
public class LevelResumeDialog$Builder extends DialogBuilder {
	@Override
	public BarbaDialog createDialog() {
		return new LevelResumeDialog();
	}
}

package org.solleRia.gameEngine_nodebug.androidContent;

/**
 * Each createDialog call returns a new SurvivalEndingDialog.
 */
public class SurvivalEndingDialog$Builder extends DialogBuilder {
	
	public SurvivalEndingDialog$Builder() {
		super();
	}

	@Override
	public BarbaDialog createDialog() {
		return new SurvivalEndingDialog();
	}
}

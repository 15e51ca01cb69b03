package org.solleRia.gameEngine_nodebug.androidContent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;

public class LoadingDialog$Builder extends DialogBuilder {

	private GameModule gameModule;


	public LoadingDialog$Builder(GameModule gameModule) {
		this.gameModule = gameModule;
	}


	/**
	 * Registers the new dialog with the game module and then drops the module, so each builder can
	 * create only one dialog.
	 */
	@Override
	public BarbaDialog createDialog() {
		LoadingDialog res = new LoadingDialog();
		gameModule.setLoadingDialog(res);
		
		gameModule = null;
		return res;
	}

}

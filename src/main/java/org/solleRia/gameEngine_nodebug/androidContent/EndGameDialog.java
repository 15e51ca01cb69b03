/*
 * Shows the dialog_end_game layout in a full-screen fading dialog using the game-over theme, with
 * no buttons or listeners. It is cancelable and has no close action of its own, whereas
 * GameOverDialog is non-cancelable and has two buttons.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.solleRia.gameEngine_nodebug.R;

public class EndGameDialog extends BarbaDialog {

	public static final String END_GAME_NAME = "end_game";
	private static final int THEME_RES = R.style.dialog_gameOver; 
	private static final int STYLE_RES = R.style.dialog_fullscreen_fadeIn_fadeOut;

	
	public EndGameDialog() {
		super();
        setCancelable(true);
	}

	@Override
	public String getName() {
		return END_GAME_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.applyStyle(STYLE_RES, THEME_RES);
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	    final View mView = inflater.inflate(R.layout.dialog_end_game, container, false);
	    return mView;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	/**
	 * Returns a new EndGameDialog on each call and holds no state.
	 */
	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new EndGameDialog();
		}
	}


}

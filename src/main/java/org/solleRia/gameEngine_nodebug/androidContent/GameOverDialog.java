/*
 * Non-cancelable game-over screen with two exits and an opening animation. The review button
 * closes it and opens the main menu through MainMenuDialog.Builder. The OK button closes it and
 * runs a LoadDefaultStateTask. onCreateView also starts three animations: the two background
 * layers share one animation, the frame gets a slightly shifted version and the whole view fades
 * in.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.LoadDefaultStateTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ShowDialogTask;
import org.solleRia.gameEngine_nodebug.testActivity;

public class GameOverDialog extends BarbaDialog {

	public static final String GAME_OVER_NAME = "game_over";
	private static final int THEME_RES = R.style.dialog_gameOver; 
	private static final int STYLE_RES = R.style.dialog_fullscreen_fadeIn_fadeOut;

	
	public GameOverDialog() {
		super();
        setCancelable(false);
	}

	@Override
	public String getName() {
		return GAME_OVER_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.applyStyle(STYLE_RES, THEME_RES);
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	    final View mView = inflater.inflate(R.layout.dialog_game_over, container, false);

		final Button reviewButton = (Button) mView.findViewById(R.id.dgo_close_button);
		// Built through createListener, while OK below builds a BarbaOnClickListener directly;
		// both list the close task before the follow-up task.
		reviewButton.setOnClickListener(
    			createListener(new BarbaActivityTask[] {
    					new CloseDialogTask(this),
    					new ShowDialogTask(new MainMenuDialog.Builder())
    			})
    			);
		
		final Button okButton = (Button) mView.findViewById(R.id.dgo_ok_button);
		// Enabled explicitly, whatever the layout declares.
		okButton.setEnabled(true);
		okButton.setOnClickListener(
    			new BarbaOnClickListener((testActivity) getActivity(), gameModule, new BarbaActivityTask[] {
        				new CloseDialogTask(this),
        				new LoadDefaultStateTask()
        			})
			);
        	
        final View frame = mView.findViewById(R.id.dgo_frame_view);
        final View sxLayer = mView.findViewById(R.id.dgo_background_left_view);
        final View dxLayer = mView.findViewById(R.id.dgo_background_right_view);

    	Animation clothAnimation = AnimationUtils.loadAnimation(((testActivity) getActivity()), R.anim.mid_shelf);
    	Animation menuAnimation = AnimationUtils.loadAnimation(((testActivity) getActivity()), R.anim.mid_shelf_little_shift);
    	Animation logoAnimation = AnimationUtils.loadAnimation(((testActivity) getActivity()), R.anim.mid_shelf_fade_in);
    	
    	sxLayer.startAnimation(clothAnimation);
    	// One Animation instance drives both side layers, so they move in step.
    	dxLayer.startAnimation(clothAnimation);
    	frame.startAnimation(menuAnimation);
    	// The fade is applied to the root view, so it covers the frame and both layers on top of
    	// their own animations.
    	mView.startAnimation(logoAnimation);


	    return mView;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new GameOverDialog();
		}
	}


}

/*
 * Full-screen fading dialog with two buttons over the dialog_create_campaign layout. Cancel runs
 * only a CloseDialogTask. Create runs only a CreateCampaignTask that receives this dialog, with no
 * close task beside it, unlike cancel. CampaignsDialog opens this dialog after closing itself.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CreateCampaignTask;
import org.solleRia.gameEngine_nodebug.testActivity;

public class CreateCampaignDialog extends BarbaDialog {

	public static final String CREATE_CAMPAIGN_NAME = "create_campaign";
	private static final int THEME_RES = R.style.dialog_white; 
	private static final int STYLE_RES = R.style.dialog_fullscreen_fadeIn_fadeOut;


	@Override
	public String getName() {
		return CREATE_CAMPAIGN_NAME;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.applyStyle(STYLE_RES, THEME_RES);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View mView = inflater.inflate(R.layout.dialog_create_campaign, container, false);


		// The buttons reuse the dcl_close_button and dcl_createCampaign_button ids that the
		// campaign list layout also uses.
		final Button cancelButton = (Button) mView.findViewById(R.id.dcl_close_button);
		cancelButton.setOnClickListener(
				new BarbaOnClickListener(
						(testActivity) getActivity(),
						gameModule, 
						new BarbaActivityTask[] {
								new CloseDialogTask(this)
						}));
		final Button createButton = (Button) mView.findViewById(R.id.dcl_createCampaign_button);
		createButton.setOnClickListener(
				new BarbaOnClickListener(
						(testActivity) getActivity(),
						gameModule, 
						new BarbaActivityTask[] {
								new CreateCampaignTask(this)
						}));

		return mView;
	}


	/**
	 * Returns a fresh CreateCampaignDialog on every call and takes no arguments.
	 */
	public static class Builder extends DialogBuilder {

		@Override
		public BarbaDialog createDialog() {
			return new CreateCampaignDialog();
		}
	}

}

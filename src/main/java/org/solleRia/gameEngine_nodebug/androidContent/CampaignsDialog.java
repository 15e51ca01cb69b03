/*
 * Shows the campaign list in a full-screen fading dialog. onCreateView inflates
 * dialog_campaign_list and fills its list with a CampaignListAdapter built from the game module's
 * DataMastermind. It also wires two buttons: close runs only a CloseDialogTask, and create closes
 * this dialog and then opens CreateCampaignDialog through its Builder. The adapter is kept in a
 * field so that onDestroy can call release on the same instance that onCreateView created.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.CampaignListAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ShowDialogTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

public class CampaignsDialog extends BarbaDialog {

	public static final String CAMPAIGN_LIST_NAME = "campaign_list";
	private static final int THEME_RES = R.style.dialog_white; 
	private static final int STYLE_RES = R.style.dialog_fullscreen_fadeIn_fadeOut;

	
	@Override
	public String getName() {
		return CAMPAIGN_LIST_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.applyStyle(STYLE_RES, THEME_RES);
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	    final View mView = inflater.inflate(R.layout.dialog_campaign_list, container, false);
	    final DataMastermind mMastermind = gameModule.getDataMastermind();
		final ListView mList = (ListView) mView.findViewById(R.id.dcl_list);
		// A transparent background and cache color hint let the dialog theme show through, and the
		// hint stops the list from painting a solid color behind rows while scrolling.
		mList.setBackgroundColor(Color.TRANSPARENT);
		mList.setCacheColorHint(Color.TRANSPARENT);
		// The adapter gets the application context plus this dialog, while CreditsDialog passes
		// the dialog's own context instead.
		campaignAdapter = new CampaignListAdapter(mMastermind, getActivity().getApplicationContext(), this);
		mList.setAdapter(campaignAdapter);
		final Button closeButton = (Button) mView.findViewById(R.id.dcl_close_button);
		closeButton.setOnClickListener(
				new BarbaOnClickListener(
						(testActivity) getActivity(),
						gameModule, 
						new BarbaActivityTask[] {
								new CloseDialogTask(this) })
				);
		final Button createCampaignButton = (Button) mView.findViewById(R.id.dcl_createCampaign_button);
		createCampaignButton.setOnClickListener(
				new BarbaOnClickListener(
						(testActivity) getActivity(),
						gameModule, 
						new BarbaActivityTask[] {
								new CloseDialogTask(this),
								new ShowDialogTask(new CreateCampaignDialog.Builder()) })
				);
		return mView;

}
	
	/**
	 * Set in onCreateView and released in onDestroy.
	 */
	private CampaignListAdapter campaignAdapter;

	@Override
	public void onDestroy() {
		super.onDestroy();
		campaignAdapter.release();
	}
	
	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new CampaignsDialog();
		}
	}


}

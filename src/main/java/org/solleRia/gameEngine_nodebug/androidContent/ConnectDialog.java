/*
 * Asks for a player nickname and a two-way mode choice, pre-filling both from the current
 * CampaignRow. The OK handler rejects a blank nickname with a shake and a toast. Otherwise it
 * writes the nickname and connected value back to the campaign, saves it, passes the same mode to
 * the activity's net service and dismisses. The constructor makes the dialog non-cancelable, so
 * that dismiss is the only way out this class provides.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.engines.data.CampaignRow;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

public class ConnectDialog extends BarbaDialog {

	public static final String CONNECT_LIST_NAME = "connect_list";
	private static final int THEME_RES = R.style.dialog_white; 
	private static final int STYLE_RES = R.style.dialog_fullscreen_fadeIn_fadeOut;

	
	@Override
	public String getName() {
		return CONNECT_LIST_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.applyStyle(STYLE_RES, THEME_RES);
	}


	public ConnectDialog() {
		super();
        setCancelable(false);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	    final View mView = inflater.inflate(R.layout.dialog_connect, container, false);
	    
		final EditText nicknameField = (EditText) mView.findViewById(R.id.connect_nickname_field);

		final CampaignRow row = testActivity.getMastermind().getCampaign();
		final String nickname = row.getNickname();
		// The stored placeholder "Unnamable", ignoring surrounding spaces, shows as an empty
		// field, which the OK check below then rejects until a real name is typed.
		if (nickname.trim().equals("Unnamable")) {
			nicknameField.setText((String) null);
		} else {
			nicknameField.setText(testActivity.getMastermind().getCampaign().getNickname());
		}
		
		
	    final DataMastermind mMastermind = gameModule.getDataMastermind();
		final CampaignRow campaign = mMastermind.getCampaign();
		final int networkMode = campaign.getConnected();
		
		final CheckBox mode = (CheckBox) mView.findViewById(R.id.connect_two_mode_checkbox);
		// Ticked only when the campaign's connected value is 0; any other value, such as 10,
		// leaves it clear.
		mode.setChecked(
				(networkMode == 0) 
				);

		
		final Button okButton = (Button) mView.findViewById(R.id.dcl_close_button);
		okButton.setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Whitespace-only names count as empty: the connection mode is set to 0,
						// the field shakes and the dialog stays open.
						if(TextUtils.isEmpty(nicknameField.getText().toString().trim())) {
							gameModule.setConnectionMode(0);
				        	Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
				        	nicknameField.startAnimation(shake);
				        	Toast.makeText(getActivity(), "Select a nickname", Toast.LENGTH_SHORT).show();

						} else {
							// connection mode: 0 when the checkbox is ticked, 10 otherwise
							final CampaignRow row = gameModule.getDataMastermind().getCampaign();
							row.setConnected((mode.isChecked()) ? 0 : 10);
							// The name is saved as typed, without trimming, although the emptiness
							// test above trims.
							row.setNickname(nicknameField.getText().toString());
							// Saving comes before the network mode change and the dismiss, so the
							// stored campaign matches what the net service is told.
							gameModule.getDataMastermind().saveCampaign();
							((testActivity) getActivity()).getNetService().setNetworkMode((mode.isChecked()) ? 0 : 10);
							dismiss();
						}
					}
				}
				);

		return mView;

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new ConnectDialog();
		}
	}

}

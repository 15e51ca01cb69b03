/*
 * Full-screen, non-cancelable credits page. onCreateView fills dcred_credits_list with a
 * CreditsAdapter built from the game module's DataMastermind and wires the close button to a
 * CloseDialogTask through createListener. That button is the exit this class provides. The adapter
 * is kept in a field so onDestroy can release it.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.CreditsAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;

public class CreditsDialog extends BarbaDialog {


	public static final String CREDITS_PAGE_NAME = "credits_page";
	/**
	 * Style and theme both use the platform's black full-screen no-title theme.
	 */
	private static final int THEME_RES = android.R.style.Theme_Black_NoTitleBar_Fullscreen;;
	private static final int STYLE_RES = android.R.style.Theme_Black_NoTitleBar_Fullscreen;

	public CreditsDialog() {
		super();
        setCancelable(false);
	}

	@Override
	public String getName() {
		return CREDITS_PAGE_NAME;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.applyStyle(STYLE_RES, THEME_RES);
    }

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View mView = inflater.inflate(R.layout.dialog_credits, container, false);
	    final DataMastermind mMastermind = gameModule.getDataMastermind();
	    Button button;

		
		button = (Button) mView.findViewById(R.id.dcred_close_button);
		button.setOnClickListener(
    			createListener(new BarbaActivityTask[] {
    					new CloseDialogTask(this)
    			})
		);
		
		final ListView mList = (ListView) mView.findViewById(R.id.dcred_credits_list);
		// The adapter receives the dialog's own context rather than the application context used
		// by CampaignsDialog, along with this dialog.
		creditsAdapter = new CreditsAdapter(mMastermind, getDialog().getContext(), this);
		mList.setAdapter(creditsAdapter);

		return mView;
	}

	private CreditsAdapter creditsAdapter;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Called after the superclass teardown, on the same adapter instance set in onCreateView.
		creditsAdapter.release();
	}

	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new CreditsDialog();
		}

	}

}

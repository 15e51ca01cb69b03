/*
 * Binds one credits list row: a name line plus either a gray header band with blank title and
 * subtitle, or an entry showing firstLine and secondLine. Entries get a minimum height of a third
 * of the dialog. inflateView reuses a recycled convertView when one is given, so bindView sets
 * every text, background and height in both branches to clear what an earlier row left behind.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;

public class CreditsItemHelper {

	private static final String EMPTY = "";
	private String name;
	private BarbaDialog dialog;
	private boolean isHeader;
	private String firstLine;
	private String secondLine;

	public CreditsItemHelper(int position, int rowId, String name,
			String firstLine, String secondLine, boolean isHeader, BarbaDialog dialog) {
		this.name = name;
		this.firstLine = firstLine;
		this.secondLine = secondLine;
		this.isHeader = isHeader;
		this.dialog = dialog;
	}
	
	public View inflateView(LayoutInflater inflater, ViewGroup container, View convertView) {
		View mView = (convertView == null) ? inflater.inflate(R.layout.list_item_credits, container, false) : convertView;
		return bindView(mView);
	}
	
	public View bindView(View view) {
		final TextView nameView = (TextView) view.findViewById(R.id.li_cred_name);
		nameView.setText(name);
		if (isHeader) {
			final TextView titleView = (TextView) view.findViewById(R.id.li_cred_title);
			final TextView subtitleView = (TextView) view.findViewById(R.id.li_cred_subtitle);
			titleView.setText(EMPTY);
			subtitleView.setText(EMPTY);
			view.setBackgroundResource(R.drawable.light_gray);
			view.setMinimumHeight(0);
		} else {
			final TextView titleView = (TextView) view.findViewById(R.id.li_cred_title);
			final TextView subtitleView = (TextView) view.findViewById(R.id.li_cred_subtitle);
			titleView.setText(firstLine);
			subtitleView.setText(secondLine);
			view.setBackgroundDrawable(null);
			// Needs the dialog's view to exist and be measured: a measured height of 900 pixels
			// gives rows at least 300, and a height of 0 before measurement gives 0.
			view.setMinimumHeight(dialog.getView().getMeasuredHeight() / 3);
		}
		return view;
	}

}

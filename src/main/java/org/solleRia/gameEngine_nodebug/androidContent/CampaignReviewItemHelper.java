/*
 * Holds the title, subtitle and description of one campaign-review list row and writes them into
 * the three text views of the list_item_campaign_review layout. inflateView always inflates a new
 * row, unlike CreditsItemHelper, which reuses a recycled view. It then hands the row to bindView,
 * which can also refill an existing row built from the same layout.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;

public class CampaignReviewItemHelper {

	public static final String MAIN_MENU_NAME = "main_menu";
	private String title;
	private String subtitle;
	private String description;

	public String getName()
	{
		return MAIN_MENU_NAME;
	}

	public CampaignReviewItemHelper(int position, String title, String subtitle, String description) {
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
	}
	
	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new CampaignsDialog();
		}
	}

	public View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Passing false keeps the row out of container, so the caller decides where to add it, as
        // list adapters expect.
        final View mView = inflater.inflate(R.layout.list_item_campaign_review, container, false);
		return bindView(mView);
	}
	
	public View bindView(View view) {
		final TextView titleView = (TextView) view.findViewById(R.id.li_cr_title);
		titleView.setText(title);
		final TextView subtitleView = (TextView) view.findViewById(R.id.li_cr_subtitle);
		subtitleView.setText(subtitle);
		final TextView descriptionView = (TextView) view.findViewById(R.id.li_cr_description);
		descriptionView.setText(description);
		return view;
	}

}

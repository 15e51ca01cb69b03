/*
 * Builds one tutorial page from the two tables below, both indexed by page: the title goes into
 * titleText, and each text resource of that page becomes its own new_help_item row in
 * helpContainer. Creating the view also sets trigger page+50 to 1 through the DataMastermind, and
 * the close button hands CloseTutorialPage to the activity through a BarbaOnClickListener.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseTutorialPage;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Tutorial page number callIndex, as GameModule.showTutorial opens it: 0 placement, 2 active phase,
 * 3 character menu, 4 objects. Its checkBox6 is the "don't show again" box that CloseTutorialPage
 * stores when the page is closed.
 */
public class NewHelpPageDialog extends BarbaDialog {
	public static final String	dialogName	= "tutorial_page";

	/**
	 * applyStyle takes this as a DialogFragment style and the next value as a style resource, so
	 * it ends in setStyle(STYLE_NO_TITLE, simple_dialog_theme).
	 */
	private static final int STYLE = STYLE_NO_TITLE;
	private static final int THEME_RES_ID = R.style.simple_dialog_theme;

	// The title of each page a caller opens, by its index; page 1 is never asked for.
	private static final int[] TITLES = {
		R.string.tutorial_placement_obstacles_title,
		0,
		R.string.tutorial_active_base_title,
		R.string.tutorial_active_pg_interaction_title,
		R.string.tutorial_active_objects_interaction_title
	};

	/**
	 * Rows line up with TITLES by page index; row 1 is null like the 0 title, so page must be 0,
	 * 2, 3 or 4 for onCreateView to work.
	 */
	private static final int[][] TEXTS = {
		{R.string.tutorial_obstacle, R.string.tutorial_obstacle_pin, R.string.tutorial_door_pin},
		null,
		{R.string.tutorial_active_phase, R.string.tutorial_active_portraits, R.string.tutorial_active_pg_menu},
		{R.string.tutorial_attack, R.string.tutorial_switch_weapons, R.string.tutorial_grenade, R.string.tutorial_molotov},
		{R.string.tutorial_pg_and_door, R.string.tutorial_pg_and_door_menu, R.string.tutorial_pg_and_obstacle, R.string.tutorial_pg_and_obstacle_and_menu}
	};

	/**
	 * Index into TITLES and TEXTS; the no-argument constructor leaves it at 0.
	 */
	private int page;

	public NewHelpPageDialog() {
		super();
	}

	public NewHelpPageDialog(int page) {
		super();
		this.page = page;
	}

	@Override
	public String getName() {
		return dialogName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.applyStyle(STYLE, THEME_RES_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_help, container, false);

		((TextView) view.findViewById(R.id.titleText)).setText(TITLES[page]);
		LinearLayout helpContainer = (LinearLayout) view.findViewById(R.id.helpContainer);
		// One inflated row per text of the page; page 3, for example, adds four rows.
		for (int i = 0; i < TEXTS[page].length; i++) {
			View item = inflater.inflate(R.layout.new_help_item, helpContainer, false);
			((TextView) item.findViewById(R.id.helpText)).setText(TEXTS[page][i]);
			helpContainer.addView(item);
		}

		// The page counts as seen once shown: showTutorial opens it only while trigger page+50 is 0.
		gameModule.getDataMastermind().setTriggerValue(page + 50, 1);

		Button close = (Button) view.findViewById(R.id.closeButton);
		// Clicking close runs CloseTutorialPage on this dialog, which stores checkBox6 as the
		// class comment describes.
		close.setOnClickListener(new BarbaOnClickListener((testActivity) getActivity(), gameModule,
				new BarbaActivityTask[]{new CloseTutorialPage(this)}));
		return view;
	}

	public static class Builder extends DialogBuilder {
		private int callIndex;

		/**
		 * callIndex is passed on unchanged as the page index.
		 */
		public Builder(int callIndex) {
			this.callIndex = callIndex;
		}

		@Override
		public BarbaDialog createDialog() {
			return new NewHelpPageDialog(callIndex);
		}
	}
}

/*
 * Options dialog that copies each stored option from the DataMastermind into a seek bar or check
 * box when its view is created. Nothing is written back until accept, which hands SaveOptionTask
 * and then CloseDialogTask to the activity; cancel hands over CloseDialogTask alone, so the stored
 * options stay unchanged.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.SaveOptionTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Options screen. Every control starts at its stored option; accept stores them all through
 * SaveOptionTask (which reads the same views) and closes, cancel only closes.
 */
public class OptionsDialog extends BarbaDialog {
	public static final String	dialogName	= "options";

	private static final int STYLE = STYLE_NO_TITLE;
	private static final int THEME_RES_ID = R.style.simple_dialog_theme;

	public OptionsDialog() {
		super();
	}

	@Override
	public String getName() {
		return dialogName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_TITLE is taken as the dialog style and the theme as the style resource, giving
		// setStyle(STYLE_NO_TITLE, simple_dialog_theme).
		super.applyStyle(STYLE, THEME_RES_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.options, container, false);
		// The view ids do not follow the option numbers (checkBox6 holds option ten, checkBox1
		// option three), and SaveOptionTask reads these same ids, so a changed id must change in
		// both places.
		DataMastermind data = gameModule.getDataMastermind();

		((SeekBar) view.findViewById(R.id.seekBar1)).setProgress(data.getOptionOne());
		((CheckBox) view.findViewById(R.id.checkBox2)).setChecked(data.isOptionTwo());
		((CheckBox) view.findViewById(R.id.checkBox1)).setChecked(data.isOptionThree());
		((CheckBox) view.findViewById(R.id.checkBox6)).setChecked(data.isOptionTen());
		((CheckBox) view.findViewById(R.id.checkBox0)).setChecked(data.isOptionZero());
		((SeekBar) view.findViewById(R.id.seekBarFx)).setProgress(data.getOptionEight());
		((CheckBox) view.findViewById(R.id.checkBoxAutoSave)).setChecked(data.isOptionSeven());
		((SeekBar) view.findViewById(R.id.seekBarTimer)).setProgress(data.getOptionSix());
		((CheckBox) view.findViewById(R.id.checkBoxWeather)).setChecked(data.isOptionFive());
		((CheckBox) view.findViewById(R.id.checkBoxSpot)).setChecked(data.isOptionNine());

		Button accept = (Button) view.findViewById(R.id.Accept);
		// The tasks go to the activity in array order, so the values are saved before the dialog
		// is closed.
		accept.setOnClickListener(new BarbaOnClickListener((testActivity) getActivity(), gameModule,
				new BarbaActivityTask[]{
			new SaveOptionTask(this),
			new CloseDialogTask(this)
		}));
		Button cancel = (Button) view.findViewById(R.id.Cancel);
		cancel.setOnClickListener(new BarbaOnClickListener((testActivity) getActivity(), gameModule,
				new BarbaActivityTask[]{new CloseDialogTask(this)}));
		return view;
	}

	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new OptionsDialog();
		}
	}
}

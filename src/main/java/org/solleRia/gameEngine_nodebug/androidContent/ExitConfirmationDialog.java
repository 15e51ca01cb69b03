/*
 * Same yes/no flow as ConfirmationDialog, using the dialog_exit_confirmation layout plus one more
 * step. onCreateView asks the testActivity for inflateLayout(0) and adds the returned view into
 * dc_question_container. Yes runs the caller's tasks followed by a CloseDialogTask appended by the
 * constructors, and no runs only a CloseDialogTask. getName returns the same "question_dialog"
 * name as ConfirmationDialog, so the two cannot be told apart by name.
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
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.testActivity;

public class ExitConfirmationDialog extends BarbaDialog {

	public static final String QUESTION_DIALOG_NAME = "question_dialog";
	private static final int THEME_RES = R.style.dialog_white; 
	// dialog style without title
	private static final int STYLE_RES = 1;
	
	private String message;
	private BarbaActivityTask[] tasks;

	public ExitConfirmationDialog() {
		super();
	}

	public ExitConfirmationDialog(BarbaActivityTask task, String message, boolean cancelable) {
		tasks = new BarbaActivityTask[] {task,new CloseDialogTask(this)};
		this.message = message;
		this.setCancelable(cancelable);
	}

	public ExitConfirmationDialog(BarbaActivityTask[] taskList, String message, boolean cancelable) {
		// One slot longer so the close task lands last: a single caller task gives length 2, with
		// the CloseDialogTask at index 1. A null array throws on length.
		tasks = new BarbaActivityTask[taskList.length+1];
		for (int i = 0; i < taskList.length; i++) {
			tasks[i] = taskList[i];
		}
		tasks[taskList.length] = new CloseDialogTask(this);
		this.message = message;
		this.setCancelable(cancelable);
	}

	@Override
	public String getName() {
		return QUESTION_DIALOG_NAME;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.applyStyle(STYLE_RES, THEME_RES);
	}

	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View mView = inflater.inflate(R.layout.dialog_exit_confirmation, container, false);

		final TextView mQuestionTextView = (TextView) mView.findViewById(R.id.dc_question_textview);
		mQuestionTextView.setText(message);

		final Button yesButton = (Button) mView.findViewById(R.id.dc_yes_button);
		yesButton.setOnClickListener(
				new BarbaOnClickListener(
						(testActivity) getActivity(),
						gameModule, 
						tasks));

		final Button noButton = (Button) mView.findViewById(R.id.dc_no_button);
		noButton.setOnClickListener(
				new BarbaOnClickListener(
						(testActivity) getActivity(),
						gameModule, 
						new BarbaActivityTask[] {
								new CloseDialogTask(this)
						}));

		final LinearLayout container1 = (LinearLayout) mView.findViewById(R.id.dc_question_container);
		// The activity must be a testActivity or the cast throws ClassCastException; addView
		// appends the returned view after whatever the container already holds.
		container1.addView(((testActivity)getActivity()).inflateLayout(0));
		
		return mView;
	}	

	
	public static class Builder extends DialogBuilder {
		private boolean cancelable;
		private BarbaActivityTask[] tasks;
		private String message;
		
		public Builder(BarbaActivityTask task, String message) {
			this(task, message, false);
		}
		
		public Builder(BarbaActivityTask task, String message, boolean cancelable) {
			// A single task is wrapped in a one-element array, so createDialog always goes through
			// the array constructor.
			tasks = new BarbaActivityTask[] {task};
			this.message = message;
			this.cancelable=cancelable;
		}

		public Builder(BarbaActivityTask[] taskList, String message) {
			this(taskList, message, false);
		}

		public Builder(BarbaActivityTask[] taskList, String message,
				boolean cancelable) {
			// Stored without copying, so changes the caller makes to the array before createDialog
			// reach the dialog.
			tasks = taskList;
			this.message = message;
			this.cancelable=cancelable;
		}
		
		
		@Override
		public BarbaDialog createDialog() {
			return new ExitConfirmationDialog(tasks, message, cancelable);
		}
	}

}

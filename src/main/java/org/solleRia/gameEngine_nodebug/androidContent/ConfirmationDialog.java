/*
 * Asks a yes/no question: onCreateView puts message into dc_question_textview, yes runs the stored
 * task array and no runs only a CloseDialogTask. Both task constructors append a CloseDialogTask
 * for this dialog after the caller's tasks, so yes performs the action and also closes. The nested
 * Builder only stores the tasks, message and cancel flag. Its createDialog passes them to the
 * array constructor, so the close task is added when the dialog is built, not by the Builder.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.testActivity;

public class ConfirmationDialog extends BarbaDialog {

	public static final String QUESTION_DIALOG_NAME = "question_dialog";
	private static final int THEME_RES = R.style.dialog_white; 
	// dialog style without title
	private static final int STYLE_RES = 1;
	
	private String message;
	/**
	 * tasks and message stay null under the no-argument constructor; only the other two
	 * constructors set them.
	 */
	private BarbaActivityTask[] tasks;

	public ConfirmationDialog() {
		super();
	}

	public ConfirmationDialog(BarbaActivityTask task, String message, boolean cancelable) {
		tasks = new BarbaActivityTask[] {task,new CloseDialogTask(this)};
		this.message = message;
		this.setCancelable(cancelable);
	}

	public ConfirmationDialog(BarbaActivityTask[] taskList, String message, boolean cancelable) {
		// The copy goes into an array one slot longer so the close task comes last: two caller
		// tasks land at indices 0 and 1, with the CloseDialogTask at index 2. An empty array
		// yields just the close task, and a null array throws NullPointerException on length.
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
		final View mView = inflater.inflate(R.layout.dialog_confirmation, container, false);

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
		
		return mView;
	}	

	public static class Builder extends DialogBuilder {
		private boolean cancelable;
		private BarbaActivityTask[] tasks;
		private String message;
		
		public Builder(BarbaActivityTask task, String message) {
			// The two-argument forms default cancelable to false.
			this(task, message, false);
		}
		public Builder(BarbaActivityTask task, String message, boolean cancelable) {
			tasks = new BarbaActivityTask[] {task};
			this.message = message;
			this.cancelable=cancelable;
		}

		public Builder(BarbaActivityTask[] taskList, String message) {
			this(taskList, message, false);
		}

		public Builder(BarbaActivityTask[] taskList, String message,
				boolean cancelable) {
			// The caller's array is stored as is, not copied; the dialog constructor makes the
			// copy later.
			tasks = taskList;
			this.message = message;
			this.cancelable=cancelable;
		}
		
		
		@Override
		public BarbaDialog createDialog() {
			return new ConfirmationDialog(tasks, message, cancelable);
		}
	}

}

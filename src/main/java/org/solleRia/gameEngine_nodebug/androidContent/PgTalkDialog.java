/*
 * Shows one point of a level script as a dialog with body text, an optional title, a portrait
 * chosen by the script's portrait id, and a row of response buttons. onCreateView has the activity
 * run a CenterScreenTask, inflates the layout and passes it to fillView, which reads the current
 * script links from the shared DataMastermind. With no links, continue moves to the next script
 * point and quit closes the dialog and skips scripts. Otherwise, each link whose trigger is absent
 * or nonzero becomes a button leading to that link's destination. Texts resolve through a static
 * map from script keys to string resources, and the Builder creates a dialog only when it has a
 * script.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CenterScreenTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ScriptChangePointTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ScriptMailRequest;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.SkipScriptsTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelScript;
import org.solleRia.gameEngine_nodebug.engines.data.ScriptLinkRow;
import org.solleRia.gameEngine_nodebug.engines.data.TriggerRow;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Dialog that renders one LevelScript point; fillView reads the script's body key, title key and
 * portrait id without a null check, so the script must be set before the view is built.
 */
public class PgTalkDialog extends BarbaDialog {
	
	public static final String DIALOG_TAG = "pg_talking_dialog";
	
	/**
	 * Untitled style, applied with the custom theme in onCreate.
	 */
	private static final int DIALOG_STYLE = STYLE_NO_TITLE;
	private static final int DIALOG_THEME = R.style.CustomDialogTheme;

	/**
	 * Script point shown by the view; it stays null after the no-argument constructor until
	 * setScript supplies one.
	 */
	private LevelScript script;
	
	/**
	 * Maps script text keys to string resource ids for both bodies and titles; a title key absent
	 * from the map hides the title, but a body key must be present because its lookup is passed
	 * straight to getString.
	 */
	private static final HashMap<String, Integer> textIds = new HashMap<String, Integer>();
	static{
		textIds.put("PSBD00000010",	R.string.PSBD00000010);
		textIds.put("PSBD00000020",	R.string.PSBD00000020);
		textIds.put("PSBD00000030",	R.string.PSBD00000030);
		textIds.put("PSBD00000040",	R.string.PSBD00000040);
		textIds.put("PSBD00000050",	R.string.PSBD00000050);
		textIds.put("PSBD00000060",	R.string.PSBD00000060);
		textIds.put("PSBD00100010",	R.string.PSBD00100010);
		textIds.put("PSBD00100020",	R.string.PSBD00100020);
		textIds.put("PSBD00100030",	R.string.PSBD00100030);
		textIds.put("PSBD00200010",	R.string.PSBD00200010);
		textIds.put("PSBD00200020",	R.string.PSBD00200020);
		textIds.put("PSBD00200030",	R.string.PSBD00200030);
		textIds.put("PSBD00200040",	R.string.PSBD00200040);
		textIds.put("PSBD00200050",	R.string.PSBD00200050);
		textIds.put("PSBD00200060",	R.string.PSBD00200060);
		textIds.put("PSBD00200070",	R.string.PSBD00200070);
		textIds.put("PSBD00200080",	R.string.PSBD00200080);
		textIds.put("PSBD00300010",	R.string.PSBD00300010);
		textIds.put("PSBD00300020",	R.string.PSBD00300020);
		textIds.put("PSBD00300030",	R.string.PSBD00300030);
		textIds.put("PSBD00300040",	R.string.PSBD00300040);
		textIds.put("PSBD00400010",	R.string.PSBD00400010);
		textIds.put("PSBD00400020",	R.string.PSBD00400020);
		textIds.put("PSBD00500010",	R.string.PSBD00500010);
		textIds.put("PSBD00500020",	R.string.PSBD00500020);
		textIds.put("PSBD00500030",	R.string.PSBD00500030);
		textIds.put("PSBD00500040",	R.string.PSBD00500040);
		textIds.put("PSBD00500050",	R.string.PSBD00500050);
		textIds.put("PSBD00500060",	R.string.PSBD00500060);
		textIds.put("PSBD00600010",	R.string.PSBD00600010);
		textIds.put("PSBD00600020",	R.string.PSBD00600020);
		textIds.put("PSBD00600030",	R.string.PSBD00600030);
		textIds.put("PRBD00000010",	R.string.PRBD00000010);
		textIds.put("PRBD00000020",	R.string.PRBD00000020);
		textIds.put("PRBD00000030",	R.string.PRBD00000030);
		textIds.put("PRBD00000040",	R.string.PRBD00000040);
		textIds.put("PRBD00000050",	R.string.PRBD00000050);
		textIds.put("PRBD00000060",	R.string.PRBD00000060);
		textIds.put("PRBD00000070",	R.string.PRBD00000070);
		textIds.put("PRBD00000080",	R.string.PRBD00000080);
		textIds.put("PRBD00000090",	R.string.PRBD00000090);
		textIds.put("PRBD00000100",	R.string.PRBD00000100);
		textIds.put("PRTT00000100",	R.string.PRTT00000100);
		textIds.put("PRBD00000102",	R.string.PRBD00000102);
		textIds.put("PRTT00000102",	R.string.PRTT00000102);
		textIds.put("PRBD00000110",	R.string.PRBD00000110);
		textIds.put("PRBD00000120",	R.string.PRBD00000120);
		textIds.put("PRBD00000130",	R.string.PRBD00000130);
		textIds.put("PRBD00000140",	R.string.PRBD00000140);
		textIds.put("PRBD00000150",	R.string.PRBD00000150);
		textIds.put("PRBD00000160",	R.string.PRBD00000160);
		textIds.put("PRBD00000170",	R.string.PRBD00000170);
		textIds.put("PRBD00000180",	R.string.PRBD00000180);
		textIds.put("PRBD00100010",	R.string.PRBD00100010);
		textIds.put("PRBD00100020",	R.string.PRBD00100020);
		textIds.put("PRBD00100030",	R.string.PRBD00100030);
		textIds.put("PRBD00100040",	R.string.PRBD00100040);
		textIds.put("PRBD00100050",	R.string.PRBD00100050);
		textIds.put("PRBD00100060",	R.string.PRBD00100060);
		textIds.put("PRBD00100070",	R.string.PRBD00100070);
		textIds.put("PRBD00200010",	R.string.PRBD00200010);
		textIds.put("PRBD00200020",	R.string.PRBD00200020);
		textIds.put("PRBD00200030",	R.string.PRBD00200030);
		textIds.put("PRBD00200040",	R.string.PRBD00200040);
		textIds.put("PRBD00200050",	R.string.PRBD00200050);
		textIds.put("PRBD00200060",	R.string.PRBD00200060);
		textIds.put("PRBD00300010",	R.string.PRBD00300010);
		textIds.put("PRBD00300020",	R.string.PRBD00300020);
		textIds.put("PRBD00300030",	R.string.PRBD00300030);
		textIds.put("PRBD00300040",	R.string.PRBD00300040);
		textIds.put("PRBD00400010",	R.string.PRBD00400010);
		textIds.put("PRBD00400020",	R.string.PRBD00400020);
		textIds.put("PRBD00400030",	R.string.PRBD00400030);
		textIds.put("PRBD00500010",	R.string.PRBD00500010);
		textIds.put("PRBD00500020",	R.string.PRBD00500020);
		textIds.put("PRBD00500030",	R.string.PRBD00500030);
		textIds.put("PRBD00500040",	R.string.PRBD00500040);
		textIds.put("PRBD00500050",	R.string.PRBD00500050);
		textIds.put("PRBD00500060",	R.string.PRBD00500060);
		textIds.put("PRBD00600010",	R.string.PRBD00600010);
		textIds.put("PRBD00600020",	R.string.PRBD00600020);
		textIds.put("PRBD00600030",	R.string.PRBD00600030);
		textIds.put("PRBD00600040",	R.string.PRBD00600040);
		textIds.put("PRBD00600050",	R.string.PRBD00600050);
		textIds.put("PRBD00600060",	R.string.PRBD00600060);
	}
	
	/**
	 * Leaves script null, so setScript has to be called before the view is created; like the other
	 * constructor it turns cancelation off.
	 */
	public PgTalkDialog(){
		super();
		setCancelable(false);
	}
	
	public PgTalkDialog(LevelScript inScript){
		super();
		script = inScript;
		setCancelable(false);
	}
	
	@Override
	public String getName() {
		return DIALOG_TAG;
	}

	/**
	 * The style and theme are applied after super.onCreate, so they are in place before
	 * onCreateView builds the content.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    super.applyStyle(DIALOG_STYLE, DIALOG_THEME);
	}

	/**
	 * Centering is requested from the activity first, then a freshly inflated layout is filled
	 * from the current script state and returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		((testActivity)getActivity()).onTaskStarted(new CenterScreenTask());
		
		// Passing false uses the container only for layout parameters, since the dialog attaches
		// the returned view itself.
		View v = inflater.inflate(R.layout.pg_talking_view, container, false);
		
		fillView(v);

		return v;
	}
	
	/**
	 * Can run more than once on the same view, which is why the loop below strips old link buttons
	 * before new ones are added.
	 */
	public void fillView(View inView){
		
		DataMastermind mastermind = testActivity.getMastermind();
		
		ScriptLinkRow[] links = mastermind.getCurrentScriptLinks();
		
		// Buttons added by an earlier fillView for another script point are removed first; only
		// continue and quit stay in the row.
		LinearLayout buttons = (LinearLayout) inView.findViewById(R.id.buttonsLayout);
		// Walking backward keeps indices valid while removing: with children [continue, quit, A,
		// B], i=3 removes B, i=2 removes A, and i=1 and i=0 are kept.
		for(int i = buttons.getChildCount() - 1; i >= 0; i--){
			int id = buttons.getChildAt(i).getId();
			if(id != R.id.continueScriptsButton && id != R.id.quitScriptsButton){
				buttons.removeViewAt(i);
			}
		}
		
		// No links means this script point offers no responses, so the fixed continue and quit
		// buttons are shown instead.
		if(links.length == 0){
			LinearLayout row = (LinearLayout) inView.findViewById(R.id.buttonsLayout);
		
			// Add an invisible button to get spacing into the talk area even if there are no responses
			
			if(inView.findViewById(R.id.talkInvisibleButton) == null){
				// The spacer is appended only when no talkInvisibleButton view is found, so a
				// refill does not stack a second one.
				LinearLayout invisibleButtonLayout = ((testActivity)getActivity()).inflateLayout(10);
				invisibleButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				row.addView(invisibleButtonLayout);
			}
			
			//Set up what happens when the user closes the dialog
			View continueButton = inView.findViewById(R.id.continueScriptsButton);
			continueButton.setVisibility(View.VISIBLE);
			// The next script point is read from the mastermind now, when the view is filled, and
			// baked into the task rather than looked up on click.
			continueButton.setOnClickListener(new BarbaOnClickListener<View>((testActivity)getActivity(), gameModule, new ScriptChangePointTask(mastermind.getNextScriptPoint(), this)));								

			Button quitButton = ((Button)inView.findViewById(R.id.quitScriptsButton));
			quitButton.setVisibility(View.VISIBLE);
			// Quit passes two tasks to the listener: CloseDialogTask for this dialog, then
			// SkipScriptsTask.
			quitButton.setOnClickListener(new BarbaOnClickListener<View>((testActivity)getActivity(), gameModule,
					new CloseDialogTask(this), new SkipScriptsTask()));
			
		}
		else{
			
			LinearLayout row = (LinearLayout)inView.findViewById(R.id.buttonsLayout);
			
			Button quitButton = ((Button)inView.findViewById(R.id.quitScriptsButton));
			// GONE rather than INVISIBLE, so the hidden fixed buttons take no room and only link
			// buttons fill the row.
			quitButton.setVisibility(View.GONE);
			
			View continueButton = inView.findViewById(R.id.continueScriptsButton);
			continueButton.setVisibility(View.GONE);
		
			//TODO:  BEGIN KLUDGE

			for(int ii=0; ii < links.length; ii++){
				ScriptLinkRow link = links[ii];
            
				// A null trigger id means the link is unconditional and always gets a button.
				Integer triggerId = link.getTriggerId();
            
				//If we actually have a trigger
				if(triggerId != null){
					// With a trigger id, the link shows only if the trigger row exists and its
					// value is nonzero; a missing row or value 0 skips it, while a value of 1
					// shows it.
					TriggerRow trigger = mastermind.getTrigger(triggerId);
					//skip the button if the row is null
					// or set to 0.
					if(trigger == null){
						continue;
					}
					if(trigger.getValue() == 0){
						continue;
					}
				}

				//Create a link button
				Button linkButton = new Button(this.getActivity().getApplicationContext());
            
				//Set the text in the link button
				linkButton.setText(link.getText());
            
				//Create an onclick listener to handle events.
				linkButton.setOnClickListener(new BarbaOnClickListener<View>
										   ((testActivity)getActivity(), gameModule, new ScriptChangePointTask(link.getDestination(),
                                                                                                               this)));
            
				//Set the background of the link button
				linkButton.setBackgroundResource(R.drawable.pg_talk_button);

				//add the link button
				row.addView(linkButton);
			}

			//TODO:  END KLUDGE
		}
		
		((TextView)inView.findViewById(R.id.script_text_body)).setText(getResources().getString(textIds.get(script.getBodyKey())));
		// Reports a mistake in the script shown, by mail.
		inView.findViewById(R.id.reportScriptButton).setOnClickListener(new BarbaOnClickListener<View>((testActivity)getActivity(), gameModule, new ScriptMailRequest(script)));
		
		// The title is optional: its key is checked against the map first, and when there is no
		// entry the view is hidden instead of left with stale text.
		TextView titleView = (TextView)inView.findViewById(R.id.script_textTitle);
		Integer titleId = textIds.get(script.getTitleKey());
		if(titleId != null){
			titleView.setText(getResources().getString(titleId));
			titleView.setVisibility(View.VISIBLE);
		}
		else{
			titleView.setVisibility(View.GONE);
		}
		
		ImageView portrait = (ImageView)inView.findViewById(R.id.pg_portrait_view);
		
		// Valid portrait ids are 0 to 3 and multiples of ten from 10 to 170; any other id logs an
		// error and leaves whatever image the view already had.
		switch(script.getPortraitId()){
			case (0):
				portrait.setImageResource(R.drawable.dorothy_front);
				break;
			case (1):
				portrait.setImageResource(R.drawable.at_susan_front);
				break;
			case (2):
				portrait.setImageResource(R.drawable.hal_front);
				break;
			case (3):
				portrait.setImageResource(R.drawable.superman_front);
				break;
			case (10):
				portrait.setImageResource(R.drawable.tt_front);
				break;
			case (20):
				portrait.setImageResource(R.drawable.abby_front);
				break;
			case (30):
				portrait.setImageResource(R.drawable.pa_front);
				break;
			case (40):
				portrait.setImageResource(R.drawable.the_maiden_front);
				break;
			case (50):
				portrait.setImageResource(R.drawable.mr_clean_front);
				break;
			case (60):
				portrait.setImageResource(R.drawable.professor_oak_front);
				break;
			case (70):
				portrait.setImageResource(R.drawable.jade_front);
				break;
			case (80):
				portrait.setImageResource(R.drawable.shabase_front);
				break;
			case (90):
				portrait.setImageResource(R.drawable.mr_t_front);
				break;
			case (100):
				portrait.setImageResource(R.drawable.wakko_front);
				break;
			case (110):
				portrait.setImageResource(R.drawable.roger_thorndike_front);
				break;
			case (120):
				portrait.setImageResource(R.drawable.pikachu_front);
				break;
			case (130):
				portrait.setImageResource(R.drawable.gokua_front);
				break;
			case (140):
				portrait.setImageResource(R.drawable.dingbat_front);
				break;
			case (150):
				portrait.setImageResource(R.drawable.amory_front);
				break;
			case (160):
				portrait.setImageResource(R.drawable.chimera_front);
				break;
			case (170):
				portrait.setImageResource(R.drawable.god_front);
				break;
			default:
				Log.e("testApps", "WTF?!?!?!?!");
				break;
		}
	}
	
	/**
	 * Replaces the script shown; the view changes only when fillView runs again.
	 */
	public void setScript(LevelScript script){
		this.script = script;
	}

	/**
	 * Keeps the script for deferred creation.
	 */
	public static class Builder extends DialogBuilder {
	
		private LevelScript script;
	
		public Builder(LevelScript script){
			this.script = script;
		}
	
		@Override
		public BarbaDialog createDialog(){
			// A null script yields no dialog, so the caller gets null instead of a PgTalkDialog
			// that would fail while filling its view.
			return script == null ? null : new PgTalkDialog(script);
		}	
	}
}

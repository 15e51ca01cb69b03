/*
 * Builds the main menu from the game module's DataMastermind. Whether a campaign is loaded decides
 * if new game, survival and arcade are enabled; whether save data also exists decides if resume is
 * enabled and the save description shown. Each button gets a BarbaOnClickListener holding an array
 * of BarbaActivityTask objects, most of which open another dialog through ShowDialogTask.
 * onCreateView refuses to build without a module or an active game loop, and onShown refreshes the
 * existing view when the menu is shown again.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.FacebookRequest;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.LoadDefaultStateTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.MailRequest;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.QuitTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ShowDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.SoundSwitchTask;
import org.solleRia.gameEngine_nodebug.engines.data.SavesRow;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Main menu. onCreateView wires every button. onShown rebinds only new game, survival, arcade,
 * resume, campaigns, options and quit from the current data.
 */
public class MainMenuDialog extends BarbaDialog {
	public static final String	dialogName	= "main_menu";
	
	private static final int theme = R.style.null_dialog;
	
	private static final int secondStyleRes = R.style.pin_selector;

    public MainMenuDialog() {
    	super();
    }

    @Override
    public String getName() {
        return dialogName ;
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.applyStyle(theme,secondStyleRes);
	}

    @Override
    public View onCreateView(	 LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
      		  ) 
	 {

        // With an earlier detach, no module or an inactive game loop, the dialog detaches itself
        // and returns no view. The order of the tests keeps isGameLoopActive from being called on
        // a null module.
        if ( detached || this.gameModule == null || this.gameModule.isGameLoopActive() == false  ) {
      			this.onDetach();
      			return null;
      	   }

    	  if (this.gameModule.getDataMastermind() == null) {
    		  Log.v("testApps", "MainmenuDialog mGameModule.getDataMaster()= null" );
    	  } 

    	// && binds tighter than ?:, so this reads as not (module present and campaign present). A
    	// null getCampaign gives true and disables the three game modes below.
    	boolean noCampaign = this.gameModule != null && this.gameModule.getDataMastermind().getCampaign() != null ? false : true;

        
        View view = inflater.inflate(R.layout.main_menu_dialog, container, false);
        
        Button b = (Button) view.findViewById(R.id.newGame);
        // Enabled only when a campaign is loaded; opens SelectLevelDialog.
        b.setEnabled( noCampaign == false);
        b.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
        		new BarbaActivityTask[]{new ShowDialogTask(new SelectLevelDialog.Builder() )} ) );
        
        // The task is given the toggle; both lookups of soundimage return the same view.
        SoundSwitchTask soundSwitchTask = new SoundSwitchTask((ToggleButton) view.findViewById(R.id.soundimage));
        ToggleButton sound = (ToggleButton) view.findViewById(R.id.soundimage);
        sound.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
        		new BarbaActivityTask[]{soundSwitchTask} ) );
        // setChecked does not fire the click listener, so matching the toggle to isMusicEnabled
        // does not run the sound task.
        sound.setChecked( this.gameModule.isMusicEnabled() );
         
        Button b3 = (Button) view.findViewById(R.id.newSurvivalGame);
        b3.setEnabled( noCampaign == false);
        b3.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
        		new BarbaActivityTask[]{new ShowDialogTask(new SelectSurvivalLevelDialog.Builder() ) }) );

        Button arcade = (Button) view.findViewById(R.id.newArcadeGame);
        arcade.setEnabled( noCampaign == false);
        arcade.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
        		new BarbaActivityTask[]{new ShowDialogTask(new SelectArcadeLevelDialog.Builder() ) }) );
        
        
        // Stats and help are always enabled and are not rebound in onShown.
        Button stats = (Button) view.findViewById(R.id.menu_stats);
        stats.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
        		new BarbaActivityTask[]{new ShowDialogTask(new StatsDialog.Builder() ) }) );
        
        Button help = (Button) view.findViewById(R.id.menu_help);
        help.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
        		new BarbaActivityTask[]{new ShowDialogTask(new HelpPageDialog.Builder() ) }) );
        
        
        Button resume = (Button) view.findViewById(R.id.menu_resume);
        LinearLayout resumeDescriptionContainer = (LinearLayout) view.findViewById(R.id.menu_resume_desc_container);

        // Same precedence as noCampaign: greyedOut is false only when a campaign is loaded and
        // hasSaveData is true; if either is missing, resume is disabled.
        boolean greyedOut = noCampaign == false && this.gameModule.getDataMastermind().hasSaveData() ? false : true  ;
        if (greyedOut == false) {
        	// display save info
        	SavesRow savesRow = this.gameModule.getDataMastermind().getSaveRow() ;
        
        	// prepare description
        	String scenario = this.gameModule.getDataMastermind().getLevelName( savesRow.getLevelId() );
        	// The title is the level name looked up by the saved level id.
        	TextView titleView = (TextView)view.findViewById(R.id.menu_resume_title);
        	titleView.setText(scenario);
        	
        	
        	resume.setEnabled(true);
        	TextView descView = (TextView)view.findViewById(R.id.menu_resume_desc);
        	
		    // Logs both save texts at error level under the testApps tag each time the menu is
		    // built.
		    Log.e("testApps", "mainMenuDialog; desc = " + savesRow.getDescription() ) ;
		    Log.e("testApps", "mainMenuDialog; extdesc = " + savesRow.getExtendedDesc() ) ;
        	descView.setText( savesRow.getDescription() );
        	
        	descView = (TextView)view.findViewById(R.id.menu_resume_ext_desc);
        	descView.setText( savesRow.getExtendedDesc() );
            // Shown only with save data; the else branch uses GONE so the empty container takes no
            // space.
            resumeDescriptionContainer.setVisibility(View.VISIBLE);
        	
        	// Listed in order: load the default saved state, then close this menu.
        	resume.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
            		new BarbaActivityTask[]{
            		new LoadDefaultStateTask(),
            		new CloseDialogTask(this)
            } ) );
        } else {
        	resume.setEnabled(false);
        	resumeDescriptionContainer.setVisibility(View.GONE);
        }
        
        Button campaign = (Button) view.findViewById(R.id.campaigns);
        campaign.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
        		new BarbaActivityTask[]{new ShowDialogTask(new CampaignsDialog.Builder() ) }) );
        
        Button credits = (Button) view.findViewById(R.id.credits);
        credits.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
        		new BarbaActivityTask[]{new ShowDialogTask(new CreditsDialog.Builder() ) }) );
        
        Button options = (Button) view.findViewById(R.id.options);
        options.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
        		new BarbaActivityTask[]{new ShowDialogTask(new OptionsDialog.Builder() ) }) );

        Button quit = (Button) view.findViewById(R.id.main_menu_quit_button);
        // QuitTask is not run directly; it is handed to a ConfirmationDialog together with the
        // warning text.
        quit.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
        		new BarbaActivityTask[]{ new ShowDialogTask(new ConfirmationDialog.Builder(new QuitTask(), "are you really leaving...? \n\nBe careful, there are zombies out there." ,true) ) } ) );
        
        Button facebook = (Button) view.findViewById(R.id.send_to_fb);
        // The Facebook and support buttons each carry a single request task and are not rebound in
        // onShown.
        facebook.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,  new BarbaActivityTask[]{  new FacebookRequest()}) );

        Button send = (Button) view.findViewById(R.id.send_to_support);
        send.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,  new BarbaActivityTask[]{  new MailRequest() }) );

        // Called on each full build after every button is wired; onShown does not call it.
        this.gameModule.setAdPending();
    
        return view;
	 }
	 
	 
	  
	 @Override
	public void onShown() {
    	// Recomputed from current data each time the menu is shown, so a campaign or save made
    	// since onCreateView is reflected. It needs gameModule and its DataMastermind to be set.
    	boolean noCampaign = this.gameModule.getDataMastermind().getCampaign() != null ? false : true;
    	
        boolean greyedOut = noCampaign == false && this.gameModule.getDataMastermind().hasSaveData() ? false : true  ;
    
    	
        View view = this.getView();
        // With no view yet there is nothing to refresh.
        if (view != null) {
	        
	        Button b = (Button) view.findViewById(R.id.newGame);
	        b.setEnabled( noCampaign == false);
	        ((Button) view.findViewById(R.id.newSurvivalGame)).setEnabled( noCampaign == false);
	        ((Button) view.findViewById(R.id.newArcadeGame)).setEnabled( noCampaign == false);
	        // Only new game gets a fresh listener here; survival and arcade keep the ones from
	        // onCreateView and only have their enabled state updated.
	        b.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
	        		new BarbaActivityTask[]{new ShowDialogTask(new SelectLevelDialog.Builder() )}  ) );
	         
	        
	        Button resume = (Button) view.findViewById(R.id.menu_resume);
	        LinearLayout resumeDescriptionContainer = (LinearLayout) view.findViewById(R.id.menu_resume_desc_container);
	          
	        // Enables resume, refreshes its title and description texts and shows its container.
	        if (greyedOut == false) {
	        	SavesRow savesRow = this.gameModule.getDataMastermind().getSaveRow() ;
	        	((TextView)view.findViewById(R.id.menu_resume_title)).setText( this.gameModule.getDataMastermind().getLevelName( savesRow.getLevelId() ) );
	        	((TextView)view.findViewById(R.id.menu_resume_desc)).setText( savesRow.getDescription() );
	        	((TextView)view.findViewById(R.id.menu_resume_ext_desc)).setText( savesRow.getExtendedDesc() );
	        	resume.setEnabled(true);
	            resumeDescriptionContainer.setVisibility(View.VISIBLE);
	        	
	        	// The new listener replaces the previous one, so it holds the activity and module
	        	// current at this call.
	        	resume.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
                		new BarbaActivityTask[]{
                		new LoadDefaultStateTask(),
                		new CloseDialogTask(this)
                } ) );
	        } else {
	        	// Disabled and hidden again if the campaign or save data has gone since the menu
	        	// was last shown.
	        	resume.setEnabled(false);
	        	resumeDescriptionContainer.setVisibility(View.GONE);
	        }
	        
	        // Campaigns, options and quit are rebound with the same tasks as in onCreateView, each
	        // new listener replacing the old one.
	        Button campaign = (Button) view.findViewById(R.id.campaigns);
	        campaign.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
	        		new BarbaActivityTask[]{new ShowDialogTask(new CampaignsDialog.Builder() ) }) );
	        	 
	    
	        Button options = (Button) view.findViewById(R.id.options);
	        options.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
	        		new BarbaActivityTask[]{new ShowDialogTask(new OptionsDialog.Builder() ) }) );

	        Button quit = (Button) view.findViewById(R.id.main_menu_quit_button);
	        quit.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
	        		new BarbaActivityTask[]{ new ShowDialogTask(new ConfirmationDialog.Builder(new QuitTask(), "are you really leaving...? \n\nBe careful, there are zombies out there." ,true) ) } ) );
        }
	}
 
 

	/**
	 * Each createDialog call returns a new MainMenuDialog.
	 */
	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new MainMenuDialog();
		}
	}
}

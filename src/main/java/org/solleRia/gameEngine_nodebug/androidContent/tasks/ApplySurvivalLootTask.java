/*
 * Applies the loot chosen in a survival loot dialog to the game. execute first passes the dialog's
 * spent value to the director. It then reads five counts and an alternate flag from the dialog,
 * records each positive count and the flag through the activity, and adds every count to the
 * campaign loot under its own fixed type. After that it refreshes the world when the flag is set,
 * picks the world time scale and queues a task that closes the dialog by tag. The dialog is held
 * from construction, and release does not clear it.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.androidContent.SelectSurvivalLootDialog;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

public class ApplySurvivalLootTask extends BarbaActivityTask {

	private SelectSurvivalLootDialog dialog;
	
	public ApplySurvivalLootTask(SelectSurvivalLootDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public void execute(testActivity activity, GameModule module) {
       
    	DataMastermind mastermind = module.getDataMastermind();
    	
    	module.getDirector().onEvent( dialog.getSpent() );  
    	
    	int ammoCount = dialog.getAmmoCount();
    	int medCount = dialog.getMedCount();
    	int armorCount = dialog.getArmorCount();
    	int foodCount = dialog.getFoodCount();
    	int weaponCount = dialog.getWeaponCount();
    	boolean alternate = dialog.isAlternate();
    	
    	// A count of zero or less sends no record. Each count is saved under the key written in
    	// its own call, so medCount goes under "fireMines" and foodCount under "c4".
    	if( ammoCount > 0 ){
    		activity.onRecordSaved("game", "BuyLootSurvival", "fragMines", ammoCount ); 
    	}
    	
    	if( medCount > 0 ){
    		activity.onRecordSaved("game", "BuyLootSurvival", "fireMines", medCount ); 
    	}
    	
    	if( armorCount > 0 ){
    		activity.onRecordSaved("game", "BuyLootSurvival", "blades", armorCount ); 
    	}
    	
    	if( foodCount > 0 ){
    		activity.onRecordSaved("game", "BuyLootSurvival", "c4", foodCount ); 
    	}
    	
    	if( weaponCount > 0 ){
    		activity.onRecordSaved("game", "BuyLootSurvival", "obstacle", weaponCount ); 
    	}
    	
    	if( alternate )
    		activity.onRecordSaved("game", "BuyLootSurvival", "refill", 1L );
    	
    	// All five counts are added whatever their value, zero included, each with its own fixed
    	// first argument; an ammo count of 3 becomes addCampaignLootAmount(10, 3).
    	mastermind.addCampaignLootAmount( 10,  ammoCount );
    	mastermind.addCampaignLootAmount( 15,  medCount );
    	mastermind.addCampaignLootAmount( 20,  armorCount );
    	mastermind.addCampaignLootAmount( 30,  foodCount );
    	mastermind.addCampaignLootAmount( 45,  weaponCount ); 
    	
    	// Only an alternate pick refreshes the world state, and it does so after the loot has been
    	// added.
    	if( dialog.isAlternate() ){
    		module.refreshWorldState();    		 
    	}
    	
    	// The director's count is read after onEvent. Time scale is 5 when the count is zero,
    	// otherwise 0.
    	if( module.getDirector().getCount() == 0 )
			module.setWorldTimeScale( 5 );
    	else
    		module.setWorldTimeScale( 0 );
    	
    	// The dialog is closed last, by the tag "select_survival_loot", through a new task handed
    	// to the activity instead of directly.
    	activity.onTaskStarted( new CloseDialogTask( "select_survival_loot" ) );    	
    }

    @Override
    public void release() {
    }

}

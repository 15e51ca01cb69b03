/*
 * Selects a campaign through the data mastermind, using the index given at construction. The index
 * is not checked here, so range handling is left to selectCampaign.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SelectCampaignTask extends BarbaActivityTask {

    private int campaignIndex;
    
    public SelectCampaignTask(int campaignIndex) {
        this.campaignIndex = campaignIndex;
    }
    
    @Override
    public void execute(testActivity activity, GameModule module) {
        module.getDataMastermind().selectCampaign(this.campaignIndex);
    }

    @Override
    public void release() {
    }

}

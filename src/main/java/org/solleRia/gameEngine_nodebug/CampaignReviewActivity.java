/*
 * Screen that only shows the campaign_review layout; MenuTestActivity opens it.
 */
package org.solleRia.gameEngine_nodebug;

import android.app.Activity;
import android.os.Bundle;

public class CampaignReviewActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campaign_review);
    }
}

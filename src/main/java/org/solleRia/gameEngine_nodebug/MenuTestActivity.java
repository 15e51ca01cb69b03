/*
 * Menu screen with three buttons. New game and exit both just finish this activity, which returns
 * to whatever started it, while the review button opens CampaignReviewActivity.
 */
package org.solleRia.gameEngine_nodebug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class MenuTestActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_test);

        ((Button)findViewById(R.id.new_game)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();

			}
		});

		((Button)findViewById(R.id.review_campaign_button)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent myIntent = new Intent(v.getContext(), CampaignReviewActivity.class);
				startActivityForResult(myIntent, 0);

			}
		});

		((Button)findViewById(R.id.exit_game_button)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{
					// The try block means any Throwable from finish is logged under the testApps
					// tag instead of propagating out of the click handler.
					finish();
				}
				catch (Throwable t)
				{
					Log.e("testApps", "MenuTestActivity, finalize:", t);
				}
			}
		});


    }


}

package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.solleRia.gameEngine_nodebug.R;

/**
 * Full-screen ad overlay. No ad SDK is used: it shows the active_ad layout until
 * GameModule.closeActiveAd removes it by its name.
 */
public class ActiveAdFragment extends BarbaFragment {
	public static final String fragmentName = "active_ad";

	@Override
	public String getName() {
		return fragmentName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.active_ad, container, false);
	}

	public static class Builder extends BarbaFragment.BaseFragmentBuilder {
		public Builder(int adType) {
		}

		@Override
		public BarbaFragment build() {
			return new ActiveAdFragment();
		}
	}
}

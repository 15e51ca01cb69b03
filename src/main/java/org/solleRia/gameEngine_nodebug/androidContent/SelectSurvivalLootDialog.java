package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.SurvivalBuyListAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ApplySurvivalLootTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.gameObjects.director.Director;
import org.solleRia.gameEngine_nodebug.testActivity;
import org.solleRia.zombieGame.gameObjects.director.SurvivalDirector;

/**
 * The shop between survival waves. The budget is what SurvivalDirector.finish counts as unspent:
 * score + 40 - spent. Each row buys traps with minus and plus, the toggle buys an ammo refill, and
 * ready hands the counts to ApplySurvivalLootTask, which closes the dialog.
 */
public class SelectSurvivalLootDialog extends BarbaDialog {
	public static final String	dialogName	= "select_survival_loot";

	private static final int STYLE = STYLE_NO_TITLE;
	private static final int THEME_RES_ID = R.style.simple_dialog_theme;

	// Rows in the order frag mine, fire mine, rotating blade, c4, obstacle (loot types 10, 15, 20,
	// 30, 45). Prices are in score units, shown times 100; the last price is the ammo refill.
	private static final int[] PRICES = {5, 5, 10, 10, 5, 10};
	private static final int[] MINUS_IDS = {R.id.fragMineMinus, R.id.fireMineMinus, R.id.RotatingBladeMinus, R.id.c4Minus, R.id.obstacleMinus};
	private static final int[] COUNTER_IDS = {R.id.fragMineCounter, R.id.fireMineCounter, R.id.rotatingBladeCounter, R.id.c4Counter, R.id.obstacleCounter};
	private static final int[] PLUS_IDS = {R.id.fragMinePlus, R.id.fireMinePlus, R.id.rotatingBladePlus, R.id.c4Plus, R.id.obstaclePlus};

	private int[] counts = new int[5];
	private boolean alternate = false;
	private int previousSpent;
	private int budget;
	private SurvivalBuyListAdapter adapter;

	public SelectSurvivalLootDialog() {
		super();
		// Only ready leaves the shop, since ApplySurvivalLootTask restarts the world's time.
		this.setCancelable(false);
	}

	@Override
	public String getName() {
		return dialogName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.applyStyle(STYLE, THEME_RES_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.survival_buy_loot, container, false);

		Director director = gameModule.getDirector();
		((SurvivalDirector) director).buildScoreText();
		previousSpent = director.getState();
		budget = director.getLevelIndex() + 40 - previousSpent;

		for (int i = 0; i < counts.length; i++) {
			final int row = i;
			view.findViewById(MINUS_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (counts[row] > 0) {
						counts[row]--;
						refresh(view);
					}
				}
			});
			view.findViewById(PLUS_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getRemaining() >= PRICES[row]) {
						counts[row]++;
						refresh(view);
					}
				}
			});
		}

		CompoundButton refill = (CompoundButton) view.findViewById(R.id.RefillAmmo);
		refill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// A refill the budget cannot pay is switched back off.
				if (isChecked && !alternate && getRemaining() < PRICES[5]) {
					button.setChecked(false);
					return;
				}
				alternate = isChecked;
				refresh(view);
			}
		});

		ListView items = (ListView) view.findViewById(R.id.itemsLayout);
		adapter = new SurvivalBuyListAdapter(gameModule.getDataMastermind(), getActivity().getApplicationContext(), this);
		items.setAdapter(adapter);

		Button ready = (Button) view.findViewById(R.id.readyButton);
		ready.setOnClickListener(new BarbaOnClickListener((testActivity) getActivity(), gameModule,
				new BarbaActivityTask[]{new ApplySurvivalLootTask(this)}));

		refresh(view);
		return view;
	}

	private void refresh(View view) {
		for (int i = 0; i < counts.length; i++) {
			((TextView) view.findViewById(COUNTER_IDS[i])).setText(String.valueOf(counts[i]));
		}
		((TextView) view.findViewById(R.id.budgetText)).setText(String.format("%,d", getRemaining() * 100));
	}

	private int getSpentHere() {
		int spentHere = alternate ? PRICES[5] : 0;
		for (int i = 0; i < counts.length; i++) {
			spentHere += counts[i] * PRICES[i];
		}
		return spentHere;
	}

	private int getRemaining() {
		return budget - getSpentHere();
	}

	/**
	 * Total spent in this run, earlier shops included: the director stores it as its spent value.
	 */
	public int getSpent() {
		return previousSpent + getSpentHere();
	}

	public int getAmmoCount() {
		return counts[0];
	}

	public int getMedCount() {
		return counts[1];
	}

	public int getArmorCount() {
		return counts[2];
	}

	public int getFoodCount() {
		return counts[3];
	}

	public int getWeaponCount() {
		return counts[4];
	}

	public boolean isAlternate() {
		return alternate;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter.release();
	}

	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new SelectSurvivalLootDialog();
		}
	}
}

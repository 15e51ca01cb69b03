package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

/**
 * One buy list row keyed by lootId: amount from campaign loot, owned from the current level.
 */
class SurvivalBuyListAdapter$LootItem {

	final SurvivalBuyListAdapter owner;
	public SurvivalBuyListAdapter$LootItem(SurvivalBuyListAdapter owner, int lootId, int amount, int owned) {
		super();
		this.owner=owner;
		this.lootId=lootId;
		this.amount=amount;
		this.owned=owned;
	}
	public int lootId;
	public int amount;
	public int owned;
}

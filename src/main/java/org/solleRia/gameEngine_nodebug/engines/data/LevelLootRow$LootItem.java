package org.solleRia.gameEngine_nodebug.engines.data;

/**
 * Public-field holder for loot details. The first constructor fills only level, id, chance and
 * description and leaves isComplete false. The second fills the rest, sets isComplete, and leaves
 * id and chance at 0.
 */
public class LevelLootRow$LootItem{ 

		public boolean isComplete = false;
		public int id;
		public String label;
		public int levelId;
		public String description;
		public int modeId;
		public boolean enabled;
		public int minAmount;
		public int maxAmount;
		public int count;
		public int weight;
		public int bonus;
		public int extra;
		public int rarity;
		public float multiplier;
		public float chance;
		
		public LevelLootRow$LootItem(int levId,
				int id,
				float chance,
				String stuff) {
			this.levelId = levId;
			this.id = id;
			this.chance = chance;
			this.modeId = 0;
			this.enabled = false;
			this.description = stuff;

			this.minAmount = 0;
			this.maxAmount = 0;
			this.count = 0;
			this.weight = 0;
			this.bonus = 0;
			this.rarity = 0;
		}

		public LevelLootRow$LootItem(int modeId,
				String label,
				int levId,
				String stuff, 
				boolean enabled, 
				int minAmount, 
				int maxAmount, 
				int count, 
				int weight, 
				int bonus, 
				int extra, 
				int rarity, float multiplier) {
			this.isComplete = true;
			this.modeId = modeId;
			this.label = label;
			this.levelId = levId;
			this.description = stuff;
			this.id = 0;
			this.enabled = enabled;

			this.minAmount = minAmount;
			this.maxAmount = maxAmount;
			this.count = count;
			this.weight = weight;
			this.bonus = bonus;
			this.extra = extra;
			this.rarity = rarity;
			this.multiplier = multiplier;
		}
	}

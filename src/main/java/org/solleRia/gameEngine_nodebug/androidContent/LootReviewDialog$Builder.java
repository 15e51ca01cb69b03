package org.solleRia.gameEngine_nodebug.androidContent;

public class LootReviewDialog$Builder extends DialogBuilder {
	@Override
	public BarbaDialog createDialog() {
		return new LootReviewDialog();
	}
}

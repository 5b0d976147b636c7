/*
 * Quest-goal panel for the pause scene. It places three goal text rows at fixed scaled offsets and
 * wraps them to a fixed width before the parent layout runs. Each row is then filled with the
 * quest's full description, numbered from 1.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.zombieage2.map2.PauseFrame2;
import com.zensarel.game.zombieage2.quest.QuestProgress;
import com.zensarel.game.zombieage2.quest.QuestStats;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;

class ScoreRowsPanel extends PauseFrame2 {

	final PauseScene owner;

	ScoreRowsPanel(PauseScene owner, ITextureRegion itr, IFont font) {
		super(itr, font);
		this.owner = owner;
	}

	@Override
	public void layoutItems() {
		// Assumes goalTexts holds at least three entries. Rows sit 38 scaled units apart, so at
		// SCALE_FACTOR 1 they are at y 63, 101 and 139.
		for (int i = 0; i < 3; i++) {
			goalTexts[i].setPosition(30 * RGame.SCALE_FACTOR, 63 * RGame.SCALE_FACTOR + i * 38
					* RGame.SCALE_FACTOR);
			goalTexts[i].setAutoWrapWidth(370 * RGame.SCALE_FACTOR);
		}

		// Runs after the rows are positioned, so the parent layout sees the final row positions.
		super.layoutItems();
	}

	@Override
	protected void setRowText(AbstractQuest<QuestProgress, QuestStats> aq,
			int row) {
		// Row 0 reads "1. " followed by the quest's full description.
		goalTexts[row].setText(row + 1 + ". " + aq.describeFull());
	}
}

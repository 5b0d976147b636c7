/*
 * Shows the three goal quests as numbered text rows, each with a claim button and reward label
 * owned by GoalScene. refreshItems reloads the texts, button states and rewards from QuestManager,
 * then calls layoutItems to place everything against the new sizes.
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.quest.QuestProgress;
import com.zensarel.game.zombieage2.quest.QuestStats;
import com.zensarel.game.zombieage2.map2.PauseFrame2;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;

class GoalListPanel extends PauseFrame2 {

	final GoalScene scene;
	
	GoalListPanel(GoalScene scene, ITextureRegion frameTR, IFont font) {
		super(frameTR, font);		
		this.scene = scene;
	}

	@Override
	public void layoutItems() {
		for (int i = 0; i < 3; i++) {
			goalTexts[i].setPosition(30 * RGame.SCALE_FACTOR,
					(75 + i * (70 + 14)) * RGame.SCALE_FACTOR);
			goalTexts[i].setAutoWrapWidth(340 * RGame.SCALE_FACTOR - 45 * RGame.SCALE_FACTOR);
			
			if (scene.claimButtons[i] != null) {
				// The button is centred on x = 395 scaled units and placed 25 units below the top
				// of its row's text.
				scene.claimButtons[i].setPosition(395 * RGame.SCALE_FACTOR
						- scene.claimButtons[i].getWidth() / 2f, 
						goalTexts[i].getY() + 25f * RGame.SCALE_FACTOR);
				
				if (scene.rewardLabels[i] != null) {
					// centred above the claim button
					scene.rewardLabels[i].setPosition(
							scene.claimButtons[i].getX()
							+ (scene.claimButtons[i].getWidth() - scene.rewardLabels[i].getWidth())
								* .5f,
							scene.claimButtons[i].getY()
							- scene.rewardLabels[i].getHeight()
							- 5f * RGame.SCALE_FACTOR);
				}
			}
		}
	}

	@Override
	public void refreshItems() {
		Array<AbstractQuest<QuestProgress, QuestStats>> questList = QuestManager
				.getInstance().getQuestList().getGoals().getQuests();
		
		// Needs at least goalTexts.length quests, buttons and labels; row numbering starts at 1.
		for (int i = 0; i < goalTexts.length; i++) {
			goalTexts[i].setText((i + 1) + ". " + questList.get(i).describe());
			
			AbstractQuest<QuestProgress, QuestStats> quest = questList.get(i);
			if (!quest.isDone()) {
				scene.claimButtons[i].setClickable(false);
				scene.claimButtons[i].setTextureRegion(TextureCache.getRegion("b_claim2.png"));
			} else {
				scene.claimButtons[i].setClickable(true);
				scene.claimButtons[i].setTextureRegion(TextureCache.getRegion("b_claim.png"));
			}
			
			// A positive value is shown as coins; otherwise the limit is shown as cash.
			int value = quest.getReward().getValue();
			if (value > 0) {
				scene.rewardLabels[i].setCoins(value);
			} else {
				scene.rewardLabels[i].setCash(quest.getReward().getLimit());
			}
		}

		layoutItems();
	}
}

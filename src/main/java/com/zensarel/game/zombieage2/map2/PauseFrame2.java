package com.zensarel.game.zombieage2.map2;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.zombieage2.quest.QuestProgress;
import com.zensarel.game.zombieage2.quest.QuestStats;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.AutoWrap;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

/**
 * The list of the three active goals, one numbered text row each.
 */
public class PauseFrame2 extends UncoloredSprite {
	protected Text[] goalTexts = new Text[3];

	public PauseFrame2(ITextureRegion pTextureRegion, IFont pFont) {
		super(0, 0, pTextureRegion, RGame.vbo);
		for (int i = 0; i < goalTexts.length; i++) {
			goalTexts[i] = new Text(0, 0, pFont, "", 120,
					new TextOptions(AutoWrap.WORDS, getWidth(), HorizontalAlign.LEFT), RGame.vbo);
			goalTexts[i].setColor(new Color(Color.BLACK));
			attachChild(goalTexts[i]);
		}
	}

	/**
	 * Places the rows after their texts change. The rows' places depend on the panel, so each
	 * panel lays them out itself.
	 */
	public void layoutItems() {
	}

	protected void setRowText(AbstractQuest<QuestProgress, QuestStats> aq, int row) {
		goalTexts[row].setText((row + 1) + ". " + aq.describe());
	}

	/**
	 * Reads the three goals again.
	 */
	public void refreshItems() {
		Array<AbstractQuest<QuestProgress, QuestStats>> goals = QuestManager.getInstance().getQuestList()
				.getGoals().getQuests();
		for (int i = 0; i < goalTexts.length; i++) {
			setRowText(goals.get(i), i);
		}
		layoutItems();
	}

	public void resetPanel() {
		refreshItems();
	}

	/**
	 * Fades a claimed goal's row out, shows the goal that replaced it and fades it back in; the
	 * callback runs at the end.
	 */
	public void animateClaim(int row, AbstractQuest<QuestProgress, QuestStats> next, Callback<Void> callback) {
		goalTexts[row].clearEntityModifiers();
		goalTexts[row].registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f,
				new ClaimFadeListener(this, row, next, callback)));
	}
}

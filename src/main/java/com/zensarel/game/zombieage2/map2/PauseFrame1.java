/*
 * Builds the daily hunt box as a fixed title plus three stacked rows: a status line, a reward
 * amount with its icon, and a footer with the remaining time. refreshInfo pulls the current daily
 * quest from the quest manager, writes its texts through bindData, and then calls layoutChildren.
 * Subclasses can change what is written or where the rows sit by overriding those two protected
 * and public steps.
 */
package com.zensarel.game.zombieage2.map2;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.hud.RewardDisplay;
import com.zensarel.game.zombieage2.quest.TimeScheduleQuest;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * The daily hunt box: what to hunt now, its coin reward and the time left, one row each.
 */
public class PauseFrame1 extends UncoloredSprite {
	protected Text statusText;
	protected RewardDisplay rewardDisplay;
	protected Text footerText;

	public PauseFrame1() {
		this(TextureCache.getRegion("pause_frame1.png"));
	}

	public PauseFrame1(ITextureRegion pTextureRegion) {
		super(0, 0, pTextureRegion, RGame.vbo);
		Text title = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"Daily Hunt", RGame.vbo);
		title.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(title);
		statusText = new Text(20 * RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "",
				60, RGame.vbo);
		statusText.setColor(new Color(Color.BLACK));
		attachChild(statusText);
		// Only the reward row's y is set here. Its x comes from layoutChildren, so it sits at x 0
		// until the first refresh.
		rewardDisplay = new RewardDisplay(FontCache.getFont("font22.fnt"));
		rewardDisplay.setY(85 * RGame.SCALE_FACTOR);
		attachChild(rewardDisplay);
		footerText = new Text(20 * RGame.SCALE_FACTOR, 115 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "",
				40, RGame.vbo);
		footerText.setColor(new Color(Color.BLACK));
		attachChild(footerText);
	}

	/**
	 * Places the rows; by default they are left-aligned.
	 */
	public void layoutChildren() {
		statusText.setX(20 * RGame.SCALE_FACTOR);
		rewardDisplay.setX(20 * RGame.SCALE_FACTOR);
		footerText.setX(20 * RGame.SCALE_FACTOR);
	}

	protected void bindData(TimeScheduleQuest quest) {
		statusText.setText(quest.getStatusText());
		// The amount is always drawn with the coin icon, since setCoins picks that icon whatever
		// the reward holds.
		rewardDisplay.setCoins(quest.getReward().getValue());
		setFooterText(quest.getRemainingText());
	}

	protected void setFooterText(String text) {
		footerText.setText(text);
	}

	/**
	 * Reads the daily hunt again and lays the rows out.
	 */
	public void refreshInfo() {
		bindData(QuestManager.getInstance().getDailyQuestState());
		layoutChildren();
	}

	public void resetPanel() {
		refreshInfo();
	}
}

package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.quest.QuestStats;
import com.zensarel.game.zombieage2.utils.GameStrings;
import com.zensarel.game.zombieage2.utils.VideoAdsUtils;

/**
 * The free-stuff card of the rewarded video: it shows what the next video pays, and plays one when
 * a video is ready; the ad's reward callback pays.
 */
public class BonusItemCard extends FreeStuffCard {

	/**
	 * Shows the next video's reward, or that no video is ready.
	 */
	public void refresh() {
		boolean available = VideoAdsUtils.isVideoAdAvailable();
		QuestStats reward = VideoAdsUtils.pickReward();
		setDescription(available ? GameStrings.WATCH_TO_GET : GameStrings.NO_VIDEO_AVAILABLE);
		priceText.setVisible(available);
		currencyIcon.setVisible(available);
		if (available) {
			setPrice(reward.getValue(), reward.getLimit());
		}
		actionButton.setClickable(available);
	}

	@Override
	public void onClicked(TouchButton button) {
		if (VideoAdsUtils.isVideoAdAvailable()) {
			VideoAdsUtils.playVideo();
		}
		refresh();
	}
}

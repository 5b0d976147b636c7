package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.card.detail.HudEventListener;
import com.zensarel.game.zombieage2.card.detail.WeaponCard;
import com.zensarel.game.zombieage2.data.CharacterData2;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.popup.shop.ShopCarousel;
import com.zensarel.game.zombieage2.popup.shop.ShopPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.utils.PooledList;

import org.andengine.entity.scene.Scene;

/**
 * The boosts tab: every boost item, to buy; a bought item is equipped in the first boost slot
 * unless it is in a slot already.
 */
public class BoostPanel extends ShopPanel implements HudEventListener {
	private ShopCarousel<WeaponCard> carousel;

	public BoostPanel() {
		carousel = new ShopCarousel<WeaponCard>(490 * RGame.SCALE_FACTOR);
		PooledList<WeaponCard> cards = new BoostCardList(this);
		cards.setCount(GameData.getInstance().getCharData().getEntries().size());
		carousel.setItemSource(cards);
		attachChild(carousel);
	}

	@Override
	public CardCarousel<WeaponCard> getCarousel() {
		return carousel;
	}

	@Override
	protected void refreshCards() {
		CharacterData2 items = GameData.getInstance().getCharData();
		PooledList<WeaponCard> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			WeaponCard card = cards.getItem(i);
			card.setData(items.getItemAt(i));
			card.setSelected(items.indexOfId(items.getItemAt(i).getId()) != -1, false);
		}
	}

	@Override
	protected void registerTouchAreas(Scene pScene) {
		PooledList<WeaponCard> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			cards.getItem(i).onSceneAttached(pScene);
		}
	}

	/**
	 * A card is about to equip its item in the first slot, which the item there leaves.
	 */
	@Override
	public void refreshItems(Object data) {
		CharacterData2 items = GameData.getInstance().getCharData();
		PooledList<WeaponCard> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			if (items.getSlots()[0] == cards.getItem(i).getItem()) {
				cards.getItem(i).setSelected(false, false);
			}
		}
	}
}

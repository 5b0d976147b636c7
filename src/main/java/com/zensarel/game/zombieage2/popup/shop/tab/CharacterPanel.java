package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.card.detail.WeaponSlot;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.popup.shop.ShopCarousel;
import com.zensarel.game.zombieage2.popup.shop.ShopPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.utils.PooledList;

import org.andengine.entity.scene.Scene;

/**
 * The heroes tab: every hero, to buy and select. The hero picked shows in the shop's preview.
 */
public class CharacterPanel extends ShopPanel {

	/**
	 * Told by a hero card when its hero becomes the selected one, or when a hero not owned is
	 * picked with the controller.
	 */
	public interface HudEventListener {
		public void onCharacterSelected(int charId);

		public void onBuyRequested(CharacterData character);
	}

	private ShopCarousel<WeaponSlot> carousel;

	public CharacterPanel() {
		carousel = new ShopCarousel<WeaponSlot>(490 * RGame.SCALE_FACTOR);
		PooledList<WeaponSlot> cards = new HeroCardList(this);
		cards.setCount(CharacterData.ALL.length);
		carousel.setItemSource(cards);
		attachChild(carousel);
	}

	@Override
	public CardCarousel<WeaponSlot> getCarousel() {
		return carousel;
	}

	@Override
	protected void refreshCards() {
		PooledList<WeaponSlot> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			cards.getItem(i).setData(i);
		}
	}

	@Override
	protected void registerTouchAreas(Scene pScene) {
		PooledList<WeaponSlot> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			cards.getItem(i).onSceneAttached(pScene);
		}
	}

	/**
	 * The other cards drop their selected look, and the preview shows the hero.
	 */
	void onCharacterSelected(int charId) {
		PooledList<WeaponSlot> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			if (cards.getItem(i).getWeapon().getId() != charId) {
				cards.getItem(i).updateButton();
			}
		}
		if (listener != null) {
			listener.onCharacterChanged(charId);
		}
	}

	/**
	 * The preview shows the hero; its card's buy button buys it.
	 */
	void onBuyRequested(CharacterData character) {
		if (listener != null) {
			listener.onCharacterChanged(character.getId());
		}
	}
}

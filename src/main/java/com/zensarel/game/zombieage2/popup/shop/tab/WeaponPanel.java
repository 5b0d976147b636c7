package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.card.detail.GunCard;
import com.zensarel.game.zombieage2.card.detail.HudEventListener;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.GunData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.popup.shop.ShopCarousel;
import com.zensarel.game.zombieage2.popup.shop.ShopPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.utils.PooledList;

import org.andengine.entity.scene.Scene;

/**
 * The weapons tab: every gun, to buy, upgrade (scene 24) and equip in the first slot. Equipping
 * a gun shows it in the shop's preview.
 */
public class WeaponPanel extends ShopPanel implements HudEventListener {
	private ShopCarousel<GunCard> carousel;

	public WeaponPanel() {
		carousel = new ShopCarousel<GunCard>(490 * RGame.SCALE_FACTOR);
		PooledList<GunCard> cards = new GunCardList(this);
		cards.setCount(Gun.ALL.length);
		carousel.setItemSource(cards);
		attachChild(carousel);
	}

	@Override
	public CardCarousel<GunCard> getCarousel() {
		return carousel;
	}

	@Override
	protected void refreshCards() {
		GunData gunData = GameData.getInstance().getGunData();
		PooledList<GunCard> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			GunCard card = cards.getItem(i);
			card.setData(Gun.ALL[i]);
			card.setSelected(gunData.indexOfId(Gun.ALL[i].getId()) != -1, false);
		}
	}

	@Override
	protected void registerTouchAreas(Scene pScene) {
		PooledList<GunCard> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			cards.getItem(i).registerAllTouchAreas(pScene);
		}
	}

	/**
	 * A card is about to equip its gun: the others drop their mark and the preview shows it.
	 */
	@Override
	public void refreshItems(Object data) {
		PooledList<GunCard> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			cards.getItem(i).setSelected(false, false);
		}
		if (listener != null) {
			listener.onChangeGun(Gun.get((Integer) data));
		}
	}
}

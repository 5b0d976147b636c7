package com.zensarel.game.zombieage2.popup.shop;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

/**
 * One tab of the shop: a carousel of cards. The cards are made once, for the whole catalogue, and
 * take their touches from the scene the panel is attached to. Showing the tab rebinds the cards
 * and slides them in; hiding slides them out.
 */
public abstract class ShopPanel extends Entity {

	/**
	 * Told what the preview beside the panels should show.
	 */
	public interface Listener {
		public void onChangeGun(Gun pGun);

		public void onCharacterChanged(int charId);
	}

	protected Listener listener;

	public ShopPanel setListener(Listener pListener) {
		listener = pListener;
		return this;
	}

	public abstract CardCarousel<?> getCarousel();

	/**
	 * Binds every card to the data again.
	 */
	protected abstract void refreshCards();

	/**
	 * Registers the carousel and the cards with the scene.
	 */
	protected abstract void registerTouchAreas(Scene pScene);

	@Override
	public void onAttached() {
		super.onAttached();
		IEntity parent = getParent();
		if (parent instanceof Scene) {
			getCarousel().registerTouch((Scene) parent);
			getCarousel().initGestures(RGame.getContext());
			registerTouchAreas((Scene) parent);
		}
	}

	/**
	 * Called when the tab becomes the shown one.
	 */
	public void activate() {
		refreshCards();
	}

	public void show(Callback<Void> pOnShown, int pItemIndex) {
		refreshCards();
		getCarousel().scrollToItem(pOnShown, pItemIndex);
	}

	public void hide(Callback<Void> pOnHidden) {
		getCarousel().scrollToEnd(pOnHidden);
	}
}

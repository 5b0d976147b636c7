package com.zensarel.game.zombieage2.ui.panel;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.GunData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * A titled row of three equip slots on the ready screen, showing the equipped guns or boosts. A tap
 * on a slot tells the listener which slot to fill; the row redraws when the equipment changes.
 */
public class EquipFrame extends UncoloredSprite implements GunData.Observer, TouchButton.ClickListener {

	/**
	 * Told the slot index (0..2) that was tapped.
	 */
	public interface OnItemSelectedListener {
		public void onItemSelected(int equipSlot);
	}

	protected Text titleText;
	private TouchButton[] slots = new TouchButton[3];
	private OnItemSelectedListener listener;
	/** Whether the row shows boosts rather than guns, as last given to setItems. */
	private boolean boosts;

	public EquipFrame(ITextureRegion pTextureRegion) {
		super(0, 0, pTextureRegion, RGame.vbo);
		titleText = new Text(0, 12 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 20, RGame.vbo);
		titleText.setColor(new Color(Color.WHITE));
		attachChild(titleText);
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new TouchButton(0, 0, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
			slots[i].setUserData(i);
			slots[i].setListener(this);
			attachChild(slots[i]);
		}
		layoutSlots();
		initTitle();
	}

	public void initTitle() {
		layoutTitle();
	}

	/**
	 * Centres the title at the top of the frame.
	 */
	public void layoutTitle() {
		titleText.setX(getWidth() * 0.5f - titleText.getWidth() * 0.5f);
	}

	public void reset() {
	}

	public TouchButton getSlot(int index) {
		return slots[index];
	}

	/**
	 * The scene the slots are shown on, which takes their touches.
	 */
	public void setOwner(Scene pScene) {
		for (TouchButton slot : slots) {
			pScene.registerTouchArea(slot);
		}
	}

	public void setOnItemSelectedListener(OnItemSelectedListener pListener) {
		listener = pListener;
	}

	public void setItems(Gun[] pGuns) {
		boosts = false;
		for (int i = 0; i < slots.length; i++) {
			showSlot(i, pGuns[i] == null ? null : TextureCache.getRegion(pGuns[i].getIconName()));
		}
	}

	public void setItems(CharacterSlot[] pItems) {
		boosts = true;
		for (int i = 0; i < slots.length; i++) {
			showSlot(i, pItems[i] == null ? null : TextureCache.getRegion("i_b_" + pItems[i].getId() + ".png"));
		}
	}

	@Override
	public void onEquipChanged() {
		if (boosts) {
			setItems(GameData.getInstance().getCharData().getAll());
		} else {
			setItems(GameData.getInstance().getGunData().getSlots());
		}
	}

	@Override
	public void onClicked(TouchButton pButton) {
		if (listener != null) {
			listener.onItemSelected((Integer) pButton.getUserData());
		}
	}

	/**
	 * An empty slot shows the bare select frame.
	 */
	private void showSlot(int index, ITextureRegion pIcon) {
		slots[index].setTextureRegion(pIcon != null ? pIcon : TextureCache.getRegion("select_frame1.png"));
		layoutSlots();
	}

	/**
	 * Spreads the slots evenly under the title.
	 */
	private void layoutSlots() {
		float step = getWidth() / slots.length;
		for (int i = 0; i < slots.length; i++) {
			slots[i].setPosition(step * i + step * 0.5f - slots[i].getWidth() * 0.5f,
					getHeight() * 0.6f - slots[i].getHeight() * 0.5f);
		}
	}
}

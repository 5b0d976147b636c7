package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * A reward amount with its currency icon in front, as shown beside a goal or a gift code. Its size
 * is that of the icon and the amount side by side.
 */
public class RewardDisplay extends Entity {
	private RegionSprite icon;
	private Text amountText;

	public RewardDisplay(IFont pFont) {
		icon = new RegionSprite(0, 0, TextureCache.getRegion("coin_icon.png"), RGame.vbo);
		attachChild(icon);
		amountText = new Text(0, 0, pFont, "0123456789", RGame.vbo);
		amountText.setColor(new Color(Color.BLACK));
		attachChild(amountText);
		setCoins(0);
	}

	public void attachTo(IEntity pParent) {
		pParent.attachChild(this);
	}

	public void setCoins(int pAmount) {
		show(TextureCache.getRegion("coin_icon.png"), pAmount);
	}

	public void setCash(int pAmount) {
		show(TextureCache.getRegion("cash_icon.png"), pAmount);
	}

	public void setShown(boolean pShown) {
		setVisible(pShown);
	}

	private void show(ITextureRegion pIcon, int pAmount) {
		icon.setTextureRegion(pIcon);
		amountText.setText(String.valueOf(pAmount));
		// The amount follows the icon after a 5-unit gap, both centred on the taller of the two.
		float h = getHeight();
		icon.setY((h - icon.getHeight()) * 0.5f);
		amountText.setPosition(icon.getWidth() + 5 * RGame.SCALE_FACTOR, (h - amountText.getHeight()) * 0.5f);
	}

	public float getWidth() {
		return icon.getWidth() + 5 * RGame.SCALE_FACTOR + amountText.getWidth();
	}

	public float getHeight() {
		return Math.max(icon.getHeight(), amountText.getHeight());
	}
}

/*
 * Holds two DualLabels attached to this entity and a semi-transparent red bar attached to the
 * second one. layoutIn lets a StoreProduct fill both labels. It then centres the value label
 * horizontally on the name label and sizes the bar to the value label's width.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.zombieage2.data.StoreProduct;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.font.IFont;

public class CurrencyBar extends Entity
{
	private DualLabel nameLabel;
	private DualLabel valueLabel;
	private Rectangle bar;

	public CurrencyBar()
	{
		final IFont numberFont = FontCache.getFont("font28.fnt");
		nameLabel = DualLabel.create(FontCache.getFont("currency24.fnt"),
				numberFont, this, 0);
		valueLabel = DualLabel.create(FontCache.getFont("currency24.fnt"),
				numberFont, this, 0);
		bar = new Rectangle(0, 0, 50, 5, RGame.vbo);
		bar.setColor(1, 0, 0);
		bar.setAlpha(0.7f);
		valueLabel.attachChild(bar);
		// This is set after the bar is attached, so DualLabel.setAlpha also passes 0.7 to the bar
		// and both texts.
		valueLabel.setAlpha(0.7f);
	}

	public float getNameWidth()
	{
		return this.nameLabel.getTotalWidth();
	}

	public void layoutIn(StoreProduct product)
	{
		product.updateView(nameLabel, valueLabel);
		// The x offset is half the width difference; the y is the name label's y minus the value
		// label's max height, so the two do not overlap.
		valueLabel.setPosition(
				nameLabel.getX() + (nameLabel.getTotalWidth() - valueLabel.getTotalWidth()) * 0.5f,
				nameLabel.getY() - valueLabel.getMaxHeight());
		// The bar is 20 scaled units wider than the label and placed at half the difference, which
		// is -10. Example at scale 1: a label 60 wide gets an 80-wide bar at x -10, sticking out
		// equally on both sides.
		bar.setWidth(valueLabel.getTotalWidth() + 20 * RGame.SCALE_FACTOR);
		bar.setX((valueLabel.getTotalWidth() - bar.getWidth()) * 0.5f);
		bar.setY((valueLabel.getMaxHeight() - bar.getHeight()) * 0.5f - 3 * RGame.SCALE_FACTOR);
	}
}

/*
 * A coin purchase row. A fixed coin texture forms the base and carries an add frame, a pulsing buy
 * TouchButton, an icon sprite from the caller's region and a right-aligned price label. Clicks go
 * to the listener set on the inner buy button. Focus highlighting is drawn on the add frame
 * through HintIndicator.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class CoinBuyButton extends UncoloredSprite implements Highlightable
{

	int index = -1;

	private Sprite addFrame;
	private TouchButton buyButton;
	private Text priceLabel;

	public CoinBuyButton(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		// The caller's region is not the base texture here; it becomes the offset icon sprite
		// added below.
		super(pX, pY, TextureCache.getRegion("b_cash_coin.png"), pVertexBufferObjectManager);

		addFrame = new Sprite(0, 0, TextureCache.getRegion("frameAdd.png"), pVertexBufferObjectManager);
		addFrame.setPosition(105 * RGame.SCALE_FACTOR, 0);
		attachChild(addFrame);

		buyButton = new TouchButton(112 * RGame.SCALE_FACTOR, 12 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_buy2.png"), pVertexBufferObjectManager);
		buyButton.setAllowDuringModifiers(true);
		attachChild(buyButton);

		// Endless pulse: scale goes from 1 to 1.2 in 0.25 s and back in 0.6 s, so one cycle lasts
		// 0.85 s.
		buyButton.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.25f, 1, 1.2f), new ScaleModifier(0.6f, 1.2f, 1))));

		UncoloredSprite bg = new UncoloredSprite(-11 * RGame.SCALE_FACTOR, -8 * RGame.SCALE_FACTOR, pTextureRegion, pVertexBufferObjectManager);
		attachChild(bg);

		// The ten-character initial text sets the label's character capacity for later prices; its
		// height centers the label on y = 28 scaled.
		priceLabel = new Text(0, 0, FontCache.getFont("font22.fnt"), "0123456789", pVertexBufferObjectManager);
		priceLabel.setColor(new Color(Color.BLACK));
		attachChild(priceLabel);

		priceLabel.setY(28 * RGame.SCALE_FACTOR - priceLabel.getHeight() / 2);

		setPrice(10);

		HintIndicator.bindHighlight(addFrame.getTextureRegion(), addFrame);
	}

	public void setPrice(int price)
	{
		priceLabel.setText(String.valueOf(price));
		// Keeps the label's right edge at x = 100 scaled; with SCALE_FACTOR 1 and a label 30 wide,
		// x becomes 70.
		priceLabel.setX(100 * RGame.SCALE_FACTOR - priceLabel.getWidth());
	}

	public void setListener(TouchButton.ClickListener listener)
	{
		buyButton.setListener(listener);
	}

	@Override
	public void setHighlighted(boolean highlighted)
	{
		HintIndicator.setHighlightVisible(addFrame, highlighted);
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	public TouchButton getBuyButton()
	{
		return buyButton;
	}
}

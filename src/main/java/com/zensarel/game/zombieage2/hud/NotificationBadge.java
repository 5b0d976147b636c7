package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.resource.FontCache;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Round badge with a count, hung on a button's corner. A count of zero or less hides it.
 */
public class NotificationBadge extends UncoloredSprite {
	private Text countText;

	public NotificationBadge(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		countText = new Text(0, 0, FontCache.getFont("font22.fnt"), "0123456789", pVertexBufferObjectManager);
		countText.setColor(new Color(Color.WHITE));
		attachChild(countText);
		setScaleCenter(getWidth() * 0.5f, getHeight() * 0.5f);
	}

	/**
	 * Shows the count centred on the badge; counts above 99 show as "99".
	 */
	public void setCount(int pCount) {
		countText.setText(String.valueOf(Math.min(pCount, 99)));
		countText.setPosition(getWidth() * 0.5f - countText.getWidth() * 0.5f,
				getHeight() * 0.5f - countText.getHeight() * 0.5f);
		setVisible(pCount > 0);
	}
}

/*
 * A track sprite with a mirrored arrow, drawn at 0.4 scale, that setProgress slides along the
 * track at its vertical centre.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SliderSprite extends UncoloredSprite
{
	private RegionSprite arrow;

	public SliderSprite(ITextureRegion pTextureRegion, ITextureRegion sliderTR, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		
		arrow = new RegionSprite(0, 0, sliderTR, pVertexBufferObjectManager);
		arrow.setScale(0.4f);
		arrow.setFlippedHorizontal(true);
		attachChild(arrow);
		arrow.setY(getHeight() * 0.5f - arrow.getHeight() * 0.5f);

		setProgress(0, 1);
	}
	
	public void setProgress(float remain, float total)
	{
		// Puts the arrow's centre at 180 scaled units times remain / total; remain 1 and total 2
		// puts it at 90 scaled. total must be non-zero.
		arrow.setX(180 * RGame.SCALE_FACTOR * remain / total - arrow.getWidth() * 0.5f);
	}
	
	public void setArrowRegion(ITextureRegion pTextureRegion)
	{
		arrow.setTextureRegion(pTextureRegion);
	}
}

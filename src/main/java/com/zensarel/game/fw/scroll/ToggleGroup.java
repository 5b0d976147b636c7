/*
 * Pair of ToggleSprite buttons acting as a two-way switch: the second sits 15 units right of the
 * first, exactly one shows as selected, and only the unselected one accepts touches. Tapping it
 * reaches notifyChanged through FirstToggleListener or SecondToggleListener, which switches the
 * state and tells the optional ToggleGroupListener whether the first is now selected. The group
 * starts with the first selected, and attachTo with a scene attaches both sprites and registers
 * them as touch areas.
 */
package com.zensarel.game.fw.scroll;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ToggleGroup {
	public interface ToggleGroupListener {
		public void onSelectionChanged(boolean pFirstSelected);
	}

	private ToggleSprite first, second;
	/**
	 * True when the first sprite is the selected one.
	 */
	private boolean selected;

	private ToggleGroupListener listener;

	public ToggleGroup(float pX, float pY,
			ITextureRegion pFirstTexture, ITextureRegion pFirstHightlight,
			ITextureRegion pSecondTexture, ITextureRegion pSecondHightlight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		first = new ToggleSprite(0, 0, pFirstTexture, pFirstHightlight, 1f, 1f,
				pVertexBufferObjectManager);
		first.setListener(new FirstToggleListener(this));

		second = new ToggleSprite(0, 0, pSecondTexture, pSecondHightlight, 1f,
				1f, pVertexBufferObjectManager);
		second.setListener(new SecondToggleListener(this));

		setPosition(pX, pY);
		setSelected(true);
	}

	private void attachTo(IEntity pParrent) {
		pParrent.attachChild(first);
		pParrent.attachChild(second);
	}

	public void attachTo(IEntity pParrent, Scene pScene) {
		attachTo(pParrent);
		registerTouchArea(pScene);
	}

	final void notifyChanged(boolean pSelected) {
		setSelected(pSelected);
		if (listener != null) {
			listener.onSelectionChanged(selected);
		}
	}
	
	public void setPosition(float pX, float pY) {
		first.setPosition(pX, pY);
		
		// Uses the first sprite's unscaled width, so the gap stays 15 units regardless of press
		// scaling.
		second.setPosition(pX + first.getWidth() + 15, pY);
	}

	public void setListener(ToggleGroupListener pListener) {
		listener = pListener;
	}

	private void registerTouchArea(Scene pScene) {
		pScene.registerTouchArea(first);
		pScene.registerTouchArea(second);
	}

	/**
	 * Does not call the listener, so only taps through notifyChanged are reported.
	 */
	public void setSelected(boolean pSelected) {
		selected = pSelected;
		
		first.setSelectedState(selected);
		second.setSelectedState(!selected);
		
		// The selected sprite is disabled, so tapping it again cannot report a change.
		first.setTouchEnabled(!selected);
		second.setTouchEnabled(selected);
	}
}

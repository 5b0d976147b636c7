/*
 * Sprite button that shows its highlight child only while unselected and flips its selected flag
 * on a completed tap. onAreaTouched tracks a press: down applies pressedScale, moving outside the
 * unscaled bounds restores normalScale and cancels, moving back in rearms, and release restores
 * scale and, if still pressed with a listener set, toggles and calls onToggle. Touches are ignored
 * while the sprite is invisible or disabled through setTouchEnabled. The constructor also hands
 * the texture and sprite to HintIndicator.bindHighlight.
 */
package com.zensarel.game.fw.scroll;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Highlightable;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ToggleSprite extends Sprite implements Highlightable {
	public interface ToggleListener {
		public void onToggle(ToggleSprite pToggle);
	}

	private float normalScale, pressedScale;
	/**
	 * pressed means the finger is inside the sprite; scaled means pressedScale is applied;
	 * tracking means a down arrived and no release has yet.
	 */
	private boolean pressed, scaled, tracking;
	private boolean enabled = true;
	private boolean selected = true;

	private Sprite highlight;
	private ToggleListener listener;

	public ToggleSprite(float pX, float pY, ITextureRegion pTextureRegion,
			ITextureRegion pHightlightRegion, float pNormalScale,
			float pPressedScale,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		highlight = new Sprite(0, 0, pHightlightRegion,
				pVertexBufferObjectManager);

		attachChild(highlight);

		// Non-positive scales fall back to defaults; e.g. pPressedScale 0 gives a pressed scale of
		// 1.2.
		if (pNormalScale > 0) {
			normalScale = pNormalScale;
		} else {
			normalScale = 1;
		}

		if (pPressedScale > 0) {
			pressedScale = pPressedScale;
		} else {
			pressedScale = 1.2f;
		}

		// Starts selected, so the highlight starts hidden.
		setSelected(true);

		HintIndicator.bindHighlight(pTextureRegion, this);
	}

	public ToggleSprite(float pX, float pY, ITextureRegion pTextureRegion,
			ITextureRegion pHightlightRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Defaults to no enlargement at rest and 1.1 times while pressed.
		this(pX, pY, pTextureRegion, pHightlightRegion, 1f, 1.1f,
				pVertexBufferObjectManager);
	}

	private void toggleState() {
		selected = !selected;
		updateHighlight();
	}

	private void applyPressedScale() {
		scaled = true;
		setScale(pressedScale);
	}

	private void applyNormalScale() {
		scaled = false;
		setScale(normalScale);
	}

	private void updateHighlight() {
		if (selected) {
			highlight.setVisible(false);
		} else {
			highlight.setVisible(true);
		}
	}

	public void setListener(ToggleListener pListener) {
		listener = pListener;
	}

	public void attachTo(IEntity pParrent) {
		pParrent.attachChild(this);
	}

	public void attachTo(IEntity pParrent, Scene pScene) {
		attachTo(pParrent);
		registerTouchArea(pScene);
	}

	public void registerTouchArea(Scene pScene) {
		pScene.registerTouchArea(this);
	}

	@Override
	public void setHighlighted(boolean pHighlight) {
		HintIndicator.setHighlightVisible((RectangularShape) this, pHighlight);
	}

	@Override
	public boolean isActive() {
		return true;
	}

	protected boolean isOutside(final float pX, final float pY) {
		// Local touch coordinates are compared with the unscaled size.
		return (pX < 0 || pX > getWidth() || pY < 0 || pY > getHeight());
	}

	public void setSelected(boolean pSelected) {
		selected = pSelected;
		updateHighlight();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setTouchEnabled(boolean pTouchEnabled) {
		enabled = pTouchEnabled;
	}

	/**
	 * Same effect as setSelected: stores the flag and updates the highlight.
	 */
	public void setSelectedState(boolean pSelected) {
		selected = pSelected;
		updateHighlight();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (isVisible() && enabled) {
			// The scaled check ignores a second down while the press scale is still applied.
			if (!scaled && pSceneTouchEvent.isActionDown()) {
				applyPressedScale();
				pressed = true;
				tracking = true;
			} else if (tracking && pSceneTouchEvent.isActionUp()) {
				tracking = false;
				applyNormalScale();
				// Without a listener a release changes nothing; toggleState runs first, so the
				// listener sees the new state, which ToggleGroup then overwrites through
				// setSelectedState.
				if (pressed && listener != null) {
					toggleState();
					listener.onToggle(this);
				}
			} else if (tracking && pSceneTouchEvent.isActionMove()) {
				// isOutside compares local coordinates with the unscaled size, so the enlarged
				// border of a pressed sprite counts as outside.
				if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
					applyNormalScale();
					pressed = false;
				} else {
					applyPressedScale();
					pressed = true;
				}
			}

			// Consumes every event while visible and enabled, including moves and releases with no
			// matching down.
			return true;
		}
		// Hidden or disabled sprites leave the event unhandled.
		return false;
	}
}

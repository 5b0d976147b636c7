/*
 * Wraps a Highlightable target and tracks its camera-relative position, so the focus code can
 * compare indicators by distance. It gates visibility through the enabled and active flags and
 * forwards key, show and hide events to an optional HintListener. Static helpers manage a
 * highlight border attached as a child tagged 404 on a RectangularShape. createHighlightFor builds
 * the border hidden and pulsing; bindHighlight, refreshHighlight and bindHighlightPositioned
 * retexture it, and setHighlightVisible toggles it.
 */
package com.zensarel.game.controller.focus;

import android.graphics.PointF;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.shader.PositionColorShaderProgram;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;

public class HintIndicator {

	/**
	 * Callbacks the indicator forwards to; the result of handleKey is passed back unchanged by
	 * HintIndicator.handleKey.
	 */
	public interface HintListener {
		public boolean hasTarget();

		public boolean handleKey(boolean input, int direction);

		public void onHide();

		public void onShow();
	}

	/**
	 * Under MODE_LISTENER, getListenerResult reports the listener's hasTarget; under MODE_DEFAULT
	 * it returns null.
	 */
	private static final int MODE_DEFAULT = 0;
	private static final int MODE_LISTENER = 1;

	private boolean enabled;
	private Highlightable target;
	/**
	 * anchor and scenePos are reused PointF objects that each getter mutates and returns directly,
	 * so a held reference changes on later calls.
	 */
	private PointF anchor;
	private PointF scenePos;

	private float offsetX;
	private float offsetY;

	private boolean persistent;

	private HintListener listener;

	/**
	 * Set by show and cleared by hide and dismiss; handleKey forwards only while this is set.
	 */
	private boolean active;
	private int mode;

	public CardCarousel<SelectorSprite> holder;

	/**
	 * Sets only the target; anchor and scenePos stay null until initialize runs, which each static
	 * factory here does.
	 */
	protected HintIndicator(Highlightable target) {
		this.setTarget(target);
	}

	public static HintIndicator attach(Highlightable target) {
		return attachPersistent(target, false);
	}

	public static HintIndicator attachWithListener(Highlightable target, HintListener listener) {
		HintIndicator result = new HintIndicator(target);
		// initialize resets listener and mode, so both must be assigned after it, as done here.
		result.initialize(false);
		result.mode = MODE_LISTENER;
		result.setListener(listener);
		return result;
	}

	@Deprecated
	public static <T extends SelectorSprite> HintIndicator attachWithHolder(Highlightable target, CardCarousel<T> holder) {
		// The carousel is wrapped in a ButtonListener, so the result behaves like
		// attachWithListener with that listener.
		return attachWithListener(target, new ButtonListener(holder));
	}

	public static HintIndicator attachPersistent(Highlightable target, boolean persistent) {
		HintIndicator result = new HintIndicator(target);
		result.initialize(persistent);
		return result;
	}

	public static RegionSprite bindHighlight(ITextureRegion region, IEntity parent) {
		// The first bind creates the highlight; later ones only refresh it.
		if (parent instanceof RectangularShape && parent.getChildByTag(404) == null) {
			createHighlightFor(region, (RectangularShape) parent);
		}
		return refreshHighlight(region, parent, true);
	}

	/**
	 * Like refreshHighlight, but also moves the sprite to (0, 0). With adjustSize true,
	 * resizeHighlight then resets the position to (-overlap, -overlap), so (0, 0) survives only
	 * when adjustSize is false.
	 */
	public static RegionSprite bindHighlightPositioned(ITextureRegion region, IEntity parent, boolean adjustSize) {
		if (parent != null) {
			IEntity child = parent.getChildByTag(404);
			if (child != null && child instanceof RegionSprite) {
				RegionSprite sprite = (RegionSprite) child;
				sprite.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
				sprite.setTextureRegion(region);
				sprite.setPosition(0, 0);
				if (adjustSize) {
					resizeHighlight(sprite, region.getWidth(), region.getHeight());
				}
				return sprite;
			}
		}

		return null;
	}

	public static void createHighlightFor(ITextureRegion region, RectangularShape target) {
		// The border starts with the position/color shader; the refresh that bindHighlight runs
		// afterwards switches it to the textured shader.
		GatedSprite overlay = new GatedSprite(0, 0, region, RGame.vbo, PositionColorShaderProgram.getInstance());
		resizeHighlight(overlay, region.getWidth(), region.getHeight());
		addHighlightTo(overlay, target);
	}

	private HintIndicator setTarget(Highlightable target) {
		this.target = target;
		return this;
	}

	public static RegionSprite refreshHighlight(ITextureRegion region, IEntity parent, boolean adjustSize) {
		if (parent != null) {
			// Returns null when the parent is null, has no child tagged 404, or that child is not
			// a RegionSprite.
			IEntity child = parent.getChildByTag(404);
			if (child != null && child instanceof RegionSprite) {
				RegionSprite sprite = (RegionSprite) child;
				sprite.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
				sprite.setTextureRegion(region);
				if (adjustSize) {
					resizeHighlight(sprite, region.getWidth(), region.getHeight());
				}
				return sprite;
			}
		}

		return null;
	}

	private void initialize(boolean persistent) {
		this.setEnabled(true);
		// Both points keep (-10000, -10000) while the target is null, because the getters only
		// overwrite them when a target exists.
		this.anchor = new PointF(-10000f, -10000f);
		this.scenePos = new PointF(-10000f, -10000f);
		this.persistent = persistent;
		this.listener = null;
		this.mode = MODE_DEFAULT;
	}

	public float distanceTo(HintIndicator other) {
		PointF myPos = getScenePosition();
		PointF otherPos = other.getScenePosition();

		float deltaX = myPos.x - otherPos.x;
		float deltaY = myPos.y - otherPos.y;
		// Euclidean distance between camera-relative positions; for example, (0, 0) and (3, 4)
		// give 5.
		return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
	}

	public float axisDistanceTo(HintIndicator other, int axis) {
		PointF myPos = getScenePosition();
		PointF otherPos = other.getScenePosition();

		// Signed difference on x for Navigator.CURRENT and on y otherwise; for example, my x of
		// 100 against 40 gives 60.
		if (axis == Navigator.CURRENT) {
			return myPos.x - otherPos.x;
		} else {
			return myPos.y - otherPos.y;
		}
	}

	public PointF getAnchor() {
		if (target != null) {
			PointF pos = getScenePosition();
			// Target centre plus offset; for example, position (10, 20), size 100x50 and no offset
			// give (60, 45).
			anchor.set(pos.x + target.getWidth() * 0.5f + offsetX, pos.y + target.getHeight() * 0.5f + offsetY);
		}

		return anchor;
	}

	public HintIndicator setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		return this;
	}

	public HintIndicator setListener(HintListener listener) {
		this.listener = listener;
		return this;
	}

	public HintIndicator setEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
		return this;
	}

	public boolean handleKey(boolean input, int direction) {
		if (active && this.listener != null) {
			return listener.handleKey(input, direction);
		}

		return false;
	}

	// target origin in screen space, relative to the camera's top-left corner
	public PointF getScenePosition() {
		if (target != null) {
			float[] coords = target.convertLocalToSceneCoordinates(new float[] { 0, 0 });
			Camera cam = RGame.getContext().getCamera();

			// The shift is the camera's left/top edge. A centre x of 500 with width 800 gives
			// shiftX 100, so a scene x of 150 becomes 50.
			float shiftX = cam.getCenterX() - cam.getWidth() * 0.5f;
			float shiftY = cam.getCenterY() - cam.getHeight() * 0.5f;
			scenePos.set(coords[0] - shiftX, coords[1] - shiftY);
		}

		return scenePos;
	}

	public void setTargetHighlighted(boolean highlighted) {
		if (getTarget() != null) {
			getTarget().setHighlighted(highlighted);
		}
	}

	public Highlightable getTarget() {
		return target;
	}

	public boolean isPersistent() {
		return persistent;
	}

	public boolean shouldShow() {
		Highlightable t = this.getTarget();
		boolean visible = true;
		if (t != null) {
			// A null target counts as visible, so only the enabled flag decides.
			visible = t.isVisible() && t.isActive();
		}

		return enabled && visible;
	}

	public void show() {
		this.active = true;
		if (listener != null) {
			listener.onShow();
		}
	}

	/**
	 * Unlike dismiss, this does not call the listener's onHide.
	 */
	public void hide() {
		this.active = false;
	}

	public void dismiss() {
		this.active = false;
		if (listener != null) {
			listener.onHide();
		}
	}

	public Boolean getListenerResult() {
		// hasTarget runs whenever a listener exists, even under MODE_DEFAULT, so its side effects
		// happen even when null is returned.
		Boolean result = listener != null ? listener.hasTarget() : null;
		return (mode == MODE_LISTENER) ? result : null;
	}

	public static void resizeHighlight(RectangularShape border, float width, float height) {
		// Example: SCALE_FACTOR 1.5 gives an overlap of 3, so a 100x40 region yields a 106x46
		// border at (-3, -3).
		float overlap = 2 * RGame.SCALE_FACTOR;
		border.setSize(width + 2 * overlap, height + 2 * overlap);
		border.setPosition(-overlap, -overlap);
	}

	public static void addHighlightTo(RectangularShape border, IEntity target) {
		// A z-index of -1 followed by sortChildren draws the border behind siblings that have a
		// higher z-index.
		border.setZIndex(-1);
		border.setColor(0f, 1f, 1f);

		// Loops alpha from 1 down to 0.5 over one second, then back up over one second.
		IEntityModifier flashForeverModifier = new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(1f, 1f, 0.5f), new AlphaModifier(1f, 0.5f, 1f)));
		border.registerEntityModifier(flashForeverModifier);

		// The tag is how the bind, refresh and visibility helpers find the border; it stays hidden
		// until setHighlightVisible shows it.
		border.setTag(404);
		border.setVisible(false);

		target.attachChild(border);
		target.sortChildren(true);
	}

	public static void setHighlightVisible(RectangularShape target, boolean visible) {
		if (target != null) {
			IEntity child = target.getChildByTag(404);
			if (child != null) {
				child.setVisible(visible);
			}
		}
	}

	public interface HolderSource<T extends SelectorSprite> {

		public CardCarousel<T> getHolder();

	}
}

/*
 * Plays frame animations built from several pooled sprites. Each frame of an AnimationSheet
 * animation is a list of nodes that place, rotate, scale and fade one sprite relative to the
 * group's position. setData or setDataFiltered fills the sprite array from the sheet's bitmap
 * list, so a node's spriteIndex is also a bitmap index. A play method then picks the animation,
 * and onManagedUpdate advances frames and calls showFrame, which hides every sprite and applies
 * the current frame's nodes. The same update also drives a timed random jitter started by slideTo,
 * and collision uses a scene-space polygon taken from setShape or from the frame size.
 */
package com.zensarel.game.fw.sprite;

import android.graphics.Color;
import android.graphics.PointF;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.resource.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class AnimatedGroup extends Entity {
	/**
	 * Texture set number used by loadRegion: a region named name$0.png or name$1.png is preferred
	 * over plain name.png.
	 */
	public static final int SET_NORMAL = 0;
	public static final int SET_ALTERNATE = 1;

	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 1;

	protected SpritePool spritePool;
	protected Array<FlippableSprite> sprites;
	private float scale;
	private int textureSet;

	private SpriteAnimation currentAnimation;
	private AnimationListener listener;

	private int frameIndex;
	/**
	 * -2 means stopped. -1 loops forever, since it is neither counted down nor finished. 0 plays
	 * to the end of the current pass and then fires onFinish. n above 0 allows n more passes, so
	 * play with 2 gives three passes.
	 */
	private int loopsRemaining;
	private int frameCount;
	private float frameTime;
	private float frameRate;
	/**
	 * Signed step added to frameIndex per frame; the play methods keep its size but make it
	 * positive.
	 */
	private int direction;
	/**
	 * Only the value 1 makes the animation bounce between its ends; any other value wraps around.
	 */
	private int pingPong = 0;

	private boolean flippedHorizontal;
	private boolean flippedVertical;

	/**
	 * Local-space polygon as x,y pairs; transformedVertices is the same-length buffer that
	 * receives its scene-space copy.
	 */
	private float[] shapeVertices;
	private float[] transformedVertices;
	/**
	 * Local point that getSceneCenter transforms: the vertex average after setShape, otherwise
	 * half the frame size.
	 */
	private float[] center = { 0, 0 };
	private float[] sceneCenter = { 0, 0 };

	protected String animationName;

	public AnimationSheet data;

	/**
	 * Position to return to when the jitter from slideTo ends; positionSaved marks that a jitter
	 * is running.
	 */
	private float savedX;
	private float savedY;
	private float shakeElapsed;
	private float shakeStrength;
	private float slideDuration;
	private boolean positionSaved;

	public static interface AnimationListener {
		void onStart(AnimatedGroup animatedGroup);

		void onFrame(AnimatedGroup animatedGroup, int frame);

		void onFinish(AnimatedGroup animatedGroup);
	}

	protected PhysicsHandler physics;
	protected TexturePackTextureRegionLibrary textureLibrary;

	public AnimatedGroup(SpritePool spritePool) {
		this.spritePool = spritePool;
		scale = -1f;
		direction = 1;
		sprites = new Array<FlippableSprite>();
		frameRate = 24;
		scale = 1f;
		// Starts stopped, so nothing animates until a play method runs.
		loopsRemaining = -2;
		frameIndex = 0;
		frameTime = 0;
		// The physics handler moves the group on each update by the velocity, acceleration and
		// spin set through the setters below.
		physics = new PhysicsHandler(this);
		registerUpdateHandler(physics);

		// With no sheet yet, getFrameWidth returns -1, so center starts at (-0.5, -0.5) until
		// setData recomputes it.
		center[0] = getFrameWidth() * .5f;
		center[1] = getFrameHeight() * .5f;

		animationName = "";
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Frames advance only while a play method has set loopsRemaining to -1 or more.
		if (loopsRemaining > -2) {
			boolean lastFrame = false;
			// At most one frame is stepped per update, and the leftover time carries over. At 24
			// fps a frame lasts about 0.0417 s, so a 0.1 s update steps one frame and keeps about
			// 0.058 s, which steps another frame on the next update.
			frameTime += pSecondsElapsed;
			float frameDuration = 1.0f / frameRate;
			if (frameTime >= frameDuration) {
				frameTime -= frameDuration;
				frameIndex += direction;
				// Without ping-pong, stepping past either end wraps to the opposite end.
				if (pingPong != 1 && (frameIndex < 0 || frameIndex >= frameCount)) {
					frameIndex = (direction < 0) ? frameCount - 1 : 0;
				}

				// boundary is the last index in the current direction: frameCount - 1 going
				// forward, 0 going backward.
				int boundary = (direction < 0) ? 0 : frameCount - 1;
				if (frameIndex < frameCount) {
					showFrame(frameIndex);
				}

				// Reaching an end counts as one pass. With ping-pong each end counts, so going
				// forward and back again uses two passes.
				if ((direction < 0) ? frameIndex <= boundary : frameIndex >= boundary) {
					if (pingPong == 1) {
						direction = -direction;
					} else {
						// Without ping-pong the index stays on the boundary and the next step wraps
						// to the opposite end. With 5 frames, 4 forward is followed by 0, and 0
						// backward by 4.
						frameIndex = boundary;
					}

					if (frameIndex < 0) {
						frameIndex = 0;
					}

					if (loopsRemaining > 0) {
						loopsRemaining--;
					} else if (loopsRemaining == 0) {
						loopsRemaining = -2;
						lastFrame = true;
					}
				}
			}

			// onFinish runs after the last frame has been shown and playback has stopped, so a
			// listener can start another animation from it.
			if (lastFrame && listener != null) {
				listener.onFinish(this);
			}
		}

		// The jitter lasts slideDuration seconds. Its strength shrinks each update by strength *
		// elapsed / duration, so strength 10, duration 0.5 and a 0.05 s update leave 9.
		if (positionSaved) {
			shakeElapsed += pSecondsElapsed;

			if (shakeStrength > 0) {
				shakeStrength -= shakeStrength * pSecondsElapsed / slideDuration;
			}

			if (shakeElapsed > slideDuration) {
				positionSaved = false;
				shakeElapsed = 0;

				// setPosition also redraws the current frame at the restored place.
				setPosition(savedX, savedY);
				setRotationCenter(0, 0);
				setRotation(0);
			} else {
				// Each axis gets a random sign and a random size below the current strength,
				// always measured from the saved position so offsets do not pile up.
				int randomX = 1;
				if (Math.random() < .5) {
					randomX = -1;
				}

				int randomY = 1;
				if (Math.random() < .5) {
					randomY = -1;
				}

				setPosition((float) (savedX + randomX * Math.random() * shakeStrength),
						(float) (savedY + randomY * Math.random() * shakeStrength));
			}
		}

		// super runs the registered update handlers, including the physics handler.
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Places one sprite for a frame node. The node offset is scaled by the sheet scale and the
	 * group's own scale, and the node's scale and alpha multiply the group's values; rotation is
	 * the node's alone. A sprite whose ready flag is false is hidden instead.
	 */
	private void applyFrame(AnimationNode a) {
		FlippableSprite s = sprites.get(a.spriteIndex);
		if (s != null) {
			// Removes any update handlers still registered on the pooled sprite before it is
			// placed.
			s.clearUpdateHandlers();
			if (s.ready) {
				s.setVisible(true);
				s.placeAt(mX, mY, a.offsetX * scale * getScaleX(), a.offsetY * scale * getScaleY());
				s.setRotation(a.rotation);
				s.setScaleX(a.scaleX * getScaleX());
				s.setScaleY(a.scaleY * getScaleY());
				s.setAlpha(getAlpha() * a.alpha);
			} else {
				s.setVisible(false);
			}
		}
	}

	public void setFrameRate(float frameRate) {
		this.frameRate = frameRate;
	}

	public void setVelocity(float vx, float vy) {
		setVelocityX(vx);
		setVelocityY(vy);
	}

	public int getTextureSet() {
		return textureSet;
	}

	/**
	 * Values other than SET_NORMAL and SET_ALTERNATE are ignored. Regions are reloaded by the
	 * base name of each sprite's label.
	 */
	public void setTextureSet(int value) {
		if (value == SET_NORMAL || value == SET_ALTERNATE) {
			this.textureSet = value;

			FlippableSprite s;
			for (int i = 0; i < sprites.size; i++) {
				s = sprites.get(i);
				if (s != null) {
					// For example, a label arm#2 with set 1 loads arm$1.png and falls back to
					// arm.png.
					s.setTextureRegion(loadRegion(baseName(s.getLabel())));
				}
			}
		}
	}

	public void setZIndexSorted(int zIndex, boolean sort) {
		// With sort, the layer is sorted both before and after the new z index is pushed to this
		// group and its sprites.
		if (sort) {
			getPool().sortLayer();
			setZIndex(zIndex);
			getPool().sortLayer();
		} else
			setZIndex(zIndex);
	}

	/**
	 * Replaces the sheet. Every current sprite goes back to the pool, and one sprite is obtained
	 * per bitmap path in order, so spriteIndex points straight into sprites. Playback stops and
	 * the current animation is cleared, so a play method must follow. Needs at least one bitmap
	 * path, and the first must resolve in TextureCache.
	 */
	public void setData(AnimationSheet data, TexturePackTextureRegionLibrary library) {
		currentAnimation = null;
		int i;
		FlippableSprite s;
		// A negative scale makes the check below always recompute it for the new sheet.
		scale = -1f;
		direction = 1;
		this.data = data;
		this.textureLibrary = library;

		String[] names = this.data.bitmapPaths;
		for (i = sprites.size - 1; i >= 0; i--) {
			s = sprites.get(i);
			if (s != null) {
				s.ready = true;
				s.reset();
				spritePool.release(s);
			}
		}
		sprites.clear();

		String name;
		for (i = 0; i < names.length; i++) {
			name = names[i];
			s = spritePool.obtain();
			sprites.add(s);
			s.ready = true;
			s.setTextureRegion(loadRegion(baseName(name)));
			s.setLabel(name);
			s.reset();
			s.setVisible(false);
		}

		frameRate = this.data.fps;

		if (scale < 0f) {
			// The sheet scale is the loaded width of the first bitmap over the sheet's base width.
			// A 256-pixel region with baseWidth 512 gives 0.5, which halves the frame size and the
			// node offsets.
			scale = loadGlobalRegion(baseName(names[0])).getWidth() / data.baseWidth;
		}
		loopsRemaining = -2;
		frameIndex = 0;
		frameTime = 0;

		center[0] = getFrameWidth() * .5f;
		center[1] = getFrameHeight() * .5f;

		// Newly obtained sprites take the group's current flip state.
		setFlippedHorizontal2(flippedHorizontal);
		setFlippedVertical(flippedVertical);

		// Sorts the pool's layer so the z indices handed out by obtain take effect.
		getPool().sortLayer();
	}

	/**
	 * Like setData, but does nothing when the sheet equals the current one, and can build sprites
	 * for only the bitmap indices listed in filter. Skipped indices hold null, so later indices
	 * still line up with spriteIndex. A call with no filter arguments passes an empty array, not
	 * null, so no sprite is kept. Only an explicit null keeps every bitmap and reuses the existing
	 * sprites by index.
	 */
	public void setDataFiltered(AnimationSheet data, TexturePackTextureRegionLibrary library, int... filter) {
		if (this.data == null || !this.data.equals(data)) {
			int i;
			FlippableSprite s;
			scale = -1f;
			direction = 1;
			this.data = data;
			this.textureLibrary = library;

			if (filter != null){
				// clear all first
				for (i = sprites.size - 1; i >= 0; i--) {
					s = sprites.get(i);
					if (s != null) {
						s.reset();
						spritePool.release(s);
					}
					sprites.removeIndex(i);
				}
			}
			String[] names = this.data.bitmapPaths;
			String name;
			boolean keep;
			for (i = 0; i < names.length; i++) {
				keep = true;
				if (filter != null) {
					keep = false;
					for (int j = 0; j < filter.length; j++) {
						if (i == filter[j]) {
							keep = true;
							break;
						}
					}
				}
				if (keep) {

					// Reached only with a null filter, since otherwise the array was emptied
					// first. An existing sprite at this index is retextured rather than replaced.
					if (i < sprites.size) {
						s = sprites.get(i);
						if (s == null) {
							s = spritePool.obtain();
							sprites.set(i, s);
						}
					} else {
						s = spritePool.obtain();
						sprites.add(s);
					}

					name = names[i];
					s.setTextureRegion(loadRegion(baseName(name)));
					s.setLabel(name);
					s.reset();
					s.setVisible(false);
				} else {
					sprites.add(null);
				}
			}

			// Sprites past the new bitmap count, left over from a longer earlier sheet, go back to
			// the pool.
			for (i = sprites.size - 1; i >= names.length; i--) {
				s = sprites.get(i);
				if (s != null) {
					s.reset();
					spritePool.release(s);
				}
				sprites.removeIndex(i);
			}

			frameRate = this.data.fps;

			if (scale < 0f) {
				scale = loadGlobalRegion(baseName(names[0])).getWidth() / this.data.baseWidth;
			}
			loopsRemaining = -2;
			frameIndex = 0;
			frameTime = 0;

			center[0] = getFrameWidth() * .5f;
			center[1] = getFrameHeight() * .5f;

			setFlippedHorizontal2(flippedHorizontal);
			setFlippedVertical(flippedVertical);
		}
	}

	public void play(String animationName, int loopCount) {
		playWithListener(animationName, 0, loopCount, null);
	}

	public void playFrom(String animationName, int startingFrame, int loopCount) {
		playWithListener(animationName, startingFrame, loopCount, null);
	}

	/**
	 * Does nothing if the sheet has no animation of that name, or if loopCount is below -1.
	 * onStart fires before any state changes. The start frame is then shown at once, which also
	 * fires onFrame, and an out-of-range startingFrame starts at 0. pingPong is reset to 0, so
	 * setPingPong must be called after this to bounce.
	 */
	public void playWithListener(String animationName, int startingFrame, int loopCount,
			AnimationListener listener) {

		final SpriteAnimation a = findAnimation(animationName);
		if (findAnimation(animationName) == null) {
			return;
		}

		if (loopCount >= -1) {
			this.animationName = animationName;

			this.listener = listener;
			if (this.listener != null) {
				this.listener.onStart(this);
			}

			loopsRemaining = loopCount;

			currentAnimation = a;
			frameCount = currentAnimation.frames.length;

			if (startingFrame >= 0 && startingFrame < frameCount) {
				frameIndex = startingFrame;
			} else {
				frameIndex = 0;
			}
			frameTime = 0;

			pingPong = 0;

			// Keeps the step size but makes it forward, so -2 becomes 2.
			direction = (direction < 0) ? -direction : direction;
			showFrame(frameIndex);
		}
	}

	public void playFromWithListener(String animationName, int loopCount, AnimationListener listener) {
		playWithListener(animationName, 0, loopCount, listener);
	}

	/**
	 * -1 never counts down, so this loops until another play call, setVisible(false) or recycle.
	 */
	public void playLooping(String animationName) {
		playWithListener(animationName, 0, -1, null);
	}

	/**
	 * Passes 0, so the animation plays one pass and then raises onFinish.
	 */
	public void playOnce(String animationName, AnimationListener listener) {
		playWithListener(animationName, 0, 0, listener);
	}

	public void setFlippedHorizontal2(boolean flip) {
		flippedHorizontal = flip;

		FlippableSprite s;
		for (int i = 0; i < sprites.size; i++) {
			s = sprites.get(i);
			if (s != null) {
				s.setFlippedHorizontal(flip);
			}
		}
	}

	/**
	 * Stores the given array itself as the collision polygon and sets center to the vertex
	 * average. For {0,0, 4,0, 4,2, 0,2}, n is 8, the totals are 8 and 4, and center becomes (2,
	 * 1).
	 */
	public void setShape(float[] s) {
		shapeVertices = s;

		int n = shapeVertices.length;

		float xTotal = 0;
		float yTotal = 0;
		for (int i = 0; i < n / 2; i++) {
			xTotal += shapeVertices[i * 2 + 0];
			yTotal += shapeVertices[i * 2 + 1];
		}
		center[0] = xTotal * 2 / n;
		center[1] = yTotal * 2 / n;

		transformedVertices = new float[shapeVertices.length];
	}

	/**
	 * Retextures the first sprite whose label matches a from name, using the to name at the same
	 * position, then returns, so one call changes at most one sprite. Arrays of different lengths
	 * change nothing. The to names go to loadRegion without baseName, so the texture set suffix
	 * still applies.
	 */
	public void swapSprite(String[] fromSpriteNames, String[] toSpriteNames) {
		if (fromSpriteNames.length == toSpriteNames.length) {
			for (int i = 0; i < fromSpriteNames.length; i++) {
				for (int j = 0; j < sprites.size; j++) {
					if (sprites.get(j) != null && fromSpriteNames[i].equals(sprites.get(j).getLabel())) {
						sprites.get(j).setTextureRegion(loadRegion(toSpriteNames[i]));
						sprites.get(j).setOffset(0, 0);
						return;
					}
				}
			}
		}
	}

	/**
	 * Matches like swapSprite but keeps the offset. When the group is flipped horizontally, the
	 * flip is applied again to the new region and the current frame is redrawn.
	 */
	public void swapSpriteWithPoints(String[] fromSpriteNames, String[] toSpriteNames, PointF[] pt) {
		if (fromSpriteNames.length == toSpriteNames.length) {
			for (int i = 0; i < fromSpriteNames.length; i++) {
				for (int j = 0; j < sprites.size; j++) {
					if (sprites.get(j) != null && fromSpriteNames[i].equals(sprites.get(j).getLabel())) {
						sprites.get(j).setTextureRegion(loadRegion(toSpriteNames[i]));
						if (flippedHorizontal) {
							sprites.get(j).setFlippedHorizontal(flippedHorizontal);
							showFrame(frameIndex);
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * Tests this group's scene polygon against the other shape's scene vertices with
	 * ShapeCollisionChecker. Hidden groups, empty polygons and shape types not listed here never
	 * collide. The type checks run in order, so a shape matching an earlier type uses that branch.
	 */
	public boolean collidesWith(IShape pOtherShape) {
		if (!isVisible())
			return false;
		float[] ourPts = getTransformedVertices();

		if (ourPts.length == 0)
			return false;

		float[] theirPts;
		if (pOtherShape instanceof PhysicsSprite) {
			PhysicsSprite pSprite = (PhysicsSprite) pOtherShape;
			theirPts = pSprite.getSceneVertices();
		} else if (pOtherShape instanceof AnimatedPhysicsSprite) {
			AnimatedPhysicsSprite pSprite = (AnimatedPhysicsSprite) pOtherShape;
			theirPts = pSprite.getSceneVertices();
		} else if (pOtherShape instanceof TiledPhysicsSprite) {
			TiledPhysicsSprite pSprite = (TiledPhysicsSprite) pOtherShape;
			theirPts = pSprite.getSceneVertices();
		} else if (pOtherShape instanceof RectangularShape) {
			RectangularShape rect = (RectangularShape) pOtherShape;
			// The rectangle's four corners fill eight floats.
			theirPts = new float[8];
			RectangularShapeCollisionChecker.fillVertices(rect, theirPts);
		} else {
			return false;
		}

		if (theirPts.length == 0)
			return false;

		return ShapeCollisionChecker.checkCollision(ourPts, ourPts.length / 2, theirPts,
				theirPts.length / 2);

	}

	public FlippableSprite getSprite(int index) {
		if (index >= 0 && index < sprites.size) {
			return sprites.get(index);
		}
		return null;
	}

	public String getAnimationName() {
		return animationName;
	}

	/**
	 * Looks up name$set.png first and falls back to name.png. It searches the texture library when
	 * setData was given one, otherwise TextureCache, and returns null if neither name exists.
	 */
	protected ITextureRegion loadRegion(String regionName) {
		ITextureRegion region = null;
		if (textureLibrary != null) {
			region = textureLibrary.get(regionName + "$" + textureSet + ".png");
			if (region == null) {
				region = textureLibrary.get(regionName + ".png");
			}
		} else {
			region = TextureCache.getRegion(regionName + "$" + textureSet + ".png");
			if (region == null) {
				region = TextureCache.getRegion(regionName + ".png");
			}
		}
		return region;
	}

	// Always looks the region up in the global texture cache, ignoring the texture library
	protected ITextureRegion loadGlobalRegion(String regionName) {
		ITextureRegion region = TextureCache.getRegion(regionName + "$" + textureSet + ".png");
		return region == null ? TextureCache.getRegion(regionName + ".png") : region;
	}

	/**
	 * Cuts the name at the first #: arm#2 gives arm, and a name without # is returned whole.
	 */
	public static String baseName(String name) {
		int pos = name.indexOf("#");
		if (pos < 0)
			pos = name.length();
		return name.substring(0, pos);
	}

	public void setVelocityX(float velocityX) {
		physics.setVelocityX(velocityX);
	}

	public void setAcceleration(float accelerationX, float accelerationY) {
		physics.setAcceleration(accelerationX, accelerationY);
	}

	public void setFlippedVertical(boolean flip) {
		flippedVertical = flip;

		FlippableSprite s;
		for (int i = 0; i < sprites.size; i++) {
			s = sprites.get(i);
			if (s != null) {
				s.setFlippedVertical(flip);
			}
		}
	}

	public float getPositionX() {
		return getX();
	}

	public FlippableSprite getSpriteByName(String name) {
		FlippableSprite s;
		for (int i = 0; i < sprites.size; i++) {
			s = sprites.get(i);
			if (s != null && s.getLabel().equals(name))
				return s;
		}
		return null;
	}

	public void setVelocityY(float velocityY) {
		physics.setVelocityY(velocityY);
	}

	/**
	 * Starts or restarts the jitter handled in onManagedUpdate. A restart snaps back and keeps the
	 * first saved position, so repeated calls never move the resting point.
	 */
	public void slideTo(float duration, float strength) {
		if (positionSaved) {
			setPosition(savedX, savedY); // Go back to original position
		} else {
			savedX = getX();
			savedY = getY();

			positionSaved = true;
		}

		slideDuration = duration;
		shakeStrength = strength;

		shakeElapsed = 0;
	}

	/**
	 * Takes a packed RGB int and ignores alpha: 0xFF8000 gives red 1, green about 0.502 and blue
	 * 0.
	 */
	public void setColorRgb(int color) {
		setColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
	}

	public float getPositionY() {
		return getY();
	}

	/**
	 * Builds a new Array on each call and skips null slots.
	 */
	public Array<FlippableSprite> getSpritesByPrefix(String prefix) {
		Array<FlippableSprite> list = new Array<FlippableSprite>();
		FlippableSprite s;
		for (int i = 0; i < sprites.size; i++) {
			s = sprites.get(i);
			if (s != null && s.getLabel().startsWith(prefix))
				list.add(s);
		}
		return list;
	}

	public void setSpin(float speed) {
		physics.setAngularVelocity(speed);
	}

	public void setPingPong(int pingPong) {
		this.pingPong = pingPong;
	}

	/**
	 * Sheet width times sheet scale, or -1 before any sheet is set; getFrameHeight works the same
	 * way.
	 */
	public float getFrameWidth() {
		return (data != null) ? data.width * scale : -1f;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public float getFrameHeight() {
		return (data != null) ? data.height * scale : -1f;
	}

	public int getFrameCount(String animationName) {
		return findAnimation(animationName).frames.length;
	}

	/**
	 * Hides every sprite, then applies the nodes of the given frame, so sprites that frame does
	 * not use stay hidden. onFrame fires on every call, including redraws from setPosition. It
	 * also fires for an out-of-range index, in which case all sprites are just hidden.
	 */
	public void showFrame(int frameIndex) {
		if (currentAnimation != null) {
			if (listener != null) {
				listener.onFrame(this, frameIndex);
			}

			AnimationNode[] a;
			int n, i;

			FlippableSprite s;
			for (int j = 0; j < sprites.size; j++) {
				s = sprites.get(j);
				if (s != null) {
					s.setVisible(false);
				}
			}

			if (frameIndex >= 0 && frameIndex < currentAnimation.frames.length) {
				a = currentAnimation.frames[frameIndex];
				for (i = 0, n = a.length; i < n; i++) {
					applyFrame(a[i]);
				}
			}
		}
	}

	public boolean hasAnimation(String animationName) {
		if (data != null) {
			for (int i = 0; i < data.animations.length; i++) {
				if (data.animations[i].name.equals(animationName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Linear search by exact name; returns null when no sheet is set or no name matches.
	 */
	private SpriteAnimation findAnimation(String animationName) {
		if (data != null) {
			for (int i = 0; i < data.animations.length; i++) {
				if (data.animations[i].name.equals(animationName)) {
					return data.animations[i];
				}
			}
		}
		return null;
	}

	/**
	 * Returns the polygon in scene coordinates. Without setShape, a rectangle centred on the local
	 * origin is built once from the frame size, for example corners (-50,-30) to (50,30) for a 100
	 * by 60 frame, and it is kept even if a later sheet changes the size. Every call reuses the
	 * same returned array, so callers must copy it to keep it.
	 */
	public float[] getTransformedVertices() {
		if (shapeVertices == null) {
			shapeVertices = new float[8];
			transformedVertices = new float[8];

			float x1 = -getFrameWidth() * .5f;
			float y1 = -getFrameHeight() * .5f;
			float x2 = getFrameWidth() * .5f;
			float y2 = getFrameHeight() * .5f;

			shapeVertices[0] = x1;
			shapeVertices[1] = y1;
			shapeVertices[2] = x2;
			shapeVertices[3] = y1;
			shapeVertices[4] = x2;
			shapeVertices[5] = y2;
			shapeVertices[6] = x1;
			shapeVertices[7] = y2;

		}
		int n = shapeVertices.length;
		for (int i = 0; i < n; i++) {
			transformedVertices[i] = shapeVertices[i];
		}

		// Transforming the copy leaves shapeVertices in local space for the next call.
		getLocalToSceneTransformation().transform(transformedVertices);

		return transformedVertices;
	}

	/**
	 * Returns a shared array that the next call overwrites.
	 */
	public float[] getSceneCenter() {
		for (int i = 0; i < 2; i++) {
			sceneCenter[i] = center[i];
		}
		getLocalToSceneTransformation().transform(sceneCenter);
		return sceneCenter;
	}

	public SpritePool getPool() {
		return this.spritePool;
	}

	public void setAnimationName(String animationName) {
		this.animationName = animationName;
	}

	public int getDirection() {
		return direction;
	}

	public float getFrameRate() {
		return frameRate;
	}

	public float getBaseSize() {
		return (data != null) ? data.fps : 24f;
	}

	public float getVelocityX() {
		return physics.getVelocityX();
	}

	public float getVelocityY() {
		return physics.getVelocityY();
	}

	/**
	 * Clears flips, stops playback and returns every sprite to the pool; the sheet and current
	 * animation stay set.
	 */
	public void recycle() {
		reset();
		loopsRemaining = -2;
		for (int i = 0; i < sprites.size; i++) {
			if (sprites.get(i) != null) {
				spritePool.release(sprites.get(i));
			}
		}
		sprites.clear();
	}

	// ===========================================================
	// Overridden Methods from Entity
	// ===========================================================

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Make sure we're initialized
		if (sprites != null) {
			// super is not called, so only the pooled sprites are drawn, in array order with null
			// slots skipped.
			int n = sprites.size;
			// Draw all children
			for (int i = 0; i < n; i++) {
				IEntity entity = sprites.get(i);
				if (entity != null) {
					entity.onDraw(pGLState, pCamera);
				}
			}
		}
	}

	public boolean isFlippedHorizontal() {
		return flippedHorizontal;
	}

	public boolean isFlippedVertical() {
		return flippedVertical;
	}

	/**
	 * Does not call Entity.reset, so position, colour and other entity state are kept; only the
	 * flip flags are cleared.
	 */
	@Override
	public void reset() {
		setFlippedHorizontal2(false);
		setFlippedVertical(false);
	}

	/**
	 * Tints every sprite too, except those whose label contains chem or choc, which keep their own
	 * colour.
	 */
	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		FlippableSprite s;
		for (int i = 0; i < sprites.size; i++) {
			s = sprites.get(i);
			if (s != null && !s.getLabel().contains("chem") && !s.getLabel().contains("choc")) {
				s.setColor(pRed, pGreen, pBlue);
			}
		}
	}

	/**
	 * Redraws the current frame while animating, because applyFrame places sprites from mX and mY;
	 * otherwise they would stay at the old place until the next frame.
	 */
	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		if (currentAnimation != null && loopsRemaining > -2) {
			showFrame(frameIndex);
		}
	}

	/**
	 * Hiding also ignores updates, so animation, physics and jitter stop. Sprites are moved to
	 * (-500,-500) and hidden, velocity is zeroed and playback stops. Showing again only resumes
	 * updates; a play method is needed to animate.
	 */
	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		this.setIgnoreUpdate(!pVisible);

		if (!pVisible) {
			int n = sprites.size;
			FlippableSprite sprite;
			for (int i = 0; i < n; i++) {
				sprite = sprites.get(i);
				if (sprite != null) {
					sprite.setPosition(-500, -500);
					sprite.setVisible(false);
				}
			}
			setVelocity(0, 0);
			loopsRemaining = -2;
		}
	}

	/**
	 * Sets mZIndex directly and gives every sprite the same z without sorting; setZIndexSorted
	 * also reorders the layer.
	 */
	@Override
	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;

		int n = sprites.size;
		FlippableSprite sprite;
		for (int i = 0; i < n; i++) {
			sprite = sprites.get(i);
			if (sprite != null) {
				sprite.setZIndex(pZIndex);
			}
		}
	}

}

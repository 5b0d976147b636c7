/*
 * Groups pooled sprites into one animated, movable figure. loadAnimationSet takes one sprite from
 * a SpritePool for each sprite name in an AnimationData, and builds one Animator per animation
 * name whose clips point into that sprite list by index. On each engine update every Animator
 * advances on its own timer, hides its sprites and re-places the ones in the current frame
 * relative to the group's position, scale and alpha; the superclass update then lets the
 * PhysicsHandler move the group. The group draws its sprites itself and tests collisions and point
 * hits against a vertex outline in scene space. loadAnimationSet must run before anything is
 * played, and releaseAll gives the sprites back to the pool.
 */
package com.zensarel.game.zombieage2.animation;

import android.graphics.Color;
import android.text.TextUtils;

import com.badlogic.gdx.utils.Array;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.AnimatedPhysicsSprite;
import com.zensarel.game.fw.sprite.AnimationNode;
import com.zensarel.game.fw.sprite.AnimationSheet;
import com.zensarel.game.fw.sprite.FlippableSprite;
import com.zensarel.game.fw.sprite.PhysicsSprite;
import com.zensarel.game.fw.sprite.SpriteAnimation;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.fw.sprite.TiledPhysicsSprite;
import com.zensarel.scale.ZoomScale;

public class AnimationGroup extends Entity 
{
	/**
	 * Offsets of the x and y values within each interleaved (x, y) pair of a vertex array.
	 */
	public static final int INDEX_X = 0;
	public static final int INDEX_Y = 1;
	
	protected SpritePool pool;
	/**
	 * Sprites in the same order as AnimationData.spriteNames, so an AnimationNode's spriteIndex
	 * and the Animator's spriteIndices index straight into this list.
	 */
	public Array<FlippableSprite> sprites;
	/**
	 * Parallel to animatorNames: the Animator at index i plays the animations registered under the
	 * name at index i.
	 */
	private Array<Animator> animators;
	private Array<String> animatorNames;
	public boolean flippedHorizontal;
	protected boolean flippedVertical;
	public float velocityX;
	public float velocityY;
	/**
	 * Scratch array refilled by getTransformedVertices on every call, so the returned array is
	 * overwritten by the next call.
	 */
	private float[] transformedVertices;
	private float[] vertices;
	protected float baseWidth;
	protected float baseHeight;
	/**
	 * Local-space point that getTransformedCenter maps to scene space; it is the middle of the
	 * base size, or the mean of the custom vertices once setVertices is called.
	 */
	private float[] center = { 0.0f, 0.0f };
	private float[] transformedCenter =
	{ 0f, 0f };
	protected TexturePackTextureRegionLibrary textureLibrary;
	protected float frameDuration;
	protected boolean paused;
	protected float baseScale = ZoomScale.getZoom();
	/**
	 * Ratio of the loaded texture width to the data's base width; -1 means not yet computed for
	 * the current set, and applyFrame multiplies node offsets by it.
	 */
	private float scale;
	protected PhysicsHandler physicsHandler;

	public AnimationGroup(SpritePool pPool)
	{
		super();
		this.pool = pPool;

		this.scale = -1;
		sprites = new Array<FlippableSprite>();
		animators = new Array<Animator>();
		animatorNames = new Array<String>();
		
		// The handler is registered on this entity, so velocity and acceleration are applied
		// during the superclass part of onManagedUpdate.
		this.physicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(this.physicsHandler);

		// baseWidth and baseHeight are still 0 here, so the center starts at (0, 0) until a set is
		// loaded.
		center[0] = getBaseWidth() * 0.5f;
		center[1] = getBaseHeight() * 0.5f;
	}

	/**
	 * Strips a "#" suffix so several sprites can share one texture region: "arm#2" gives "arm",
	 * and a name without "#" is returned whole.
	 */
	public static String getBaseName(String pName)
	{
		int firtHashTag = pName.indexOf("#");
		if (firtHashTag < 0)
		{
			return pName.substring(0, pName.length());
		}
		return pName.substring(0, firtHashTag);
	}

	/**
	 * Both branches set the z-index; pSortNow only decides whether the pool re-sorts its layer
	 * immediately.
	 */
	public void setLayer(int pLayer, boolean pSortNow)
	{
		if (pSortNow)
		{
			setZIndex(pLayer);
			getPool().sortLayer();
		}
		else
		{
			setZIndex(pLayer);
		}

	}

	// need ooveride in child class
	@SuppressWarnings("unused")
	public void configure(AnimationSheet pAnimationSheet, TexturePackTextureRegionLibrary pTPTRL, int... pValues)
	{
	}


	/**
	 * Returns the position in one frame of the first node that draws the given sprite, or -1 if
	 * that frame does not use it.
	 */
	protected int findFrameIndex(int pIndex, AnimationNode[] pList)
	{
		
		for (int i = 0; i < pList.length; i++)
		{
			if (pList[i].spriteIndex == pIndex)
			{
				return i;
			}
		}
		
		return -1;
	}

	protected int indexOfName(String pName, String[] pNames)
	{
		for (int i = 0, len = pNames.length; i < len; i++)
		{
			if (pName.equals(pNames[i]))
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Replaces the whole visual set: the old sprites go back to the pool, new ones are taken for
	 * each sprite name, and the animators are rebuilt. The sprites are hidden until an animator
	 * shows a frame.
	 */
	public void loadAnimationSet(AnimationData pTexture, TexturePackTextureRegionLibrary pTPTRL)
	{
		this.scale = -1;
		this.textureLibrary = pTPTRL;
		String[] names = pTexture.spriteNames;
		int i, len;
		String tmp;

		// Old sprites are reset before release so that the next holder from the pool gets them in
		// a neutral state.
		for (i = sprites.size - 1; i >= 0; i--)
		{
			FlippableSprite s = sprites.get(i);
			if (s != null)
			{
				s.ready = true;
				s.reset();
				this.pool.release(s);
			}
		}
		sprites.clear();

		// Sprites are appended in the same order as names, which keeps sprite indices equal to
		// name indices; Animator.setAnimationDef relies on this when it maps names to indices.
		for (i = 0, len = names.length; i < len; i++)
		{
			tmp = names[i];
			FlippableSprite s = this.pool.obtain();
			this.sprites.add(s);
			s.ready = true;
			// The texture is loaded by base name and the label keeps the full name, so lookups by
			// label can still tell apart copies that share a region.
			s.setTextureRegion(loadRegion(AnimationGroup.getBaseName(tmp)));
			s.setLabel(tmp);
			s.reset();
			s.setVisible(false);
		}

		animatorNames.clear();
		this.animators.clear();
		int totalFrames = 0;
		for (i = 0; i < pTexture.animations.size; i++)
		{
			final String name = pTexture.animations.get(i).name;
			int index = animatorNames.indexOf(name, false);

			// An animation name that appears more than once reuses its Animator, and the later
			// definition replaces the earlier one through setAnimationDef.
			if (index != -1)
			{
				animators.get(index).setAnimationDef(pTexture.animations.get(i), names);
			}
			else
			{
				final Animator animator = new Animator();
				animator.setAnimationDef(pTexture.animations.get(i), names);
				animators.add(animator);
				animatorNames.add(name);
			}
			totalFrames += animators.get(index != -1 ? index : animators.size - 1).getSpriteCount();
		}

		frameDuration = pTexture.frameDuration;
		
		// The scale comes from the cached texture of the first sprite, so names must not be empty;
		// for example a 128-pixel-wide region with a base width of 64 gives a scale of 2.
		if(scale < 0){
			scale = loadGlobalRegion(AnimationGroup.getBaseName(names[0])).getWidth() / pTexture.baseWidth;
		}		

		baseWidth = pTexture.width * scale;
		baseHeight = pTexture.height * scale;

		center[0] = getBaseWidth() * 0.5f;
		center[1] = getBaseHeight() * 0.5f;
		
		// The new sprites come from the pool unflipped, so the current flip state is applied to
		// them again.
		setFlippedHorizontal(flippedHorizontal);
		setFlippedVertical(flippedVertical);

		this.getPool().sortLayer();
	}

	/**
	 * Sets a custom hit outline as interleaved x, y pairs and moves the center to the mean of its
	 * points. For the square (0,0),(2,0),(2,2),(0,2) the sums are 4 and 4 over len 8, so the
	 * center is (1, 1).
	 */
	public void setVertices(float[] pVertices)
	{
		vertices = pVertices;
		int len = vertices.length;
		float cx = 0, cy = 0;
		for (int i = 0; i < len / 2; i++)
		{
			cx += vertices[i * 2 + INDEX_X];
			cy += vertices[i * 2 + INDEX_Y];
		}
		center[0] = (cx * 2) / len;
		center[1] = (cy * 2) / len;
		transformedVertices = new float[vertices.length];
	}

	/**
	 * Reads from the global TextureCache even when a pack library is set; loadAnimationSet uses it
	 * to measure the scale.
	 */
	protected ITextureRegion loadGlobalRegion(String pFile)
	{
		return TextureCache.getRegion(pFile + ".png");
	}

	/**
	 * Uses the texture pack library given to loadAnimationSet when there is one, otherwise the
	 * global cache.
	 */
	protected ITextureRegion loadRegion(String pFile)
	{
		if (this.textureLibrary != null)
		{
			return this.textureLibrary.get(pFile + ".png");
		}
		else
		{
			return TextureCache.getRegion(pFile + ".png");
		}
	}

	/**
	 * Swaps textures pair by pair: the first sprite whose label equals an old name gets the region
	 * for the new name at the same position, and its offset is cleared. Labels are not changed, so
	 * later lookups still use the old names. If the two arrays differ in length, nothing is
	 * changed.
	 */
	public void replaceSprite(String[] pOldSpriteList, String[] pNewSpriteList)
	{

		if (pOldSpriteList.length != pNewSpriteList.length)
		{
			return;
		}
		FlippableSprite s;
		for (int i = 0, len = pOldSpriteList.length; i < len; i++)
		{
			int size = sprites.size;
			for (int j = 0; j < size; j++)
			{
				if (pOldSpriteList[i].equals(sprites.get(j).getLabel()))
				{
					s = sprites.get(j);
					s.setTextureRegion(loadRegion(pNewSpriteList[i]));
					s.setOffset(0, 0);
					break;
				}
			}
		}
		
	}

	public FlippableSprite getSpriteByName(String pSpriteName)
	{
		FlippableSprite s;
		for (int i = 0; i < sprites.size; i++)
		{
			s = sprites.get(i);
			if (s != null && s.getLabel().equals(pSpriteName))
			{
				return s;
			}
		}
		return null;
	}

	/**
	 * Returns a new list on each call; the sprites in it are the same ones the group holds.
	 */
	public Array<FlippableSprite> getSpritesByPrefix(String pSpritePrefix)
	{
		Array<FlippableSprite> list = new Array<FlippableSprite>();
		FlippableSprite s;
		for (int i = 0; i < sprites.size; i++)
		{
			s = sprites.get(i);
			if (s != null && s.getLabel().startsWith(pSpritePrefix))
			{
				list.add(s);
			}
		}
		return list;
	}

	public FlippableSprite getSprite(int pIndex)
	{
		if (pIndex >= 0 && pIndex < sprites.size)
		{
			return sprites.get(pIndex);
		}
		return null;
	}

	public Animator getAnimator(String pName)
	{
		int index = animatorNames.indexOf(pName, false);
		if (index == -1)
		{
			return null;
		}
		return animators.get(index);
	}
	
	public int indexOfSprite(String pSpriteName)
	{
		for (int i = 0, size = sprites.size; i < size; i++)
		{
			if (pSpriteName.equals(sprites.get(i).getLabel()))
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Uses this group's scene-space outline and the first matching sprite type's scene vertices,
	 * or the four corners of any other rectangular shape. Hidden groups and shapes of other types
	 * never collide. Vertex counts are the array lengths divided by two.
	 */
	public boolean collidesWith(IShape pOtherShape)
	{
		if (!isVisible()) return false;
		final float[] otherShapeVertices; 
		final float[] currentVertices = getTransformedVertices();
		
		if (currentVertices.length == 0)
        {
                return false;
        }
		if (pOtherShape instanceof AnimatedPhysicsSprite)
		{
			final AnimatedPhysicsSprite animatedPhysicsSprite = (AnimatedPhysicsSprite) pOtherShape;
			otherShapeVertices = animatedPhysicsSprite.getSceneVertices();
		}
		else if (pOtherShape instanceof PhysicsSprite)
		{
			final PhysicsSprite physicsSprite = (PhysicsSprite) pOtherShape;
			otherShapeVertices = physicsSprite.getSceneVertices();
		}
		else if (pOtherShape instanceof TiledPhysicsSprite)
		{
			final TiledPhysicsSprite tiledPhysicsSprite = (TiledPhysicsSprite) pOtherShape;
			otherShapeVertices = tiledPhysicsSprite.getSceneVertices();
		}
		else if (pOtherShape instanceof RectangularShape)
		{
			final RectangularShape rectangularShape = (RectangularShape)pOtherShape;

			otherShapeVertices = new float[8];
			RectangularShapeCollisionChecker.fillVertices(rectangularShape, otherShapeVertices);
		}
		else
		{
			return false;
		}
		
		if(otherShapeVertices.length == 0){
			return false;
		}
		
		return ShapeCollisionChecker.checkCollision(currentVertices, currentVertices.length / 2, otherShapeVertices, otherShapeVertices.length / 2);
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera)
	{
		if(this.sprites != null){
			int len = sprites.size;
			for (int i = 0; i < len; i++)
			{
				IEntity s = sprites.get(i);
				if (s != null)
				{
					s.onDraw(pGLState, pCamera);
				}
			}	
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		// Animators advance before the superclass update runs the physics handler. Any move that
		// handler makes goes through setPosition, which re-poses the frame at the new place.
		for (Animator n : animators)
		{
			n.update(pSecondsElapsed);
		}

		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Hides every sprite. Because applyFrame returns early while paused, the sprites stay hidden
	 * as animators keep stepping.
	 */
	public void pause()
	{
		paused = true;
		int len = sprites.size;
		for (int i = 0; i < len; i++)
		{
			Sprite s = sprites.get(i);
			if (s != null)
			{
				s.setVisible(false);
			}
		}
	}

	public float getPositionX(){
		return getX();
	}
	
	public float getPositionY(){
		return getY();
	}
	
	/**
	 * The default outline is a rectangle centered on the local origin and built from the base
	 * size. It is built only while vertices is null, so it keeps the size from the first call
	 * unless setVertices replaces it. A fresh copy is transformed on each call so the local
	 * vertices stay untouched.
	 */
	public float[] getTransformedVertices(){
		if(vertices == null){
			vertices = new float[8];
			transformedVertices = new float[8];
			float l = -getBaseWidth() * 0.5f;
			float t = -getBaseHeight() * 0.5f;
			float r = getBaseWidth() * 0.5f;
			float b = getBaseHeight() * 0.5f;
			vertices[0] = l;
			vertices[1] = t;
			vertices[2] = r;
			vertices[3] = t;
			vertices[4] = r;
			vertices[5] = b;
			vertices[6] = l;
			vertices[7] = b;
		}
		for(int i = 0, len = vertices.length; i < len; i ++){
			transformedVertices[i] = vertices[i];
		}
		this.getLocalToSceneTransformation().transform(transformedVertices);
		return transformedVertices;
	}
	
	/**
	 * Same copy-then-transform pattern as getTransformedVertices, using the shared two-element
	 * scratch array.
	 */
	public float[] getTransformedCenter(){
		for(int i = 0; i < 2; i++){
			transformedCenter[i] = center[i];
		}
		this.getLocalToSceneTransformation().transform(transformedCenter);
		return transformedCenter;
	}

	public boolean containsPoint(float x, float y)
	{
		if (!isVisible()) return false;
		final float[] currentVertices = getTransformedVertices();

		if (currentVertices.length == 0)
		{
			return false;
		}
		
		return ShapeCollisionChecker.checkContains(currentVertices, currentVertices.length / 2, x, y);
	}

	/**
	 * Makes every sprite visible, including ones the current frame does not use, until the next
	 * showFrame hides them again.
	 */
	public void resume()
	{
		paused = false;
		int len = sprites.size;
		for (int i = 0; i < len; i++)
		{
			Sprite s = sprites.get(i);
			if (s != null)
			{
				s.setVisible(true);
			}
		}
	}

	public boolean isPaused()
	{
		return paused;
	}

	public boolean isFlippedHorizontal()
	{
		return flippedHorizontal;
	}

	public boolean isFlippedVertical()
	{
		return flippedVertical;
	}

	public void setFlippedHorizontal(boolean pIsFlipedHorizontal)
	{
		this.flippedHorizontal = pIsFlipedHorizontal;
		for (int i = 0, len = sprites.size; i < len; i++)
		{
			FlippableSprite s = sprites.get(i);
			if (s != null)
			{
				s.setFlippedHorizontal(pIsFlipedHorizontal);
			}
		}
	}

	public void setFlippedVertical(boolean pIsFlipedVertical)
	{
		this.flippedVertical = pIsFlipedVertical;
		for (int i = 0, len = sprites.size; i < len; i++)
		{
			FlippableSprite s = sprites.get(i);
			if (s != null)
			{
				s.setFlippedVertical(pIsFlipedVertical);
			}
		}
	}

	public void refresh()
	{
		this.getPool().sortLayer();
	}

	public SpritePool getPool()
	{
		return this.pool;
	}
	
	public float getFrameDuration(){
		return frameDuration;
	}
	
	
	/**
	 * Places one sprite for a frame node at the group's position. The node offset is scaled by the
	 * texture ratio and the group scale; with a scale of 2, a group scale of 1 and offsetX 10, the
	 * sprite sits 20 units to the side. The sprite's own update handlers are cleared first.
	 */
	private void applyFrame(AnimationNode pNode)
	{
		if (paused) return;
		
		final FlippableSprite sprite = sprites.get(pNode.spriteIndex);
		
		if (sprite != null)
		{
			sprite.clearUpdateHandlers();

			// A sprite that is not ready is hidden instead of posed.
			if (sprite.ready)
			{
				sprite.setVisible(true);
				sprite.placeAt(mX, mY, pNode.offsetX * this.scale * this.getScaleX(), pNode.offsetY * this.scale * this.getScaleY());
				sprite.setRotation(pNode.rotation);
				sprite.setScaleX(pNode.scaleX * this.getScaleX());
				sprite.setScaleY(pNode.scaleY * this.getScaleY());
				sprite.setAlpha(this.getAlpha() * pNode.alpha);
			}
			else
			{
				sprite.setVisible(false);
			}
		}
	}

	@Override
	public void reset()
	{
	    this.setFlippedHorizontal(false);
        this.setFlippedVertical(false);
        this.paused = false;
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue)
	{
		super.setColor(pRed, pGreen, pBlue);
		for (int i = 0, len = this.sprites.size; i < len; i++)
		{
			FlippableSprite s = this.sprites.get(i);
			// Sprites whose label contains "shadow" keep their own color; setZIndex skips them in
			// the same way.
			if (s != null && !s.getLabel().contains("shadow"))
			{
				s.setColor(pRed, pGreen, pBlue);
			}
		}
	}

	/**
	 * Converts the packed color's channels to the 0 to 1 range, so 0xFF8000 becomes 1, about
	 * 0.502, and 0.
	 */
	public void setColor(int pColor)
	{
		setColor(Color.red(pColor) / 255f, Color.green(pColor) / 255f, Color.blue(pColor) / 255f);
	}

	public void setVelocity(float pVelocityX, float pVelocityY)
	{
		this.setVelocityX(pVelocityX);
		this.setVelocityY(pVelocityY);
	}

	/**
	 * The field records the last value passed here and the call to the handler is skipped when it
	 * is unchanged. The getters read the handler itself.
	 */
	public void setVelocityX(final float pVelocityX)
	{
		if (this.velocityX != pVelocityX)
		{
			this.velocityX = pVelocityX;
			this.physicsHandler.setVelocityX(pVelocityX);
		}
	}

	public void setVelocityY(final float pVelocityY)
	{
		if (this.velocityY != pVelocityY)
		{
			this.velocityY = pVelocityY;
			this.physicsHandler.setVelocityY(pVelocityY);
		}
	}

	public void setAngularVelocity(final float pAngularVelocity)
	{
		this.physicsHandler.setAngularVelocity(pAngularVelocity);
	}

	public float getVelocityX()
	{
		return this.physicsHandler.getVelocityX();
	}

	public float getVelocityY()
	{
		return this.physicsHandler.getVelocityY();
	}

	public void applyAcceleration(float pX, float pY)
	{
		physicsHandler.setAcceleration(pX, pY);
	}

    public float getBaseWidth()
    {
        return this.baseWidth;
    }

    public float getBaseHeight()
    {
        return this.baseHeight;
    }
    
    /**
     * Stops all animators and returns every sprite to the pool. The group then stops updating
     * until setVisible(true) clears the ignore flag.
     */
    public void releaseAll()
	{
		reset();
		this.setAlpha(1);
		for(Animator a:animators){
			a.stop();
		}
		for (int i = sprites.size - 1; i >= 0; i--)
		{
			FlippableSprite s = sprites.get(i);
			if (s != null)
			{
				pool.release(s);
			}
		}
		sprites.clear();
		setIgnoreUpdate(true);
	}

	@Override
	public void setVisible(boolean pVisible) 
	{
		// Hiding also sets the update ignore flag, so onManagedUpdate stops running while the
		// group is hidden.
		super.setVisible(pVisible);
		setIgnoreUpdate(!pVisible);
		if (!pVisible) 
		{
			int s = sprites.size;
			for (int i = 0; i < s; i++)
			{
				FlippableSprite sp = sprites.get(i);
				if (sp != null)
				{
					// Hidden sprites are also parked off screen, velocity is zeroed and animators
					// are stopped. Showing again does not restart animators; stopped ones only
					// re-pose their current frame on each update.
					sp.setPosition(-500, -500);
					sp.setVisible(false);
				}
			}
			setVelocity(0, 0);
			for (Animator a:animators) 
			{
				a.stop();
			}
		}
	}

	@Override
	public void setZIndex(int pZIndex)
	{
		// Sets the field directly instead of calling the superclass; the pool's sortLayer is what
		// reorders sprites.
		mZIndex = pZIndex;
		int len = sprites.size;
		for (int i = 0; i < len; i++)
		{
			FlippableSprite s = sprites.get(i);
			if (s != null && !s.getLabel().contains("shadow"))
			{
				s.setZIndex(pZIndex);
			}
		}
	}

	@Override
	public void setPosition(float pX, float pY)
	{
		// Compared before the superclass call, which overwrites mX and mY.
		final boolean changed = pX != this.mX || pY != this.mY;
		super.setPosition(pX, pY);
		if (changed)
		{
			for (Animator n : animators)
			{
				n.refreshFrame();
			}
		}
	}

	/**
	 * Plays one named group of clips over a subset of the group's sprites. loopsLeft holds the
	 * play state: -2 means stopped, -1 means loop without end, and 0 or more is the number of
	 * repeats left after the current pass.
	 */
	public class Animator
	{
		/**
		 * Pendulum mode must be set after playAnimation or crossFade, because both reset it to
		 * jump mode.
		 */
		private int playMode = 0; // 0 : jump, 1 pendulum
		protected String currentName = "";
		private int direction = 1; // 1: forward, -1 backward
		/**
		 * Used as frames per second: update waits 1 / frameTime seconds per step, so 24 gives
		 * about 0.042 seconds.
		 */
		private float frameTime = 24;
		private AnimationData.AnimationDef def;
		private int loopsLeft = -2;
		private int frameIndex = 0;
		private float elapsed = 0;
		private Array<Integer> spriteIndices = new Array<Integer>();
		private SpriteAnimation mCurrentAnimation;
		private int mFrameCount;
		private AnimationListener listener;
		boolean finished;

		public void setLoopMode(int pPlaymode)
		{
			this.playMode = pPlaymode;
		}

		/**
		 * Maps the definition's sprite names to indices in the group's sprite list and drops names
		 * that are not found, so fewer sprites than names may be controlled. The animator is left
		 * stopped at frame 0.
		 */
		public void setAnimationDef(AnimationData.AnimationDef pDef, String[] pSpriteNames)
		{
			def = pDef;
			spriteIndices.clear();
			for (String name : def.spriteNames)
			{
				int id = indexOfName(name, pSpriteNames);
				if (id != -1)
				{
					spriteIndices.add(id);
				}
			}
			frameTime = def.frameDuration;
			loopsLeft = -2;
			frameIndex = 0;
			elapsed = 0;
		}

		public void play(String pAnimName)
		{
			playAnimation(pAnimName, false, 0, -1, null);
		}

		public void play(String pAnimName, int pLoopCount)
		{
			playAnimation(pAnimName, false, 0, pLoopCount, null);
		}

		public void play(String pAnimName, int pLoopCount, int pSwitchFrame)
		{
			playAnimation(pAnimName, false, pLoopCount, pSwitchFrame, null);
		}

		public void play(String pAnimName, int pLoopCount, AnimationListener pListener)
		{
			playAnimation(pAnimName, false, 0, pLoopCount, pListener);
		}

		public void play(String pAnimName, AnimationListener pListener)
		{
			playAnimation(pAnimName, false, 0, -1, pListener);
		}

		public void playThen(String pAnimName, String pNextAnimName)
		{
			playThen(pAnimName, pNextAnimName, 0, 0, -1, null);
		}

		public void playThen(String pAnimName, String pNextAnimName, int pLoopCount)
		{
			playThen(pAnimName, pNextAnimName, pLoopCount, 0, -1, null);
		}

		public void playThen(String pAnimName, String pNextAnimName, int pLoopCount, int pSwitchFrame)
		{
			playThen(pAnimName, pNextAnimName, pLoopCount, 0, pSwitchFrame, null);
		}

		public void playThen(String pAnimName, String pNextAnimName, int pLoopCount, int pSwitchFrame, int pNextLoopCount)
		{
			playThen(pAnimName, pNextAnimName, pLoopCount, pSwitchFrame, pNextLoopCount, null);
		}

		public void playThen(String pAnimName, String pNextAnimName, int pLoopCount, int pSwitchFrame, int pNextLoopCount,
				AnimationListener pListener)
		{
		    this.playAnimation(pAnimName, true, pLoopCount, 0, 
		            new PendingAnimation(this,this.currentName,pNextAnimName, pSwitchFrame, pNextLoopCount, pListener));
		}

		public void playThen(String pAnimName, String pNextAnimName, int pLoopCount, int pSwitchFrame, AnimationListener pListener)
		{
			playThen(pAnimName, pNextAnimName, pLoopCount, 0, pSwitchFrame, pListener);
		}

		public void playThen(String pAnimName, String pNextAnimName, int pLoopCount, AnimationListener pListener)
		{
			playThen(pAnimName, pNextAnimName, pLoopCount, 0, -1, pListener);
		}

		public void playThen(String pAnimName, String pNextAnimName, AnimationListener pListener)
		{
			playThen(pAnimName, pNextAnimName, 0, 0, -1, pListener);
		}

		public void play(String pAnimName, boolean pForce)
		{
			playAnimation(pAnimName, pForce, 0, -1, null);
		}

		public void play(String pAnimName, boolean pForce, int pLoopCount)
		{
			playAnimation(pAnimName, pForce, 0, pLoopCount, null);
		}

		public void play(String pAnimName, boolean pForce, int pLoopCount, int pSwitchFrame)
		{
			playAnimation(pAnimName, pForce, pLoopCount, pSwitchFrame, null);
		}

		public void play(String pAnimName, boolean pForce, AnimationListener pListener)
		{
			playAnimation(pAnimName, pForce, 0, -1, pListener);
		}

		public void play(String pAnimName, boolean pForce, int pLoopCount, AnimationListener pListener)
		{
			playAnimation(pAnimName, pForce, 0, pLoopCount, pListener);
		}

		/**
		 * Starts a clip on the animator's sprites. The finished flag is cleared even when the call
		 * then returns early: for the clip already playing without pForce, for an unknown name, or
		 * for a loop count below -1. A start frame out of range falls back to 0, and
		 * onAnimationStart fires after that frame is shown.
		 */
		public void playAnimation(String pAnimName, boolean pForce, int pFrameIndex, int pLoopCount, AnimationListener pListener)
		{
			finished = false;
			if (TextUtils.equals(currentName, pAnimName) && !pForce) return;
			SpriteAnimation anim = findAnimation(pAnimName);
			if (anim == null) return;
			if (pLoopCount < -1) return;

			// Hides the sprites of the previous clip, since the new clip may not use all of them.
			for (Integer sIndex : spriteIndices)
			{
				Sprite s = sprites.get(sIndex);
				if (s != null)
				{
					s.setVisible(false);
				}
			}
			currentName = pAnimName;
			listener = pListener;
			loopsLeft = pLoopCount;
			mCurrentAnimation = anim;
			mFrameCount = mCurrentAnimation.frames.length;
			if (pFrameIndex < 0 || pFrameIndex >= mFrameCount)
			{
				frameIndex = 0;
			}
			else
			{
				frameIndex = pFrameIndex;
			}
			elapsed = 0;
			playMode = 0;
			direction = 1;
			
			showFrame(frameIndex);
			if (listener != null)
			{
				listener.onAnimationStart(this);
			}
		}

		public boolean isFinished()
		{
			return finished;
		}
		
		/**
		 * Returns the first clip in the current definition with that name, or null when none
		 * matches or no definition is set.
		 */
		protected SpriteAnimation findAnimation(String pAnimName)
		{
			if (def == null)
			{
				return null;
			}
				for (int i = 0; i < def.animations.length; i++)
				{
					if (def.animations[i].name.equals(pAnimName))
					{
						return def.animations[i];
					}
				}
				return null;
		}

		public String getCurrentName()
		{
			return currentName;
		}

		public void crossFade(String pAnimName, String pDesAnim)
		{
			crossFade(pAnimName, pDesAnim, 0, -1, null);
		}

		public void crossFade(String pAnimName, String pDesAnim, int pLoopCount)
		{
			crossFade(pAnimName, pDesAnim, 0, pLoopCount, null);
		}

		public void crossFade(String pAnimName, String pDesAnim, int pLoopCount, int pSwitchFrame)
		{
			crossFade(pAnimName, pDesAnim, pLoopCount, pSwitchFrame, null);
		}

		public void crossFade(String pAnimName, String pDesAnim, int pLoopCount, AnimationListener pListener)
		{
			crossFade(pAnimName, pDesAnim, 0, pLoopCount, pListener);
		}

		/**
		 * Blends two clips by copying the shorter clip's nodes onto the longer one, frame by
		 * frame, wherever both frames draw the same sprite. For a 6-frame A and a 4-frame B,
		 * frames 0 to 3 of A take B's values. The copy writes into the clip objects held by the
		 * definition, so the stored clip keeps the blended values. Here the third argument is the
		 * start frame and the fourth becomes loopsLeft.
		 */
		public void crossFade(String pAnimName, String pDesAnim, int pLoopCount, int pSwitchFrame, AnimationListener pListener)
		{
			SpriteAnimation mtemp0 = findAnimation(pAnimName);
			SpriteAnimation mtemp = findAnimation(pDesAnim);
			if (mtemp0 == null || mtemp == null) return;
			if (pSwitchFrame < -1) return;

			for (Integer sIndex : spriteIndices)
			{
				Sprite s = sprites.get(sIndex);
				if (s != null)
				{
					s.setVisible(false);
				}
			}
			
			this.currentName = pAnimName;
			this.listener = pListener;
			if(listener != null){
				listener.onAnimationStart(this);
			}
			loopsLeft = pSwitchFrame;
			
			if (mtemp0.frames.length >= mtemp.frames.length)
			{
				mCurrentAnimation = mtemp0;
				for (int i = 0; i < mtemp.frames.length; i++)
				{
					for (int j = 0; j < mtemp.frames[i].length; j++)
					{
						AnimationNode d = mtemp.frames[i][j];
						int index = findFrameIndex(d.spriteIndex, mCurrentAnimation.frames[i]);
						if (index != -1)
						{
							mCurrentAnimation.frames[i][index].copyFrom(d);
						}
					}
				}
			}
			else
			{
				mCurrentAnimation = mtemp;
				for (int i = 0; i < mtemp0.frames.length; i++)
				{
					for (int j = 0; j < mtemp0.frames[i].length; j++)
					{
						AnimationNode d = mtemp0.frames[i][j];
						int index = findFrameIndex(d.spriteIndex, mCurrentAnimation.frames[i]);
						if (index != -1)
						{
							mCurrentAnimation.frames[i][index].copyFrom(d);
						}
					}
				}
			}
			mFrameCount = mCurrentAnimation.frames.length;
			if (pLoopCount < 0 || pLoopCount >= mFrameCount)
			{
				frameIndex = 0;
			}
			else
			{
				frameIndex = pLoopCount;
			}
			elapsed = 0;
			playMode = 0;
			// Keeps the speed but forces playback forward.
			direction = direction < 0 ? -direction : direction;
			showFrame(frameIndex);
		}

		public void setFrameTime(float pFps)
		{
			this.frameTime = pFps;
		}

		public void setDirection(int pVal)
		{
			this.direction = pVal;
		}

		/**
		 * Takes at most one step per call, carrying the extra time forward: at 24 fps, an elapsed
		 * time of 0.05 steps once and keeps about 0.008. A stopped animator just re-poses its
		 * current frame.
		 */
		public void update(float pSec)
		{
            if (loopsLeft > -2)
            {
                this.elapsed += pSec;
                float secTime = 1 / this.frameTime;
                
                if(elapsed >= secTime){
                    this.elapsed -= secTime;
                    this.frameIndex += this.direction;
                    // In jump mode, stepping past either end wraps to the opposite end.
                    if (playMode != 1 && (frameIndex < 0 || frameIndex >= mFrameCount))
                    {
                        frameIndex = direction < 0 ? mFrameCount - 1 : 0;
                    }
                    int end = direction < 0 ? 0 : mFrameCount -1;
                    
                    if (frameIndex < mFrameCount)
                    {
                        showFrame(frameIndex);
                        if (listener != null)
                        {
                            listener.onFrameChange(this, frameIndex);
                        }
                    }

                    // With loopsLeft 1, the first time the end is reached it drops to 0 and
                    // reports onLoop; the next time it ends the clip and reports onAnimationEnd. A
                    // count of N therefore plays N + 1 passes, and -1 never reaches the end
                    // branch.
                    if (frameIndex == end)
                    {
                        if (loopsLeft > 0)
                        {
                            loopsLeft--;

                        }
                        else if (loopsLeft == 0)
                        {
                            loopsLeft = -2;
                            if (listener != null)
                            {
                                listener.onAnimationEnd(this);
                            }
                            return;
                        }

                        if (listener != null)
                        {
                            listener.onLoop(this, loopsLeft);
                        }

                        // The index stays on the end frame. In pendulum mode the next step moves
                        // away from it; in jump mode it wraps to the opposite end: with 5 frames,
                        // 4 forward is followed by 0, and 0 backward by 4.
                        if (playMode == 1)
                        {
                            direction = -direction;
                        }
                        
                        if(frameIndex < 0){
                            frameIndex = 0;
                        }
                    }
                }
            } else {
                showFrame(frameIndex);
            }
		}

		public int getDirection()
		{
			return direction;
		}

		public float getFrameTime()
		{
			return this.frameTime;
		}

		/**
		 * Number of the group's sprites this animator controls, after unmatched names were
		 * dropped.
		 */
		public int getSpriteCount()
		{
			return spriteIndices.size;
		}

		/**
		 * Returns the definition's frame value when one is set, ignoring any rate set later
		 * through setFrameTime.
		 */
		public float getDuration()
		{
			if (def != null) return def.frameDuration;
			return frameTime;
		}

		public int getFrameCount(String pName)
		{
			SpriteAnimation anim = findAnimation(pName);
			if (anim == null) return 0;
			return anim.frames.length;
		}

		/**
		 * Hides every sprite this animator controls, then poses each node of the frame. A frame
		 * index out of range changes nothing.
		 */
		public void showFrame(int pFrame)
		{
			if (mCurrentAnimation == null) return;
			int preFrameCount = mCurrentAnimation.frames.length;

			if (pFrame < 0 || pFrame >= mCurrentAnimation.frames.length) return;

			int len = spriteIndices.size;
			for (int i = 0; i < len; i++)
			{
				Sprite s = sprites.get(spriteIndices.get(i));
				if (s != null)
				{
					s.setVisible(false);
				}
			}

			if (pFrame >= 0 && pFrame < mCurrentAnimation.frames.length)
			{
				AnimationNode[] currentFrame = mCurrentAnimation.frames[pFrame];
				for (int i = 0, l = currentFrame.length; i < l; i++)
				{
					applyFrame(currentFrame[i]);
				}
				return;
			}

			Logger.info("Animate::setFrame() pFrame", pFrame, "mFrames.frames.length", mCurrentAnimation.frames.length,
					"mCurentAnimationName", currentName, "mFrames.name", mCurrentAnimation.name);
			Logger.info("Animate::setFrame() lastpFrame", pFrame, "lastFrameLength", preFrameCount,
					"mAnimation.name", def.name);
		}

		/**
		 * Steps one frame manually and wraps to 0 past the end, without timing or listener calls.
		 * A clip must already be playing.
		 */
		public void nextFrame()
		{
			this.frameIndex++;
			if (frameIndex >= mCurrentAnimation.frames.length)
			{
				this.frameIndex = 0;
			}
			showFrame(frameIndex);

		}

		/**
		 * Passing -2 stops playback; any larger value lets update advance the clip again.
		 */
		public void setLoopCount(int pCount)
		{
			this.loopsLeft = pCount;
		}

		public boolean hasAnimation(String animationName)
		{
			if (def == null)
			{
				return false;
			}
			else
			{
				for (int i = 0; i < def.animations.length; i++)
				{
					if (def.animations[i].name.equals(animationName))
					{
						return true;
					}
				}
				return false;
			}
		}

		public int getTotalFrames()
		{
			return mCurrentAnimation == null ? 0 : mCurrentAnimation.frames.length;
		}

		public void setCurrentName(String animationName)
		{
			this.currentName = animationName;
		}

		public void addLoops(int i)
		{
			this.loopsLeft += i;
		}

		public int getFrameIndex()
		{
			return this.frameIndex;
		}

		/**
		 * The frame the clip is at, used to start another layer in step with this one.
		 */
		public int getSpeed()
		{
			return this.frameIndex;
		}

		public void stop()
		{
			loopsLeft = -2;
		}

		public int getLoopsLeft()
		{
			return loopsLeft;
		}

		/**
		 * The name must be a clip in the current definition.
		 */
		public int getFrameCountOf(String animationName)
		{
			return findAnimation(animationName).frames.length;
		}

		/**
		 * Re-poses only a playing clip; stopped animators re-pose on their next update.
		 */
		public void refreshFrame()
		{
			if (mCurrentAnimation != null && loopsLeft > -2)
			{
				this.showFrame(frameIndex);
			}
		}
	}

	/**
	 * onAnimationStart comes from playAnimation and crossFade; onFrameChange fires on each timed
	 * step; onLoop fires at the end of a pass when repeats remain or loop without end;
	 * onAnimationEnd fires once after the last pass.
	 */
	public interface AnimationListener
	{
		public void onAnimationStart(Animator pAnimator);

		public void onFrameChange(Animator pAnimator, int pFrameIndex);

		public void onAnimationEnd(Animator pAnimator);

		public void onLoop(Animator pAnimator, int pLoopLeft);
	}
}

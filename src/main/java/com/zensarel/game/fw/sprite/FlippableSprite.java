/*
 * Sprite positioned by its centre that mirrors itself by negating scale on flipped axes and
 * negating rotation when exactly one axis is flipped. The flip flags are only stored by their
 * setters and take effect on the next setScale, setScaleX, setScaleY or setRotation call. A tint
 * is kept beside the sprite colour so setAlpha multiplies it by alpha without compounding earlier
 * alpha changes.
 */
package com.zensarel.game.fw.sprite;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class FlippableSprite extends RegionSprite {
    protected float offsetX, offsetY, regionWidth, regionHeight;
    protected boolean flippedVertical, flippedHorizontal;
    protected Color tint;
    public boolean ready = true;
    private String label;

    public FlippableSprite(ITextureRegion region, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(0, 0, region, pVertexBufferObjectManager);
        regionWidth = region.getWidth();
        regionHeight = region.getHeight();
        // Scaling and rotating about the region centre keep the sprite centred in place when it is
        // flipped or turned.
        setScaleCenter(getWidth() * 0.5f, getHeight() * 0.5f);
        setRotationCenter(getWidth() * 0.5f, getHeight() * 0.5f);
        this.tint = new Color(1f, 1f, 1f);
        // The engine skips this sprite's update pass, so update handlers and modifiers registered
        // on it do not run.
        setIgnoreUpdate(true);
    }

    public String getLabel() {
        return label;
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void placeAt(float dx, float dy, float factorX, float factorY) {
        // Offset and factor are mirrored on each flipped axis before being added. With offsetX 10,
        // dx 100, factorX 5 and a horizontal flip, the centre x is -10 + 100 - 5 = 85.
        float x = offsetX, y = offsetY;
        if (flippedHorizontal) {
            factorX = -factorX;
            x = -x;
        }
        if (flippedVertical) {
            factorY = -factorY;
            y = -y;
        }
        setPosition(x + (dx + factorX), y + (dy + factorY));
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setTextureRegion(ITextureRegion pTextureRegion) {
        final boolean flipH = flippedHorizontal;
        final boolean flipV = flippedVertical;

        // Flags are cleared first so setScale(1, 1) stores a positive scale; they are restored at
        // the end and apply on the next scale or rotation call.
        setFlippedHorizontal(false);
        setFlippedVertical(false);
        setScale(1, 1);

        super.setTextureRegion(pTextureRegion);
        regionWidth = pTextureRegion.getWidth();
        regionHeight = pTextureRegion.getHeight();

        setScaleCenter(getWidth() * 0.5f, getHeight() * 0.5f);
        setRotationCenter(getWidth() * 0.5f, getHeight() * 0.5f);
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        setFlippedHorizontal(flipH);
        setFlippedVertical(flipV);
    }

    public float getCenterX() {
        // Inverse of setPosition: for a 64x32 region, setPosition(100, 100) stores mX 68 and mY
        // 84, and the centre comes back as 100, 100.
        return mX + regionWidth * 0.5f;
    }

    public float getCenterY() {
        return mY + regionHeight * 0.5f;
    }

    public void reset() {
        // Flags are cleared before rotation and scale so those are stored unnegated, and the
        // colour is set before alpha so the tint is white when alpha multiplies it.
        ready = true;
        setFlippedHorizontal(false);
        setFlippedVertical(false);
        setColor(1, 1, 1);
        setPosition(0, 0);
        setRotation(0);
        setScale(1, 1);
        setAlpha(1);
        setOffset(0, 0);
    }

    @Override
    public boolean isFlippedHorizontal() {
        return flippedHorizontal;
    }

    @Override
    public boolean isFlippedVertical() {
        return flippedVertical;
    }

    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        // Colour is tint times alpha, from the stored tint rather than the current colour; tint
        // (1, 0.5, 0) with alpha 0.5 gives (0.5, 0.25, 0).
        super.setColor(tint.getRed() * pAlpha, tint.getGreen() * pAlpha, tint.getBlue() * pAlpha);
    }

    @Override
    public void setColor(float pRed, float pGreen, float pBlue) {
        super.setColor(pRed, pGreen, pBlue);
        tint.set(pRed, pGreen, pBlue);
    }

    @Override
    public void setFlippedHorizontal(boolean flippedHorizontal) {
        this.flippedHorizontal = flippedHorizontal;
    }

    @Override
    public void setFlippedVertical(boolean flippedVertical) {
        this.flippedVertical = flippedVertical;
    }

    @Override
    public void setPosition(float pX, float pY) {
        super.setPosition(pX - regionWidth * 0.5f, pY - regionHeight * 0.5f);
    }

    @Override
    public void setRotation(float pRotation) {
        // Negated when one axis is flipped. Flipping both axes is a half turn, which keeps it.
        super.setRotation((flippedHorizontal != flippedVertical) ? -pRotation : pRotation);
    }

    @Override
    public void setScale(float pXScale, float pYScale) {
        setScaleX(pXScale);
        setScaleY(pYScale);
    }

    @Override
    public void setScaleX(float factorX) {
        super.setScaleX(flippedHorizontal ? -factorX : factorX);
    }

    @Override
    public void setScaleY(float factorY) {
        super.setScaleY(flippedVertical ? -factorY : factorY);
    }

    @Override
    public void setVisible(boolean pVisible) {
        super.setVisible(pVisible);
    }
}

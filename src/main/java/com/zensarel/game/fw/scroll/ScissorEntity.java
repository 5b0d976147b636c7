/*
 * Clips the drawing of its children to a rectangle held in its own local units. layout() can
 * recompute that rectangle from a size and scale for the chosen anchor mode unless the lock is
 * set, and the setters change it directly. Each draw turns the rectangle into surface pixels,
 * enables the GL scissor test, draws the children through drawContent and then restores the
 * earlier scissor state.
 */
package com.zensarel.game.fw.scroll;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

public class ScissorEntity extends Entity {

    /**
     * Left and bottom share 0, and right and top share 1, so layout() handles ANCHOR_LEFT as
     * ANCHOR_BOTTOM and ANCHOR_TOP as ANCHOR_RIGHT.
     */
    public final static int ANCHOR_LEFT = 0;
    public final static int ANCHOR_RIGHT = 1;

    public final static int ANCHOR_TOP = 1;
    public final static int ANCHOR_BOTTOM = 0;

    public final static int ANCHOR_CENTER = 2;
    public final static int ANCHOR_NONE = 3;

    protected int clipHeight, clipWidth, clipX, clipY;

    protected int layoutMode = ANCHOR_RIGHT;
    /**
     * If lock != 0, the clip size and position are kept as set. Otherwise,
     * layout() sets clip size and position to match the layout mode
     */
    private int layoutLock = 0;

    public ScissorEntity(int clipX, int clipY, int clipWidth, int clipHeight) {
        super();
        setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public void layout(float scale, int w, int h) {
        // Scaled size, truncated to int. With w 800, h 480 and scale 0.5, cw is 400 and ch is 240;
        // ANCHOR_RIGHT then gives the clip (400, 0, 400, 480) and ANCHOR_BOTTOM gives (0, 240,
        // 800, 240). A mode outside the four cases leaves the clip unchanged.
        int cw = (int) (w * scale), ch = (int) (h * scale);

        switch (layoutMode) {
            case ANCHOR_BOTTOM:
                if (layoutLock == 0) {
                    this.clipX = 0;
                    this.clipY = h - ch;
                    this.clipWidth = w;
                    this.clipHeight = ch;
                }
                break;
            case ANCHOR_RIGHT:
                if (layoutLock == 0) {
                    this.clipX = w - cw;
                    this.clipY = 0;
                    this.clipWidth = cw;
                    this.clipHeight = h;
                }
                break;
            case ANCHOR_CENTER:
                if (layoutLock == 0) {
                    this.clipX = 0;
                    this.clipY = 0;
                    this.clipWidth = cw;
                    this.clipHeight = h;
                }
                break;

            case ANCHOR_NONE:
                if (layoutLock == 0) {
                    this.clipX = 0;
                    this.clipY = 0;
                    this.clipWidth = w;
                    this.clipHeight = ch;
                }
                break;
        }
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    public void setClip(int clipX, int clipY, int clipWidth, int clipHeight) {
        this.clipX = clipX;
        this.clipY = clipY;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
    }

    protected void drawContent(GLState pGLState, Camera pCamera) {
        // Plain entity draw, so the children render with the scissor box already in place.
        super.onManagedDraw(pGLState, pCamera);
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    public void setClipX(int clipX) {
        this.clipX = clipX;
    }

    public void setLayoutMode(int ANCHOR_MODE) {
        this.layoutMode = ANCHOR_MODE;
    }

    public void setLayoutLock(int layoutLock) {
        this.layoutLock = layoutLock;
    }

    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        pGLState.pushModelViewGLMatrix();
        {
            // Returns the earlier scissor state, which is restored after drawing so entities drawn
            // later are not clipped by this box.
            final boolean scissorTestEnabled = pGLState.enableScissorTest();

            final float[] position = this.convertLocalToSceneCoordinates(0, 0);

            // Camera units to surface pixels; an 800x480 camera on a 1600x960 surface gives 2 on
            // both axes.
            float scalecX = pCamera.getSurfaceWidth() / pCamera.getWidth();
            float scalecY = pCamera.getSurfaceHeight() / pCamera.getHeight();
            final int pX = (int) ((position[0] + clipX) * scalecX);
            // glScissor counts y up from the bottom of the surface, so the lower edge of the box
            // is measured down from the camera height. With the entity at scene (100, 50), clip
            // (0, 0, 200, 100), camera height 480 and scale 2, the box is x 200, y (480 - 50 -
            // 100) * 2 = 660, size 400 by 200.
            final int pY = (int) ((pCamera.getHeight() - position[1] - clipY - clipHeight) * scalecY);

            final int width = (int) (clipWidth * scalecX);
            final int height = (int) (clipHeight * scalecY);

            GLES20.glScissor(pX, pY, width, height);
            drawContent(pGLState, pCamera);
            pGLState.setScissorTestEnabled(scissorTestEnabled);
        }
        pGLState.popModelViewGLMatrix();
    }
}

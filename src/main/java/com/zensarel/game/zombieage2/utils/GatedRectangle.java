/*
 * Rectangle used as the carousel's selection frame. It draws only when
 * DeviceUtils.isTvModeOverride() returns true; otherwise it is still sized and positioned each
 * frame but renders nothing.
 */
package com.zensarel.game.zombieage2.utils;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class GatedRectangle extends Rectangle {

    final CardCarousel owner;

    GatedRectangle(CardCarousel owner, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.owner = owner;
    }

    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        if (DeviceUtils.isTvModeOverride()) {
            super.onManagedDraw(pGLState, pCamera);
        }
    }
}

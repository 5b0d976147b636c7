/*
 * A RegionSprite that draws only while DeviceUtils.isTvModeOverride() returns true; HintIndicator
 * builds highlight borders from it.
 */
package com.zensarel.game.controller.focus;

import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.utils.DeviceUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class GatedSprite extends RegionSprite {

	GatedSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, ShaderProgram pShaderProgram) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Skipping super.onManagedDraw skips the whole managed draw, so neither this sprite nor
		// its attached children render; the flag is checked on every draw call.
		if (DeviceUtils.isTvModeOverride()) {
			super.onManagedDraw(pGLState, pCamera);
		}
	}

}

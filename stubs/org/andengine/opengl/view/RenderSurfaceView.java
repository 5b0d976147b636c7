// Stand-in for AndEngine's RenderSurfaceView: a plain View sized by the resolution policy, passing its size and touches to the engine; it renders nothing.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	/**
	 * From now on the view's size is the engine's surface size, and its touches go to the engine.
	 */
	public void setRenderer(final Engine pEngine, final BaseGameActivity pRendererListener) {
		this.mEngine = pEngine;
		this.setOnTouchListener(pEngine);
	}

	/**
	 * Kept for the call: there is no EGL context.
	 */
	public void setPreserveEGLContextOnPause(final boolean pPreserveOnPause) {
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		if (this.mEngine == null) {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
			return;
		}
		final int[] size = this.mEngine.getEngineOptions().getResolutionPolicy().measure(MeasureSpec.getSize(pWidthMeasureSpec), MeasureSpec.getSize(pHeightMeasureSpec));
		this.setMeasuredDimension(size[0], size[1]);
	}

	@Override
	protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		if (this.mEngine != null) {
			this.mEngine.setSurfaceSize(pWidth, pHeight);
		}
	}
}

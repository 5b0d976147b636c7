/*
 * Supplies the render surface that feeds gamepad and joystick input into a GameController. Motion
 * and key events go to the controller first, and the superclass handles them only when the
 * controller does not consume them. Size changes rescan devices, and window focus starts or stops
 * input tracking.
 */
package com.zensarel.game.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.andengine.opengl.view.RenderSurfaceView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class GameControllerView extends RenderSurfaceView
{
    private GameController controller;
    
    public GameControllerView(Context context)
    {
        super(context);
        init();
    }
    
    public GameControllerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    private void init()
    {
        // Focus is needed for key events to reach onKeyDown/onKeyUp.
        setFocusable(true);
        setFocusableInTouchMode(true);
        controller = new GameController(getContext());
    }
    
    public void setControllerListener(ControllerListener listener)
    {
        controller.setListener(listener);
    }
    
    @Override
	public boolean onGenericMotionEvent(MotionEvent event)
    {
        // Short-circuit: super runs only when the controller declines the event.
        return controller.dispatchMotion(event) || super.onGenericMotionEvent(event);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return controller.dispatchKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
    
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return controller.dispatchKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the pad list after a layout change, keeping ids saved for known devices.
        controller.reset();
    }
    
	@Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        // Starts input tracking on focus gain and stops it on focus loss, before the superclass
        // handles the change.
        controller.setActive(hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
    }
}

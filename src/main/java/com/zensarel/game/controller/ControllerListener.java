/*
 * Receives stick positions after deadzone filtering and button events. A true return marks the key
 * as consumed, so the view skips its superclass handling.
 */
package com.zensarel.game.controller;

public interface ControllerListener
{
    void          onLeftStick(GamePad controller, float x, float y);
    void          onRightStick(GamePad controller, float x, float y);
    boolean       onButtonDown2(GamePad controller, int keyCode);
    boolean       onButtonUp2(GamePad controller, int keyCode);
}

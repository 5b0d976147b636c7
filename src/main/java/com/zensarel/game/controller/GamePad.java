/*
 * Pairs a fixed pad id from GameController with its InputDevice, which can be replaced later or
 * stay null until set.
 */
package com.zensarel.game.controller;

import android.view.InputDevice;

public class GamePad
{
    private final int id;
    private InputDevice device;

    public GamePad(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public void setDevice(InputDevice device)
    {
        this.device = device;
    }

    public InputDevice getDevice()
    {
        return device;
    }
}

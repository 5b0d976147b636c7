/*
 * Implements InputProvider over Android's InputManager system service, available from Jelly Bean.
 * Device lookups pass straight through. Each DeviceListener is wrapped in an adapter that forwards
 * the three device callbacks, and the adapter is remembered so the same object can later be
 * unregistered. start(), stop() and dispatchMotionEvent() do nothing here.
 */
package com.zensarel.game.controller.input;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class InputManagerProvider implements InputProvider {

    /* =======================================================
     * Inner classes
     * ======================================================= */

    static class DeviceListenerAdapter implements InputManager.InputDeviceListener {

        final DeviceListener listener;

        public DeviceListenerAdapter(DeviceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onInputDeviceAdded(int deviceId) {
            // Each InputManager callback is forwarded with the same device id.
            listener.onDeviceAdded(deviceId);
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            listener.onDeviceChanged(deviceId);
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            listener.onDeviceRemoved(deviceId);
        }
    }

    /* =======================================================
     * Fields
     * ======================================================= */

    private final InputManager inputManager;
    /**
     * Maps each listener to the adapter registered for it; keys compare by the listener's equals
     * and hashCode.
     */
    private final Map<DeviceListener, DeviceListenerAdapter> listeners;

    /* =======================================================
     * Constructor
     * ======================================================= */

    public InputManagerProvider(Context context) {
        this.inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        this.listeners = new HashMap<DeviceListener, DeviceListenerAdapter>();
    }

    /* =======================================================
     * Implement InputProvider
     * ======================================================= */

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public InputDevice getInputDevice(int deviceId) {
        return inputManager.getInputDevice(deviceId);
    }

    @Override
    public int[] getInputDeviceIds() {
        return inputManager.getInputDeviceIds();
    }

    @Override
    public void addListener(DeviceListener listener, Handler handler) {
        DeviceListenerAdapter adapter = new DeviceListenerAdapter(listener);

        // Callbacks run on the given handler's thread; with a null handler InputManager uses the
        // calling thread's looper.
        inputManager.registerInputDeviceListener(adapter, handler);
        listeners.put(listener, adapter);
    }

    @Override
    public void removeListener(DeviceListener listener) {
        // Removing a listener that was never added does nothing.
        final DeviceListenerAdapter adapter = listeners.remove(listener);

        if (adapter != null) {
            inputManager.unregisterInputDeviceListener(adapter);
        }
    }

    @Override
    public void dispatchMotionEvent(MotionEvent event) {
        // Nothing to do
    }
}

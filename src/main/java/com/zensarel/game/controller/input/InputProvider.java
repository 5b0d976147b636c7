/*
 * Abstracts listing input devices and reporting when one is added, changed or removed. A nested
 * factory picks the implementation by platform version.
 */
package com.zensarel.game.controller.input;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.InputDevice;
import android.view.MotionEvent;

public interface InputProvider {

    /* =======================================================
     * Callbacks
     * ======================================================= */

    public interface DeviceListener {

        void onDeviceAdded(int deviceId);

        void onDeviceChanged(int deviceId);

        void onDeviceRemoved(int deviceId);
    }

    /* =======================================================
     * Factory
     * ======================================================= */

    public class InputProviderFactory {

        /**
         * Returns the InputManager-backed provider on API 16 and above, and LegacyInputProvider
         * below that.
         */
        public static InputProvider create(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return new InputManagerProvider(context);
            }

            return new LegacyInputProvider();
        }
    }

    /* =======================================================
     * Contract
     * ======================================================= */

    public void start();

    public void stop();

    public InputDevice getInputDevice(int deviceId);

    public int[] getInputDeviceIds();

    /**
     * In the InputManager-backed implementation, the listener is invoked through the given
     * Handler.
     */
    public void addListener(DeviceListener listener, Handler handler);

    public void removeListener(DeviceListener listener);

    public void dispatchMotionEvent(MotionEvent event);
}

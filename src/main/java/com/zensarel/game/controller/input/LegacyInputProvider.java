/*
 * Keeps one snapshot of device ids, knownIds, which start() fills and each poll in run() replaces
 * after comparing it with a fresh list. Each poll reports the new ids as added before it reports
 * the vanished ones as removed. A motion event from an unseen id adds that id to the snapshot and
 * reports it at once, so the next poll does not report it again. Every report goes to each
 * registered listener through notify().
 */
package com.zensarel.game.controller.input;

import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Device hotplug below API 16, where InputManager has no device listener: between start() and
 * stop() the device ids are polled once a second, and a motion event from an unknown device also
 * counts as that device being added.
 */
class LegacyInputProvider implements InputProvider, Runnable {

    private static final long POLL_MILLIS = 1000;

    /**
     * Keyed by listener, so adding the same listener again only replaces its handler; a null
     * handler means the listener is called inline.
     */
    private final Map<DeviceListener, Handler> listeners = new HashMap<DeviceListener, Handler>();
    private final Handler poller = new Handler(Looper.getMainLooper());
    private int[] knownIds = new int[0];
    private boolean running;

    @Override
    public void start() {
        // Guards against a second start posting a second poll loop.
        if (!running) {
            running = true;
            // Devices present at start are taken as known and never reported as added.
            knownIds = getInputDeviceIds();
            poller.postDelayed(this, POLL_MILLIS);
        }
    }

    @Override
    public void stop() {
        // Clearing the flag first means a poll already running does not post itself again.
        running = false;
        poller.removeCallbacks(this);
    }

    /**
     * One poll: reports the ids that came and went since the last one.
     */
    @Override
    public void run() {
        int[] ids = getInputDeviceIds();
        for (int id : ids) {
            if (!contains(knownIds, id)) {
                // With known {2,5} and current {2,7}, this loop reports 7 as added and the next
                // reports 5 as removed.
                notify(id, true);
            }
        }
        for (int id : knownIds) {
            if (!contains(ids, id)) {
                notify(id, false);
            }
        }
        knownIds = ids;
        if (running) {
            poller.postDelayed(this, POLL_MILLIS);
        }
    }

    @Override
    public InputDevice getInputDevice(int deviceId) {
        return InputDevice.getDevice(deviceId);
    }

    @Override
    public int[] getInputDeviceIds() {
        return InputDevice.getDeviceIds();
    }

    @Override
    public void addListener(DeviceListener listener, Handler handler) {
        listeners.put(listener, handler);
    }

    @Override
    public void removeListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void dispatchMotionEvent(MotionEvent event) {
        int id = event.getDeviceId();
        // If a later poll's list lacks this id, that poll reports it as removed.
        if (!contains(knownIds, id)) {
            int[] ids = new int[knownIds.length + 1];
            System.arraycopy(knownIds, 0, ids, 0, knownIds.length);
            ids[knownIds.length] = id;
            knownIds = ids;
            notify(id, true);
        }
    }

    private static boolean contains(int[] ids, int id) {
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells every listener, on its own handler when it gave one.
     */
    private void notify(final int deviceId, final boolean added) {
        for (final Map.Entry<DeviceListener, Handler> entry : listeners.entrySet()) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    if (added) {
                        entry.getKey().onDeviceAdded(deviceId);
                    } else {
                        entry.getKey().onDeviceRemoved(deviceId);
                    }
                }
            };
            // A posted call runs later on the handler's thread; without a handler it runs now, on
            // the caller's thread.
            if (entry.getValue() != null) {
                entry.getValue().post(call);
            } else {
                call.run();
            }
        }
    }
}

/*
 * Routes gamepad and joystick input from Android events to one ControllerListener. It keeps a
 * small stable id for each physical pad and gives a reconnecting device its old id back. Key and
 * motion events from GameControllerView come in through dispatchKeyDown, dispatchKeyUp and
 * dispatchMotion, which ignore sources that are neither gamepad nor joystick. getOrCreateDevice
 * looks up or creates the GamePad for the event's device. Motion then goes through handleMotion
 * and processAxes, which filter each axis against its flat zone and fire stick callbacks.
 * InputProvider device callbacks and reset() keep the device map current, and setActive starts or
 * stops the provider.
 */
package com.zensarel.game.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zensarel.game.controller.input.InputProvider;
import com.zensarel.game.controller.input.InputProvider.InputProviderFactory;

import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class GameController implements InputProvider.DeviceListener
{
    /**
     * Keyed by the Android device id from events, not by the pad id, so the same pad can appear
     * under a new key after it reconnects.
     */
    private SparseArray<GamePad> devices = new SparseArray<GamePad>();
    
    private InputProvider inputManager;
    
    /**
     * Static, so every GameController instance draws ids from the same counter.
     */
    private static int nextId = 0;
    
    private ControllerListener listener;
    /**
     * Maps a device descriptor, or its name below API 16, to the pad id it last held, so a
     * reconnecting device gets that id back; removeDevice and reset leave it intact.
     */
    private Map<String, Integer> savedIds = new HashMap<String, Integer>();
    
    public GameController(Context context)
    {
        inputManager = InputProviderFactory.create(context);
        inputManager.addListener(this, null);
    }
    
    /**
     * Returns the axis value, or 0 when the device has no range for that axis on this source or
     * the value lies within flat + 0.2 of centre. For example, with flat 0.1 the threshold is 0.3,
     * so 0.25 becomes 0 and -0.4 is passed through. A negative historyPos reads the current sample
     * instead of a batched one.
     */
    private static float readAxis(MotionEvent motionEvent, InputDevice device, int axis, int historyPos)
    {
        InputDevice.MotionRange range = device.getMotionRange(axis, motionEvent.getSource());
        
        if (range != null)
        {
            float flat = range.getFlat();
            float value = historyPos < 0 ? motionEvent.getAxisValue(axis) :
                    motionEvent.getHistoricalAxisValue(axis, historyPos);
                    
            // Ignore axis values that are within the 'flat' region of the
            // joystick axis center.
            // A joystick at rest does not always report an absolute position of
            // (0,0).
            if (Math.abs(value) > flat + 0.2f)
            {
                return value;
            }
        }
        
        return 0;
    }
    
    /**
     * Per pad id, whether each stick was off centre at that pad's last event, so each pad's own
     * release is reported. Keyed by id, which reset() gives back to the same pad.
     */
    private SparseBooleanArray leftActive = new SparseBooleanArray();
    private SparseBooleanArray rightActive = new SparseBooleanArray();
    
    /**
     * Reads one sample: the left stick is AXIS_X/AXIS_Y, falling back to the hat axes when the
     * stick reads 0, and the right stick is AXIS_Z/AXIS_RZ. The active state is updated even when
     * no listener is set, so it stays correct once a listener arrives.
     */
    private void processAxes(GamePad controller, MotionEvent motionEvent, int historyPos)
    {
        if (controller.getDevice() == null)
        {
            // A pad created while InputDevice.getDevice returned null gets its device from the
            // first motion event instead.
            controller.setDevice(motionEvent.getDevice());
        }
        
        InputDevice device = controller.getDevice();
        
        float lx = readAxis(motionEvent, device, MotionEvent.AXIS_X, historyPos);
        if (lx == 0)
        {
            lx = readAxis(motionEvent, device, MotionEvent.AXIS_HAT_X, historyPos);
        }
        float rx = readAxis(motionEvent, device, MotionEvent.AXIS_Z, historyPos);
        
        float ly = readAxis(motionEvent, device, MotionEvent.AXIS_Y, historyPos);
        if (ly == 0)
        {
            ly = readAxis(motionEvent, device, MotionEvent.AXIS_HAT_Y, historyPos);
        }
        float ry = readAxis(motionEvent, device, MotionEvent.AXIS_RZ, historyPos);
        
        boolean leftMoved = lx != 0.0f || ly != 0.0f;
        // A stick fires while off centre and once more on the sample where it returns to 0,
        // reporting (0,0) so the listener sees the release; later zero samples fire nothing.
        boolean leftChanged = leftMoved || leftActive.get(controller.getId());
        leftActive.put(controller.getId(), leftMoved);
        
        boolean rightMoved = rx != 0.0f || ry != 0.0f;
        boolean rightChanged = rightMoved || rightActive.get(controller.getId());
        rightActive.put(controller.getId(), rightMoved);
        
        if (listener == null)
        {
            return;
        }
        
        if (leftChanged)
        {
            listener.onLeftStick(controller, lx, ly);
        }
        
        if (rightChanged)
        {
            listener.onRightStick(controller, rx, ry);
        }
    }

    /**
     * Hands out ids 1 to 7 in turn and skips 0. From nextId 0: 0 becomes 1 and nextId becomes 2,
     * then calls return 2, 3 … 7. At nextId 8 the masked value is 0 again, so it returns 1 and
     * nextId becomes 10.
     */
    private static int allocateId()
    {
        // wraps ids into the low three bits
        int id = (nextId & 0x07);
        
        // id 0 is never handed out
        if (id == 0)
        {
            id++;
            nextId++;
        }
        
        nextId++;
        
        return id;
    }
    
    @TargetApi(16)
    private GamePad getOrCreateDevice(int deviceID)
    {
        // Does it yet exist?
        GamePad controller = devices.get(deviceID);
        if (controller == null)
        {
            // Is it a reconnecting controller? restore its id...
            Integer id = null;
            String descriptor = null;
            
            InputDevice device = InputDevice.getDevice(deviceID);
            if (device != null)
            {
                if (Build.VERSION.SDK_INT >= 16)
                {
                    descriptor = device.getDescriptor();
                }
                else
                {
                    // no descriptor before API 16, fall back to the name
                    descriptor = device.getName();
                }
                
                id = savedIds.get(descriptor);
            }
            
            // ignore the saved-id if it is currently assigned to a device
            // already
            if (id != null)
            {
                final int intId = id.intValue();
                final int size = devices.size();
                for (int i = 0; i < size; ++i)
                {
                    if (devices.valueAt(i).getId() == intId)
                    {
                        id = null;
                        // Clearing the descriptor keeps the existing saved mapping and stops the
                        // freshly allocated id from overwriting it below.
                        descriptor = null;
                        break;
                    }
                }
            }
            
            if (id != null)
            {
                controller = new GamePad(id.intValue());
                if (descriptor != null)
                {
                    // remove now that it is being used
                    savedIds.remove(descriptor);
                }
            }
            else
            {
                controller = new GamePad(allocateId());
            }
            
            devices.append(deviceID, controller);
            controller.setDevice(device);
            
            if (descriptor != null)
            {
                // save its id for later
                savedIds.put(descriptor, controller.getId());
            }
        }
        
        return controller;
    }
    
    /**
     * Drops only the pad entry; the saved descriptor id stays, which is what lets a reconnect
     * restore it.
     */
    private void removeDevice(int id)
    {
        devices.remove(id);
    }
    
    /**
     * Registers every connected device whose sources include the full gamepad or joystick bits;
     * devices already known keep their pad.
     */
    void scanDevices()
    {
        for (int deviceId : inputManager.getInputDeviceIds())
        {
            InputDevice dev = inputManager.getInputDevice(deviceId);
            
            int sources = dev.getSources();
            
            // if the device is a controller, and hasn't already been added,
            // add!
            if (
                    (((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) ||
                            ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK))
                    )
            {
                getOrCreateDevice(deviceId);
            }
        }
    }
    
    @Override
    public void onDeviceAdded(int deviceId)
    {
        getOrCreateDevice(deviceId);
        
    }
    
    public void setListener(ControllerListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * Ties the input provider to window focus: it is started while the view has focus and stopped
     * when it loses it.
     */
    public void setActive(boolean hasWindowFocus)
    {
        if (hasWindowFocus)
        {
            inputManager.start();
        }
        else
        {
            inputManager.stop();
        }
    }
    
    /**
     * Returns false for deviceId -1, for devices that are neither gamepad nor joystick and when no
     * listener is set, so the view passes the key on to its superclass. Otherwise the listener's
     * answer decides whether the key is consumed. A pad is created even when no listener is set.
     */
    public boolean dispatchKeyDown(int keyCode, KeyEvent event)
    {
        int deviceId = event.getDeviceId();
        if (deviceId == -1)
        {
            return false;
        }
        InputDevice device = inputManager.getInputDevice(deviceId);
        int sources = 0;
        if (device != null)
        {
            sources = device.getSources();
        }
        if (!(((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) ||
                ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK))
                )
        {
            return false;
        }
        
        GamePad controller = getOrCreateDevice(deviceId);
        
        if (listener == null)
        {
            return false;
        }
        
        return listener.onButtonDown2(controller, keyCode);
    }
    
    public boolean dispatchMotion(MotionEvent event)
    {
        // The provider sees every motion event, before the source and action filters below.
        inputManager.dispatchMotionEvent(event);
        
        int sources = event.getSource();
        if (!(((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) ||
                ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK))
                )
        {
            return false;
        }
        
        // Only ACTION_MOVE carries stick samples, so other actions are left to the view.
        if (event.getAction() != MotionEvent.ACTION_MOVE)
        {
            return false;
        }
        
        int deviceId = event.getDeviceId();
        if (-1 == deviceId)
        {
            return false;
        }
        
        return handleMotion(getOrCreateDevice(deviceId), event);
    }
    
    /**
     * Replays batched historical samples oldest first and then the current one, so the listener
     * can receive several stick calls for one event. It always reports the event as consumed.
     */
    public boolean handleMotion(GamePad controller, MotionEvent motionEvent)
    {
        int historySize = motionEvent.getHistorySize();
        
        for (int i = 0; i < historySize; i++)
        {
            processAxes(controller, motionEvent, i);
        }
        
        processAxes(controller, motionEvent, -1);
        
        return true;
    }
    
    /**
     * Forgets all pads and rescans connected devices. savedIds and the stick active flags survive,
     * so rescanned devices normally get their previous ids back.
     */
    public void reset()
    {
        devices.clear();
        scanDevices();
    }
    
    /**
     * Refreshes the stored InputDevice, creating the pad if this device was not yet known.
     */
    @Override
    public void onDeviceChanged(int deviceId)
    {
        GamePad controller = getOrCreateDevice(deviceId);
        controller.setDevice(InputDevice.getDevice(deviceId));
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event)
    {
        int deviceId = event.getDeviceId();
        if (deviceId == -1)
        {
            return false;
        }
        InputDevice device = inputManager.getInputDevice(deviceId);
        int sources = 0;
        if (device != null)
        {
            sources = device.getSources();
        }
        if (!(((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) ||
                ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK))
                )
        {
            return false;
        }
        
        GamePad controller = getOrCreateDevice(deviceId);
        
        if (listener == null)
        {
            return false;
        }
        
        return listener.onButtonUp2(controller, keyCode);
    }
    
    @Override
    public void onDeviceRemoved(int deviceId)
    {
        removeDevice(deviceId);
    }
}

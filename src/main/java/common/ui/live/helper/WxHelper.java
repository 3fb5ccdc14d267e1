/*
 * Between start() and stop(), passes two kinds of event to its Callback: a WeChat sign-in success
 * posted on the "sdhWxAuthSuccess" channel, and readings from the phone's step counter. start()
 * subscribes with observeForever, which is not tied to any lifecycle, so each start() needs a
 * matching stop() or the observer and the sensor listener stay registered.
 */
package common.ui.live.helper;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.lifecycle.Observer;

import app.main.common.bus.EventChannels;

/**
 * While started, tells its page when WeChat sign-in succeeded ("sdhWxAuthSuccess" channel) and
 * the step count of the phone's step counter.
 */
public class WxHelper {

    public interface Callback {
        void onWxAuthSuccess();

        void onStepChanged(int stepCount);
    }

    private final Activity activity;
    private final Callback callback;
    private SensorManager sensorManager;
    /**
     * False only while observeForever runs, which is the moment a LiveData replays its held value.
     */
    private boolean authSeen;

    private final Observer<Object> authObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object o) {
            // A LiveData hands its last value to a new observer: only events after start() count.
            if (authSeen) {
                callback.onWxAuthSuccess();
            }
        }
    };

    private final SensorEventListener stepListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.values != null && event.values.length > 0) {
                // A step counter reports the total steps since the last reboot as a float, so this
                // is a running total cut to int, not a difference.
                callback.onStepChanged((int) event.values[0]);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public WxHelper(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void start() {
        // Clearing the flag first makes the replay during observeForever get ignored; setting it
        // right after lets every later post through.
        authSeen = false;
        EventChannels.getInstance().with("sdhWxAuthSuccess").observeForever(authObserver);
        authSeen = true;
        // Without an activity, or on a device with no step counter, only the sign-in events
        // arrive.
        if (activity != null) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor != null) {
                sensorManager.registerListener(stepListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stop() {
        EventChannels.getInstance().with("sdhWxAuthSuccess").removeObserver(authObserver);
        if (sensorManager != null) {
            sensorManager.unregisterListener(stepListener);
            // Clearing the manager makes a second stop() skip unregistering.
            sensorManager = null;
        }
    }
}

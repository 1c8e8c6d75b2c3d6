/*
 * Turns phone shakes into skip-to-next-track commands through one shared instance.
 * initSensorManager checks donation state and the saved on/off flag, then either registers a new
 * accelerometer listener or removes the current one. The listener compares each axis with a
 * threshold taken from the saved sensitivity and calls shake, which allows at most one skip per
 * second. The shake settings dialog calls unregisterListener while it is open and
 * initSensorManager when it closes.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.dorvirix.android.donate.Donate;
import com.dorvirix.common.base.BaseApp;
import com.dorvirix.common.utils.SPUtil;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicManager;

public class LocalSensorManager {
    private SensorManager mSensorManager;
    private SensorEventListener sensorEventListener;
    private long interval;

    private LocalSensorManager() {
    }

    /**
     * The JVM initialises this holder class once, on the first getInstance call, so creation is
     * lazy and needs no explicit locking.
     */
    private static final class InstanceHolder {
        private static final LocalSensorManager sInstance = new LocalSensorManager();
    }

    public static LocalSensorManager getInstance() {
        return InstanceHolder.sInstance;
    }


    public void initSensorManager() {
        if (Donate.donated() && SPUtil.getBoolean("shake_sensor_on_off", false)) {
            // Removes the previous listener before its reference is overwritten below. Without
            // this, repeated calls would leave older listeners registered, and each shake would
            // skip several tracks.
            unregisterListener();
            mSensorManager = (SensorManager) BaseApp.getInstance().getSystemService(Context.SENSOR_SERVICE);

            sensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    int sensorType = event.sensor.getType();
                    float[] values = event.values;
                    // Sensitivity is read on every event. A saved 30 gives 70 - 15 = 55 m/s², and
                    // 100 gives 20, so higher saved values let lighter shakes count.
                    float sensor_value =  (float)  (70 - (SPUtil.getFloat("shake_sensor_value", 30f) * 50 / 100) );


                    if (sensorType == Sensor.TYPE_ACCELEROMETER) {

                        if ((Math.abs(values[0]) > sensor_value || Math.abs(values[1]) > sensor_value || Math.abs(values[2]) > sensor_value)) {
                            Log.d("TAG", "onSensorChanged: sensor_value==" + sensor_value + "\nvalues[0]== " + values[0] + "\nvalues[1]" + values[1] + " \nvalues[2]==" + values[2]);
                            shake();
                        }
                    }

                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            Sensor accelerometerSensor = null;
            if (mSensorManager != null) {
                accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                // If the device has no accelerometer, the listener is built but never registered,
                // so shakes do nothing.
                if (accelerometerSensor != null) {
                    mSensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);

                }
            }
        } else {
            unregisterListener();
        }


    }


    private void shake() {
        // interval starts at 0, so the first shake always passes. Later readings within 1000 ms of
        // the last skip are ignored, because one physical shake produces many readings above the
        // threshold.
        if (System.currentTimeMillis() - interval > 1000) {
            Log.d("TAG", "shake: ");

            MusicManager.next();
            interval = System.currentTimeMillis();
        }
    }

    public void unregisterListener() {
        // Does nothing before the first registration. The fields are not cleared afterwards.
        if (mSensorManager != null &&sensorEventListener != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
    }

}

/*
 * Skips to the next track when the device is shaken. initSensorManager checks a purchase state and
 * a stored on/off preference, removes any existing accelerometer listener and, if both allow it,
 * registers a new one. Each reading is compared against a threshold derived from the stored
 * sensitivity, and readings over it call shake, which limits PlayManager.next to once per second.
 * The purchase state and on/off preference are read only in initSensorManager, while the
 * sensitivity is read again on every reading.
 */
package free.video.song.ytbplayer.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dorvirix.android.donate.Donate;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.preferences.SPUtils;

public class LoacalSensorManager {

    /**
     * Time in milliseconds of the last skip. It starts at 0, so the first shake always passes.
     */
    private long interval;
    private SensorManager mSensorManager;
    private SensorEventListener sensorEventListener;
    //sensor_vaue = 70 -0.5 * value

    private LoacalSensorManager() {}

    public static LoacalSensorManager getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * 创建单例模式用于全局调取到该类
     */
    private static class InstanceHolder {
        /**
         * Created on the first getInstance call; class initialization makes the creation
         * thread-safe.
         */
        private static final LoacalSensorManager sInstance = new LoacalSensorManager();
    }

    public void initSensorManager() {
        // Registration needs both a non-null purchasedSku and the shake_sensor_on_off preference
        // set to true. Otherwise any existing listener is only removed.
        if (Donate.INSTANCE.purchasedSku()== null || !SPUtils.getBoolean(App.instance, "shake_sensor_on_off", false)) {
            unregisterListener();
        } else {
            // Removing the old listener first stops repeated calls from leaving two listeners
            // registered.
            unregisterListener();
            mSensorManager = (SensorManager) App.instance.getSystemService(Context.SENSOR_SERVICE);
            sensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    int sensorType = event.sensor.getType();
                    float[] values = event.values;
                    float value = SPUtils.getFloat(App.instance, "shake_sensor_value", 30f);
                    // With the default sensitivity of 30 the threshold is 55 m/s². A value of 100
                    // lowers it to 20, so higher settings react to gentler shakes.
                    float sensor_value = (float) (70.0 - value * 50f / 100f);
                    if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                        // One axis over the threshold is enough, in either direction, because
                        // absolute values are compared.
                        if ((Math.abs(values[0]) > sensor_value || Math.abs(values[1]) > sensor_value|| Math.abs(values[2]) > sensor_value)) {
                            KLog.d("TAG", "onSensorChanged: sensor_value==" + sensor_value +
                                            "\nvalues[0]== " + values[0] +
                                            "\nvalues[1]" + values[1] +
                                            " \nvalues[2]==" + values[2]

                                    );
                            shake();
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            // Registration is skipped without notice when the service or the accelerometer is
            // missing.
            if (mSensorManager != null) {
                Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor != null) {
                    mSensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_UI);
                }
            }

        }
    }


    /**
     * Skips to the next song, at most once per second.
     */
    private void shake() {
        // interval moves only after a skip, so readings during the following second are ignored.
        if (System.currentTimeMillis() - interval > 1000) {
            KLog.d("TAG", "shake: ");
            PlayManager.getInstance().next();
            interval = System.currentTimeMillis();
        }

    }

    public void unregisterListener() {
        // Does nothing before the first registration.
        if (mSensorManager != null && sensorEventListener != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
    }
}

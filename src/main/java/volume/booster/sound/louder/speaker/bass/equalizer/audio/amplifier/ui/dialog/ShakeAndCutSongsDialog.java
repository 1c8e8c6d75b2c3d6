/*
 * A bottom sheet for shake-to-skip, with a switch to turn it on and a slider from 1 to 100 for
 * sensitivity. The dialog and its sensor listeners are built on the first show and reused after
 * that. On dismiss, the chosen values are saved and LocalSensorManager reads them to restart or
 * stop track skipping. Non-donors see the switch forced off and are sent to another screen when
 * they touch it.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorvirix.android.donate.Donate;
import com.dorvirix.common.utils.SPUtil;

import free.video.song.player.util.VibratorUtil;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.LocalSensorManager;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.BootstrapSubActivity;

public class ShakeAndCutSongsDialog {
    private BottomSheetDialog mDialog;
    private TextView mDurationView;
    private SeekBar mSeekBar;
    private Switch switchCompat;
    /**
     * Keeps the slider value across shows. The default matches the one used when the saved value
     * is read.
     */
    private float progress = 30f;


    /**
     * While the dialog is open, the track-skipping listener is removed. On every show, a
     * preview listener vibrates whenever a shake crosses the current threshold.
     */
    public void show(Activity context) {
        if (mDialog == null) {
            mDialog = new BottomSheetDialog(context);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setContentView(R.layout.dialog_shake_cut_song);
            mDurationView = mDialog.findViewById(R.id.tv_duration);
            switchCompat = mDialog.findViewById(R.id.sc);

            mSeekBar = mDialog.findViewById(R.id.seekbar);
            mSeekBar.setMax(100);
            // Must run after mDialog exists, because it attaches the show and dismiss listeners to
            // it. Being inside this block, those listeners are attached only once.
            sensorSensitive(context);
            switchCompat.setChecked(SPUtil.getBoolean("shake_sensor_on_off", false));
            // Saved values are read only when the dialog is first built. Later shows keep the
            // in-memory progress, which stays in step because dismiss saves it.
            progress = SPUtil.getFloat("shake_sensor_value", 30f);
            mSeekBar.setProgress((int) progress);
            mDurationView.setText((int) progress + "%");
            mDialog.findViewById(R.id.tv_close).setOnClickListener(v -> {
                mDialog.dismiss();
            });
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                    // Only user drags are clamped: dragging to 0 snaps back to 1, so the threshold
                    // never exceeds 69.5. Programmatic changes pass through unchanged.
                    if (b && i < 1) {

                        mSeekBar.setProgress(1);
                        i = 1;
                    }
                    mDurationView.setText(i + "%");
                    progress = i;


                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            if (Donate.donated()) {
                switchCompat.setEnabled(true);
            } else {
                // The switch is forced off, and the touch listener below consumes every touch, so
                // it can never be turned on. Dismissing then saves false.
                switchCompat.setChecked(false);


                switchCompat.setOnTouchListener((view, motionEvent) -> {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                        context.startActivity(BootstrapSubActivity.Companion.createIntent(context, false, "shake"));
                        mDialog.dismiss();
                    }
                    return true;
                });

            }


        }
        // Runs on every show, not only the first, because each dismiss calls initSensorManager,
        // which may register the skip listener again.
        LocalSensorManager.getInstance().unregisterListener();


        mDialog.show();
    }


    public void sensorSensitive(Activity context) {

        LocalSensorManager.getInstance().unregisterListener();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        SensorEventListener sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {

                int sensorType = event.sensor.getType();
                float[] values = event.values;

                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    // Uses the live progress field, so moving the slider changes the preview
                    // threshold at once: 30 gives 55 m/s², and 100 gives 20.
                    float sensor_value = (float) (70 - (progress * 50 / 100));
                    if ((Math.abs(values[0]) > sensor_value || Math.abs(values[1]) > sensor_value || Math.abs(values[2]) > sensor_value)) {


                        // Unlike LocalSensorManager.shake, this has no time limit, so a long shake
                        // can vibrate on many consecutive readings.
                        VibratorUtil vibratorUtil = new VibratorUtil(context);
                        vibratorUtil.vibrate();
                    }
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        mDialog.setOnShowListener(dialog -> {
            sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        });

        mDialog.setOnDismissListener(dialog -> {
            sensorManager.unregisterListener(sensorEventListener);

            // Both values are written before initSensorManager, which reads them to decide whether
            // to register the skip listener.
            SPUtil.putFloat("shake_sensor_value", progress);

            SPUtil.putBoolean("shake_sensor_on_off", switchCompat.isChecked());

            LocalSensorManager.getInstance().initSensorManager();
        });

    }


}

/*
 * Shows a bottom sheet where the user sets shake sensitivity and switches the shake feature on or
 * off. While the sheet is open, it registers its own accelerometer listener and vibrates on each
 * reading over the threshold, so the user can test the setting. The app-wide LoacalSensorManager
 * listener is unregistered during this preview. On dismiss, the preview listener is removed, the
 * slider value and switch state are saved to preferences, and LoacalSensorManager is initialised
 * again. The switch can only be used after a purchase; otherwise touching it opens the upgrade
 * page.
 */
package free.video.song.ytbplayer.dialog;

import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import android.widget.CompoundButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorvirix.android.donate.Donate;
import com.dorvirix.billing.ProfessionalDorviRixActivity;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.manager.EventStatisticYtbHelper;
import free.video.song.ytbplayer.manager.LoacalSensorManager;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.VibratorUtil;
import free.video.song.ytbplayer.util.preferences.SPUtils;

public class ShakeAndCutSongsDialog {

    private BottomSheetDialog mDialog;
    private SeekBar mSeekBar;
    private TextView mDurationView;
    private CompoundButton switchCompat;

    /**
     * The views are found and wired only on the first call; later calls just restart the preview
     * and show the cached sheet.
     */
    public void show(Activity activity) {
        if (mDialog == null) {
            mDialog = new BottomSheetDialog(activity);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setContentView(R.layout.dialog_shake_cut_song);
            mDurationView = mDialog.findViewById(R.id.tv_duration);
            switchCompat = mDialog.findViewById(R.id.sc);
            mSeekBar = mDialog.findViewById(R.id.seekbar);
            mSeekBar.setMax(100);
            // The preview listener is registered here on first build, and again on each later
            // show. The dismiss listener that cleans it up is also set here.
            testSensorSenstive(activity);
            switchCompat.setChecked(SPUtils.getBoolean(activity, "shake_sensor_on_off", false));
            // Reads the saved sensitivity, 30 by default, into the field that the preview listener
            // reads live.
            progress = SPUtils.getFloat(activity, "shake_sensor_value", 30.0f);
            mSeekBar.setProgress((int) progress);
            mDurationView.setText((int) progress + "%");
            mDialog.findViewById(R.id.tv_close).setOnClickListener(v -> mDialog.dismiss());
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int progress1 = progress;
                    //拖动的时候progress不为0当拖动到为0时,保持最小值为1
                    if (fromUser && progress < 1) {
                        mSeekBar.setProgress(1);
                        progress1 = 1;
                    }
                    mDurationView.setText(progress1 + "%");
                    // Writing the field here changes the preview threshold at once, without
                    // re-registering the listener.
                    ShakeAndCutSongsDialog.this.progress = progress1;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // The switch is usable only when a purchase exists, and its change listener does
            // nothing; the checked state is only read when the sheet is dismissed.
            if (Donate.INSTANCE.purchasedSku() != null) {
                switchCompat.setEnabled(true);
                switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                });
            } else {
                // Without a purchase the switch is shown off, and because the touch listener below
                // returns true for every event, the switch never toggles; on dismiss, false is
                // therefore saved.
                switchCompat.setChecked(false);
                switchCompat.setOnTouchListener((v, event) -> {
                    // Only the end of a touch opens the upgrade page and closes the sheet; the
                    // earlier events of the gesture are consumed without action.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 按下到抬起,类似点击事件
                        ProfessionalDorviRixActivity.go(activity, null);
                        EventStatisticYtbHelper.getInstance().viewProPage("shake");
                        mDialog.dismiss();
                    }
                    //false:判断为点击事件(ACTION_DOWN,ACTION_UP)事件会继续向下执行
                    //true:判断为一段时间,(ACTION_DOWN,.......ACTION_UP),事件不会向下一个执行
                    return true;
                });
            }

        } else {
            testSensorSenstive(activity);
        }
        // Runs after the preview listener is registered and also on later shows, so only the
        // preview listener drives the vibration while the sheet is open.
        LoacalSensorManager.getInstance().unregisterListener();
        mDialog.show();
    }

    /**
     * Sensitivity in percent, 1 to 100 once the user has dragged the slider; it is read by the
     * sensor callback and saved on dismiss.
     */
    private float progress = 30.0f;

    /**
     * Needs mDialog to exist, because it replaces the dismiss listener with one bound to the new
     * sensor listener.
     */
    public void testSensorSenstive(Activity context) {

        LoacalSensorManager.getInstance().unregisterListener();

        SensorManager sensorManager = (SensorManager) context.getSystemService(Service.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SensorEventListener sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                int sensorType = event.sensor.getType();
                float[] values = event.values;
                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    // Threshold in m/s² drops as sensitivity rises: 70 - 50 × 30 / 100 = 55 at the
                    // default, 20 at 100, and 69.5 at 1.
                    float correctValue = (float) (70 - ((50 * progress) / (100)));
                    // A reading over the threshold on any single axis triggers a vibration.
                    // Standing still gives about 9.8 on one axis from gravity, which is below even
                    // the lowest threshold of 20.
                    if ((Math.abs(values[0]) > correctValue || Math.abs(values[1]) > correctValue || Math.abs(values[2]) > correctValue)) {
                        KLog.d("values[0]==" + values[0] + "values[1]==" + values[1] + "values[2]==" + values[2]);
                        new VibratorUtil(context).vibrate();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        // If no sensor service is returned, registration is skipped, but the dismiss listener
        // below still calls unregisterListener on it.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sensorManager.unregisterListener(sensorEventListener);
                // Saves the current slider value even if the user only tested it, so the saved
                // value is whatever the slider showed last.
                SPUtils.putFloat(mDialog.getContext(), "shake_sensor_value", progress);
                SPUtils.putBoolean(mDialog.getContext(), "shake_sensor_on_off", switchCompat.isChecked());
                // Gives shake handling back to the app-wide manager, which was unregistered while
                // the sheet was open.
                LoacalSensorManager.getInstance().initSensorManager();
            }
        });
    }


}

/*
 * Shows a bottom sheet for the sleep timer. Dragging the slider sets an off delay in seconds on
 * TimedOffManager, and the checkbox toggles its play-entire option. While the sheet is visible, a
 * handler loop reads the manager's off time point twice a second and moves the slider and label to
 * the time left. The loop pauses while the user drags and stops when the sheet is dismissed.
 */
package free.video.song.ytbplayer.dialog;

import android.app.Activity;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.manager.TimedOffManager;
import free.video.song.ytbplayer.util.Util;

public class TimedOffDialog {

    private BottomSheetDialog mDialog;
    private SeekBar mSeekBar;
    private TextView mDurationView;
    private AppCompatCheckBox checkBox;
    /**
     * Created with the looper of the thread that builds this object, so the runnable runs there
     * and can update views only if that is the main thread.
     */
    private final Handler mHandler = new Handler();

    public void show(Activity activity) {
        if (mDialog == null) {
            mDialog = new BottomSheetDialog(activity);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setContentView(R.layout.dialog_timed_off);
            mDialog.setOnDismissListener(dialog -> release());
            mDurationView = mDialog.findViewById(R.id.tv_duration);
            mSeekBar = mDialog.findViewById(R.id.seekbar);
            // The range is counted in seconds: 5400 seconds gives a limit of 90 minutes.
            mSeekBar.setMax(5400);
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress == 0) {
                        mDurationView.setText("OFF");
                    } else {
                        mDurationView.setText(Util.formatDuration(progress * 1000));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Stops the countdown from moving the slider while the user is dragging it.
                    mHandler.removeCallbacks(mRunnable);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seconds are converted to milliseconds; releasing at 0 passes a delay of 0.
                    TimedOffManager.getInstance().setOffDelayed(seekBar.getProgress() * 1000);
                    mHandler.removeCallbacks(mRunnable);
                    // Starts the countdown again from the newly set off time.
                    mHandler.post(mRunnable);
                }
            });
            checkBox = mDialog.findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                TimedOffManager.getInstance().setPlayEntire(isChecked);
            });
            mDialog.findViewById(R.id.tv_close).setOnClickListener(v -> mDialog.dismiss());

        }
        // Refreshed on every show so the box matches the manager even if the option was changed
        // elsewhere.
        checkBox.setChecked(TimedOffManager.getInstance().isPlayEntire());
        // Removing the callback first keeps repeated shows from running two countdown loops.
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
        mDialog.show();
    }

    private Runnable mRunnable = () -> {
        if (mSeekBar != null) {
            long time = TimedOffManager.getInstance().getOffTimePoint();
            long remaining;
            int totalSeconds;
            // An off time point of 0 means no timer is set and is shown as OFF.
            if (time == 0) {
                remaining = totalSeconds = 0;
            } else {
                remaining = time - System.currentTimeMillis();
                // Whole seconds, rounded down: 125,400 ms left becomes 125 on the slider, while
                // the label formats the full 125,400 ms.
                totalSeconds = (int) (remaining / 1000);
            }
            if (totalSeconds <= 0) {
                mSeekBar.setProgress(0);
                mDurationView.setText("OFF");
            } else {
                mSeekBar.setProgress(totalSeconds);
                mDurationView.setText(Util.formatDuration((int) remaining));
                // The loop posts itself again only while time remains; once the timer runs out, it
                // stops after one last pass that sets OFF.
                mHandler.postDelayed(this.mRunnable, 500);
            }
        }
    };

    private void release() {
        mHandler.removeCallbacks(mRunnable);
    }

}

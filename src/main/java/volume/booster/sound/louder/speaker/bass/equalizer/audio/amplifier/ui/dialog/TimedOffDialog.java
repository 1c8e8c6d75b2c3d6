/*
 * A bottom-sheet sleep-timer control. The slider picks 0 to 90 minutes in seconds, and releasing
 * it sets TimedOffManager's delay. While the dialog is shown, a runnable re-reads the deadline
 * every 500 ms and moves the slider and text with the countdown. The runnable stops at zero or on
 * dismiss, but the timer itself keeps running after the dialog closes.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welnedor.replaylib.R;

import free.video.song.player.util.Util;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.TimedOffManager;

/**
 * <p>定时关闭</p>
 */
public class TimedOffDialog {

    private BottomSheetDialog mDialog;
    private TextView mDurationView;
    private SeekBar mSeekBar;
    private final Handler mHandler = new Handler();
    private AppCompatCheckBox checkBox;
    /**
     * Works out the remaining time from the deadline. With 125,400 ms left, progress is 125 and
     * the runnable repeats. Once the deadline passes, including after a 0 delay set it to the
     * current time, progress is at most 0 and the text reads OFF.
     */
    private Runnable mRunnable = () -> {

        if (mSeekBar == null) return;

        long timePoint = TimedOffManager.getInstance().getOffTimePoint();
        int progress;
        int delay;
        if (timePoint == 0) {
            delay = 0;
            progress = 0;
        } else {
            delay = (int) (timePoint - System.currentTimeMillis());
            progress = delay / 1000;

        }
        if (progress <= 0) {
            mSeekBar.setProgress(0);
            mDurationView.setText("OFF");
        } else {
            mSeekBar.setProgress(progress);
            mDurationView.setText(Util.formatDuration(delay));
            mHandler.postDelayed(this.mRunnable, 500);
        }
    };

    public void show(Activity context) {
        if (mDialog == null) {
            mDialog = new BottomSheetDialog(context);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setContentView(R.layout.dialog_timed_off);
            mDialog.setOnDismissListener(dialog -> release());
            mDurationView = mDialog.findViewById(volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R.id.tv_duration);
            mSeekBar = mDialog.findViewById(volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R.id.seekbar);
            // Progress is in seconds, with 90 * 60 = 5400 as the maximum. The stop handler
            // multiplies by 1000 to get milliseconds.
            mSeekBar.setMax(90 * 60);
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if (i == 0) {
                        mDurationView.setText("OFF");
                    } else {
                        mDurationView.setText(Util.formatDuration(i * 1000));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Stops the countdown so its updates don't move the thumb while the user drags
                    // it.
                    mHandler.removeCallbacks(mRunnable);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Releasing at 0 passes 0, which cancels any pending timer. The runnable is
                    // then restarted to show the new state.
                    TimedOffManager.getInstance().setOffDelayed(seekBar.getProgress() * 1000);
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.post(mRunnable);

                }
            });

            mDialog.findViewById(volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R.id.tv_close).setOnClickListener(v -> {
                mDialog.dismiss();
            });


        }
        // Removing before posting keeps a single refresh loop when show is called while one is
        // already pending.
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);

        mDialog.show();
    }


    private void release() {
        mHandler.removeCallbacks(mRunnable);
    }
}

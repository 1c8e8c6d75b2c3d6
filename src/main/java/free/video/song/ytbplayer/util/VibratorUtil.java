/*
 * Wraps the system vibrator and checks once, at construction, whether the device has one; if it
 * does not, every call does nothing. From API 26 calls go through VibrationEffect, and older
 * versions use the plain millisecond and pattern calls.
 */
package free.video.song.ytbplayer.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorUtil {
    Vibrator vibrator;
    boolean useAble = false;

    public VibratorUtil(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        useAble = vibrator != null && vibrator.hasVibrator();
    }

    public void vibrate() {
        if (useAble) {
            if (Build.VERSION.SDK_INT >= 26) {
                // Gives a 200 ms pulse at amplitude 128 on the 1 to 255 scale.
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(200, 128);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(200);
            }
        }
    }

    /**
     * repeat is -1 for a single run, or the pattern index to loop from. The pattern alternates off
     * and on durations, starting with a delay.
     */
    public void vibrate(long[] pattern, int repeat) {
        if (useAble) {
            if (Build.VERSION.SDK_INT >= 26) {
                VibrationEffect vibrationEffect = VibrationEffect.createWaveform(pattern, repeat);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(pattern, repeat);
            }
        }
    }
    public void cancel(){
        if (useAble) {
            vibrator.cancel();
        }
    }
}

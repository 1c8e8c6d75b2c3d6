/*
 * Wraps the system vibrator with a short buzz, a patterned vibration and a cancel. It uses the
 * VibrationEffect API on Android 8.0 and later and the older calls otherwise.
 */
package free.video.song.player.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorUtil {
    Vibrator vibrator;
    boolean useAble;

    public VibratorUtil(Context context){
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Without the service or vibrator hardware, every method returns at once.
        useAble = vibrator != null && vibrator.hasVibrator();
    }

    public void vibrate(){
        if (!useAble) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 200 ms at amplitude 128, near the middle of the 1 to 255 scale.
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(200, 128);
            vibrator.vibrate(vibrationEffect);
        }else{
            vibrator.vibrate(200);
        }
    }

    /**
     * repeat is the index in pattern to loop from, and -1 plays the pattern once.
     */
    public void vibrate(long[] pattern, int repeat){
        if (!useAble) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(pattern,repeat);
            vibrator.vibrate(vibrationEffect);
        }else{
            vibrator.vibrate(pattern, repeat);
        }
    }

    public void cancel(){
        if (!useAble) {
            return;
        }
        vibrator.cancel();
    }

}

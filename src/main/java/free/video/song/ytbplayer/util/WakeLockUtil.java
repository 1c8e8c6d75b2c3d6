/*
 * Static helpers check and request exemption from battery optimization and read screen and
 * keyguard state, while each instance owns one wake lock. REQUEST_CODE links
 * requestIgnoreBatteryOptimizations to isIgnoreBatteryRequest in an onActivityResult handler. The
 * instance lock is created lazily by wakeup or acquire and dropped by release, so whichever of the
 * two runs first after creation or release fixes the lock's type.
 */
package free.video.song.ytbplayer.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class WakeLockUtil {

    /**
     * Before API 23 there are no battery optimizations, so the result is true. It is also true
     * when the power service is unavailable.
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        }
        return true;
    }

    public static final int REQUEST_CODE = 176;

    /**
     * Opens the system prompt for this package on API 23 and later, and does nothing on earlier
     * versions. The result comes back with REQUEST_CODE.
     */
    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public static boolean isIgnoreBatteryRequest(int requestCode) {
        return requestCode == REQUEST_CODE;
    }

    /**
     * Reports true when the power service is missing.
     */
    public static boolean isInteractive(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null)
            return pm.isInteractive();
        return true;
    }

    /**
     * Reports true, meaning restricted, when the keyguard service is missing.
     */
    public static boolean inKeyguardRestrictedInputMode(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (manager != null) {
            return manager.inKeyguardRestrictedInputMode();
        }
        return true;
    }

    private PowerManager.WakeLock mWakeLock;

    public WakeLockUtil() {

    }

    /**
     * Turns the screen on at full brightness and holds it for 5 seconds, after which the timeout
     * releases it. The lock tag is the activity's local class name, or the context's class name
     * otherwise.
     */
    public void wakeup(Context context) {
        try {
            if (mWakeLock == null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, context instanceof Activity ? ((Activity) context).getLocalClassName() : context.getClass().getName());
                }
            }
            if (mWakeLock != null) {
                mWakeLock.acquire(5 * 1000);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Keeps the CPU running with an effectively unbounded timeout, so the lock stays held until
     * release is called.
     */
    public void acquire(Context context) {
        try {
            if (mWakeLock == null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                            context instanceof Activity ? ((Activity) context).getLocalClassName()
                                    : context.getClass().getName());
                }
            }
            if (mWakeLock != null) {
                mWakeLock.acquire(Long.MAX_VALUE);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Releases the lock only if it is held, then discards it so the next wakeup or acquire builds
     * a fresh one. Errors are printed rather than thrown.
     */
    public void release() {
        try {
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
                mWakeLock = null;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}

package free.video.song.ytbplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.BaseActivity;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;

/**
 * Asks for the overlay permission that online playback needs, and sends the user to the system
 * setting. It closes when the user comes back from the setting, or declines; the result is OK
 * only when the permission is granted.
 */
public class FloatPermissionActivity extends BaseActivity {
    private boolean settingsOpened;

    public static void toThere(Activity activity) {
        activity.startActivity(new Intent(activity, FloatPermissionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.float_window_permission)
                .setMessage(R.string.float_window_permissions_tip)
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> finish())
                .setPositiveButton(R.string.turn_it_on, (dialog, which) -> {
                    settingsOpened = true;
                    FloatWindowManager.requestFloatWindow(this);
                })
                .setOnCancelListener(dialog -> finish())
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (FloatWindowManager.canDrawOverlays()) {
            setResult(RESULT_OK);
            finish();
        } else if (settingsOpened) {
            finish();
        }
    }
}

/*
 * Shows a single-choice dialog for turning a media file into the ringtone, alarm or notification
 * sound, and applies the choice on a background thread. The dialog is built once and cached, while
 * path and duration are refreshed on every getDialog call. If the app may not write system
 * settings, the user is first sent to the system permission screen. When that screen returns, the
 * hosting activity calls onActivityResult, which applies the sound after checking the permission
 * again.
 */
package free.video.song.ytbplayer.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.PlayAbleActivity;
import free.video.song.ytbplayer.dialog.optiondialog.OptionDialog;
import free.video.song.ytbplayer.dialog.optiondialog.SimpleOption;
import free.video.song.ytbplayer.manager.EventStatisticYtbHelper;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.RingUtil;
import free.video.song.ytbplayer.util.Util;

public class SetRingDialog {

    /**
     * Built on the first getDialog call and reused after that, so later calls only change mPath
     * and mDuration.
     */
    private AlertDialog mDialog;
    /**
     * Index of the option picked in the dialog, or -1 when none is picked; setRing reads it on its
     * worker thread.
     */
    private int mRingIndex;
    private String mPath;
    private int mDuration;

    public SetRingDialog() {
    }

    public AlertDialog getDialog(Activity act, String path, long duration) {
        KLog.d("SetRingDialog", "getDialog: ");
        // Updated before the cache check, so a reused dialog acts on the path and duration of the
        // latest call.
        mPath = path;
        mDuration = (int) duration;
        if (mDialog == null) {

            View headview = LayoutInflater.from(act).inflate(R.layout.layout_setring_title, null);
            String title = Util.getString(R.string.set_ring);
            String[] rings = act.getResources().getStringArray(R.array.the_rings);
            // -1 leaves every option unchecked, so the user must choose before confirming.
            mRingIndex = -1;
            SimpleOption simpleOption = new SimpleOption(title, rings, mRingIndex);
            mDialog = new OptionDialog(act, simpleOption,
                    headview).setOnPositiveClickListener(ioption -> {

                mRingIndex = ioption.getCheckItem();
                // Confirming with no option checked does nothing.
                if (mRingIndex == -1) return;

                if (RingUtil.canWriteSettings(act)) {
                    setRing(act);
                } else {
                    new AlertDialog.Builder(act)
                            .setMessage(R.string.need_write_setting)
                            .setPositiveButton(R.string.dialog_confirm, (dialog, which) -> requestSettings(act))
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .show();
                }
            }).getDialog();
        }
        return mDialog;
    }

    private void requestSettings(Activity act) {
        // Below API 23 write permission is granted at install time, so there is no screen to open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(act.getApplicationContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + act.getPackageName()));
            // The intent is launched only through a PlayAbleActivity's launcher, and this instance
            // is handed to that activity; any other activity launches nothing.
            if (act instanceof PlayAbleActivity) {
                PlayAbleActivity playAbleActivity = (PlayAbleActivity) act;
                playAbleActivity.ringSetlauncher.launch(intent);
                playAbleActivity.setlancherTagView(this);
            }
        }
    }

    /**
     * Returns true only when requestCode equals 301 and the permission is now granted, after
     * starting setRing; otherwise returns false and does nothing.
     */
    public boolean onActivityResult(Activity act, int requestCode) {
        if (requestCode == 301 && RingUtil.canWriteSettings(act)) {
            setRing(act);
            return true;
        }
        return false;
    }

    private void setRing(Activity act) {
        // The application context is used so the worker thread does not hold the Activity.
        Context context = act.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                boolean success = false;

                // The checked index selects the type in this order: 0 gives ringtone, 1 alarm, 2
                // notification; any other index skips the write and counts as failure.
                int[] flags = new int[]{RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
                if (mRingIndex >= 0 && mRingIndex < flags.length) {
                    success = RingUtil.setMyRingtone(context, mPath, mDuration, flags[mRingIndex]);
                }
                // The statistic is recorded for every attempt, including failed or skipped ones.
                EventStatisticYtbHelper.getInstance().setRing(mPath, mRingIndex, success);

                // A final copy is needed because the lambda cannot capture success, which is
                // reassigned.
                final boolean flag = success;
                // Toasts are posted to the main thread because this code runs on the worker
                // thread.
                AsynchronousHandler.handlerMainThread().post(() -> {
                    if (flag) {
                        Util.toast(R.string.set_ring_success);
                    } else {
                        Util.toast(R.string.set_ring_fail);
                    }
                });
            }
        }.start();
    }
}

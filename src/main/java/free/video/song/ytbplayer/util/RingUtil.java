/*
 * Sets an audio file as the default ringtone, alarm or notification sound, and checks or requests
 * the system-settings write permission this needs. setRing runs the work on a new thread. It
 * resolves the file path to a MediaStore audio Uri through getUriByFilePath, inserting the file
 * when the store has no row for it, then writes the default through RingtoneManager. The outcome
 * is logged and shown as a toast on the main thread.
 */
package free.video.song.ytbplayer.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.PlayAbleActivity;
import free.video.song.ytbplayer.manager.EventStatisticYtbHelper;

public class RingUtil {
    public static boolean canWriteSettings(Context act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(act.getApplicationContext());
        }
        // Below API 23 this permission is granted at install time, so no runtime check applies.
        return true;
    }

    /**
     * Does nothing when the permission is already granted or when act is not a PlayAbleActivity,
     * since only that class supplies the launcher.
     */
    public static void requestWriteSettings(Activity act, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canWrite = Settings.System.canWrite(act.getApplicationContext());
            if (!canWrite) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + act.getPackageName()));
                if (act instanceof PlayAbleActivity) {
                    ((PlayAbleActivity) act).ringSetlauncher.launch(intent);
                }
            }
        }
    }

    /**
     * 设置铃声
     *
     * @param act
     * @param mPath
     * @param mRingIndex
     */
    public static void setRing(Activity act, final String mPath, final int mRingIndex) {
        // The thread holds only the application context, not the activity.
        final Context context = act.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                // mRingIndex selects the type: 0 ringtone, 1 alarm, 2 notification. Any other
                // index leaves success false and still logs and shows the failure toast.
                int[] ringTypes = new int[]{RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
                boolean success = false;
                if (mRingIndex >= 0 && mRingIndex < ringTypes.length) {
                    int type = ringTypes[mRingIndex];
                    success = setMyRingtone(context, mPath, 0, type);
                }
                // 打点
                EventStatisticYtbHelper.getInstance().setRing(mPath, mRingIndex, success);

                // The lambda needs an effectively final copy of success.
                boolean finalSuccess = success;
                AsynchronousHandler.handlerMainThread().post(() -> {
                    if (finalSuccess) {
                        Util.toast(R.string.set_ring_success);
                    } else {
                        Util.toast(R.string.set_ring_fail);
                    }
                });
            }
        }.start();
    }

    /**
     * Returns false when no Uri can be resolved or when any exception is thrown, for example while
     * writing the system default.
     */
    public static boolean setMyRingtone(Context context, String path, int duration, int ringtoneType) {
        try {
            Uri uri = getUriByFilePath(context, path, duration);
            if (uri == null) {
                return false;
            } else {
                RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, uri);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks up the path in the "_data" column of external audio. A match gives a Uri built from
     * the first row's _id. If there is no match, the file is inserted, and if that throws, a copy
     * at a new path is inserted instead. A failed query returns null.
     */
    public static Uri getUriByFilePath(Context context, String path, int duration) {
        Cursor cursor = null;
        Uri uri = null;
        boolean isNeedInsert = false;
        try {
            String[] columns = new String[]{"_id"};
            String[] selections = new String[]{path};
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, "_data = ?", selections, null);
            // A null cursor is treated like zero rows, meaning the file is not in the store yet.
            if (cursor == null || cursor.getCount() < 1) {
                isNeedInsert = true;
            } else {
                cursor.moveToNext();
                long mId = cursor.getLong(0);
                uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mId);
            }
        } catch (Exception e) {
            return null;
        }

        try {
            if (isNeedInsert) {
                uri = GalleryUtil.insertExistsMedia2Gallery(context, path, "audio/*", duration);
            }
            if (cursor != null) {
                cursor.close();
            }
            // When the file was found, this returns the Uri built from its _id without inserting
            // anything.
            return uri;
        } catch (Exception e) {
        }

        // 媒体库中没有该文件时，复制一份再插入
        if (isNeedInsert) {
            // Only reached when the insert above threw; the copy gets a new path from FileUtil
            // before it is inserted.
            String newCopyPath = FileUtil.getNewMediaPath(path);
            return GalleryUtil.insertFile2Gallery(context, path, newCopyPath);
        }

        return null;
    }
}

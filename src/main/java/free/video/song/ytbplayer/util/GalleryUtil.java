/*
 * Registers local audio, video and image files with the Android media store and asks the system
 * scanner to pick them up. Files are classified by extension, rows are built by getContentValues
 * or initCommonContentValues, and they are inserted, updated or deleted through the
 * ContentResolver; notifyGalleryScanFile or scanFile then prompts a rescan. A directory import
 * scans on a worker thread and reads each file's duration, posts the batch to the main thread, and
 * that batch call starts another thread for the inserts. The two copy methods, insertFile2Gallery
 * and insert2G, create a new row first and then stream the source bytes into the descriptor the
 * resolver opens for that row.
 */
package free.video.song.ytbplayer.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.dorvirix.common.AsynchronousHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryUtil {
    public static final String TAG = "";

    /**
     * These wildcard MIME values are also the switch that picks the table in the mimeType-driven
     * methods below: TYPE_VIDEO selects the video table, and any other string, null included,
     * selects the audio table.
     */
    public static final String TYPE_AUDIO = "audio/*";
    public static final String TYPE_VIDEO = "video/*";

    /**
     * The suffix match is case-sensitive. scanMediaFile lowercases names before calling, but
     * insertFile2Gallery passes its path unchanged, so "a.MP4" is not matched here.
     */
    public static boolean isSupportedVideo(String path) {
        return path.endsWith(".mp4");
    }

    /**
     * Same case-sensitive suffix test as isSupportedVideo. In insertFile2Gallery a path like
     * "SONG.MP3" fails this test and is routed to the video table.
     */
    public static boolean isSupportedAudio(String path) {
        return path.endsWith(".mp3")
                || path.endsWith(".wav")
                || path.endsWith(".aac")
                || path.endsWith(".flac")
                || path.endsWith(".amr")
                || path.endsWith(".m4a");
    }

    /**
     * Returns the duration in milliseconds. Any failure yields 0, such as an unreadable source, or
     * a missing key whose null makes parseLong throw. Callers treat 0 as "unknown".
     */
    public static long getMediaDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 设置数据源
            retriever.setDataSource(path);
            // 获取时长
            String durationStr = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = Long.parseLong(durationStr);
            return duration;
        } catch (Exception e) {
        } finally {
            // 释放资源 (since API 29 release() declares IOException)
            try {
                // This release sits in finally, so it runs after both a successful return and a
                // caught failure.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns at once; the scan runs on a new thread. Nothing is inserted if dirFile is null, is
     * not a directory, or holds no matching files.
     */
    public static void insertDir2Gallery(Context context, File dirFile) {
        new Thread() {
            @Override
            public void run() {
                MediaStoreItem[] audioPath4Dir = getAudioPath4Dir(dirFile);
                if (audioPath4Dir == null || audioPath4Dir.length == 0) {
                    return;
                }
                // The batch overload called on the main thread starts its own worker thread, so
                // the resolver inserts do not run on the main thread.
                AsynchronousHandler.handlerMainThread().post(() -> insertExistsMedia2Gallery(context, audioPath4Dir));
            }
        }.start();

    }

    /**
     * floor is the remaining depth: files are collected at every level, but a subdirectory is
     * entered only while floor > 0. A null listFiles result, such as for an unreadable folder, is
     * skipped. Names are lowercased so ".MP3" matches. Audio is checked before video. Each match
     * costs one metadata read for its duration.
     */
    private static void scanMediaFile(File dirFile, int floor, ArrayList<MediaStoreItem> mediaStoreItems) {
        File[] tmpArr = dirFile.listFiles();
        if (tmpArr != null) {
            for (File item : tmpArr) {
                if (item.isFile()) {
                    String fileName = item.getName().toLowerCase();
                    String mimeType;
                    if (isSupportedAudio(fileName)) {
                        mimeType = TYPE_AUDIO;
                    } else if (isSupportedVideo(fileName)) {
                        mimeType = TYPE_VIDEO;
                    } else {
                        continue;
                    }
                    String absolutePath = item.getAbsolutePath();
                    // The millisecond duration is narrowed to int. A 3-minute track gives 180000,
                    // well inside the range.
                    int duration = (int) getMediaDuration(absolutePath);
                    mediaStoreItems.add(new MediaStoreItem(absolutePath, mimeType, duration));
                } else if (item.isDirectory()) {
                    if (floor > 0) {
                        scanMediaFile(item, floor - 1, mediaStoreItems);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null or non-directory input, or when the scan throws, and an empty array
     * when nothing matches. insertDir2Gallery treats both as nothing to do. The depth of 3 means
     * the root and three nested levels below it are searched.
     */
    private static MediaStoreItem[] getAudioPath4Dir(File dirFile) {
        ArrayList<MediaStoreItem> musicList;
        if (dirFile != null && dirFile.isDirectory()) {
            try {
                musicList = new ArrayList<>();
                // 递归遍历文件夹及其子文件夹中的音视频文件
                scanMediaFile(dirFile, 3, musicList);
                MediaStoreItem[] items = musicList.toArray(new MediaStoreItem[0]);
                return items;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Copies the file at originPath into a new media row and returns its uri. It returns null for
     * an empty path, a failed insert or any exception. An exception thrown after the insert still
     * leaves the row in place.
     */
    public static Uri insertFile2Gallery(Context context, String originPath, String displayName) {
        if (TextUtils.isEmpty(originPath)) {
            return null;
        }
        try {
            Uri insertUri;
            String mimeType;
            // Routing is by the source path's suffix, not displayName. Anything that is not a
            // known audio suffix is treated as video.
            if (isSupportedAudio(originPath)) {
                mimeType = TYPE_AUDIO;
                insertUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                mimeType = TYPE_VIDEO;
                insertUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            ContentResolver contentResolver = context.getContentResolver();
            // displayName becomes the row's DATA path and its title. A duration of -1 is neither 0
            // nor positive, so getContentValues neither reads nor stores a duration for this copy.
            Uri insert = contentResolver.insert(insertUri, getContentValues(displayName, mimeType, -1));
            if (insert == null) {
                return null;
            }
            try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(insert, "w", null)) {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(originPath));
                // Wrapping the descriptor in an AutoCloseOutputStream means closing bos also
                // closes pfd.
                BufferedOutputStream bos = new BufferedOutputStream(new ParcelFileDescriptor.AutoCloseOutputStream(pfd));
                // 写入到文件
                byte[] buf = new byte[2048];
                int bytesRead;
                // read returns -1 only at end of stream, so a 0-byte read just writes nothing and
                // the loop continues. Each chunk is flushed as it is written.
                while ((bytesRead = bis.read(buf)) >= 0) {
                    bos.write(buf, 0, bytesRead);
                    bos.flush();
                }
                bis.close();
                bos.close();
                // The scan is requested for the displayName path, not for the content uri returned
                // by the insert.
                notifyGalleryScanFile(context, displayName);
            }
            return insert;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers a file already on disk without copying it. A duration of 0 makes getContentValues
     * read the duration itself on Android Q and later. Returns whatever the resolver's insert
     * returns.
     */
    public static Uri insertExistsMedia2Gallery(Context context, String path, String mimeType, int duration) {
        Uri insertUri;
        if (TYPE_VIDEO.equals(mimeType)) {
            insertUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            insertUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.insert(insertUri, getContentValues(path, mimeType, duration));
    }

    /**
     * Always targets the video table and passes duration 0, so on Q and later the duration is read
     * from the file.
     */
    public static Uri insertExistsMedia2Gallery(Context context, String filePath) {
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                getContentValues(filePath, TYPE_VIDEO, 0));
    }

    /**
     * The inserts run on a worker thread. Only paths whose insert returned a uri are passed to the
     * scanner. Because the try surrounds the whole loop, one exception stops the remaining items
     * and skips the scan.
     */
    public static void insertExistsMedia2Gallery(Context context, MediaStoreItem... mediaStoreItems) {
        if (mediaStoreItems == null || mediaStoreItems.length == 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    List<String> insertPaths = new ArrayList<>();
                    for (MediaStoreItem item : mediaStoreItems) {
                        Uri insertUri;
                        if (TYPE_VIDEO.equals(item.mimeType)) {
                            insertUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            insertUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        ContentResolver contentResolver = context.getContentResolver();
                        Uri insert = contentResolver.insert(insertUri, getContentValues(item.path, item.mimeType, item.duration));
                        if (insert != null) {
                            insertPaths.add(item.path);
                        }
                    }
                    // 通知Android系统扫描已插入的文件
                    notifyGalleryScanFile(context, insertPaths.toArray(new String[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Moves a media row from originPath to targetPath. Rows whose DATA equals originPath are
     * deleted. If any were deleted, a fresh row is inserted for targetPath; otherwise an in-place
     * update of the matching rows is tried. For example, one deleted row gives update = 1, so the
     * insert runs and both paths are scanned. If nothing was deleted and nothing updated, update
     * stays 0 and no scan is requested.
     */
    public static void updateGallery(Context context, String originPath, String targetPath, String mimeType, int duration) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Uri insertUri;
                    if (TYPE_VIDEO.equals(mimeType)) {
                        insertUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        insertUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    ContentResolver contentResolver = context.getContentResolver();
                    String selection = MediaStore.MediaColumns.DATA + "= ?"; // 根据文件路径匹配指定行
                    String[] selectionArgs = new String[]{originPath};
                    // The delete count is reused as the success signal. The result of the
                    // following insert is not checked.
                    int update = contentResolver.delete(insertUri, selection, selectionArgs);
                    if (update > 0) {
                        contentResolver.insert(insertUri, getContentValues(targetPath, mimeType, duration));
                    } else {
                        update = contentResolver.update(insertUri, getContentValues(targetPath, mimeType, duration),
                                selection, selectionArgs);
                    }

                    System.out.println("XR_UpdateGallery update res:" + update);
                    if (update > 0) {
                        notifyGalleryScanFile(context, originPath, targetPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Deletes every row whose DATA is one of the given paths with a single IN clause, passing the
     * paths as selection arguments. For three paths the clause becomes "_data IN (?,?,?)". The
     * scanner is notified only when at least one row was removed.
     */
    public static void delete4Gallery(String mimeType, Context context, String... originPaths) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Uri queryUri;
                    if (TYPE_VIDEO.equals(mimeType)) {
                        queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    // 构建条件查询的 WHERE 子句和参数
                    StringBuilder selectionBuilder = new StringBuilder();
                    selectionBuilder.append(MediaStore.MediaColumns.DATA).append(" IN (");
                    appendPlaceholders(selectionBuilder, originPaths.length);
                    selectionBuilder.append(")");

                    ContentResolver contentResolver = context.getContentResolver();

                    // 执行删除操作
                    int res = contentResolver.delete(queryUri, selectionBuilder.toString(), originPaths);

                    System.out.println("XR_UpdateGallery delete res:" + res);
                    if (res > 0) {
                        notifyGalleryScanFile(context, originPaths);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Writes count question marks joined by commas, with no trailing comma. A count of 3 gives
     * "?,?,?", and a count of 0 appends nothing.
     */
    private static void appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append("?");
            if (i < count - 1) {
                builder.append(",");
            }
        }
    }

    /**
     * Always sets DATA, TITLE (the file name) and SIZE; per java.io.File, SIZE is 0 for a missing
     * file. An empty mimeType returns just those. The audio and video branches add a fixed album
     * name; on Q and later, a duration of 0 is looked up from the file, a positive one is stored,
     * and a negative one is dropped.
     */
    private static ContentValues getContentValues(String originPath, String mimeType, int duration) {
        File file = new File(originPath);

        ContentValues values = new ContentValues(); // 相关信息保存到values中   再统一存进数据库
        values.put(MediaStore.Audio.Media.DATA, originPath);
        values.put(MediaStore.Audio.Media.TITLE, file.getName());
        values.put(MediaStore.Audio.Media.SIZE, file.length());

        if (TextUtils.isEmpty(mimeType)) {
            return values;
        }
        values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
        if (TYPE_AUDIO.equals(mimeType)) {
            values.put(MediaStore.Audio.Media.ALBUM, "super sound");

            // These audio flags file the entry as music rather than as a ringtone, notification or
            // alarm sound.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            // Below Q no duration column is written, even when the caller supplied a positive
            // value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (duration == 0) {
                    duration = (int) getMediaDuration(originPath);
                }
                if (duration > 0) {
                    values.put(MediaStore.Audio.Media.DURATION, duration);
                }
            }
        } else if (TYPE_VIDEO.equals(mimeType)) {
            values.put(MediaStore.Video.Media.ALBUM, "super sound");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (duration == 0) {
                    duration = (int) getMediaDuration(originPath);
                }
                if (duration > 0) {
                    values.put(MediaStore.Video.Media.DURATION, duration);
                }
            }
        }

        return values;
    }

    /**
     * Does nothing for a null or empty array. Null MIME types let the scanner infer the type from
     * each file; the callback only prints the result.
     */
    private static void notifyGalleryScanFile(Context context, String... path) {
        if (path == null || path.length == 0) {
            return;
        }
        MediaScannerConnection.scanFile(context, path, null, (path1, uri) -> {
            // 扫描完成后的回调
            System.out.println("XR_UpdateGallery onScanCompleted path:" + path1 + ", uri:" + uri);
        });
    }

    /**
     * Carries one scanned file to the batch insert: its absolute path, TYPE_AUDIO or TYPE_VIDEO,
     * and its duration in milliseconds. A duration of 0 means it is read again when the row is
     * built.
     */
    public static class MediaStoreItem {
        String path;
        String mimeType;
        int duration;

        public MediaStoreItem(String path, String mimeType, int duration) {
            this.path = path;
            this.mimeType = mimeType;
            this.duration = duration;
        }
    }

    public static void notifyScanDcim(Context context, String filepath) {
        scanFile(context, filepath);
    }
    /**
     * Passes 0 for both dimensions, so no width or height is written. fileName is used as the full
     * file path.
     */
    public static void insertImageToMediaStore(Context context, String fileName, long dateTaken) {
        insertImageToMediaStore(context, fileName, dateTaken, 0, 0);
    }

    /**
     * 发送媒体库更新广播
     */
    public static void scanFile(Context context, String filePath) {
        if (!checkFile(filePath)) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }

    /**
     * saveTime at or below 0 becomes the current time. DATE_ADDED and DATE_MODIFIED receive the
     * same value, in seconds as the media store wants.
     */
    private static ContentValues initCommonContentValues(String filePath, long saveTime) {
        ContentValues values = new ContentValues();
        File file = new File(filePath);
        // Dividing by 1000 turns milliseconds into seconds, so a saveTime of 5500 becomes 5 in
        // both date columns.
        saveTime = GalleryUtil.getTimeWrap(saveTime);

        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, saveTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, saveTime / 1000);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());

        return values;
    }

    /**
     * 插入图片到系统媒体库
     */
    public static void insertImageToMediaStore(
            Context context,
            String filePath,
            long saveTime,
            int videoWidth,
            int videoHeight
    ) {
        if (!checkFile(filePath)) {
            return;
        }
        // saveTime is normalized here so that DATE_TAKEN, which stays in milliseconds, matches the
        // seconds written by initCommonContentValues.
        saveTime = GalleryUtil.getTimeWrap(saveTime);
        ContentValues values = initCommonContentValues(filePath, saveTime);
        values.put(MediaStore.Images.Media.DATE_TAKEN, saveTime);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);

        // Width and height are stored only above Jelly Bean and only when positive, so passing 0
        // leaves them out.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (videoWidth > 0) {
                values.put(MediaStore.Images.Media.WIDTH, videoWidth);
            }

            if (videoHeight > 0) {
                values.put(MediaStore.Images.Media.HEIGHT, videoHeight);
            }
        }

        values.put(MediaStore.Images.Media.MIME_TYPE, getPhotoMimeType(filePath));

        // The application context's resolver is used, so the insert does not depend on the
        // caller's context. No scan broadcast follows this insert.
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    public static void insertVideoToMediaStore(
            Context context,
            String filePath,
            long saveTime,
            long duration
    ) {
    }

    /**
     * 插入视频到系统媒体库
     */
    public static void insertVideoToMediaStore(Context context, String filePath) {
        if (!checkFile(filePath)) {
            return;
        }
        // The capture time is always now. DATE_TAKEN gets milliseconds, while the common values
        // get seconds.
        long saveTime = System.currentTimeMillis();
        ContentValues values = initCommonContentValues(filePath, saveTime);
        ContentResolver resolver = context.getContentResolver();

        values.put(MediaStore.Video.Media.DATE_TAKEN, saveTime);
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, getVideoMimeType(filePath));
        // The duration is stored as a long in milliseconds, and it is 0 when the file cannot be
        // read.
        values.put(MediaStore.Video.VideoColumns.DURATION, GalleryUtil.getMediaDuration(filePath));

        Uri videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        KLog.d(TAG, "insertVideoToMediaStore: insert==" + videoUri);
        // After the direct insert, the file is also announced to the scanner.
        scanFile(context, filePath);
    }

    private static boolean isSystemDcim(String path) {
        return path.toLowerCase().contains("dcim") || path.toLowerCase().contains("camera");
    }

    /**
     * The lowercase suffix is tested without a dot, so "a.PNG" gives image/png. Unknown extensions
     * fall back to image/jpeg.
     */
    private static String getPhotoMimeType(String filePath) {
        String temp = filePath.toLowerCase();
        if (temp.endsWith("jpg") || temp.endsWith("jpeg")) {
            return "image/jpeg";
        } else if (temp.endsWith("png")) {
            return "image/png";
        } else if (temp.endsWith("gif")) {
            return "image/gif";
        } else {
            return "image/jpeg";
        }
    }

    /**
     * Same suffix rule as getPhotoMimeType: "clip.3GP" gives video/3gp, and anything else gives
     * video/mp4.
     */
    private static String getVideoMimeType(String filePath) {
        String temp = filePath.toLowerCase();
        if (temp.endsWith("mp4") || temp.endsWith("mpeg4")) {
            return "video/mp4";
        } else if (temp.endsWith("3gp")) {
            return "video/3gp";
        } else {
            return "video/mp4";
        }
    }

    private static long getTimeWrap(long saveTime) {
        if (saveTime <= 0) {
            saveTime = System.currentTimeMillis();
        }
        return saveTime;
    }

    /**
     * Returns false and logs the path when nothing exists at filePath. Directories also count as
     * existing.
     */
    private static boolean checkFile(String filePath) {
        File file = new File(filePath);
        boolean exists = file.exists();
        if (!exists) {
            Log.e(TAG, "文件不存在 path = " + filePath);
        }
        return exists;
    }

    /**
     * Builds a minimal video row: the MIME type is always video/mp4, DATE_ADDED is in seconds, and
     * no duration, DATE_MODIFIED or DATE_TAKEN is set.
     */
    private static Uri insertVideo(Context context, String path) {
        File file = new File(path);
        long saveTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.DATE_ADDED, saveTime / 1000);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Inserts a video row and then copies the file's bytes into it through a writable asset
     * descriptor. The uri is returned whether or not the copy succeeds. A null descriptor returns
     * the uri with nothing copied.
     */
    public static Uri insert2G(Context context, String path) {
        Uri uri = null;
        try {
            uri = insertVideo(context, path);
            AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "w");
            if (afd == null) {
                return uri;
            }
            FileInputStream in = new FileInputStream(path);
            FileOutputStream out = afd.createOutputStream();
            byte[] buf = new byte[1024];
            while (true) {
                int count = in.read(buf);
                if (count == -1) {
                    break;
                }
                out.write(buf, 0, count);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            Log.e("dddd", Arrays.toString(e.getStackTrace()), e);
        }
        return uri;
    }
}

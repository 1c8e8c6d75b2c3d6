/*
 * Loads bitmaps by URL through three levels: a memory cache of five decoded bitmaps, a disk cache
 * under the app cache directory, and an HTTP download. A memory hit calls back at once on the
 * caller's thread. Anything else runs on a new thread, which checks disk and downloads into the
 * cache file on a miss. That thread then decodes the file, stores the result in memory and calls
 * back on the background thread. The callback gets null for an empty URL or for any failed step.
 */
package com.welnedor.push.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.collection.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片的下载管理
 */
public class ImageLoader {
    private LruCache<String, Bitmap> cacheMap;
    private DiskLruCache lruCache;

    public ImageLoader(Context context) {
        File cacheDir = new File(context.getCacheDir(), "push/pictures");
        // 100 * 1024 * 1024 gives a 104,857,600-byte disk limit. 5 * 24 * 60 * 60 * 1000 ms is
        // five days, the same age used when reading in load.
        lruCache = new DiskLruCache(cacheDir, 100 * 1024 * 1024, 5 * 24 * 60 * 60 * 1000L);
        // Size is counted in entries, so at most five bitmaps are held whatever their byte size.
        cacheMap = new LruCache<>(5);
    }

    /**
     * 异步加载一张图片
     *
     * @param picture  地址
     * @param callback 回调
     */
    public void load(final String picture, final Callback callback) {
        if (TextUtils.isEmpty(picture)) {
            if (callback != null) {
                callback.onLoadCompleted(null);
            }
            return;
        }
        // Removing the hit and putting it back makes it the most recently used entry in the
        // LruCache.
        Bitmap bitmap = cacheMap.remove(picture);
        if (bitmap == null) {
            new Thread() {
                @Override
                public void run() {
                    // A fresh file is reused; an expired or missing one comes back null and is
                    // downloaded again.
                    File file = lruCache.get(picture, 5 * 24 * 60 * 60 * 1000L);
                    if (file == null) {
                        file = lruCache.getNewCacheFile(picture);
                        // Only a completed download is reported to the disk cache, which adds its
                        // length to the total.
                        if (download(picture, file)) {
                            lruCache.notifyFileSaved(file);
                        } else {
                            file = null;
                        }
                    }
                    Bitmap bitmap = null;
                    if (file != null) {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // A file that decodeFile cannot decode gives null and is not cached in
                        // memory.
                        if (bitmap != null) {
                            cacheMap.put(picture, bitmap);
                        }
                    }
                    if (callback != null) {
                        callback.onLoadCompleted(bitmap);
                    }
                }
            }.start();
        } else {
            cacheMap.put(picture, bitmap);
            if (callback != null) {
                callback.onLoadCompleted(bitmap);
            }
        }
    }

    /**
     * 网络请求下载保存图片到指定的文件
     *
     * @param picture 图片地址
     * @param file    文件
     * @return 是否保存成功
     */
    private boolean download(String picture, File file) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(picture).openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Any response other than HTTP 200 counts as failure, and nothing is written to the
            // file.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return false;
            }
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] bytes = new byte[1024];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block closes the streams on every path, including early returns and
            // exceptions; streams already closed above are closed again.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public interface Callback {
        void onLoadCompleted(Bitmap bitmap);
    }


}

/*
 * Loads bitmaps by URL through three levels: an in-memory LruCache of five bitmaps, a disk cache
 * under the app's cache directory, and an HTTP download into that disk cache. A memory hit calls
 * back on the caller's thread. Otherwise a new thread checks the disk, downloads if needed,
 * decodes the file, stores the bitmap in memory and calls back from that thread. The callback
 * receives null when the path is empty, the download fails, or the file cannot be decoded.
 */
package com.dorvirix.push.util;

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

public class ImageLoader {
    private DiskLruCache lruCache;
    private LruCache<String, Bitmap> cacheMap;

    public ImageLoader(Context context) {
        File dir = new File(context.getCacheDir(), "push/pictures");
        // The limits are 104857600 bytes (100 MiB) in total and 432000000 ms (5 days) per file,
        // the same age that load uses for lookups.
        this.lruCache = new DiskLruCache(dir, 104857600L, 432000000L);
        // LruCache counts each entry as size 1 by default, so this holds five bitmaps.
        this.cacheMap = new LruCache(5);
    }

    public void load(String path, Callback callback) {
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onLoadCompleted(null);
            }
        } else {
            // On a hit, removing and then putting the bitmap back moves it to the most recently
            // used position.
            Bitmap bitmap = this.cacheMap.remove(path);
            if (bitmap == null) {
                (new Thread() {
                    public void run() {
                        Bitmap bitmap = null;
                        File file =  ImageLoader.this.lruCache.get(path, 432000000L);
                        if (file == null) {
                            file = ImageLoader.this.lruCache.getNewCacheFile(path);
                            // The file is reported to the disk cache only after a complete
                            // download; on failure file becomes null, so decoding is skipped.
                            if (ImageLoader.this.download(path, file)) {
                                ImageLoader.this.lruCache.notifyFileSaved(file);
                            }else file = null;
                        }
                        if (file != null) {
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            if (bitmap != null) {
                                ImageLoader.this.cacheMap.put(path, bitmap);
                            }
                        }

                        if (callback != null) {
                            callback.onLoadCompleted(bitmap);
                        }

                    }
                }).start();
            } else {
                this.cacheMap.put(path, bitmap);
                if (callback != null) {
                    callback.onLoadCompleted(bitmap);
                }
            }

        }
    }

    private boolean download(String urlStr, File file) {
        InputStream is = null;
        OutputStream os = null;

        boolean result;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.connect();
            // Any status other than 200 returns false without opening the file; the finally block
            // closes whatever streams were opened.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                os = new FileOutputStream(file);
                byte[] buf = new byte[1024];

                // Copies in 1 KB chunks until read returns -1; the streams are closed here and
                // closed again in the finally block.
                while(true) {
                    int len = is.read(buf);
                    if (len == -1) {
                        is.close();
                        os.close();
                        return true;
                    }

                    os.write(buf, 0, len);
                }
            }

            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }

    public interface Callback {
        void onLoadCompleted(Bitmap bitmap);
    }
}

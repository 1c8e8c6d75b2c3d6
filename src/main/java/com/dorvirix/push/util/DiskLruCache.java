/*
 * Tracks a directory of cached files and their total size against a byte limit. The constructor
 * deletes files older than maxAge and sums the rest. get applies a per-call age check based on
 * modification time, and notifyFileSaved adds newly written files to the total. isCacheAble
 * reports whether the total is still below the limit. File names come from the key through
 * Util.md5 plus a .cache suffix.
 */
package com.dorvirix.push.util;

import java.io.File;

public class DiskLruCache {
    private boolean cacheAble; // 缓存是否可用
    private long maxFileSize; //最大缓存文件大小
    private long currentFileSize; // 当前缓存文件总大小
    private File cacheDir;

    /**
     * @param cacheDir    缓存目录
     * @param maxFileSize 缓存总容量限制
     * @param maxAge      缓存时长限制(毫秒)
     */
    public DiskLruCache(File cacheDir, long maxFileSize, long maxAge) {
        this.cacheDir = cacheDir;
        this.maxFileSize = maxFileSize;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        String[] fileNames = cacheDir.list();
        if (fileNames != null) {
            long currentTimeMillis = System.currentTimeMillis();

            for (String fileName : fileNames) {
                File file = new File(cacheDir, fileName);
                // A file is counted if it is younger than maxAge, or if it is expired but cannot
                // be deleted; with maxAge 1000, a file modified 5000 ms ago is deleted and not
                // counted.
                if (currentTimeMillis - file.lastModified() < maxAge || !file.delete()) {
                    this.currentFileSize += file.length();
                }
            }
        }

        // get and clear lower the total but never recompute this flag, and notifyFileSaved
        // recomputes it only while it is still true.
        this.cacheAble = this.maxFileSize > this.currentFileSize;
    }

    /**
     * @param key    对应缓存Key
     * @param maxAge 文件生效时长(毫秒)
     * @return null 当没有对应Key缓存文件或超过MaxAge时返回null
     */
    public synchronized File get(String key, long maxAge) {
        String cacheName = this.getCacheName(key);
        File file = new File(this.cacheDir, cacheName);
        // A missing file has lastModified 0, so it fails this check for any realistic maxAge; the
        // method returns null, delete fails, and the total stays unchanged.
        if (System.currentTimeMillis() - file.lastModified() < maxAge) {
            return file;
        } else {
            long length = file.length();
            if (file.delete()) {
                this.currentFileSize -= length;
            }

            return null;
        }
    }

    public synchronized boolean isCacheAble() {
        return this.cacheAble;
    }

    /**
     * Only builds the path; the file is neither created nor counted until the caller writes it and
     * calls notifyFileSaved.
     */
    public File getNewCacheFile(String key) {
        String cacheName = this.getCacheName(key);
        return new File(this.cacheDir, cacheName);
    }

    public synchronized void notifyFileSaved(File file) {
        // Each call adds the file's full current length, so a file reported twice is counted
        // twice.
        if (this.cacheAble && file.exists()) {
            this.currentFileSize += file.length();
            this.cacheAble = this.maxFileSize > this.currentFileSize;
        }
    }

    public synchronized void clear() {
        String[] fileNames = this.cacheDir.list();
        if (fileNames != null) {

            for (String fileName : fileNames) {
                File file = new File(this.cacheDir, fileName);
                long length = file.length();
                if (file.delete()) {
                    this.currentFileSize -= length;
                }
            }
        }

        // Keeps the total from going negative when the deleted lengths exceed the tracked sum.
        if (this.currentFileSize < 0L) {
            this.currentFileSize = 0L;
        }

    }

    private String getCacheName(String key) {
        String realKey = Util.md5(key);
        return realKey + ".cache";
    }
}

/*
 * Tracks a directory of cache files against a byte limit and a maximum age. The constructor
 * deletes files older than the given age and totals the size of the rest. Callers get a file path
 * from a key, write the file, then report it through notifyFileSaved; this grows the total and
 * turns caching off once the limit is reached. Expired files found by get are deleted and their
 * size subtracted.
 */
package com.welnedor.push.util;

import java.io.File;

/**
 * 磁盘最大缓存淘汰类
 */
public class DiskLruCache {
    private long currentFileSize;
    private boolean cacheAble;
    private File cacheDir;
    private long maxFileSize;

    public DiskLruCache(File cacheDir, long maxFileSize, long expiredDuration) {
        this.cacheDir = cacheDir;
        this.maxFileSize = maxFileSize;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String[] list = cacheDir.list();
        if (list != null) {
            long currentTime = System.currentTimeMillis();
            for (String item : list) {
                File file = new File(cacheDir, item);
                // A file is counted if it is still fresh or if deleting it failed, since in either
                // case it still takes space.
                if (currentTime - file.lastModified() < expiredDuration || !file.delete()) {
                    currentFileSize += file.length();
                }
            }
        }
        // cacheAble is recomputed in notifyFileSaved while it is true, and again in clear.
        cacheAble = maxFileSize > currentFileSize;
    }

    /**
     * 获取指定key对应的缓存文件
     *
     * @param key             指定的key
     * @param expiredDuration 文件过期时长
     * @return 不存在或者过期的话返回null
     */
    public File get(String key, long expiredDuration) {
        File file = new File(cacheDir, getCacheName(key));
        // lastModified() is 0 for a missing file, so its age is always past the expiry and the
        // method returns null. The failed delete leaves the total unchanged.
        if (System.currentTimeMillis() - file.lastModified() < expiredDuration) {
            return file;
        } else {
            long length = file.length();
            if (file.delete()) {
                currentFileSize -= length;
            }
            return null;
        }
    }

    /**
     * @return 是否还有缓存空间
     */
    public boolean isCacheAble() {
        return cacheAble;
    }

    /**
     * 获取一个新的文件用来做缓存
     *
     * @param key 自定义的key
     * @return 可以用来缓存的文件
     */
    public File getNewCacheFile(String key) {
        return new File(cacheDir, getCacheName(key));
    }

    /**
     * 缓存文件保存后，通知到缓存淘汰类
     *
     * @param file 文件
     */
    public void notifyFileSaved(File file) {
        // Files saved after caching was turned off are not added to the total.
        if (cacheAble && file.exists()) {
            currentFileSize = currentFileSize + file.length();
            cacheAble = maxFileSize > currentFileSize;
        }
    }

    /**
     * 清除所有缓存
     */
    public void clear() {
        String[] list = cacheDir.list();
        if (list != null) {
            for (String item : list) {
                File file = new File(cacheDir, item);
                long length = file.length();
                if (file.delete()) {
                    currentFileSize -= length;
                }
            }
        }
        // The total can drop below zero when deleted files were never added to it. For example, a
        // 10-byte file written but not reported turns 0 into -10, which is then reset to 0.
        if (currentFileSize < 0) {
            currentFileSize = 0;
        }
        cacheAble = maxFileSize > currentFileSize;
    }

    /**
     * 根据key计算出缓存文件名
     *
     * @param key 自定义的key
     * @return 文件名
     */
    private String getCacheName(String key) {
        // get and getNewCacheFile both use this name, so a file written for a key is the one get
        // finds later.
        return Util.md5(key) + ".cache";
    }
}

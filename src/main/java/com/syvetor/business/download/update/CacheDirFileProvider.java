/*
 * Places update patch files and full APK files in a named folder under the app's cache directory,
 * using the external cache when it exists. createFile and createDaemonFile each build a prefixed
 * file name from the version name. prepareCacheDir schedules a background sweep that deletes every
 * regular file in the folder except that name, and the caller then creates the folder and returns
 * the path.
 */
package com.syvetor.business.download.update;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import unnamed.CachedExecutor;
import unnamed.UpdateFileProvider;
import unnamed.UpdateInfo;

public class CacheDirFileProvider extends UpdateFileProvider {

    private final String cacheDirName;

    /**
     * @param cacheDirName 存放下载文件的缓存目录名
     */
    public CacheDirFileProvider(String cacheDirName) {
        this.cacheDirName = cacheDirName;
    }

    public static File getCacheFile(String name) {
        File dir = AppUtils2.getApplication().getExternalCacheDir();
        if (dir == null) {
            dir = AppUtils2.getApplication().getCacheDir();
        }
        // The folder path is built by appending a decoded suffix to the cache directory path as
        // text, and name is then resolved under it.
        return new File(dir.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{}), name);
    }

    public static String getPatchFileName(String name) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + name;
    }

    public static String getApkFileName(String name) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + name;
    }


    @Override
    public File createFile(UpdateInfo update) {
        File dir = prepareCacheDir(getPatchFileName(update.getVersionName()));
        dir.mkdirs();
        return new File(dir, getPatchFileName(update.getVersionName()));
    }

    @Override
    public File createDaemonFile(UpdateInfo update) {
        File dir = prepareCacheDir(getApkFileName(update.getVersionName()));
        dir.mkdirs();
        return new File(dir, getApkFileName(update.getVersionName()));
    }

    private File prepareCacheDir(String name) {
        File dir = getCacheFile(cacheDirName);
        // 在后台删除目录中除 name 以外的文件
        CachedExecutor.getInstance().execute(() -> deleteStaleFiles(dir, name));
        return dir;
    }

    private static void deleteStaleFiles(File dir, String name) {
        // listFiles returns null when the folder does not exist yet or cannot be read; in that
        // case nothing is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, and the result of delete is ignored.
                if (!file.isDirectory() && !file.getName().equals(name)) {
                    file.delete();
                }
            }
        }
    }

}

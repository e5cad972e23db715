/*
 * Supplies update download files inside a fixed subfolder of the app's external cache, falling
 * back to the internal cache. Each create call deletes the whole subfolder, recreates it, and
 * returns a path named from a fixed prefix plus the update's version name, so files from earlier
 * downloads are removed first.
 */
package com.syvetor.business.download.update;

import android.content.Context;

import com.syvetor.base.utils.FileUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import unnamed.UpdateFileProvider;
import unnamed.UpdateInfo;

public class AppCacheFileProvider extends UpdateFileProvider {
    private File getUpdateDir() {
        Context context = org.lzh.framework.updatepluginlib.util.a.a().c();
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public File createFile(UpdateInfo update) {

        File dir = getUpdateDir();
        // The folder is deleted synchronously before mkdirs, so the returned path always starts in
        // an empty folder.
        FileUtils.deleteFile(getUpdateDir().getAbsolutePath());
        dir.mkdirs();
        return new File(dir, StringDecoder.decode(new byte[]{}, new byte[]{}) + update.getVersionName());
    }

    @Override
    public File createDaemonFile(UpdateInfo update) {
        File dir = getUpdateDir();
        FileUtils.deleteFile(getUpdateDir().getAbsolutePath());
        dir.mkdirs();
        return new File(dir, StringDecoder.decode(new byte[]{}, new byte[]{}) + update.getVersionName());
    }
}

/*
 * Keeps string key-value pairs in a java.util.Properties file at StoragePaths.appFilesDir, behind
 * a lazily created singleton. Every read and write first checks SecurityUtil.isEnabled() and a
 * runtime permission. If either check fails, saves are dropped and loads return the caller's
 * default. saveProperty creates the directories and the file if they are absent, then
 * writeProperty loads the whole file, sets one key and rewrites it.
 */
package com.syvetor.business.utils;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import unnamed.SecurityUtil;
import unnamed.StoragePaths;

public class PropertiesFileStore {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PropertiesFileStore instance;

    private PropertiesFileStore() {
    }

    public static PropertiesFileStore getInstance() {
        if (instance == null) {
            synchronized (PropertiesFileStore.class) {
                if (instance == null) {
                    instance = new PropertiesFileStore();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the singleton, so concurrent saves and loads do not interleave their reads
     * and writes of the same file.
     */
    public synchronized void saveProperty(String key, String value) {
        if (!SecurityUtil.isEnabled()) return;
        if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) return;

        File f = new File(StoragePaths.appRootDir);
        // mkdir creates a single level and its result is ignored, so a missing parent makes it
        // fail without notice.
        if (!f.exists()) f.mkdir();
        File f1 = new File(StoragePaths.dataDir);
        if (!f1.exists()) f1.mkdir();
        File f2 = new File(StoragePaths.appFilesDir);
        if (!f2.exists()) {
            try {
                // Creates an empty file so that writeProperty can open an input stream on the
                // first save.
                f2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        writeProperty(StoragePaths.appFilesDir, key, value);
    }

    public synchronized String loadProperty(String key, String defaultValue) {
        if (!SecurityUtil.isEnabled()) return defaultValue;
        if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) return defaultValue;

        Properties p = new Properties();
        // A missing file, an unreadable file or any load error yields defaultValue rather than an
        // exception.
        try (FileInputStream in = new FileInputStream(StoragePaths.appFilesDir)) {
            p.load(in);
            return p.getProperty(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private void writeProperty(String path, String key, String value) {
        if (!SecurityUtil.isEnabled()) return;
        if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) return;

        Properties p = new Properties();
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(path);
            p.load(in);
            // Opening the output stream truncates the file, so it must come after load; opening it
            // first would lose every existing key.
            out = new FileOutputStream(path);
            p.setProperty(key, value);
            // store rewrites every key, with a header comment built around the changed key.
            p.store(out, StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

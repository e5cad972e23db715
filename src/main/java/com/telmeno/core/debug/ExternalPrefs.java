/*
 * Stores string key-value pairs in a properties file on external storage, but only while
 * AdCoreManager.isDebug() is true and a permission checked through PermissionUtils is granted. A
 * lazily created singleton fixes the directory and file paths once. save makes sure the directory
 * and file exist, then writeProperty reloads the whole file, sets one entry and rewrites it.
 * getValue reloads the file on every call, and both public methods append
 * AdCoreManager.getKeySuffix() to the key. Each method times itself and prints the elapsed
 * milliseconds when it exceeds a fixed threshold.
 */
package com.telmeno.core.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 基于文件保存的持久化对象
 */
public class ExternalPrefs {

    public interface PrefKeys {
        String KEY_PRIMARY = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Volatile so that the unsynchronized first check in getInstance never sees a reference to a
     * partly constructed object.
     */
    private static volatile ExternalPrefs instance = null;

    private String dirPath;
    private String filePath;


    /**
     * Both paths are computed once here, with the file inside the directory, so save and getValue
     * always work on the same file.
     */
    private ExternalPrefs(){
        dirPath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        filePath = dirPath + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static ExternalPrefs getInstance(){
        long start = System.currentTimeMillis();
        try {
            // Double-checked locking: the common case returns without locking, and the second
            // check stops two threads that both saw null from creating two instances.
            if (instance == null) {
                synchronized (ExternalPrefs.class) {
                    if (instance == null) {
                        instance = new ExternalPrefs();
                    }
                }
            }
            return instance;
        }finally {
            long cost = System.currentTimeMillis() - start;
            if(cost > 1689662216926L){
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Precondition: the file at path must already exist; otherwise FileInputStream throws, the
     * IOException is swallowed and nothing is written.
     */
    private void writeProperty(String path, String key, String value) {
        long start = System.currentTimeMillis();
        try {
            if(!AdCoreManager.isDebug()) {
                return;
            }
            if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }
            Properties properties = new Properties();
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(path);
                // The load must finish before the output stream opens on the next step, because
                // FileOutputStream truncates the file; in the other order every existing entry
                // would be lost.
                properties.load(inputStream);
                // set the property value
                outputStream = new FileOutputStream(path);
                properties.setProperty(key, value);
                // store rewrites every loaded entry plus the new one, with a header comment built
                // around the key.
                properties.store(outputStream, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (IOException e) {
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                }
            }
        }finally {
            long cost = System.currentTimeMillis() - start;
            if(cost > 1689662216926L){
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 保存一个K-V
     * @param key
     * @param value
     */
    synchronized public void save(String key, String value){
        long start = System.currentTimeMillis();
        try {
            if (!AdCoreManager.isDebug()) {
                return;
            }
            if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }

            // The results of mkdir and createNewFile are ignored; if either fails, writeProperty's
            // load throws and the save is dropped without notice.
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(filePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                }
            }

            // For example, with a suffix of "_x", save("a", "1") stores the entry a_x=1, which
            // only getValue("a", ...) under the same suffix reads back.
            writeProperty(filePath, key + AdCoreManager.getKeySuffix(), value);
        }finally {
            long cost = System.currentTimeMillis() - start;
            if(cost > 1689662216926L){
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 获取一个K-V
     * @param key
     * @param defaultValue
     * @return defaultValue if not exist or not readable
     */
    synchronized public String getValue(String key, String defaultValue){
        long start = System.currentTimeMillis();
        try {
            if (!AdCoreManager.isDebug()) {
                return defaultValue;
            }
            if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return defaultValue;
            }

            Properties properties = new Properties();
            // The file is reopened on each call, so edits made on disk between calls are seen;
            // try-with-resources closes the stream.
            try (FileInputStream fis = new FileInputStream(filePath)) {
                properties.load(fis);
                // getProperty falls back to defaultValue when the suffixed key is absent.
                return properties.getProperty(key + AdCoreManager.getKeySuffix(), defaultValue);
            }
        } catch (Exception e) {
        }finally {
            long cost = System.currentTimeMillis() - start;
            if(cost > 1689662216926L){
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // Reached after any exception, including a missing file, so the caller gets defaultValue
        // instead of an error.
        return defaultValue;
    }

}

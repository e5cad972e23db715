package com.telmeno.core.base.utils;

import com.syvetor.base.utils.FileUtils;

import java.io.File;

/**
 * File helpers of the log writers (Logger, FileLogger).
 */
public class FileHelper {

    private FileHelper() {
    }

    /** Appends the text to the file, creating it and its folders when missing. */
    public static boolean appendText(String path, String text) {
        return FileUtils.writeTextFile(path, text, true);
    }

    /** The file's length in bytes, 0 when it doesn't exist. */
    public static long getSize(File file) {
        return file.length();
    }

    public static void delete(String path) {
        FileUtils.deleteFile(path);
    }
}

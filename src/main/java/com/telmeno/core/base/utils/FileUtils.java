/*
 * Static helpers for a file name's suffix and for creating a directory path; the private
 * constructor keeps the class from being instantiated.
 */
package com.telmeno.core.base.utils;

import java.io.File;

/**
 * sdk 用的文件名与目录工具
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 文件名最后一个点之后的后缀；没有点时原样返回
     */
    public static String extractSuffix(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // For "a.tar.gz" dot is 5, giving "gz"; a name with no dot, such as "README", comes back
        // whole.
        return dot < 0 ? fileName : fileName.substring(dot + 1);
    }

    /**
     * 目录不存在时逐级建出
     */
    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

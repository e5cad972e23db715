package com.telmeno.core.base.common.constants;

import android.os.Environment;

/**
 * 存储路径常量
 */
public interface PathConstants {

    /** 下载文件存放的公共目录 */
    String DOWNLOAD_DIRECTORY = Environment.DIRECTORY_DOWNLOADS;
}

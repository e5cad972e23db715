/*
 * Log file path: the StoragePaths log directory joined to log.txt with the platform separator.
 */
package com.telmeno.core.base.common.config;

import java.io.File;

import unnamed.StoragePaths;

/**
 * 存储路径常量接口（日志）<br>
 */
public interface PathConfig {

    String LOG_FILE_PATH = StoragePaths.logDir + File.separator + "log.txt";
}

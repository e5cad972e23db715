/*
 * Exposes StoragePaths.imageDir as the image cache directory constant.
 */
package com.telmeno.core.base.common.config;

import unnamed.StoragePaths;

/**
 * 存储路径常量接口（图片缓存）<br>
 */
public interface DirectoryConfig {

    String imageCacheDir = StoragePaths.imageDir;
}

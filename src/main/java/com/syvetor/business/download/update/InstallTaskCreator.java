package com.syvetor.business.download.update;

import android.content.Context;

import com.syvetor.business.utils.AppUtils2;

import java.io.File;

/**
 * 下载结束后安装下载的安装包
 */
public class InstallTaskCreator {

    public void install(Context context, File apk) {
        AppUtils2.openFile(apk.getAbsolutePath(), context);
    }
}

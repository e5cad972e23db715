/*
 * Adapter from the downloader's DownloadCallback to a DownloadListener. Each callback is forwarded
 * once, with onComplete mapped to onSuccess and onError to onFailure.
 */
package com.syvetor.business.download.update;

import java.io.File;

import unnamed.DownloadCallback;
import unnamed.DownloadListener;

/**
 * 把下载进度转给一个下载监听
 */
public class DownloadProgressCallback implements DownloadCallback {

    private final DownloadListener listener;

    public DownloadProgressCallback(DownloadListener listener) {
        // The listener is not null-checked, so a null one fails on the first callback.
        this.listener = listener;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onComplete(File target) {
        listener.onSuccess(target);
    }

    @Override
    public void onProgress(long current, long total) {
        listener.onProgress(current, total);
    }

    @Override
    public void onError(Throwable e) {
        listener.onFailure(e);
    }
}

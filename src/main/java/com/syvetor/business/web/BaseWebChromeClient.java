/*
 * WebChromeClient that hands a page's file-chooser request to the hosting container through
 * FileChooserCallback.
 */
package com.syvetor.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件时交给容器处理
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final FileChooserCallback fileChooserCallback;

    public BaseWebChromeClient(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Without a callback it returns false and the WebView handles the request itself;
        // returning true means the callback is expected to answer filePathCallback later.
        if (fileChooserCallback == null) {
            return false;
        }
        fileChooserCallback.showFileChooserCallBack(filePathCallback);
        return true;
    }

    public interface FileChooserCallback {

        void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> valueCallbacks);
    }
}

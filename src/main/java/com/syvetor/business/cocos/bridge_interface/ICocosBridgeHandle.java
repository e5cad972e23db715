/*
 * Declares what a Cocos game page can call on the native side through a dsbridge bridge, and
 * provides static helpers that implementations can delegate to. Each abstract method takes the
 * page's JSON parameters. Synchronous calls return a String, boolean or double; asynchronous calls
 * answer through a CompletionHandler, which can send interim data with setProgressData before a
 * final complete. The helpers read inputs with opt getters, so missing keys fall back to defaults,
 * and they build replies as JSON strings. The storage helpers share one SharedPrefs default store,
 * and the download helpers give a DownloadRequest plus a DownloadTaskConfig of providers and
 * handlers to DownloadManager.getInstance().
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.base.utils.IntentUtils2;
import com.syvetor.base.utils.SystemUtils;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.base.utils.WindowUtils;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.download.update.AppCacheFileProvider;
import com.syvetor.business.download.update.CacheDirFileProvider;
import com.syvetor.business.download.update.DownloadProgressCallback;
import com.syvetor.business.download.update.InstallTaskCreator;
import com.syvetor.business.download.update.NotificationInstallCreator;
import com.syvetor.business.download.update.NotificationUpdateHandler;
import com.syvetor.business.utils.ActivityStack;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.d;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DelayedRunner;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadRequest;
import unnamed.DownloadTaskConfig;
import unnamed.ServiceRouter;
import unnamed.CachedExecutor;
import unnamed.LzCodec;

import wendu.dsbridge.CompletionHandler;

/**
 * Several abstract methods have a static helper named with an s prefix. The ad, lifecycle,
 * launch-status, phead, ad SDK and close methods have no helper here.
 */
public interface ICocosBridgeHandle {

    /**
     * 获取 phead 字符串
     *
     * @param param
     */
    String getPheadString(JSONObject param);

    /**
     * 显示无网络弹窗
     *
     * @param param
     */
    void showNoNetworkDialog(JSONObject param, CompletionHandler handler);

    /**
     * 网络无法连接点击重试时，如有网络，会调用连接
     */
    static void sShowNoNetworkDialog(Context context, CompletionHandler handler) {
        // The handler is completed with an empty JSON object only from inside the retry callback
        // given to the main service, so this method sends no reply of its own.
        ServiceRouter.getInstance().getMainService().showNoNetworkDialog(context, () -> handler.complete(new JSONObject().toString()));
    }

    /**
     * 原生打开新链接，如果返回"true"表示浏览器能打开，"false"表示浏览器打开失败，该失败并不表示页面的链接是错误，也有可能手机中并没有安装浏览器
     *
     * @param param
     */
    void openByBrowser(JSONObject param, CompletionHandler handler);

    static void sOpenByBrowser(Context context, JSONObject param, CompletionHandler handler) {
        // A missing URL is read as an empty string and still passed to openUriString. The reply is
        // one boolean under a key: the result of that call.
        String url = param.optString(d.a(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = new JSONObject();
        try {
            boolean result = IntentUtils2.openUriString(context,url);
            // Both branches store the same boolean. If put throws JSONException, the reply is
            // still sent, as an empty object.
            if (result) {
                jsonObject.put(d.a(new byte[]{}, new byte[]{}), true);
            }else {
                jsonObject.put(d.a(new byte[]{}, new byte[]{}), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(jsonObject.toString());
    }

    /**
     * 获取网络状态
     */
    String getNetworkState(JSONObject param);

    /**
     * 据外层app提供的方法 进行网络连接状态下得到不同的结果
     */
    static String sGetNetworkState() {
        // Stays empty when the device is not connected, so offline is reported as an empty string
        // under the key. A network type not matched by any case below also leaves it empty.
        String networkType = "";
        if (NetworkUtils.isConnected()) {
            NetworkUtils.NetworkType nt = NetworkUtils.getNetworkType();
            switch (nt) {
                case NETWORK_WIFI:
                    networkType = d.a(new byte[]{}, new byte[]{});
                    break;
                case NETWORK_4G:
                    networkType = d.a(new byte[]{}, new byte[]{});
                    break;
                case NETWORK_3G:
                    networkType = d.a(new byte[]{}, new byte[]{});
                    break;
                case NETWORK_2G:
                    networkType = d.a(new byte[]{}, new byte[]{});
                    break;
                case NETWORK_ETHERNET:
                    networkType = d.a(new byte[]{}, new byte[]{});
                    break;
                case NETWORK_UNKNOWN:
                    networkType = d.a(new byte[]{}, new byte[]{});
                    break;
            }
        }
        // Always returns a one-field JSON string, or "{}" if put fails.
        JSONObject json = new JSONObject();
        try {
            json.put(d.a(new byte[]{}, new byte[]{}), networkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 获取网络状态
     *
     * @param param
     */
    void getNetworkStateCompletionHandler(JSONObject param, CompletionHandler handler);


    /**
     * 查看是否广告关闭
     */
    boolean isCloseAd(JSONObject param);

    /**
     * 该方法cocos创建跳转广告页时，需要调用加载一次广告
     * @param param
     */
    void loadAdView(JSONObject param);

    /**
     * 显示广告页面
     * @param param
     */
    void showAdView(JSONObject param);

    /**
     * 隐藏广告页
     * @param param
     */
    void hideAdView(JSONObject param);

    /**
     * 显示广告
     * @param param
     */
    void showAd(JSONObject param);

    /**
     * 获取启动状态
     * @param param
     */
    void getLaunchStatus(JSONObject param, CompletionHandler handler);

    /**
     * 弹窗提示
     *
     * @param param
     */
    void toast(JSONObject param);

    /**
     * 在主线程弹出 toast 提示
     * @param param
     */
    static void sTosat(JSONObject param) {
        // A null param or a blank tip returns silently, without posting anything.
        if (param == null) {
            return;
        }
        String tip = param.optString(d.a(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        // Only the posted task builds and shows the toast, so callers on any thread just enqueue
        // it.
        DelayedRunner.post(() -> ToastUtils2.makeText(AppUtils2.getApplication(), tip, Toast.LENGTH_SHORT).show());
    }

    /**
     * 启动某个界面
     * @param param
     */
    void launch(JSONObject param);

    /** launch 的参数：页面的路由地址，与打开后是否回调（网页据此关闭自己） */
    String KEY_LAUNCH_PATH = "path";
    String KEY_LAUNCH_CALLBACK = "callback";

    /**
     * 通过 ARouter 启动页面
     * @param param
     */
    static void sLaunch(JSONObject param, NavCallback callback) {
        if (param == null) {
            return;
        }

        // Both values use opt getters, so a missing callback key means false and a missing path
        // means no navigation at all.
        String path = param.optString(KEY_LAUNCH_PATH);
        boolean hasCallBack = param.optBoolean(KEY_LAUNCH_CALLBACK);
        if(!TextUtils.isEmpty(path)){
            try {
                // The path is parsed as a Uri for ARouter. With callback true, the caller's
                // NavCallback receives the navigation events, and no context is passed.
                Postcard postcard =  ARouter.getInstance().build(Uri.parse(path));
                if (hasCallBack) {
                    postcard.navigation(null, callback);
                } else {
                    postcard.navigation();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取存储数据
     */
    String getItem(JSONObject param);

    /**
     * 获取本地存储的数据
     */
    static String sGetItem(JSONObject param) {
        // Name and default both fall back to empty strings. With no name, the entry read is the
        // one whose key is the prefix alone.
        String name = param.optString(d.a(new byte[]{}, new byte[]{}));
        String defParam = param.optString(d.a(new byte[]{}, new byte[]{}), "");
        SharedPrefs sp = SharedPrefs.openDefaultStore(AppUtils2.getApplication());

        // The name is prefixed before the lookup. sSetItem and sRemoveItem build their keys with
        // the same expression, and that shared key form is what lets the three helpers see the
        // same entry.
        return sp.getString(d.a(new byte[]{}, new byte[]{}) + name, defParam);
    }

    /**
     * 存储数据
     */
    boolean setItem(JSONObject param);

    /**
     * 存储数据接口
     */
    static boolean sSetItem(JSONObject param) {
        String name = param.optString(d.a(new byte[]{}, new byte[]{}));
        // A missing value stores an empty string rather than removing the entry.
        String value = param.optString(d.a(new byte[]{}, new byte[]{}));
        SharedPrefs sp = SharedPrefs.openDefaultStore(AppUtils2.getApplication());
        sp.putString(d.a(new byte[]{}, new byte[]{}) + name, value);
        // Returns commit2's result directly as the bridge's boolean reply.
        return sp.commit2();
    }

    /**
     * 删除存储数据
     */
    void removeItem(JSONObject param);

    /**
     * 删除数据
     */
    static void sRemoveItem(JSONObject param) {
        SharedPrefs sp = SharedPrefs.openDefaultStore(AppUtils2.getApplication());
        String name = param.optString(d.a(new byte[]{}, new byte[]{}));
        // With no name, the key removed is the prefix alone.
        sp.remove2(d.a(new byte[]{}, new byte[]{}) + name);
    }

    /**
     * 打开加载窗口
     */
    void showLoading(JSONObject param);

    /**
     * 关闭加载窗口
     */
    void hideLoading(JSONObject param);

    /**
     * 打开加载窗口
     */
    static LoadingV2Dialog sShowLoading(Context context, LoadingV2Dialog mLoadingV2Dialog, JSONObject json) {
        // The caller passes in its current dialog and must keep the returned one. Passing it back
        // on later calls reuses it instead of creating another, and sHideLoading needs that same
        // reference.
        if (mLoadingV2Dialog == null) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                // Falls back to the top of ActivityStack when the context is not tied to an
                // Activity.
                activity = ActivityStack.getInstance().getTopActivity();
            }
            // If no activity is found and no dialog was passed, nothing is shown and null is
            // returned.
            if (activity != null) {
                mLoadingV2Dialog = new LoadingV2Dialog((activity));
            }
        }
        if (mLoadingV2Dialog != null) {
            // Only a non-null json sets the image URL (default "") and cancelability (default
            // false). A reused dialog keeps its earlier settings otherwise.
            if (json != null) {
                String imgUrl = json.optString(d.a(new byte[]{}, new byte[]{}), "");
                boolean cancelable = json.optBoolean(d.a(new byte[]{}, new byte[]{}), false);
                mLoadingV2Dialog.setImageUrl(imgUrl);
                mLoadingV2Dialog.setCancelable(cancelable);
            }

            mLoadingV2Dialog.show();
        }
        return mLoadingV2Dialog;
    }

    /**
     * 关闭加载窗体
     * @param mLoadingV2Dialog
     */
    static void sHideLoading(LoadingV2Dialog mLoadingV2Dialog) {
        // Null-safe. It dismisses the dialog but leaves the caller's reference as it is, so the
        // next sShowLoading can show the same dialog again.
        if (mLoadingV2Dialog != null) {
            mLoadingV2Dialog.dismiss();
        }
    }

    /**
     * 获取刘海屏高度
     */
    double notchHeight(JSONObject param);

    /**
     * 获取刘海屏高度，返回值单位为dp
     *
     * @return
     */
    static double sNotchHeight(Activity activity) {
        // The status bar height in pixels is used as the notch height and then converted to dp by
        // DisplayUtils.pxToDp.
        int height = WindowUtils.getStatusBarHeight(activity);
        return DisplayUtils.pxToDp(height);
    }

    /**
     * 获取用户信息
     */
    String userInfo(JSONObject param);

    /**
     * 获取用户信息
     *
     * @return
     */
    static String sUserInfo() {
        // Serializes whatever the account service returns with fastjson, with no shaping of fields
        // here.
        return JSON.toJSONString(ServiceRouter.getInstance().getAccountService().getUserInfo());
    }

    /**
     * 启用onPause onResume时调用的方法
     */
    void enableOnResumeOnPause(JSONObject param);

    /**
     * 启用onBackpressed时调用的方法
     */
    void enableOnBackpressed(JSONObject param);

    /**
     * 下载apk并安装更新
     */
    void downloadApk(JSONObject param);

    static void sDownloadApk(JSONObject param) {
        boolean forceUpdate = param.optBoolean(d.a(new byte[]{}, new byte[]{}), false);
        String downloadApkUrl = param.optString(d.a(new byte[]{}, new byte[]{}), "");
        // The file name defaults to the current millisecond count written as a decimal string.
        String fileName = param.optString(d.a(new byte[]{}, new byte[]{}), System.currentTimeMillis() + "");

        DownloadRequest request = new DownloadRequest();
        request.setForceUpdate(forceUpdate);
        request.setUrl(downloadApkUrl);
        request.setFileName(fileName);

        // Handlers are added in order: storage location, an optional progress notification, an
        // install notification, then automatic install.
        DownloadTaskConfig downloadTaskConfig = DownloadTaskConfig.getInstance();
        //app存储目录提供者
        downloadTaskConfig.add(new AppCacheFileProvider());
        //强制更新不需要通知
        if (!forceUpdate) {
            //通知栏处理者
            downloadTaskConfig.add(new NotificationUpdateHandler());
        }
        //下载结束安装通知处理者
        downloadTaskConfig.add(new NotificationInstallCreator());
        //下载结束 自动安装更新apk处理者
        downloadTaskConfig.add(new InstallTaskCreator());
        // Unlike sDownloadApkByProgressRate, this passes an empty URL to the manager as well.
        DownloadManager.getInstance().start(request, downloadTaskConfig);
    }

    /**
     * 判断app是否安装，返回 true 或 false
     */
    boolean isAppInstall(JSONObject param);

    /**
     * 判断App是否安装
     *
     * @param param
     * @return true 已安装 false 未安装
     */
    static boolean sIsAppinstall(JSONObject param) {
        // A null param or an empty package name returns false without any lookup. Otherwise the
        // answer is AppUtils2.isPermissionAllowed for that package name.
        if (param == null) {
            return false;
        }

        String packageName = param.optString(d.a(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return AppUtils2.isPermissionAllowed(AppUtils2.getApplication(), packageName);
    }

    /**
     * 带进度的下载，回调值：0 开始下载，1 下载中，2 下载完成，-1 下载失败
     *
     * @param param
     * @param handler
     */
    void downloadApkByProgressRate(JSONObject param, CompletionHandler handler);

    static void sDownloadApkByProgressRate(JSONObject param, CompletionHandler handler) {
        String downloadApkUrl = param.optString(d.a(new byte[]{}, new byte[]{}), "");
        // The file name defaults to the URL itself, and the directory has its own fallback. An
        // empty URL starts nothing, so the handler never hears back.
        String fileName = param.optString(d.a(new byte[]{}, new byte[]{}), downloadApkUrl);
        String dir = param.optString(d.a(new byte[]{}, new byte[]{}), d.a(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(downloadApkUrl)) {
            DownloadRequest request = new DownloadRequest();
            request.setForceUpdate(false);
            request.setUrl(downloadApkUrl);
            request.setFileName(fileName);

            DownloadTaskConfig downloadTaskConfig = DownloadTaskConfig.getInstance();
            //app存储目录提供者
            downloadTaskConfig.add(new CacheDirFileProvider(dir));
            //下载结束 自动安装更新apk处理者
            downloadTaskConfig.add(new InstallTaskCreator());
            //下载进度
            downloadTaskConfig.add(new DownloadProgressCallback(new DownloadListener() {
                @Override
                public void onProgress( long downloadedByte, long totalLength) {
                    JSONObject object = new JSONObject();
                    // Worked example: 512 of 2048 bytes gives 0.25, so 25.0 goes to String.format
                    // and a suffix is appended. A value above 1 gets a fixed string instead; this
                    // happens when the bytes exceed the total, or when the total is 0 with bytes
                    // downloaded (Infinity).
                    double progress = (double) (downloadedByte) / (double) (totalLength);
                    String progressString;
                    if (progress > 1) {
                        progressString = d.a(new byte[]{}, new byte[]{});
                    } else {
                        progressString = String.format(d.a(new byte[]{}, new byte[]{}), progress * 100) + d.a(new byte[]{}, new byte[]{});
                    }

                    try {
                        object.put(d.a(new byte[]{}, new byte[]{}), downloadedByte);
                        object.put(d.a(new byte[]{}, new byte[]{}), totalLength);
                        object.put(d.a(new byte[]{}, new byte[]{}), progressString);
                        // Every progress message carries status 1, alongside the raw byte counts
                        // and the formatted text.
                        object.put(d.a(new byte[]{}, new byte[]{}), 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Start and progress use setProgressData, which keeps the call open. Failure
                    // (-1) and success (2) call complete, which ends it.
                    handler.setProgressData(object.toString());
                }

                @Override
                public void onFailure(Throwable e) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(d.a(new byte[]{}, new byte[]{}), -1);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    handler.complete(object.toString());
                }

                @Override
                public void onSuccess(File file) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(d.a(new byte[]{}, new byte[]{}), 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.complete(object.toString());
                }

                @Override
                public void onStart() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(d.a(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.setProgressData(object.toString());
                }
            }));

            DownloadManager.getInstance().start(request, downloadTaskConfig);
        }
    }

    /**
     * 加载广告 SDK
     * @param param
     * @param handler
     */
    void loadAdSdk(JSONObject param, CompletionHandler handler);

    /**
     * 已下载的安装包文件列表
     * @param param 对应的下载包的文件名
     */
    void downloadedApkFileList(JSONObject param, CompletionHandler handler);

    static void sDownloadApkFile(JSONObject param, CompletionHandler handler) {
        JSONArray thoroughfare_country_data = param.optJSONArray(d.a(new byte[]{}, new byte[]{}));
        // A missing or non-array list does nothing, and the handler gets no reply.
        if (thoroughfare_country_data != null) {
            int length = thoroughfare_country_data.length();
            // Runs on CachedExecutor because it lists directories and checks APK files. The
            // handler is completed from that background thread.
            CachedExecutor.getInstance().execute(() -> {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < length; i++) {
                        //外层下载信息
                        JSONObject jsonObject1 = thoroughfare_country_data.getJSONObject(i);
                        String downloadApkUrl = jsonObject1.optString(d.a(new byte[]{}, new byte[]{}), "");
                        String fileName = jsonObject1.optString(d.a(new byte[]{}, new byte[]{}), downloadApkUrl);
                        String dir = jsonObject1.optString(d.a(new byte[]{}, new byte[]{}), d.a(new byte[]{}, new byte[]{}));

                        //遍历目录
                        File file = CacheDirFileProvider.getCacheFile(dir);
                        File[] files = file.listFiles();
                        if (files != null) {
                            for (File item : files) {
                                String name = item.getName();
                                // The expected name is the patch-file name derived from the
                                // entry's fileName. Only a regular file with exactly that name is
                                // considered.
                                String tempName = CacheDirFileProvider.getPatchFileName(fileName);
                                if (name.equals(tempName) && !item.isDirectory()) {
                                    //临时名字与传入的名字一致时，校验安装包是否有效
                                    boolean valid = SystemUtils.isValidApkFile(AppUtils2.getApplication(), item.getAbsolutePath());
                                    if (valid) {
                                        // The entry object is returned as the page sent it.
                                        jsonArray.put(jsonObject1);
                                    }
                                    // The scan stops at the first name match whether or not the
                                    // file was valid, so an invalid match drops the entry.
                                    break;
                                }
                            }
                        }
                    }

                    JSONObject result = new JSONObject();
                    result.put(d.a(new byte[]{}, new byte[]{}), jsonArray);
                    handler.complete(result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 压缩存储数据
     */
    String saveDateForCompress(JSONObject param);

    static String sSaveDateForCompress(JSONObject param) {
        try {
            // Adds a current-time field to the caller's own object, so the object is changed even
            // if compression then fails.
            param.put(d.a(new byte[]{}, new byte[]{}), System.currentTimeMillis());

            byte[] bs1 = param.toString().getBytes();
            // Compresses the bytes with LzCodec using argument 3, then Base64-encodes without line
            // breaks. Base64 output is ASCII, so reading it as UTF-8 keeps it intact.
            byte[] bs2 = LzCodec.compress(bs1, 3);
            String content = new String(Base64.encode(bs2,Base64.NO_WRAP), StandardCharsets.UTF_8);
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On failure, the plain JSON text is returned, possibly already carrying the time field,
        // so the reply may be compressed or not.
        return param.toString();
    }

    /**
     * 震动
     * @param param
     */
    void vibrate(JSONObject param);

    static void sVibrate(JSONObject param) {
        // The duration defaults to 500 ms when the key is absent.
        int milliseconds = param.optInt(d.a(new byte[]{}, new byte[]{}), 500);

        Vibrator vib = (Vibrator) AppUtils2.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped silently.
        if (vib.hasVibrator()) {
            vib.vibrate(milliseconds);
        }
    };

    // 关闭
    void close(JSONObject param);
}

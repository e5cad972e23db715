/*
 * Wraps UMShareAPI in a lazily created singleton that callers set up with chained with-calls and
 * then fire with share, shareText or shareImage. The setters store the context, the share data,
 * the target type and a source tag on the one shared instance, and that state stays there between
 * calls. Each share method builds a ShareAction, sets the platform from shareType, fills web, text
 * or image content and calls doShare. It then sends an analytics event holding the type name and
 * the source. The context must be an Activity, because every share path casts it.
 */
package com.syvetor.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.statistics.StatisticsKeys;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享的包装
 */
public class ShareManager {

    /**
     * Target codes read by applyPlatform and getTypeName. TYPE_UNKNOWN matches no case in
     * applyPlatform, so no platform is set for it.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_WEIXIN_CIRCLE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_QZONE = 4;
    public static final int TYPE_SINA = 5;

    /**
     * The annotation lists no values, so it only tags the fields and parameters it marks. SOURCE
     * retention keeps it out of compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    /**
     * Held until release() is called, and cast to Activity by each share method.
     */
    private Context context;

    private ShareBean shareBean;
    /**
     * Kept apart from shareBean because shareText needs a non-empty JSON string, not just a bean.
     */
    private String shareJson;

    @ShareType
    private int shareType = TYPE_WEIXIN; //默认分享到微信
    /**
     * Sent with every analytics event. It is null unless withSource was called.
     */
    private String source;

    private static ShareManager instance;

    private ShareManager() {
    }

    /**
     * An instance method on the singleton, so callers reach it through getInstance(). Each
     * with-method returns that same instance.
     */
    public ShareManager withContext(Context context) {
        this.context = context;
        return getInstance();
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public ShareManager withShareJson(String shareJson) {
        this.shareJson = shareJson;
        // An empty or null string leaves any earlier shareBean in place, while shareJson is still
        // overwritten.
        if (!TextUtils.isEmpty(shareJson)) {
            shareBean = JSON.parseObject(shareJson, ShareBean.class);
        }
        return getInstance();
    }

    public ShareManager withBean(ShareBean bean) {
        this.shareBean = bean;
        return getInstance();
    }

    public ShareManager withType(@ShareType int type) {
        this.shareType = type;
        return getInstance();
    }

    public ShareManager withSource(String source) {
        this.source = source;
        return getInstance();
    }

    public void share(UMShareListener listener) {
        // Needs both a context and a bean. Otherwise it only logs and sends no analytics.
        if (context != null && shareBean != null) {
            ShareAction builder = new ShareAction((Activity) context);
            ShareContent shareContent = new ShareContent();
            builder.setShareContent(shareContent);
            // This local shadows the field; it holds the same reference.
            ShareBean shareBean = this.shareBean;
            applyPlatform(builder);
            fillWebContent(shareContent, shareBean);
            UMShareAPI.get(context).doShare((Activity) context, builder, listener);
            // The event is tracked right after doShare is called, whatever the share's outcome. A
            // JSONException while building it is printed and the event is still sent.
            JSONObject statisticJO = new JSONObject();
            try {
                statisticJO.put(StatisticsKeys.keyS, getTypeName());
                statisticJO.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticJO);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void shareText(UMShareListener listener) {
        // A bean set only through withBean is not enough here, because shareJson must also be
        // non-empty. Only the bean's content is shared, as plain text.
        if (context != null && shareBean != null && !TextUtils.isEmpty(shareJson)) {
            ShareAction builder = new ShareAction((Activity) context);
            builder.withText(shareBean.getContent());
            applyPlatform(builder);
            UMShareAPI.get(context).doShare((Activity) context, builder, listener);
            JSONObject statisticJO = new JSONObject();
            try {
                statisticJO.put(StatisticsKeys.keyS, getTypeName());
                statisticJO.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticJO);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the context is checked, so an image share does not depend on any bean or JSON being
     * set.
     */
    public void shareImage(Bitmap originImg, Bitmap thumb, UMShareListener listener) {
        if (context == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        ShareAction builder = new ShareAction((Activity) context);
        ShareContent shareContent = new ShareContent();
        builder.setShareContent(shareContent);
        applyPlatform(builder);
        fillImageContent(shareContent, originImg, thumb);
        UMShareAPI.get(context).doShare((Activity) context, builder, listener);
        JSONObject statisticJO = new JSONObject();
        try {
            statisticJO.put(StatisticsKeys.keyS, getTypeName());
            statisticJO.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticJO);
    }

    public void fillImageContent(ShareContent shareContent, Bitmap originImg, Bitmap thumb) {
        UMImage image = new UMImage(context, originImg);
        // When no thumbnail is given, the full image is also used as its own thumbnail.
        if (thumb != null) {
            image.setThumb(new UMImage(context, thumb));
        } else {
            image.setThumb(new UMImage(context, originImg));
        }
        shareContent.mMedia = image;
    }

    public void fillWebContent(ShareContent shareContent, ShareBean shareBean) {
        String urls = null;
        try {
            // The charset name comes from StringDecoder. If decoding fails, the exception is
            // printed and urls stays null, and that null is still passed to UMWeb.
            urls = URLDecoder.decode(shareBean.getWebUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMWeb web = new UMWeb(urls);
        web.setTitle(shareBean.getTitle());
        web.setDescription(shareBean.getContent());
        if (!TextUtils.isEmpty(shareBean.getIconUrl()))
            web.setThumb(new UMImage(context, shareBean.getIconUrl()));
        shareContent.mMedia = web;
    }

    private void applyPlatform(ShareAction builder) {
        // WEIXIN types are gated on AppUtils2.isCameraPermitted, while QQ, QZONE and SINA are
        // gated on UMShareAPI's install check. A failed check or an unmatched type leaves the
        // builder with no platform.
        switch (shareType) {
            case TYPE_QQ: {
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                    builder.setPlatform(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils2.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case TYPE_QZONE: {
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QZONE)) {
                    builder.setPlatform(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils2.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case TYPE_SINA: {
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA)) {
                    builder.setPlatform(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils2.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case TYPE_WEIXIN_CIRCLE: {//朋友圈
                if (AppUtils2.isCameraPermitted(context)) {
                    builder.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils2.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case TYPE_WEIXIN: {//微信
                if (AppUtils2.isCameraPermitted(context)) {
                    builder.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils2.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
        }
    }

    private String getTypeName() {
        // TYPE_QZONE has no case here, so it falls through to default and gets the same name as
        // TYPE_UNKNOWN.
        switch (shareType) {
            case TYPE_QQ: {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            case TYPE_SINA: {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            case TYPE_WEIXIN_CIRCLE: {//朋友圈
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            case TYPE_WEIXIN: {//微信
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            default: {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    public void release() {
        // Only the context is cleared; the bean, JSON, type and source stay on the singleton for
        // the next share.
        context = null;
    }
}

/*
 * Shows a panel of share targets for content passed in through an ARouter route, and shares it
 * through UMShareAPI. The routed JSON is parsed once in onCreate into mShareBean. Each target tap
 * then builds a ShareAction, picks the platform, fills a web link from the bean and calls doShare.
 * umAuthListener reports each outcome as a toast. Activity results are passed to UMShareAPI, and
 * the API is released when the activity is destroyed.
 */
package com.syvetor.business.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.R;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@Route(path = ShareActivity.PATH)
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /** 分享面板的路由地址；分享内容（JSON）放在同名参数 KEY_SHARE_CONTENT 里 */
    public static final String PATH = "/share/panel";
    public static final String KEY_SHARE_CONTENT = "sharecontent";

    /**
     * Assigned by the ARouter injection in onCreate from the routed parameter named
     * KEY_SHARE_CONTENT, and read only by initView.
     */
    @Autowired(name = KEY_SHARE_CONTENT)
    String sharecontent = StringDecoder.decode(new byte[]{}, new byte[]{});
    private View bgLayout;
    private View shareLayout;

    /**
     * Stays null when the routed JSON is missing or fails to parse; onClick then starts no share.
     */
    private ShareBean mShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_share);
        // Must run before initView, because initView parses sharecontent right after this call.
        new ShareActivity$$ARouter$$Autowired().inject(this);
        initView();
    }

    private void initView() {
        bgLayout = findViewById(R.id.shareBgLayout);

        // Tapping the area around the panel closes it; the click is still reported to the
        // analytics helper after finish().
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareLayout = findViewById(R.id.shareLayout);

        // A null string or any parse exception ends the activity. The click handlers below are
        // still registered, but mShareBean stays null, so their taps share nothing.
        try {
            if (sharecontent != null) {
                mShareBean = JSON.parseObject(sharecontent, ShareBean.class);
            }else{
                finish();
            }
        }catch (Exception e){
            finish();
        }

        findViewById(R.id.wechatLayout).setOnClickListener(this);
        findViewById(R.id.wechatcircleLayout).setOnClickListener(this);
        findViewById(R.id.qqLayout).setOnClickListener(this);
        findViewById(R.id.qqzoneLayout).setOnClickListener(this);
        findViewById(R.id.sinaLayout).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh builder and ShareContent are created on each tap, so no platform or media
        // carries over between taps.
        ShareAction shareBuilder = new ShareAction(this);
        ShareContent mShareContent = new ShareContent();
        if (mShareBean != null) {
            if (id == R.id.wechatLayout) {//微信
                // WEIXIN and WEIXIN_CIRCLE are gated on AppUtils2.isCameraPermitted. QQ, QZONE and
                // SINA are gated on whether UMShareAPI reports the app as installed. A failed
                // check shows a toast instead of setting the platform.
                if (AppUtils2.isCameraPermitted(ShareActivity.this)) {
                    shareBuilder.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils2.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.wechatcircleLayout) {//朋友圈
                if (AppUtils2.isCameraPermitted(ShareActivity.this)) {
                    shareBuilder.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils2.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.qqLayout) { // qq
                if(UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    shareBuilder.setPlatform(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils2.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            } else if (id == R.id.qqzoneLayout) { // qqzone
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QZONE)) {
                    shareBuilder.setPlatform(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils2.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.sinaLayout) { // sina
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    shareBuilder.setPlatform(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils2.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            // These steps run after whichever branch was taken, including one that showed a toast
            // and set no platform. loadContent fills the same ShareContent object that was just
            // handed to the builder.
            shareBuilder.setShareContent(mShareContent);
            loadContent(mShareContent);
            // Exceptions thrown by doShare are printed and dropped, so the panel stays open.
            try {
                UMShareAPI.get(this).doShare(this, shareBuilder, umAuthListener);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Runs for every tap, even when mShareBean is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each outcome callback shows the platform's display name from getShareName followed by a
     * fixed suffix. onStart shows nothing.
     */
    private UMShareListener umAuthListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils2.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils2.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils2.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI gets every activity result so that a share started by doShare can finish and
        // reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a UMWeb from the bean's URL, title, content and optional icon, and stores it as the
     * content's media. The URL is URL-decoded as UTF-8 first, so "a%2Fb" becomes "a/b". If
     * decoding throws, the method returns and leaves no media set.
     */
    private void loadContent(ShareContent mShareContent) {
        ShareBean bean = mShareBean;
        String urls = null;
        try {
            urls = URLDecoder.decode(bean.getWebUrl(), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(urls);
        web.setDescription(bean.getContent());
        web.setTitle(bean.getTitle());
        // A thumbnail is added only when the icon URL is non-empty. It uses the application
        // context, not the activity.
        if (!TextUtils.isEmpty(bean.getIconUrl())) web.setThumb(new UMImage(getApplicationContext(), bean.getIconUrl()));

        mShareContent.mMedia = web;
    }

    /**
     * 分享平台的名称
     */
    private String getShareName(SHARE_MEDIA platform) {
        // The five platforms offered by the panel map to fixed names. Any other platform falls
        // back to platform.toString().
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (platform == SHARE_MEDIA.SINA) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (platform == SHARE_MEDIA.QZONE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (platform == SHARE_MEDIA.QQ) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return platform.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the UMShareAPI state that was obtained with this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return true;
    }
}

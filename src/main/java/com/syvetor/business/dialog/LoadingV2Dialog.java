/*
 * Loading dialog whose content is either a spinner or a remote image. setImageUrl switches between
 * them and loads the image through ImageLoader.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvetor.business.R;
import com.syvetor.business.utils.ImageLoader;

/**
 * 加载中弹窗：默认转圈，页面给了图片地址时显示那张图片
 */
public class LoadingV2Dialog extends BaseDialog {

    private final ImageView imageView;
    private final View progressView;

    public LoadingV2Dialog(Activity activity) {
        super(activity, R.layout.business_loading_v2_dialog);
        imageView = contentView.findViewById(R.id.loading_v2_image);
        progressView = contentView.findViewById(R.id.loading_v2_progress);
        // Outside taps are ignored. This call alone leaves the back-key behaviour to BaseDialog.
        setCanceledOnTouchOutside(false);
    }

    public void setImageUrl(String imageUrl) {
        // A null or empty URL brings the spinner back, so the same call also resets the dialog
        // after an image was shown.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.loadImage(getContext(), imageView, imageUrl);
            imageView.setVisibility(View.VISIBLE);
            // The spinner is hidden as soon as a URL is given, without waiting for the load to
            // finish.
            progressView.setVisibility(View.GONE);
        }
    }
}

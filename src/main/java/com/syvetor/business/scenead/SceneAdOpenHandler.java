/*
 * Reads a URL string from params.data and navigates to it with ArouterNavigator; a null data
 * object or an empty URL does nothing.
 */
package com.syvetor.business.scenead;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.utils.ArouterNavigator;
import com.syvetor.vipgift.StringDecoder;

public class SceneAdOpenHandler implements SceneAdHandler {

    @Override
    public void handle(Context context, SceneAdParams params) {
        if (params.data == null) return;
        String url = params.data.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(url)) {
            ArouterNavigator.navigateTo(url, context);
        }
    }
}

/*
 * Ignores the given context and params and navigates through ArouterNavigator to the history URL
 * from ApiUrlBuilder, using the application context.
 */
package com.syvetor.business.scenead;

import android.content.Context;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.ArouterNavigator;

import unnamed.ApiUrlBuilder;

public class SceneAdDefaultHandler implements SceneAdHandler {
    @Override
    public void handle(Context context, SceneAdParams params) {
        ArouterNavigator.navigateTo(ApiUrlBuilder.getHistoryUrl(),AppUtils2.getApplication());
    }
}

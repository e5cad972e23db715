/*
 * Part of the Kuaishou ad SDK stand-in: runs an ad's show callbacks once its view is attached to a window.
 */
package com.kwad.sdk.api;

import android.view.View;

final class KsAdViews {

    private KsAdViews() {
    }

    static void onAttached(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

/*
 * DWebView subclass that passes scroll changes to an optional listener and, in debug builds, can
 * run one extra script after each script it evaluates. Whether the extra script runs is read from
 * a stored property on the first evaluation and cached in scriptEnabled for the life of the view.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvetor.business.utils.PropertiesFileStore;
import com.syvetor.vipgift.StringDecoder;

import unnamed.DebugConfig;

import wendu.dsbridge.DWebView;

public class BaseWebView extends DWebView {

    private ScrollListener scrollListener;

    public interface ScrollListener {

        void onScroll(int scrollX, int scrollY, int oldX, int oldY);

    }

    public BaseWebView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }


    public BaseWebView(Context context) {

        super(context);

    }

    @Override

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);

        // Runs after the superclass has handled the scroll, passing the new and old offsets, and
        // only when a listener is set.
        if (null != this.scrollListener) {

            this.scrollListener.onScroll(l, t, oldl, oldt);

        }

    }

    public ScrollListener getScrollListener() {

        return scrollListener;

    }

    public void setScrollListener(ScrollListener scrollListener) {

        this.scrollListener = scrollListener;

    }

    /**
     * Null means the property has not been checked yet; shouldInjectScript fills it once.
     */
    private Boolean scriptEnabled;
    @Override
    public void evaluateJavascript(String script) {

        super.evaluateJavascript(script);

        if (DebugConfig.isDebugMode()){
            if (scriptEnabled == null){
                scriptEnabled = shouldInjectScript();
            }
            if (scriptEnabled){
                super.evaluateJavascript(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
    /**
     * Reads a stored property, with a default value, and returns true only when it exactly equals
     * a fixed string.
     */
    private boolean shouldInjectScript() {
        return TextUtils.equals(PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}

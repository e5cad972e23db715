/*
 * A StyleRender that forwards each method it implements to the wrapped style, so a subclass
 * overrides only the calls it changes.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.view.style.StyleRender;

/**
 * 对渲染样式的代理：各项交给原来的样式
 */
public class StyleDelegateWrapper implements StyleRender {

    /**
     * Protected so that subclasses can still call the wrapped style from their overrides; a null
     * delegate fails at the first forwarded call.
     */
    protected final StyleRender delegate;

    public StyleDelegateWrapper(StyleRender delegate) {
        this.delegate = delegate;
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        return delegate.getAdContainer();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public ViewGroup getRootView() {
        return delegate.getRootView();
    }

    @Override
    public void bindAd(BaseAdView<?> adView) {
        delegate.bindAd(adView);
    }
}

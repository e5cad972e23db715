/*
 * Wraps another NativeAdRender so that its ad container sits inside a NativeAdContainer,
 * forwarding every other call unchanged to the delegate. The constructor swaps the new container
 * into the original's place in the view tree and puts the original inside it. Only getAdContainer
 * answers differently, returning the wrapper instead of the delegate's container. The delegate's
 * container must exist when the decorator is built.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class NativeStyleDecorator implements NativeAdRender{
    protected final NativeAdContainer adContainer;
    protected final NativeAdRender delegate;
    public NativeStyleDecorator(NativeAdRender delegate){
        this.delegate = delegate;
        ViewGroup originContainer = delegate.getAdContainer();
        // The wrapper takes its context from the delegate's container.
        adContainer = new NativeAdContainer(originContainer.getContext());
        if(originContainer.getParent() != null){
            ViewGroup parent = (ViewGroup) originContainer.getParent();
            // The index and layout params are read before removal; after removeView the original
            // no longer has a parent or position to copy them from.
            int index = parent.indexOfChild(originContainer);
            ViewGroup.LayoutParams layoutParams = originContainer.getLayoutParams();
            // Removal must come before both addView calls; Android throws if a view that already
            // has a parent is added to another.
            parent.removeView(originContainer);
            parent.addView(adContainer, index, layoutParams);
            // Inside the wrapper the original fills it, while the wrapper inherits the original's
            // size and position rules.
            originContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // With no parent, the original is still wrapped, but the wrapper is not attached anywhere
        // until the caller adds it.
        adContainer.addView(originContainer);
    }
    @Override
    public TextView getTitleView() {
        return delegate.getTitleView();
    }

    @Override
    public ImageView getIconView() {
        return delegate.getIconView();
    }

    @Override
    public TextView getDescView() {
        return delegate.getDescView();
    }

    @Override
    public TextView getCtaView() {
        return delegate.getCtaView();
    }

    @Override
    public View getMediaView() {
        return delegate.getMediaView();
    }

    @Override
    public ImageView getLogoView() {
        return delegate.getLogoView();
    }

    @Override
    public int getStyleId() {
        return delegate.getStyleId();
    }

    @Override
    public void setAutoPlay(boolean play) {
           delegate.setAutoPlay(play);
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // An unchecked cast: a caller expecting a type that NativeAdContainer does not extend gets
        // a ClassCastException at the call site.
        return (T)adContainer;
    }

    @Override
    public ImageView getAdMarkView() {
        return delegate.getAdMarkView();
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
    public void setMuted(boolean mute) {
         delegate.setMuted(mute);
    }

    @Override
    public View getSkipView() {
        return delegate.getSkipView();
    }

    @Override
    public void setShowClose(boolean showClose) {
            delegate.setShowClose(showClose);
    }

    @Override
    public void bindAd(BaseAdView<?> adView) {
           delegate.bindAd(adView);
    }
}

/*
 * Base class for one loaded ad that wraps an ad-network object of type T, with subclasses
 * supplying its fields, layout and view through the abstract getters and load(). The notify
 * methods hand show, click, close and show-failure events to AppHandler.runOnMainThread, which
 * then invokes the matching callback on whatever listener is set at that moment. For natively
 * rendered ads, exposeAd runs the onExpose hook and schedules a fallback on a main-looper Handler
 * that reaches exposeViews about 200 ms later unless exposeViews is called first. The exposed flag
 * lets onExposeViews run at most once per instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.style.AdStyle;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the ad object this view is built from, kept in data and read by the subclass
 * implementations of the abstract getters.
 */
public abstract class BaseAdView<T> {
    protected static final String TAG = com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]);
    /**
     * Starts false and is set to true by the first exposeViews call only; nothing here resets it,
     * so a second exposure attempt on the same instance only logs a warning.
     */
    private boolean exposed;

    protected T data;
    /**
     * Bound to the main looper in the constructor; it carries the delayed exposure fallback posted
     * by exposeAd, and exposeViews clears it.
     */
    protected Handler handler;
    /**
     * May be null; each dispatch method checks it before calling.
     */
    protected IAdListener listener;
    protected List<String> labels;

    protected AdStyle style;

    public void setStyle(AdStyle style) {
        long start = System.currentTimeMillis();
        this.style = style;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    public abstract void load();

    public abstract String getAdId();
    public abstract String getAdTitle();
    public abstract String getAdDesc();
    public abstract String getIconUrl();
    public abstract List<String> getImageUrls();
    public abstract String getAdSource();
    public abstract int getLayoutId();
    public abstract boolean isValid();
    public abstract String getButtonText();
    public abstract View getAdView();

    /**
     * Handler is built on the main looper explicitly, so construction works from any thread and
     * the delayed exposure still runs on the main thread.
     */
    public BaseAdView(T data, IAdListener listener) {
        this.data = data;
        setListener(listener);
        this.handler = new Handler(Looper.getMainLooper());
        exposed = false;
    }

    /**
     * 通知广告已展示
     */
    public void notifyShowed() {
        long start = System.currentTimeMillis();
        AppHandler.runOnMainThread(() -> {
            dispatchShowed();
        },false);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    /**
     * 通知广告正在展示
     */
    private void dispatchShowed() {
        long start = System.currentTimeMillis();
        // Reading the field once into a local means a setListener(null) between the null check and
        // the call cannot cause a NullPointerException.
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdShowed();
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    /**
     * 通知广告已点击
     */
    public void notifyClicked() {
        long start = System.currentTimeMillis();
        AppHandler.runOnMainThread(() -> {
            dispatchClicked();
        },false);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    /**
     * 通知广告正在点击
     */
    private void dispatchClicked() {
        long start = System.currentTimeMillis();
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    /**
     * 通知广告已关闭
     */
    public void notifyClosed() {
        long start = System.currentTimeMillis();
        AppHandler.runOnMainThread(() -> {
            dispatchClosed();
        },false);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    private void dispatchClosed() {
        long start = System.currentTimeMillis();
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    /**
     * The error object is captured by the lambda and handed to dispatchShowFailed unchanged when
     * the runnable runs.
     */
    public void notifyShowFailed(ErrorInfo error) {
        long start = System.currentTimeMillis();
        AppHandler.runOnMainThread(() -> {
            dispatchShowFailed(error);
        }, false);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    private void dispatchShowFailed(ErrorInfo error) {
        long start = System.currentTimeMillis();
        IAdListener listener = this.listener;
        if (listener != null) {
            // Only IAdListener2 implementations receive the ErrorInfo; a plain IAdListener gets
            // the no-argument onAdShowFailed and the error is dropped.
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(error);
            }else {
                listener.onAdShowFailed();
            }
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    /**
     * 在原生渲染的时候使用该方法，通知SDK曝光
     */
    public void exposeAd(ViewGroup container, View adView) {
        // onExpose runs synchronously first; the list-based exposure is deferred. Example:
        // exposeAd at t=0 and the caller's own exposeViews at t=50 ms cancels the pending post, so
        // onExposeViews runs once; with no explicit call, exposeAdDelayed fires near t=200 ms and
        // exposes just adView.
        long start = System.currentTimeMillis();
        onExpose(container, adView);
        handler.postDelayed(() -> exposeAdDelayed(adView,container), 200);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    private void exposeAdDelayed(View adView, ViewGroup container) {
        long start = System.currentTimeMillis();
        // Wraps the single view passed to exposeAd so it can go through the same exposeViews path
        // as a caller-supplied list.
        List<View> adViews = new ArrayList<>();
        adViews.add(adView);
        exposeViews(container, adViews);
        Logger.logWarning(null, com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    /**
     * 在原生渲染的时候使用该方法，通知SDK曝光
     */
    public void exposeViews(ViewGroup container, List<View> adViews) {
        long start = System.currentTimeMillis();
        // removeCallbacksAndMessages(null) clears every pending post on this handler, not only the
        // exposure fallback, so any later exposeViews call also cancels an exposeAd delay still
        // waiting.
        handler.removeCallbacksAndMessages(null);
        // Check and set happen before the hook runs, so onExposeViews is reached only on the first
        // call for this instance; later calls fall to the warning branch.
        if (!exposed) {
            exposed = true;
            onExposeViews(container, adViews);
        } else {
            Logger.logWarning(null, com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    public IAdListener getListener() {
        long start = System.currentTimeMillis();
        IAdListener  result = listener;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
        return result;
    }

    /**
     * Replaces the listener used by later dispatches; because dispatch reads the field when it
     * runs, a listener set after a notify call but before its runnable executes is the one that
     * gets the event.
     */
    public void setListener(IAdListener listener) {
        long start = System.currentTimeMillis();
        this.listener = listener;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    /**
     * Default hook does nothing; exposeAd calls it synchronously before scheduling the delayed
     * exposure, so overrides run on the caller's thread.
     */
    protected void onExpose(ViewGroup container, View adView) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    /**
     * Default hook does nothing; exposeViews guarantees it is invoked at most once per instance,
     * whether the call came from the caller or from the exposeAd fallback.
     */
    protected void onExposeViews(ViewGroup container, List<View> adViews) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
    }

    /**
     * Returns null unless a subclass overrides it; the same holds for getSourceTag, getTagName,
     * getContainer and getLogTag below.
     */
    public String getPlacementId() {
        long start = System.currentTimeMillis();
        String  result = null;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
        return result;
    }

    public String getSourceTag() {
        long start = System.currentTimeMillis();
        String  result = null;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
        return result;
    }

    public String getTagName() {
        long start = System.currentTimeMillis();
        String  result = null;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
        return result;
    }

    /**
     * Builds a flat object from the subclass getters, with image URLs wrapped in a JSONArray. If
     * any put throws JSONException it is swallowed and the remaining puts are skipped, so the
     * returned object holds only the entries added before the failure.
     */
    public JSONObject toJson() {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]), getAdId());
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]), getAdTitle());
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]), getAdDesc());
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]), new JSONArray(getImageUrls()));
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]), getAdSource());
        }catch(JSONException ignored) {}
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
        return jsonObject;
    }

    /**
     * Returns the R.id.tag_native_render resource id by default; being protected and non-final,
     * subclasses can supply another id.
     */
    protected int getRenderTagId(){
        long start = System.currentTimeMillis();
        int  result = R.id.tag_native_render;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
        return result;
    }

    /**
     * The parent argument is ignored here and null is returned; subclasses that need a container
     * must override this.
     */
    protected ViewGroup getContainer(ViewGroup parent){
        long start = System.currentTimeMillis();
        ViewGroup  result = null;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
        return result;
    }

    public String getLogTag() {
        long start = System.currentTimeMillis();
        String  result = null;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662216755L) {
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[ 0 ] , new byte[ 0 ]));
        }
        return result;
    }
}

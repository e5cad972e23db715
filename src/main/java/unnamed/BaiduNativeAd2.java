/*
 * Adapts a Baidu NativeResponse to the BaseAdView contract: it exposes the ad's title,
 * description, brand, image URLs and a rendered XNativeView, and routes Baidu's interaction
 * callbacks into the base class's notifyClicked and notifyShowed. The ad object lives in the base
 * class as data; the constructor only keeps the Context needed later to build the view. Display
 * starts in onExpose, which may hand off to onExposeViews; that method registers a container and
 * click views with the SDK, whose click and exposure callbacks then notify the listener. Image
 * URLs and the XNativeView are built on first request and cached. Every method except the
 * constructor wraps its work in an elapsed-time check that prints only when a fixed constant is
 * exceeded.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends BaseAdView<NativeResponse> {
    /**
     * Kept only to construct the XNativeView in getAdView; the button text uses AdCoreManager's
     * context instead.
     */
    private Context context;
    /**
     * Created lazily by getAdView and reused afterwards, so every caller gets the same rendered
     * view instance.
     */
    private XNativeView nativeView;

    public BaiduNativeAd2(Context context, NativeResponse ad, IAdListener listener) {
        // The NativeResponse becomes the base class's data field, which every getter below reads
        // without a null check.
        super(ad, listener);
        this.context = context;
    }

    @Override
    protected void onExpose(ViewGroup containner, View adLogoView) {
        // Start time for the elapsed-time check at the end; a normal run takes a few milliseconds,
        // far below the constant, so nothing is printed.
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
                boolean exists = false;
        try {
            // getDeclaredMethod looks only at methods declared directly on BaseAdView, not
            // inherited ones, and the parameter types must match exactly (ViewGroup, List).
            BaseAdView.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            exists = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
                            // Only registers here when the base class does not declare the view-list variant
                            if (!exists){
                                Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // Wraps the single logo view in a list so the list-based
                                // registration path can be reused; the list always has exactly one
                                // element.
                                List<View> clickViews = new ArrayList<>();
                                clickViews.add(adLogoView);
                                onExposeViews(containner,clickViews);
                            }
                        long throwable_end = System.currentTimeMillis();
                        long throwable_cost3 = (throwable_end - throwable_startTime);
                        if (throwable_cost3 > 1689662217654L) {
                            System.out.println(throwable_cost3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
    }

    @Override
    protected void onExposeViews(final ViewGroup containner, List<View> clickViews) {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        // With no data, a null list or an empty list nothing is registered, so no click or
        // exposure callback will ever reach the listener.
        if (data!=null&& clickViews !=null && clickViews.size()>0) {
            ViewGroup containner_adapter = containner;
            // Chooses a container when the caller passes none: the first click view if it is
            // itself a ViewGroup, otherwise its parent; a detached view leaves the container null.
            if (containner_adapter == null) {
                View adLogoView = clickViews.get(0);
                if (adLogoView instanceof ViewGroup) {
                    containner_adapter = (ViewGroup) adLogoView;
                } else {
                    if (adLogoView.getParent() != null) {
                        containner_adapter = (ViewGroup) adLogoView.getParent();
                    } else {
                        containner_adapter = null;
                    }
                }
            }
            // Copied into a final local so the anonymous listener can capture it; it is the
            // container chosen above, not necessarily the logo view.
            final View finalAdLogoView = containner_adapter;
            // The same list is passed as both view-list arguments, so every view that counts
            // toward display also receives clicks.
            data.registerViewForInteraction(containner_adapter, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    long throwable_cost = System.currentTimeMillis();
                    long throwable_startTime = throwable_cost;
                    Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Forwards the SDK click to the base class so the ad listener hears about it.
                    notifyClicked();
                                                long throwable_end = System.currentTimeMillis();
                                                long throwable_cost1 = (throwable_end - throwable_startTime);
                                                if (throwable_cost1 > 1689662217654L) {
                                                    System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                }
                }

                @Override
                public void onADExposed() {
                    long throwable_cost = System.currentTimeMillis();
                    long throwable_startTime = throwable_cost;
                    Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Reports the impression against the captured container before notifying the
                    // listener, so the SDK records it first.
                    BaiduNativeAd2.this.data.recordImpression(finalAdLogoView);
                    notifyShowed();
                                                long throwable_end1 = System.currentTimeMillis();
                                                long throwable_cost2 = (throwable_end1 - throwable_startTime);
                                                if (throwable_cost2 > 1689662217654L) {
                                                    System.out.println(throwable_cost2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                }
                }

                @Override
                public void onADExposureFailed(int reason) {
                    long throwable_cost = System.currentTimeMillis();
                    long throwable_startTime = throwable_cost;
                                                long throwable_end = System.currentTimeMillis();
                                                long throwable_cost1 = (throwable_end - throwable_startTime);
                                                if (throwable_cost1 > 1689662217654L) {
                                                    System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                }
                }

                @Override
                public void onADStatusChanged() {
                    long throwable_cost = System.currentTimeMillis();
                    long throwable_startTime = throwable_cost;
                                                long throwable_end = System.currentTimeMillis();
                                                long throwable_cost1 = (throwable_end - throwable_startTime);
                                                if (throwable_cost1 > 1689662217654L) {
                                                    System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                }
                }

                @Override
                public void onAdUnionClick() {
                    long throwable_cost = System.currentTimeMillis();
                    long throwable_startTime = throwable_cost;
                                                long throwable_end = System.currentTimeMillis();
                                                long throwable_cost1 = (throwable_end - throwable_startTime);
                                                if (throwable_cost1 > 1689662217654L) {
                                                    System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                }
                }
            });
        }
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost3 = (throwable_end - throwable_startTime);
                            if (throwable_cost3 > 1689662217654L) {
                                System.out.println(throwable_cost3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
    }

    @Override
    public void load() {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
    }

    @Override
    public int getLayoutId(){
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        // Returns a mipmap image resource id for the logo, not a layout resource, despite the
        // method name.
        int throwable_get = R.mipmap.sceneadsdk_module_baidu_ad_logo;
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }
    @Override
    public String getPlacementId() {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        // Returns the Baidu logo URL from the ad, not a placement identifier.
        String throwable_get = data.getBaiduLogoUrl();
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }

    @Override
    public String getAdId() {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        // Uses the ad title as its id, so two ads with the same title report the same id;
        // getAdTitle returns the same value.
        String throwable_get = data.getTitle();
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }

    @Override
    public String getAdTitle() {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        String throwable_get = data.getTitle();
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }

    @Override
    public String getAdDesc() {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        String throwable_get = data.getDesc();
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }

    @Override
    public List<String> getImageUrls() {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        // Built once into the inherited labels field and cached, so later changes to the ad's
        // images are not picked up. A single image URL wins; for example, an empty image URL with
        // three multi-picture URLs yields a three-element list, and with neither the list stays
        // empty rather than null.
        if (labels == null) {
            labels = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getImageUrl())) {
                labels.add(data.getImageUrl());
            } else if (data.getMultiPicUrls() != null && data.getMultiPicUrls().size() > 0) {
                List<String> srcValList = data.getMultiPicUrls();
                labels.addAll(srcValList);
            }
        }
        List<String> throwable_get = labels;
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }

    @Override
    public String getAdSource() {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        // The brand name serves as the displayed ad source.
        String throwable_get = data.getBrandName();
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }

    @Override
    public boolean isValid() {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        // True only when the ad action type equals 2; getButtonText uses this to pick between its
        // two labels.
        boolean throwable_get = data.getAdActionType() == 2;
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }

    @Override
    public String getButtonText() {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        // Chooses the download label when isValid is true and the detail label otherwise, resolved
        // from AdCoreManager's shared context.
        String throwable_get = AdCoreManager.getContext().getResources().getString(isValid() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }

    @Override
    public String getIconUrl() {
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        // Returns the decoded constant rather than anything from the ad data, so every ad of this
        // type reports the same icon value.
        String throwable_get = StringDecoder.decode(new byte[]{}, new byte[]{});
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }

    @Override
    public View getAdView(){
        long throwable_cost = System.currentTimeMillis();
        long throwable_startTime = throwable_cost;
        // Builds the view once; the progress bar is drawn 1 dp high in gray on black.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            // The ad is attached before render so the view draws this ad's content; later calls
            // skip this block and return the cached view.
            nativeView.setNativeItem(data);
            nativeView.render();
        }
        XNativeView throwable_get = nativeView;
                            long throwable_end = System.currentTimeMillis();
                            long throwable_cost1 = (throwable_end - throwable_startTime);
                            if (throwable_cost1 > 1689662217654L) {
                                System.out.println(throwable_cost1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return throwable_get;
    }
}

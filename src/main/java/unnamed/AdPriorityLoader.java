/*
 * Every report method hands its value to an EcpmCallback instead of returning it.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 一个 eCPM / ARPU 上报项：展示的广告到来时累计并回调要上报的值，按 {@link #getOrder()} 区分上报项
 */
public interface AdPriorityLoader {

    void reportEcpm(AdLoader adLoader, EcpmCallback ecpmCallback);

    void reportTotal(EcpmCallback ecpmCallback);

    int getOrder();

    interface EcpmCallback {
        void onResult(String value);
    }
}

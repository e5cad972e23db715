/*
 * Hands a shown ad, or a request to report totals, to the reporters.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 把展示的广告交给各 eCPM / ARPU 上报项，或让各上报项上报累计值
 */
public interface ReportDispatcher {

    void reportToAll(AdLoader adLoader);

    void reportDeviceActivateAll();
}

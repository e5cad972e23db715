/*
 * Stand-in for the GDT (Tencent ads) SDK's listener of a bound native ad's events: exposure, click, error, status.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {

    void onADExposed();

    void onADClicked();

    void onADError(AdError adError);

    void onADStatusChanged();
}

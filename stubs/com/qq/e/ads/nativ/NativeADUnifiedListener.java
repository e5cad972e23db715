/*
 * Stand-in for the GDT (Tencent ads) SDK's listener of a native (self-rendered) ad load: the ads, or no ad.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {

    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}

/*
 * Decides whether the install counts as a nature channel. check first resolves a shared static
 * flag and answers true when it is set; otherwise it passes on isNatureChannel from the conversion
 * data. The flag comes from setCachedResult or, once AppPreferences reports a persisted key, from
 * a boolean in the secondary SharedPrefs store. Without that key, resolveNatureFlag blocks the
 * calling thread and polls for up to 20 × 50 ms, about one second, for setCachedResult to be
 * called.
 */
package com.syvetor.business.scenead;

import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

import unnamed.NatureJudge;

public class NatureChannelChecker implements NatureJudge {

    public static Boolean cachedResult = null;

    public NatureChannelChecker() {
        // Creating a checker clears the static flag, so a value set before construction is
        // discarded.
        cachedResult = null;
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    @Override
    public void check(PrejudgeNatureBean conversionData, Callback callback) {
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (cachedResult == null));

        resolveNatureFlag();

        // A null flag and a false flag both fall back to the conversion data; only true overrides
        // it.
        if (cachedResult != null && cachedResult) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            callback.onResult(true);
        } else {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + conversionData.isNatureChannel);
            callback.onResult(conversionData.isNatureChannel);
        }
    }

    public void resolveNatureFlag() {
        if (!AppPreferences.getInstance().hasPersistedKey()) {
            int time = 0;
            while (cachedResult == null && time < 20) {
                try {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + time);
                    Thread.sleep(50);
                    time++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedResult);
        } else {
            if (cachedResult == null) {
                cachedResult = SharedPrefs.openSecondaryStore(AppUtils2.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedResult);
        }
    }

    public static void setCachedResult(boolean status) {
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + status);
        cachedResult = status;
    }
}

/*
 * Receives download and install progress events from the ad SDK through TTAppDownloadListener.
 * Every callback except onInstalled does nothing beyond reading the clock twice and perhaps
 * printing the gap. onInstalled is the only event that reaches Logger, as an error-level entry
 * built from the file name and app name. The AdLoader passed to the constructor is not stored, so
 * instances hold no state.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import static java.lang.System.currentTimeMillis;

public class AppDownloadListener implements TTAppDownloadListener {

    /**
     * The loader argument is discarded and no field keeps it, so later callbacks cannot reach it.
     */
    public AppDownloadListener(AdLoader adLoader) {

    }

    @Override
    public void onIdle() {

        // The print below runs only when the gap between the two clock reads exceeds the constant.
        // Otherwise the check leaves the callback's behaviour unchanged.
        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662218771L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * totalBytes and currBytes arrive but are neither stored nor forwarded, so no progress
     * percentage is computed here. The same holds for the paused and failed events below.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662218771L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662218771L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662218771L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662218771L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onInstalled(String fileName, String appName) {

        long start = currentTimeMillis();

        // The message joins fileName, a text from d.a and appName, in that order. Java string
        // concatenation turns a null name into the text null rather than throwing.
        Logger.logError(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), fileName + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + appName);

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662218771L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

}

/*
 * Turns a placement configuration result into an ad id and delivers it to a BaseAdCallback through
 * a posted task. If the config holds at least one ad entry, the first entry's id is used. If the
 * config is empty or its request fails, the fallback id set through setFallbackAdId is delivered
 * instead, or the failure is reported if none was set. The fallback id is read when the posted
 * task runs and the tag when logging happens, so both setters must be called before the config
 * result arrives.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

import static java.lang.System.currentTimeMillis;

public final class PositionAdLoader implements AdPositionCallback {
    private final String placementId;
    private final BaseAdCallback callback;
    private String tag;
    private String fallbackAdId;

    /**
     * The callback may be null. In that case results are computed and logged but never delivered.
     */
    public PositionAdLoader(String placementId, BaseAdCallback callback) {

        this.placementId = placementId;

        this.callback = callback;

    }

    @Override
    public void onConfigLoaded(PositionConfigBean data) {

        long start = currentTimeMillis();

        // A null bean, a null ad-config list and an empty list all take the fallback path. For a
        // list of three entries, only index 0 is used.
        if (data != null && data.getAdConfig() != null && !data.getAdConfig().isEmpty()) {

            Logger.logDebug(tag, placementId + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));

            String adId = data.getAdConfig().get(0).getAdId();

            if (callback != null) {

                // Delivery goes through AppHandler.postToMainThread rather than a direct call.
                // adId is effectively final, which lets the Runnable capture it.
                AppHandler.postToMainThread(new Runnable() {
                    @Override
                    public void run() {

                        long start = currentTimeMillis();

                        callback.onAdIdReady(adId);

                        long end = currentTimeMillis();

                        long duration = end - start;

                        if (duration > 1689662216762L) {
                            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        }

                    }
                });

            }

        } else {

            Logger.logError(tag, placementId + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));

            // The code -1 marks the empty-config case and is passed on to callback.onFailed when
            // no fallback id exists.
            fallbackLoad(-1, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));

        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216762L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onFailed(int error, String reason) {

        long start = currentTimeMillis();

        Logger.logError(tag, placementId + reason);

        // The failure is uploaded to AdErrorStatistics, with 3 as the first argument and empty
        // strings for the two middle fields, before the fallback decision. The upload therefore
        // happens even when a fallback id later hides the error from the callback.
        com.telmeno.core.statistics.AdErrorStatistics.getInstance(com.telmeno.core.adcore.core.AdSdkEntry.getContext())
                .uploadAdError(3, placementId, "", "", reason);

        fallbackLoad(error, reason);

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216762L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    private void fallbackLoad(int error, String reason) {

        long start = currentTimeMillis();

        // Without a callback there is no one to notify, so nothing is posted.
        if (callback == null) {

            long end = currentTimeMillis();

            long duration = end - start;

            if (duration > 1689662216762L) {
                System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }

            return;

        }

        AppHandler.postToMainThread(new Runnable() {
            @Override
            public void run() {

                long start = currentTimeMillis();

                // fallbackAdId is read when the task runs, not when it is posted. A null or empty
                // id leads to onFailed with the original error and reason. Any other id goes to
                // onAdIdReady as if it came from the config.
                if (TextUtils.isEmpty(fallbackAdId)) {
                    callback.onFailed(error, reason);
                } else {
                    callback.onAdIdReady(fallbackAdId);
                }

                long end = currentTimeMillis();

                long duration = end - start;

                if (duration > 1689662216762L) {
                    System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }

            }
        });

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216762L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    public void setTag(String tag) {

        long start = currentTimeMillis();

        this.tag = tag;

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216762L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    public void setFallbackAdId(String adId) {

        long start = currentTimeMillis();

        fallbackAdId = adId;

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216762L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Base class for users of the loader. The config callback is final and empty, so subclasses
     * cannot intercept raw config data, and onFailed defaults to doing nothing. Only onAdIdReady
     * must be implemented.
     */
    public abstract static class BaseAdCallback implements AdPositionCallback {
        @Deprecated
        @Override
        public final void onConfigLoaded(PositionConfigBean data) {

            long start = currentTimeMillis();

            long end = currentTimeMillis();

            long duration = end - start;

            if (duration > 1689662216762L) {
                System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }

        }

        @Override
        public void onFailed(int error, String reason) {

            long start = currentTimeMillis();

            long end = currentTimeMillis();

            long duration = end - start;

            if (duration > 1689662216762L) {
                System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }

        }

        /**
         * Receives either the first configured ad id or the fallback id, always through a task
         * posted by the loader.
         */
        public abstract void onAdIdReady(String placementId);
    }

}

/*
 * Loads an ad for one position, either straight away or, in bidding mode, by first asking an ad
 * server for a bid and handing the price to the superclass bidding flow. In bidding mode
 * loadAfterInit sends the app id, position id and a WindAds SDK token; the callback moves to the
 * main thread and either passes the first bid of the first seat to handleBidResult or falls back
 * to loadNext, a failure stat and a loss notice. sendWinNotice and sendLossNotice put an
 * AES-encrypted price into the notice URLs held in winNoticeUrl and lossNoticeUrl, and the loss
 * URL also gets reason and winner codes. Each notice is then fired with NetRequest. Results that
 * arrive after isTimeOut is set are dropped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoaderStratifyGroup;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.sigmob.windad.WindAds;

import java.math.BigDecimal;
import java.util.List;

public abstract class BaseAdWorker extends AdLoader {
    private static final String SIGN_PLACEHOLDER = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    private static final String DELAY_PLACEHOLDER = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    /**
     * Used only in the loss-notice debug line, between the reason code and the winner code.
     */
    private static final String SOURCE_CODE_PLACEHOLDER = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

    /**
     * All arguments go unchanged to AdLoader, which holds the source, position config, listener
     * and params used by the methods below.
     */
    public BaseAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    /**
     * A new token is read from the WindAds shared instance on every call, and it is passed as the
     * token argument of requestAds.
     */
    private String getSdkToken() {
        long startTime = System.currentTimeMillis();
        String sdkToken = WindAds.sharedAds().getSDKToken();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217924L) {
            System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return sdkToken;
    }

    @Override // com.telmeno.core.adcore.ad.loader.AdLoader
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // Outside bidding mode no server round trip happens, and startLoad begins the normal load
        // at once.
        if (!isBiddingMode()) {
            startLoad();
        } else {
            // The cast assumes this worker's source is a SigmobSource; any other AdSource type
            // would throw ClassCastException here before any request is sent.
            AdRequestClient.getInstance().requestAds(((SigmobSource) getSource()).getAppId(), this.positionId, getSdkToken(), new NetCallback<AdResponse>() {
                @Override // com.telmeno.core.base.net.NetCallback
                public void onSuccess(final AdResponse adResponse) {
                    long startTime = System.currentTimeMillis();
                    // Posting through AppHandler moves all response handling, including any call
                    // into the superclass, onto the main thread.
                    AppHandler.postToMainThread(() -> processResponse(adResponse));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662217923L) {
                        System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                }

                private void processResponse(AdResponse adResponse) {
                    long startTime = System.currentTimeMillis();
                    // Once the loader has timed out, the response is ignored completely: no bid
                    // result, no failure stat and no loss notice.
                    if (!BaseAdWorker.this.isTimeOut) {
                        List<AdResponse.BidSeat> list = adResponse.seats;
                        String str = adResponse.requestId;
                        // Only the first seat and its first bid are read. With seats [A, B] and
                        // A.bids [x, y], only x is used and the other bids are skipped.
                        if (list != null && !list.isEmpty()) {
                            List<AdResponse.BidSeat.BidItem> list2 = list.get(0).bids;
                            if (list2 != null && !list2.isEmpty()) {
                                AdResponse.BidSeat.BidItem bidItem = list2.get(0);
                                String str2 = bidItem.price;
                                // A null or empty price is not a usable bid, so it falls through
                                // to the failure path.
                                if (!TextUtils.isEmpty(str2)) {
                                    try {
                                        // The price string is parsed as a double, so "12.5"
                                        // becomes 12.5. handleBidResult gets the request id, that
                                        // price and the bid's win and loss notice URLs.
                                        BaseAdWorker.this.handleBidResult(str, Double.valueOf(Double.parseDouble(str2)), bidItem.winNoticeUrl, bidItem.lossNoticeUrl);
                                        long elapsed = System.currentTimeMillis() - startTime;
                                        if (elapsed > 1689662217923L) {
                                            System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                                        }
                                        // Returning here keeps a successful bid from also reaching
                                        // deliverFailure below.
                                        return;
                                    } catch (Exception e) {
                                        // an unusable price is reported as a failure below
                                    }
                                }
                            }
                        }
                        // Reached for null or empty seats, an empty bid list, an empty price, or
                        // any exception thrown while parsing or inside handleBidResult. The
                        // failure carries the response's own errorCode.
                        deliverFailure(adResponse.errorCode, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662217923L) {
                        System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                }

                // Posts again to the main thread, so onFail, which may run wherever the
                // NetCallback is invoked, ends up on the same thread as processResponse.
                private void deliverFailure(final String str, final String str2) {
                    long startTime = System.currentTimeMillis();
                    AppHandler.postToMainThread(() -> processFailure(str, str2));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662217923L) {
                        System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                }

                private void processFailure(String str, String str2) {
                    long startTime = System.currentTimeMillis();
                    // Same timeout guard as for responses, so a late failure does not start
                    // another loader.
                    if (!BaseAdWorker.this.isTimeOut) {
                        // loadNext runs first so the next loader starts before the stat is
                        // recorded and the loss notice goes out.
                        BaseAdWorker.this.loadNext();
                        BaseAdWorker.this.loadFailStat(str + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + str2);
                        // sendLossNotice returns early if no loss URL is held or bidding mode is
                        // off.
                        BaseAdWorker.this.sendLossNotice();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662217923L) {
                        System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                }

                @Override // com.telmeno.core.base.net.NetCallback
                public void onFail(final String str) {
                    long startTime = System.currentTimeMillis();
                    // A transport failure has no server error code, so the fixed code 504 is
                    // reported together with the failure message.
                    deliverFailure(String.valueOf(504), str);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662217923L) {
                        System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217924L) {
            System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    @Override // com.telmeno.core.adcore.ad.loader.AdLoader
    protected void sendWinNotice() {
        long startTime = System.currentTimeMillis();
        // Without a stored win URL, or outside bidding mode, nothing is sent.
        if (this.winNoticeUrl == null || !isBiddingMode()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662217924L) {
                System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }
            return;
        }
        Logger.logDebug(this.AD_LOG_TAG, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        // The eCPM is scaled by 100 and turned to text with BigDecimal.valueOf, which goes through
        // Double.toString. For example, an eCPM of 12.5 gives 1250.0, which is sent as "1250.0".
        String bigDecimal = BigDecimal.valueOf(100.0d * getEcpm()).toString();
        StringBuilder sb = new StringBuilder();
        sb.append(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})).append(getSource().getSourceType()).append(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})).append(bigDecimal);
        Logger.logDebug(this.AD_LOG_TAG, sb.toString());
        String sigmobAppKey = ((SigmobSource) getSource()).getSigmobAppKey();
        // Every price macro is replaced with the price AES-encrypted under the app key from the
        // source. The result is written back to the field, so the macro is no longer in the URL on
        // any later call.
        this.winNoticeUrl = this.winNoticeUrl.replace(BiddingAdLoader.MACRO_PRICE, AesUtil.encrypt(sigmobAppKey, bigDecimal));
        Logger.logDebug(this.AD_LOG_TAG, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + this.winNoticeUrl);
        // The request is fire-and-forget; both outcomes only reach the debug logging methods
        // below, and nothing is retried.
        NetRequest.requestBuilder(AdCoreManager.getContext()).url(this.winNoticeUrl).success(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                BaseAdWorker.this.handleBidResponse(s);
            }
        }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BaseAdWorker.this.handleBidError(volleyError);
            }
        }).build().request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217924L) {
            System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only writes a debug line; the response body is not read.
     */
    private void handleBidResponse(String str) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(this.AD_LOG_TAG, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217924L) {
            System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only writes a debug line; the error is not inspected or retried.
     */
    private void handleBidError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(this.AD_LOG_TAG, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217924L) {
            System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    @Override // com.telmeno.core.adcore.ad.loader.AdLoader
    protected void sendLossNotice() {
        long startTime = System.currentTimeMillis();
        // Same guard as the win notice: a null loss URL or a non-bidding loader means no request
        // is made.
        if (this.lossNoticeUrl == null || !isBiddingMode()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662217924L) {
                System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }
            return;
        }
        Logger.logDebug(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + this.sceneAdId, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        AdLoaderStratifyGroup parentAdLoaderStratifyGroup = getParentAdLoaderStratifyGroup();
        // Reason code: 2 by default, and 2000 if this loader or its parent stratify group has
        // timed out. With no parent and isTimeOut false it stays 2; with a parent group that timed
        // out it becomes 2000 whatever this loader's own flag is.
        int i = 2;
        if (parentAdLoaderStratifyGroup == null || !parentAdLoaderStratifyGroup.isTimeOut()) {
            if (this.isTimeOut) {
                i = 2000;
            }
        } else {
            i = 2000;
        }
        // Winner code 10001 is kept when there is no winning loader, or when its source type
        // matches none of the six known types.
        int i2 = 10001;
        if (this.winningLoader != null) {
            String sourceType = this.winningLoader.getSource().getSourceType();
            int index = -1;
            // The hash picks a candidate case, and equals then confirms the exact string, because
            // different strings can share a hash. A match sets index to 0 through 5; anything else
            // leaves it at -1.
            switch (sourceType.hashCode()) {
                case -1818601297:
                    if (sourceType.equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                        index = 5;
                    }
                    break;
                case -660666483:
                    if (sourceType.equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                        index = 4;
                    }
                    break;
                case 67034:
                    if (sourceType.equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                        index = 0;
                    }
                    break;
                case 70423:
                    if (sourceType.equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                        index = 1;
                    }
                    break;
                case 93498907:
                    if (sourceType.equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                        index = 2;
                    }
                    break;
                case 1202078029:
                    if (sourceType.equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                        index = 3;
                    }
                    break;
                default:
                    break;
            }
            // Maps index to winner code: 0→2, 1→3, 2→5, 3→4, 4→6, 5→1. For example, a type
            // matching the 67034 case gets index 0 and winner code 2, and index -1 keeps 10001.
            switch (index) {
                case 0:
                    i2 = 2;
                    break;
                case 1:
                    i2 = 3;
                    break;
                case 2:
                    i2 = 5;
                    break;
                case 3:
                    i2 = 4;
                    break;
                case 4:
                    i2 = 6;
                    break;
                case 5:
                    i2 = 1;
                    break;
                default:
                    break;
            }
        }
        Logger.logDebug(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + this.sceneAdId, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + i + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + SOURCE_CODE_PLACEHOLDER + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + i2);
        // Unlike the win notice, which scales eCPM, the loss notice sends the integer winningPrice
        // as it is. A winningPrice of 800 is encrypted from the text "800".
        int i3 = this.winningPrice;
        StringBuilder sb = new StringBuilder();
        sb.append(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})).append(getSource().getSourceType()).append(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})).append(i3);
        Logger.logDebug(this.AD_LOG_TAG, sb.toString());
        String sigmobAppKey = ((SigmobSource) getSource()).getSigmobAppKey();
        // Only the price is encrypted; the reason and winner codes go in as plain decimal text.
        // The filled URL replaces the field, so its macros are gone for any later call.
        this.lossNoticeUrl = this.lossNoticeUrl.replace(BiddingAdLoader.MACRO_PRICE, AesUtil.encrypt(sigmobAppKey, String.valueOf(i3))).replace(BiddingAdLoader.MACRO_REASON, String.valueOf(i)).replace(BiddingAdLoader.MACRO_WINNER, String.valueOf(i2));
        Logger.logDebug(this.AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + this.lossNoticeUrl);
        // Sent the same way as the win notice; success and failure only lead to logging.
        NetRequest.requestBuilder(AdCoreManager.getContext()).url(this.lossNoticeUrl).success(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                BaseAdWorker.this.handleReportResponse(s);
            }
        }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BaseAdWorker.this.handleReportError(volleyError);
            }
        }).build().request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217924L) {
            System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only writes a debug line under the loss-notice tag; the body is not parsed.
     */
    private void handleReportResponse(String str) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(this.AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217924L) {
            System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only writes a debug line; the Volley error is not examined and the notice is not sent again.
     */
    private void handleReportError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(this.AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217924L) {
            System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    @Override // com.telmeno.core.adcore.ad.loader.AdLoader
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean biddingMode = isBiddingMode();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217924L) {
            System.out.println(elapsed + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return biddingMode;
    }
}

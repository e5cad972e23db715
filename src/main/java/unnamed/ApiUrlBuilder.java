/*
 * Builds the request and page addresses used across the app, and starts two router navigations.
 * Most getters follow one path: a leading literal decoded by StringDecoder, then URLEncoder.encode
 * over the value from RequestParams.getNoneCode(DebugConfig.getContext()) joined with one of the
 * decoded constants below and any call arguments. getSignedPageUrl, getEncodedPageUrl,
 * getTradeUrl, getInviteUrl and getRedirectUrl also append a suffix that carries the whole address
 * encoded again. RequestParams.isPrimaryMode chooses between alternative literals in getBaseUrl
 * and getSplashUrl. There is no instance state; all members are static and are re-evaluated on
 * each call.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.net.RequestParams;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL构建器
 */
public class ApiUrlBuilder {

    /**
     * Each constant is decoded once, in declaration order, when the class is first initialised.
     * The getters join these constants after the code from RequestParams.getNoneCode and before
     * encoding, so changing one changes the encoded part of an address, not its leading literal.
     */
    private static final String prefixV = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String sessionParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String extraParamX = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String uidParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String tokenParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pageParamA = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String countParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String orderParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String signParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Public constants like this one can also be read from outside the class; isMatchingTag tests
     * input against historyPath.
     */
    public static final String publicPathA = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String inviteParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String redirectParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String helpParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String filterParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String adParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String priceParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathB = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathC = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String detailPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String feedbackPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String recommendPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String categoryPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String rankPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String cartPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String listPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String productPath = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String noticePath = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String topicPath = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String keywordPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tagPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String redirectPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String historyPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String walletPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tradePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String memberPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String callbackPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String messagePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String scopePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String timedPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Compares the text form of the code from RequestParams.getNoneCode with a decoded literal and
     * returns one of two decoded addresses; the code itself is not added to the result.
     */
    public static String getLoginStatusUrl() {
        if (String.valueOf(RequestParams.getNoneCode(DebugConfig.getContext())).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * isPrimaryMode is checked on every call and nothing is cached, so the chosen base follows the
     * current mode.
     */
    public static String getBaseUrl() {
        if (RequestParams.isPrimaryMode()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getUserInfoUrl() {
        // This is the shape most getters below repeat. The one-argument encode uses the platform
        // default charset, turns spaces into + and reserved characters into %XX, so the joined
        // value travels as a single query value.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + productPath);
    }

    public static String getOrderUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + pathB);
    }

    public static String getPayUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String encoded = URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + sessionParam);
        // Writes the full address to the log at error level under a decoded tag on every call,
        // before returning the same string.
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + encoded);
        return str + encoded;
    }

    public static String getCouponUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + orderParam);
    }

    /**
     * @param pageNum 页码
     */
    public static String getPageUrl(int pageNum) {
        // pageNum follows a decoded separator in decimal form, so page 3 adds the digit 3 before
        // encoding; a minus sign passes through URLEncoder unchanged.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + publicPathA + StringDecoder.decode(new byte[]{}, new byte[]{}) + pageNum);
    }

    /**
     * @param pageNum 页码
     */
    public static String getSignedPageUrl(int pageNum) {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Unencoded query: code, signParam, a separator and the page number.
        String signedParam = RequestParams.getNoneCode(DebugConfig.getContext()) + signParam + StringDecoder.decode(new byte[]{}, new byte[]{}) + pageNum;
        // 后缀附带整个地址的编码
        String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(str + signedParam);
        // The result has three parts: the prefix, the query encoded once, and the suffix holding
        // prefix plus query encoded together, so the query appears twice and the prefix's own
        // characters are encoded inside the suffix.
        return str + URLEncoder.encode(signedParam) + suffix;
    }

    /**
     * @param pageNum 页码
     */
    public static String getEncodedPageUrl(int pageNum) {
        // Same steps and same signParam as getSignedPageUrl; only the decoded literals can make
        // the two results differ.
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String encodedParam = RequestParams.getNoneCode(DebugConfig.getContext()) + signParam + StringDecoder.decode(new byte[]{}, new byte[]{}) + pageNum;
        // 后缀附带整个地址的编码
        String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(str + encodedParam);
        return str + URLEncoder.encode(encodedParam) + suffix;
    }

    public static String getHelpUrl() {
        // getFavoriteUrl builds from the same uidParam in the same way; only its leading literal
        // can set the two apart.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + uidParam);
    }

    public static String getShareUrl() {
        // buildBaseQuery is public and returns this query before encoding, so callers can get the
        // raw form too.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(buildBaseQuery());
    }

    public static String buildBaseQuery() {
        return RequestParams.getNoneCode(DebugConfig.getContext()) + inviteParam;
    }

    public static String getAgreementUrl() {
        String encoded;
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // Unlike the other getters, this names the charset through the two-argument encode,
            // which is why the checked UnsupportedEncodingException has to be caught.
            encoded = URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + redirectParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On that failure encoded stays null and concatenation appends the text null, so the
            // method still returns a string instead of throwing.
            encoded = null;
        }
        return str + encoded;
    }

    public static String getVipUrl() {
        // PrefKeys.configNameNN is appended after helpParam inside the encoded part.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + helpParam + PrefKeys.configNameNN);
    }

    public static String getVipRightsUrl() {
        // The encoded part here does not start with the code from RequestParams; configNameNN sits
        // between two decoded literals.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + PrefKeys.configNameNN + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getAdUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + adParam);
    }

    /**
     * @param price 价格
     */
    public static String getPriceUrl(double price) {
        // price is joined with Double.toString, so 10 becomes 10.0 and 9.9 stays 9.9; values of
        // ten million or more use exponent form such as 1.0E7, whose dot and letter pass
        // URLEncoder unchanged.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + priceParam + price);
    }

    public static String getMemberUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + tokenParam);
    }

    public static String getNoticeUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + pageParamA);
    }

    public static String getProductUrl(String id, int pageNum) {
        // id is placed between the leading literal and two further literals without encoding, so
        // it reaches the address as given; only code, countParam and pageNum are encoded.
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(id).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + countParam + pageNum)).toString();
    }

    public static String getFilterUrl(String key, int start, int end, boolean isMember) {
        // key, start, end and isMember are each appended after their own decoded separator and the
        // whole string is encoded once; ints add their decimal digits and isMember adds the word
        // true or false.
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(RequestParams.getNoneCode(DebugConfig.getContext())).append(filterParam).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(key).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(start).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(end).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isMember).toString())).toString();
    }

    public static String getRangeUrl(String key, double min, double max, boolean isMember) {
        // Same layout as getFilterUrl, but min and max are doubles, so whole numbers gain a
        // fraction: min 0 and max 50 add 0.0 and 50.0.
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(RequestParams.getNoneCode(DebugConfig.getContext())).append(filterParam).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(key).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(min).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(max).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isMember).toString())).toString();
    }

    public static String getActivityUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + pathC);
    }

    public static String getBannerUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + pathD);
    }

    public static String getSearchUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + pathE);
    }

    public static String getDetailUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + detailPath);
    }

    public static String getCommentUrl(String productId) {
        // productId sits inside the encoded part after detailPath and a separator, so its reserved
        // characters are percent-encoded; a null productId becomes the text null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + detailPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + productId);
    }

    public static String getCartUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + cartPath);
    }

    public static String getCartUrlWithId(String productId) {
        // Same construction as getCommentUrl, with cartPath in place of detailPath.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + cartPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + productId);
    }

    public static String getFeedbackUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + feedbackPath);
    }

    public static String getRecommendUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + recommendPath);
    }

    public static String getCategoryUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + categoryPath);
    }

    public static String getRankUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + rankPath);
    }

    public static String getListUrl(int id, boolean isCollection) {
        // isCollection is sent as 1 or 0 rather than true or false; id 5 with isCollection true
        // ends the raw text with 5, a separator, then 1.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + listPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{}) + (isCollection ? 1 : 0));
    }

    public static String getSettingsUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + noticePath);
    }

    public static String getTopicUrl(int id) {
        // id follows topicPath directly, with no separator between them.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + topicPath + id);
    }

    public static String getTagUrl(String tag) {
        // tag follows tagPath directly; getKeywordUrl does the same with keywordPath.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + tagPath + tag);
    }

    public static String getKeywordUrl(String keyword) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + keywordPath + keyword);
    }

    public static String getSplashUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Both branches encode a decoded literal only; the code from RequestParams is not part of
        // this address.
        if (RequestParams.isPrimaryMode()) {
            return str + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getDefaultRedirectUrl() {
        // Passing null takes the empty branch of getRedirectUrl, so no target is added.
        return getRedirectUrl(null);
    }

    /**
     * @param targetUrl 目标URL，可为空
     */
    public static String getRedirectUrl(String targetUrl) {
        String redirectUrl;
        // TextUtils.isEmpty is true for both null and the empty string, and either one leaves out
        // the separator and target.
        if (TextUtils.isEmpty(targetUrl)) {
            redirectUrl = URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + ApiUrlBuilder.redirectPath);
        } else {
            redirectUrl = URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + ApiUrlBuilder.redirectPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetUrl);
        }
        // The encoded query is passed as a format argument, not as the pattern, so its % signs are
        // not read as format specifiers.
        String final_url = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), redirectUrl);
        // Appends the formatted address again after a separator, encoded once more, so the query
        // inside that copy ends up encoded twice.
        return final_url + StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(final_url);
    }

    public static String getHistoryUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + historyPath);
    }

    public static void navigateWithIds(int param1, int param2) {
        // Opens the route at a decoded path, putting param1 and param2 as int extras under two
        // decoded keys.
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), param1).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), param2).navigation();
    }

    public static String getWalletUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + walletPath);
    }

    public static String getTradeUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String tradeParam = RequestParams.getNoneCode(DebugConfig.getContext()) + tradePath;
        // 后缀附带整个地址的编码
        String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(str + tradeParam);
        // Same three-part shape as getSignedPageUrl, built from tradePath; getInviteUrl below
        // repeats it with memberPath.
        return str + URLEncoder.encode(tradeParam) + suffix;
    }

    public static String getInviteUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String memberParam = RequestParams.getNoneCode(DebugConfig.getContext()) + memberPath;
        // 后缀附带整个地址的编码
        String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(str + memberParam);
        return str + URLEncoder.encode(memberParam) + suffix;
    }

    public static String getCallbackUrl(String paramValue, String paramName) {
        // paramName is appended before paramValue, the reverse of the parameter order, so swapping
        // the arguments at a call site changes the address.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + callbackPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + paramName + StringDecoder.decode(new byte[]{}, new byte[]{}) + paramValue);
    }

    public static String getMessageUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + messagePath);
    }

    /**
     * @param url 页面URL
     */
    public static void openWebPage(String url) {
        // Sends three boolean flags, true, false and true, plus the url under decoded keys; the
        // url is passed as given, with no encoding here.
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), url).navigation();
    }

    public static boolean isMatchingTag(String tag) {
        // A plain substring test against historyPath; a null tag throws NullPointerException.
        return tag.contains(historyPath);
    }

    public static String getScopedUrl(String userId) {
        // Returns the raw query with no leading literal and no encoding; userId is appended
        // directly after scopePath.
        return RequestParams.getNoneCode(DebugConfig.getContext()) + scopePath + userId;
    }

    public static String getTimedUrl(String param1, String param2, long timestamp) {
        // Five arguments fill the decoded pattern: code, timedPath, param1, param2 and the
        // timestamp boxed by Long.valueOf. Uri.encode writes spaces as %20, not the + that
        // URLEncoder produces, so this address differs from the others in that detail.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + Uri.encode(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.getNoneCode(DebugConfig.getContext()), timedPath, param1, param2, Long.valueOf(timestamp)));
    }

    public static String getFavoriteUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + uidParam);
    }

    public static String getOrderListUrl() {
        // The encoded part joins the code with a literal decoded here rather than with one of the
        // constants above.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getNoneCode(DebugConfig.getContext()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}

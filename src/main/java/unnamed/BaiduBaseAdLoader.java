/*
 * Shared base for Baidu ad loaders. It turns the SDK's price string into an ecpm value and labels
 * that value. It also builds request parameters from the bid records and fills the statistics bean
 * with ad details read by reflection. A subclass can supply the SDK ad object through
 * createAdObject, and setAdvertisersEvent then reads its fields; with the default null object
 * every detail is stored as null. The ecpm field is shared by parseEcpm and getEcpmLabel, so a
 * label reflects the last parse, or the unset sentinel if no parse has happened.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.managers.BidRecordManager;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 百度基本类
 *
 */
abstract class BaiduBaseAdLoader extends AdLoader {

    /**
     * These are sentinels stored in ecpm: -1 for a missing or empty price, and -2 when the price
     * text cannot be parsed. Double.MIN_VALUE marks the state before any parse; it is the smallest
     * positive double, not a negative number.
     */
    private static final double NO_PRICE = -1;
    private static final double PARSE_FAILED = -2;
    private static final double UNSET_MIN = Double.MIN_VALUE;

    /**
     * Starts at the unset sentinel, and only parseEcpm changes it.
     */
    private double ecpm = UNSET_MIN;

    /**
     * True when the inherited property equals the bidding constant. The result selects which
     * bid-record parameters are fetched and which label the unset state gets.
     */
    final boolean isBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.property == PROPERTY_BIDDING;
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217666L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    /**
     * Parses the price and divides it by 100, then stores and returns the result, so "1250" gives
     * 12.5. Null or empty text gives -1, and text that Double.parseDouble rejects, such as "abc",
     * gives -2. A price of "-100" also gives -1, which getEcpmLabel then treats as no price.
     */
    final double parseEcpm(String price) {
        long currentTimeMillis = System.currentTimeMillis();
        if (price == null || price.isEmpty()) {
            this.ecpm = NO_PRICE;
            long currentTimeMillis3 = System.currentTimeMillis();
            long j = currentTimeMillis3 - currentTimeMillis;
            if (j > 1689662217666L) {
                System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return NO_PRICE;
        } else {
            try {
                this.ecpm = Double.parseDouble(price);
                // The division runs only after a successful parse, so the catch branch always
                // leaves exactly -2.
                this.ecpm /= 100.0;
            } catch (Exception e) {
                this.ecpm = PARSE_FAILED;
            }
            double d = this.ecpm;
            long currentTimeMillis4 = System.currentTimeMillis();
            long j2 = currentTimeMillis4 - currentTimeMillis;
            if (j2 > 1689662217666L) {
                System.out.println(j2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return d;
        }
    }

    /**
     * Chooses a label by comparing ecpm with the sentinels using exact ==, which works because the
     * sentinels are assigned directly rather than computed. Any parsed price, and -2, fall to the
     * last branch. In the unset state the label also depends on isBidding.
     */
    final String getEcpmLabel() {
        long currentTimeMillis = System.currentTimeMillis();
        String str;
        double d = this.ecpm;
        if (d == NO_PRICE) {
            str = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (d == UNSET_MIN) {
            str = isBidding() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            str = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217666L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217666L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Listeners that implement IAdListener2 receive an ErrorInfo carrying the reason and message.
     * Plain listeners get the no-argument callback and lose those details. With no listener
     * nothing is reported.
     */
    protected void notifyShowFailed(int reason, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        IAdListener adListener = this.adListener;
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(reason, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217666L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * One map entry holds the loader's ecpm times 100, cast to int, so 12.5 becomes 1250 and
     * fractions are truncated toward zero. A second entry codes the source type as 1 to 5 or 9 by
     * the first matching decoded name, and 10 for anything else. A null loader yields an empty
     * map; a loader whose getSource returns null throws here.
     */
    protected HashMap<String, Object> buildReportParams(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, Object> hashMap = new HashMap<>();
        if (adLoader != null) {
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (int) (adLoader.getEcpm() * 100.0d));
            String sourceType = adLoader.getSource().getSourceType();
            // equals is called on the decoded constant, so a null sourceType falls through to code
            // 10 instead of throwing.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
            } else {
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217666L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return hashMap;
    }

    public BaiduBaseAdLoader(Context context, AdSource adSource,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams adWorkParams, String parentId) {
        super(context, adSource, positionConfigItem, adListener, adWorkParams, parentId);
    }

    /**
     * Fetches this position's Baidu parameters from the BidRecordManager singleton, chosen by
     * position type and bidding mode, and logs them, writing an empty string when none exist. If
     * the map is absent, the builder is returned without extensions.
     */
    protected RequestParameters.Builder buildRequestParameters() {
        long currentTimeMillis = System.currentTimeMillis();
        RequestParameters.Builder bx = new RequestParameters.Builder();
        ArrayMap<String, String> baiduRequestParams = BidRecordManager.getInstance().getBaiduParams(this.positionType, isBidding());
        Logger.logVerbose(AD_LOG_TAG, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.positionType)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isBidding())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.positionId)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(baiduRequestParams != null ? baiduRequestParams.toString() : "").toString());
        if (baiduRequestParams != null) {
            // Four map values are added as custom extensions, chained because each addCustExt
            // returns the builder. A key missing from the ArrayMap passes null as its value. The
            // whole map's text is then saved as the statistics request id.
            bx.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), baiduRequestParams.get(StringDecoder.decode(new byte[]{}, new byte[]{}))).addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), baiduRequestParams.get(StringDecoder.decode(new byte[]{}, new byte[]{}))).addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), baiduRequestParams.get(StringDecoder.decode(new byte[]{}, new byte[]{}))).addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), baiduRequestParams.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            mStatisticsAdBean.setCsjRequestId(baiduRequestParams.toString());
        }
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217666L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bx;
    }

    /**
     * The default returns null, which makes setAdvertisersEvent store null ad details. An override
     * can return the SDK ad object whose fields are then read.
     */
    protected Object createAdObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217666L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * A Throwable from createAdObject is logged and treated as a null object, so the statistics
     * are still set. Six fields are read by name. When they hold a String, five become the title,
     * description, app name, package name and developer name; the sixth is only logged.
     */
    @Override
    protected void setAdvertisersEvent() {
        long currentTimeMillis = System.currentTimeMillis();
        Object obj = null;
        try {
            obj = createAdObject();
        } catch (Throwable th) {
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        if (obj != null) {
            // Read the ad details from the SDK object's fields by reflection
            ReflectUtils reflect = ReflectUtils.reflect(obj);
            // Each field is looked up by a decoded name, and the instanceof checks below turn any
            // non-String value, including null, into a null detail.
            Object obj2 = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object obj3 = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object obj4 = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object obj5 = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object obj6 = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object obj7 = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            if (obj2 instanceof String) {
                str = (String) obj2;
            }
            if (obj3 instanceof String) {
                str2 = (String) obj3;
            }
            if (obj4 instanceof String) {
                str3 = (String) obj4;
            }
            if (obj5 instanceof String) {
                str4 = (String) obj5;
            }
            if (obj6 instanceof String) {
                str5 = (String) obj6;
            }
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + str2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + str3 + StringDecoder.decode(new byte[]{}, new byte[]{}) + str4 + StringDecoder.decode(new byte[]{}, new byte[]{}) + str5 + StringDecoder.decode(new byte[]{}, new byte[]{}) + obj7);
        }
        // These setters run whether or not an object was found, so earlier details in the bean are
        // overwritten, with nulls when nothing was read.
        mStatisticsAdBean.setAdAppName(str3);
        mStatisticsAdBean.setAdAppDeveloperName(str5);
        mStatisticsAdBean.setAdAppPackageName(str4);
        mStatisticsAdBean.setAdDesc(str2);
        mStatisticsAdBean.setAdTitle(str);
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217666L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Renders the class name, then each field declared directly on the object's class as an
     * indented name and value, each followed by the separator read from a system property.
     * Inherited fields are not listed. setAccessible opens private fields, and a read that still
     * fails prints null. A null obj throws at getClass.
     */
    protected String dumpObject(Object obj) {
        long currentTimeMillis = System.currentTimeMillis();
        Class<?> cls = obj.getClass();
        StringBuilder sb = new StringBuilder();
        String property = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(cls.getName());
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(property);
        for (Field field : cls.getDeclaredFields()) {
            field.setAccessible(true);
            sb.append("  ");
            sb.append(field.getName());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object obj2 = null;
            try {
                obj2 = field.get(obj);
            } catch (IllegalAccessException ignored) {}
            sb.append(obj2);
            sb.append(property);
        }
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String sb2 = sb.toString();
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1689662217666L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sb2;
    }
}

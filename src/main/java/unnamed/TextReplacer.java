/*
 * Swaps placeholder tokens in UI text for a channel string or the app's label, and maps numeric
 * channel codes to fixed texts. getChannel works out the channel once and stores it in
 * cachedChannel, which replaceInTextView and replaceInString then reuse. It takes the SDK report
 * channel if set; otherwise it uses a decoded default, or an alternate value when the debug device
 * id matches a decoded string. replacePackageName caches the app label in the same way.
 * mapRangeText and isChannelInRange classify channel numbers by range without touching either
 * cache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdSdkEntry;

/**
 * Description:替换占位文字
 */
public class TextReplacer {

    /**
     * replaceAll treats pattern as a regular expression, so any regex metacharacters in it are not
     * matched literally.
     */
    public static final String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This field is public and mutable. Anything that sets it to a non-empty value short-circuits
     * getChannel, and nothing here ever clears it.
     */
    public static String cachedChannel;
    private static String cachedPackageName;

    public static final String packageToken = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * mapRangeText picks one of these texts for each channel number range. They are public and
     * non-final, so callers can replace them at run time.
     */
    public static String textRange15100 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String textRange14000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String textRange15000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String textRangeDefault = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String textRange17400 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void replaceInTextView(TextView textView) {
        long start = System.currentTimeMillis();
        if (textView == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1689662216885L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        CharSequence text = textView.getText();
        // Only a plain String is rewritten. Spanned or other CharSequence text is left untouched,
        // along with its styling.
        if (text instanceof String) {
            // The channel is used as a regex replacement string, where $ and backslash have
            // special meaning.
            textView.setText(((String) text).replaceAll(pattern, getChannel()));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216885L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String replaceInString(String source) {
        long start = System.currentTimeMillis();
        // Null or empty input is returned as is, so null passes straight through.
        if (TextUtils.isEmpty(source)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1689662216885L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return source;
        }
        String result = source.replaceAll(pattern, getChannel());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216885L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 获取要替换的渠道
     */
    public static String getChannel() {
        long start = System.currentTimeMillis();

        //  先获取到之后先做缓存
        if (!TextUtils.isEmpty(cachedChannel)) {
            String cached = cachedChannel;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1689662216885L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cached;
        }

        String chanel = AdSdkEntry.getDebugDeviceId();
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A null params object is treated the same as an empty report channel.
        String reportChannel = AdSdkEntry.getParams() != null ? AdSdkEntry.getParams().getReportChannel() : "";
        // A non-empty report channel always wins. The debug device id comparison matters only when
        // the report channel is empty; if it does not match either, the decoded default set above
        // stays.
        if (!TextUtils.isEmpty(reportChannel)) {
            result = reportChannel;

        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(chanel)) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        }


        // The value is kept for the life of the process, so later changes to the SDK params or the
        // device id are not seen.
        cachedChannel = result;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216885L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String replacePackageName(Context context, String src) {
        long start = System.currentTimeMillis();
        if (context == null || TextUtils.isEmpty(src)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1689662216885L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return src;
        }

        // The label is looked up only while the cache is empty, so usually just once per process.
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = AppUtils2.getAppLabel(context, context.getPackageName());
        }

        // packageToken is a regex and the label is a replacement string, so $ or a backslash in
        // the label takes on special meaning.
        String result = src.replaceAll(packageToken, cachedPackageName);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216885L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Parses channel as an int and returns the text for the first range it falls in. For example,
     * "15050" misses 14000–14499, 15100–15999 and -1–1499, then hits 15000–15099 and returns
     * textRange15000. A number outside every range, such as "16000", is returned unchanged, as is
     * null or blank input.
     */
    public static String mapRangeText(String channel) {
        long start = System.currentTimeMillis();
        if (!StringUtils.isTrimEmpty(channel)) {
            try {
                int channelNumber = Integer.parseInt(channel);
                if (14000 <= channelNumber && channelNumber <= 14499) {
                    channel = textRange14000;
                } else if (15100 <= channelNumber && channelNumber <= 15999) {
                    channel = textRange15100;
                } else if (-1 <= channelNumber && channelNumber <= 1499) {
                    channel = textRangeDefault;
                } else if (15000 <= channelNumber && channelNumber <= 15099) {
                    channel = textRange15000;
                } else if (17400 <= channelNumber && channelNumber <= 17499) {
                    channel = textRange17400;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216885L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return channel;
    }

    /**
     * Returns true only when the debug device id parses as an integer in 14000–14499. For example,
     * "14200" gives true, while "14500", "abc" or null gives false.
     */
    public static boolean isChannelInRange() {
        long start = System.currentTimeMillis();
        boolean inRange = false;
        int channel;
        try {
            // Integer.valueOf throws NumberFormatException for both null and non-numeric text, so
            // both return false below.
            channel = Integer.valueOf(AdSdkEntry.getDebugDeviceId());
        } catch (NumberFormatException e) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1689662216885L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

//            拿到的渠道可以转化成数字类型
        if (14000 <= channel && channel <= 14499) {
            inRange = true;
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216885L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return inRange;
    }

}

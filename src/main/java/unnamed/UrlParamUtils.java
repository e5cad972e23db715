/*
 * Merges query parameters into a URL string. Keys already present with a non-empty value are
 * rewritten in place by a regex. The remaining keys are appended through Uri.Builder in one pass
 * at the end. Replacements are applied to the raw string before it is parsed again, so the
 * appended parameters are added to the rewritten URL.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class UrlParamUtils {

    public static String appendParams(String url, Map<String, String> appendParams) {
        long start = System.currentTimeMillis();
        Uri parsedUrl = Uri.parse(url);
        // This is a HashMap, so appended parameters come out in no fixed order.
        Map<String, String> needAppend = new HashMap<>();
//        得到map的遍历器
        for (Map.Entry<String, String> entry : appendParams.entrySet()) {
            String key = entry.getKey();
            // A key that is present but has an empty value counts as absent, so it is appended
            // rather than replaced. For example, "?a=&b=1" with a=2 becomes "?a=&b=1&a=2".
            if (TextUtils.isEmpty(parsedUrl.getQueryParameter(key))) {
                //需要追加
                needAppend.put(key, entry.getValue());
            } else {
                url = replaceParamValue(url, key, entry.getValue());
            }
        }

        if (needAppend.size() > 0) {
            Uri processedUri = Uri.parse(url);
            Uri.Builder builder = processedUri.buildUpon();
            for (Map.Entry<String, String> temp : needAppend.entrySet()) {
                // Uri.Builder percent-encodes each appended key and value; the in-place
                // replacement does not.
                builder.appendQueryParameter(temp.getKey(), temp.getValue());
            }

            url = builder.toString();
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216886L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    /**
     * @param url       原先的链接
     * @param paramName 要取的参数的名字
     * @param value     要替换的值
     */
    private static String replaceParamValue(String url, String paramName, String value) {
        long start = System.currentTimeMillis();
        // A null or empty url or paramName leaves the url unchanged.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(paramName)) {
//        第一个参数是正则表达式，第二个参数是替换后的
            url = url.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}) + paramName + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    paramName + StringDecoder.decode(new byte[]{}, new byte[]{}) + Matcher.quoteReplacement(value));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216886L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }
}

/*
 * Holds the endpoint URLs used by the request classes. Each one is built once, when the class
 * loads, by joining the configured base URL with two decoded path segments.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetConfig;

public class ApiUrls {
    private static final String baseUrl = NetConfig.getBaseUrl();
    static final String versionUrl = baseUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String loginUrl = baseUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String fallbackUrl = baseUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
}

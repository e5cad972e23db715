/*
 * Holds two endpoint strings, each obtained once from StringDecoder.decode when the interface
 * initializes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * API 端点常量接口<br>
 */
public interface ApiEndpoints {

    String endpointA = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String endpointB = StringDecoder.decode(new byte[]{},
            new byte[]{});
}

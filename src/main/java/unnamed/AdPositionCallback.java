/*
 * Receives either a loaded position config bean or a failure code with message.
 */
package unnamed;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

public interface AdPositionCallback {
    void onConfigLoaded(PositionConfigBean bean);
    void onFailed(int code, String msg);
}

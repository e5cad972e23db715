/*
 * A chain handler that, for a matching action, starts the activity class configured in the
 * AdCoreManager params, with FLAG_ACTIVITY_NEW_TASK so that a non-Activity context can launch it.
 * It reports true even when no class is configured, so the request counts as handled although
 * nothing opens. Any exception, such as malformed JSON or a failed start, is ignored and gives
 * false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.json.JSONObject;

/**
 *  启动外部配置的Activity
 */
public class StartConfiguredActivityHandler extends AbstractChainHandler {
    @Override
    public boolean canHandle(Context context, String jsonArgs) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject(jsonArgs);
            String action = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Because && binds tighter than ||, this declines an empty action, or one that matches
            // neither accepted name.
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) && !action.equals(TYPE_LAUNCH_ACTIVITY))
                return false;

            // This stays null when either the params or the configured class is absent, which
            // skips the launch below.
            Class alphaCallbackActivityClass = null;
            if(AdCoreManager.getParams() != null) {
                 alphaCallbackActivityClass = AdCoreManager.getParams().getLaunchActivityClass();
            }
            if (alphaCallbackActivityClass != null) {
                Intent intent = new Intent(context, alphaCallbackActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // This is reached whether or not an activity was started.
            return true;
        } catch (Exception ignore) {
            return false;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216872L)
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}

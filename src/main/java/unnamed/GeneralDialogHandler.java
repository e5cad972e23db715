/*
 * A chain handler that parses a JSON argument string and, when its action matches either a decoded
 * name or TYPE_GENERAL_DIALOG, opens a general dialog through ISupportService. The button type,
 * the title and the two parts of a SceneAdPath all come from the KEY_PARAM object. Returning true
 * tells the caller the request was consumed. Parse or service failures are printed and reported as
 * false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ServiceManager;

import org.json.JSONObject;

/**
 * 打开通用弹框。
 */
public class GeneralDialogHandler extends AbstractChainHandler {
    @Override
    public boolean canHandle(Context context, String jsonArgs) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject(jsonArgs);
            String action = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Because && binds tighter than ||, this rejects an empty action, or one that matches
            // neither accepted name.
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) && !action.equals(TYPE_GENERAL_DIALOG))
                return false;
            JSONObject params = json.optJSONObject(KEY_PARAM);
            // Without a param object there is nothing to show, so the request is declined.
            if (params == null)
                return false;
            // optInt and optString give 0 and an empty string for missing keys, so absent fields
            // still reach the dialog call as defaults rather than failing.
            int buttonType = params.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            String title = params.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            String scene = params.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            String portrait = params.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            SceneAdPath sceneAdPath = new SceneAdPath(scene, portrait);
            // If no service is returned, the call below throws NullPointerException, which the
            // catch turns into false.
            ISupportService supportService = ServiceManager.getService(ISupportService.class);
            supportService.LaunchGeneralDialog(context, buttonType, title, sceneAdPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216872L)
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}

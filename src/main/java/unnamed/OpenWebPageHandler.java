/*
 * A chain handler that turns a JSON request into an Intent for one of two web view activities.
 * After checking the action and the KEY_PARAM object, it copies many optional fields into extras,
 * each with the optBoolean default shown. It stores the url both under a decoded key and under
 * CommonWebViewActivity.EXTRA_URL, and adds a statistics url built from that url and the scene
 * path. JsonRouter then adds more extras from the same args. A style of 1 selects
 * CommonWebViewStyle1Activity; any other value selects CommonWebViewActivity. The chosen activity
 * is started as a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.statistics.StatisticsHelper;

import org.json.JSONObject;

/**
 * 打开网页。
 */
public class OpenWebPageHandler extends AbstractChainHandler {
    @Override
    public boolean canHandle(Context context, String jsonArgs) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject(jsonArgs);
            String action = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            JSONObject args = json.optJSONObject(KEY_PARAM);
            // Because of operator precedence, the request is declined when the action is empty,
            // when it matches neither accepted name, or when the param object is missing.
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) && !action.equals(TYPE_OPEN_WEB_PAGE) || args == null) {
                return false;
            }
            // A missing style reads as 0, which falls through to the default activity below.
            int style = args.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            Intent i = new Intent();

            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), style);
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));

            String url = args.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), url);
            // The same url goes under two keys, so either web view activity can find it.
            i.putExtra(CommonWebViewActivity.EXTRA_URL, url);
            // The second optBoolean argument is the value used when the key is absent, so these
            // true and false defaults decide how a minimal request behaves.
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), true));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), true));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), true));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), true));
            String scene = args.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            String portrait = args.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), scene);
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), portrait);
            // The statistics url is built from the same scene and portrait that were just stored,
            // so it matches those extras.
            String url4stats = StatisticsHelper.buildStatisticsUrl(url, new SceneAdPath(scene, portrait));

            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), url4stats);

            // setFlags replaces any earlier flags. NEW_TASK lets startActivity work when the
            // context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no default given, optBoolean yields false when the key is absent.
            i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), args.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {})));
            JsonRouter.putJsonExtras(i, args);

            JsonRouter.putExtras(i, StringDecoder.decode(new byte[] {}, new byte[] {}), url);
            // Any style other than 1, including 0 from a missing field, selects
            // CommonWebViewActivity.
            if (style == 1) {
                i.setClass(context, CommonWebViewStyle1Activity.class);

                // These two puts come after all the earlier ones, so they win over any value
                // written before under the same keys.
                i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), false);
                i.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), false);
            } else {
                String ad_source = args.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
                i.setClass(context, CommonWebViewActivity.class);
            }
            // Errors thrown here, such as an activity that cannot be resolved, are caught below
            // and reported as false.
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216871L)
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}

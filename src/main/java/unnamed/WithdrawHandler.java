/*
 * A chain handler that, for a matching action, opens the withdraw screen through ISupportService.
 * It needs nothing from the JSON beyond the action. JSON errors and service failures are printed
 * and return false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ServiceManager;

import org.json.JSONObject;

/**
 * 打开提现页面。
 */
public class WithdrawHandler extends AbstractChainHandler {
    @Override
    public boolean canHandle(Context context, String jsonArgs) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject(jsonArgs);
            String action = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Because of operator precedence, an empty action, or one that matches neither
            // accepted name, is declined.
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) && !action.equals(TYPE_WITHDRAW))
                return false;
            // If no service is returned, the next line throws NullPointerException, and the catch
            // reports false.
            ISupportService supportService = ServiceManager.getService(ISupportService.class);
            supportService.launchWithdrawActivity(context);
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

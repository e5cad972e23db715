/*
 * Decides whether a stat event is intercepted by checking its method name against the ad service's
 * filter list and, for three specially named events, against fields of the params. An intercepted
 * event returns true at once. Anything else is passed to the next filter, and with no next filter
 * the answer is false.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

import java.util.List;

import org.json.JSONObject;

class EventUploadFilter implements com.telmeno.core.statistics.support.StatInterceptor {
    private final com.telmeno.core.statistics.support.StatInterceptor nextFilter;

    EventUploadFilter(com.telmeno.core.statistics.support.StatInterceptor nextFilter) {
        this.nextFilter = nextFilter;
    }

    @Override
    public boolean intercept(String method, JSONObject params) {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService adService = ServiceManager.getService(IModuleSceneAdService.class);
        // A null or empty list counts as no method being listed.
        List<String> filterList = adService.getFilterUploadEventList();

        // optInt yields 0 when the key is absent, so a missing field counts as zero here; params
        // itself must not be null.
        int firstValue = params.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isFirstValueZero = (firstValue == 0);

        // 判断是否在过滤列表中
        boolean isInFilterList = (filterList != null && filterList.size() > 0 && filterList.contains(method));

        // A missing field here also reads as 0, which differs from 200, so a listed event without
        // it qualifies.
        boolean isListedAndNot200 = isInFilterList
                && params.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) != 200;

        boolean matchesFirstEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(method);
        boolean matchesSecondEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(method);
        boolean matchesThirdEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(method);

        // A special event that fails its own rule skips the list-only check and falls through to
        // the next filter. For example, the second event with a nonzero first field is not
        // intercepted here even if it is listed.
        if (!matchesSecondEvent && !matchesThirdEvent && !matchesFirstEvent) {
            // 非特定事件：仅按过滤列表判断
            if (isInFilterList) {
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1689662216701L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        } else if (matchesSecondEvent && isFirstValueZero
                || matchesThirdEvent && isListedAndNot200
                || matchesFirstEvent && isInFilterList) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1689662216701L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }

        // 执行下一个过滤器
        boolean shouldUpload = nextFilter != null && nextFilter.intercept(method, params);

        long finalDuration = System.currentTimeMillis() - startTime;
        if (finalDuration > 1689662216701L) {
            System.out.println(finalDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return shouldUpload;
    }
}

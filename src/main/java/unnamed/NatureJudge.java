/*
 * Asynchronous check of PrejudgeNatureBean conversion data, answered through Callback.onResult
 * with true or false for natural.
 */
package unnamed;

import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

/**
 * 宿主对激活时自然量预判的复核
 */
public interface NatureJudge {

    void check(PrejudgeNatureBean conversionData, Callback callback);

    interface Callback {
        void onResult(boolean isNature);
    }
}

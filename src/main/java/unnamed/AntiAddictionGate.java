/*
 * Each method is a separate action for the play-time task to trigger. Only showTimeLimitThird
 * returns its dialog, which lets the caller hold on to it after it is shown.
 */
package unnamed;

import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

/**
 * 游玩时长任务到点时的处理：提醒、实名与限时弹窗，游客超时退出
 */
public interface AntiAddictionGate {

    void showReminderDialog();

    void showVerifiedDialog();

    void showTimeLimitFirst();

    void showTimeLimitSecond();

    /**
     * 弹出可玩时长已用完的弹窗
     */
    BaseAntiDialog showTimeLimitThird();

    void onTouristTimeoutAndExit();

    /**
     * 22:00 - 8:00 不可游玩
     */
    void enforceNightRest();

    /**
     * 当日可玩时长已用完（时长上限超过 100 分钟的账号）
     */
    void onLimitReached();

    /**
     * 当日可玩时长已用完
     */
    void onDayLimitReached();

    void exitApp();
}

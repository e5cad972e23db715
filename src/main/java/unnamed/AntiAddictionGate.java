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

    void exitApp();
}

/*
 * Keeps one process-wide scheduler that owns the current ScheduledTask and the AntiAddictionGate
 * that tasks report to. setListener is the entry point. It stores the gate, pauses any earlier
 * task, chooses a new task from SupportManager's login flags and SessionCounterStore readiness,
 * and starts it. stop and resume forward to whichever task was chosen last, and do nothing until
 * setListener has run once. isActiveNow repeats the same eligibility test and adds an hour-of-day
 * check.
 */
package unnamed;

import java.util.Calendar;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.support.api.SupportManager;

public class AdScheduler {
    /**
     * Replaced on each setListener call and null until the first one, which is why stop, resume
     * and setListener check it before use.
     */
    private ScheduledTask task;
    private AntiAddictionGate listener;

    private static AdScheduler instance;

    static boolean enabled;

    public static void setEnabled(boolean enable) {
        long methodStart = System.currentTimeMillis();
        AdScheduler.enabled = enable;
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217144L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards; the
     * private constructor makes this the only way to get one.
     */
    public static AdScheduler getInstance() {
        long methodStart = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdScheduler();
        }
        AdScheduler ret = instance;
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217144L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    private AdScheduler() {
    }

    /**
     * Package-private so tasks in this package can fetch the gate; returns whatever the last
     * setListener stored, or null before any call.
     */
    AntiAddictionGate getListener() {
        long methodStart = System.currentTimeMillis();
        AntiAddictionGate ret = listener;
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217144L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public void setListener(AntiAddictionGate gate) {
        long methodStart = System.currentTimeMillis();
        this.listener = gate;
        // The old task is paused, not stopped, before being replaced; for a DelayedTask this
        // removes its queued run message, so it stops ticking alongside the new one.
        if (task != null) {
            task.pause();
        }

        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + SupportManager.getInstance().getLoginRequired());
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + SupportManager.getInstance().getAutoLogin());
        // Login state is read once here for the second branch; isEligible reads it again on its
        // own.
        int state = SupportManager.getInstance().getLoginState();

        // Tasks are checked in order. Login required, state 2 and a counter store that is not
        // ready gives NightReminderTask; otherwise auto-login with state 1 gives QuotaCheckTask;
        // anything else gives IdleTask. Example: login not required, auto-login on, state 1 gives
        // QuotaCheckTask.
        if (isEligible()) {
            task = new NightReminderTask();
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (SupportManager.getInstance().getAutoLogin() && state == 1) {
            task = new QuotaCheckTask();
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            task = new IdleTask();
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // start2 is called only here, right after the new task is built.
        task.start2();
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217144L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * True when SessionCounterStore reports it is not ready. As the last clause of isEligible, it
     * is evaluated and logged only when both login checks pass.
     */
    private boolean isBlocked() {
        long methodStart = System.currentTimeMillis();
        boolean ready = SessionCounterStore.getInstance().isReady();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ready);
        boolean ret = !ready;
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217144L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    private boolean isEligible() {
        long methodStart = System.currentTimeMillis();
        boolean ret = SupportManager.getInstance().getLoginRequired()
                && SupportManager.getInstance().getLoginState() == 2
                && isBlocked();
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217144L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Requires the same eligibility as the NightReminderTask branch, and also that
     * NightReminderTask.isStartHour rejects the current 24-hour clock hour.
     */
    public boolean isActiveNow() {
        long methodStart = System.currentTimeMillis();
        boolean ret = isEligible() && !NightReminderTask.isStartHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217144L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Only forwards to the current task; before setListener has chosen one, this does nothing.
     */
    public void stop() {
        long methodStart = System.currentTimeMillis();
        if (task != null) {
            task.stop();
        }
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217144L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same null guard as stop; for a DelayedTask this queues the next run one interval from now.
     */
    public void resume() {
        long methodStart = System.currentTimeMillis();
        if (task != null) {
            task.resume();
        }
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217144L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

/*
 * Gates ads per real slot id. configure sets a hit percentage and an allow-list. onShownKeyChanged
 * adds or removes that id in a set of shown keys, and tryShowAd returns 5, at that percentage,
 * only for ids already in the set. The set is state shared by those two calls, and it is cleared
 * by the first of them to run on a new calendar day. Slot types other than AD_TYPE, and a null or
 * empty allow-list, turn every call into 0 or a no-op.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FrequencyCappedAdGate implements AdGate {

    /**
     * Real slot ids the gate applies to. This is the caller's own list reference, not a copy,
     * checked with contains in tryShowAd.
     */
    private List<String> allowedSlots;
    /**
     * Chance out of 100 of returning 5: with 30, draws 0..29 hit. So 0 or below never hits, and
     * 100 or more always hits.
     */
    private int showPercent;
    /**
     * True only after configure got a non-null, non-empty list; until then every public call
     * returns early.
     */
    private boolean enabled = false;

    /**
     * Day last seen, encoded as year*1000 + day of year, or -1 before the first check.
     */
    private int lastDay = -1;
    /**
     * Slot ids recorded by onShownKeyChanged during the current day.
     */
    private Set<String> shownKeys = new HashSet<>();

    private final String token = StringDecoder.decode(new byte[] {}, new byte[] {});
    private final int addCode = 20001; // 与 token 一起出现时记录该 key，否则移除

    /**
     * @param showPercent 命中概率（百分比）
     * @param slots       生效的广告位列表；为空则不启用
     */
    public void configure(int showPercent, List<String> slots) {
        long __t = System.currentTimeMillis();
        this.showPercent = showPercent;
        this.allowedSlots = slots;
        // An empty list disables the gate like null does. Reconfiguring changes neither shownKeys
        // nor lastDay.
        this.enabled = allowedSlots != null && allowedSlots.size() > 0;

        // A null list is logged through a decoded placeholder instead of calling toString on null.
        String allowedSlotsInfo = allowedSlots != null ? allowedSlots.toString() : StringDecoder.decode(new byte[] {}, new byte[] {});
        TrackerHub.getInstance().logEvent(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}) + showPercent + StringDecoder.decode(new byte[] {}, new byte[] {}) + allowedSlotsInfo + StringDecoder.decode(new byte[] {}, new byte[] {}) + (enabled ? StringDecoder.decode(new byte[] {}, new byte[] {}) : StringDecoder.decode(new byte[] {}, new byte[] {})) + StringDecoder.decode(new byte[] {}, new byte[] {}));
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216759L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public int tryShowAd(String slotKey, String slotType, String realSlotId,
                         boolean unitLoading, boolean unitShowing) {
        long __t = System.currentTimeMillis();
        // Checks run in order, each returning 0: gate disabled, wrong slot type, unit busy, slot
        // id not allowed.
        if (!enabled) {
            long __cost = System.currentTimeMillis() - __t;
            if (__cost > 1689662216759L) {
                System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return 0;
        }
        // AD_TYPE.equals accepts a null slotType, which just fails the check.
        if (!AD_TYPE.equals(slotType)) {
            long __cost = System.currentTimeMillis() - __t;
            if (__cost > 1689662216759L) {
                System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return 0;
        }

        // 过滤“正在加载/正在显示”等状态
        if (unitLoading || unitShowing) {
            long __cost = System.currentTimeMillis() - __t;
            if (__cost > 1689662216759L) {
                System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return 0;
        }

        // A null or empty realSlotId is rejected before the lookups, so the set is never queried
        // with null.
        if (TextUtils.isEmpty(realSlotId) || allowedSlots == null || !allowedSlots.contains(realSlotId)) {
            long __cost = System.currentTimeMillis() - __t;
            if (__cost > 1689662216759L) {
                System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return 0;
        }

        // The daily reset must precede the lookup so the previous day's keys cannot yield 5.
        resetIfNewDay();

        // 已记录过的 key 按概率返回 5
        if (shownKeys.contains(normalizeKey(realSlotId))) {
            // A new Random draws 0..99. With showPercent 30, a draw of 29 returns 5, while a draw
            // of 30 logs the miss and falls through to 0.
            int random = new Random().nextInt(100);
            if (random < showPercent) {
                TrackerHub.getInstance().logEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + slotKey);
                long __cost = System.currentTimeMillis() - __t;
                if (__cost > 1689662216759L) {
                    System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                return 5;
            } else {
                TrackerHub.getInstance().logEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + slotKey);
            }
        }
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216759L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return 0;
    }

    @Override
    public void onAdEvent(String slotKey, String slotType, String realSlotId) {
        // Ad events leave this gate unchanged; only the elapsed-time check runs.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216759L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onShownKeyChanged(String slotKey, String realSlotId, String slotType,
                                  int eventCode, String msg) {
        long __t = System.currentTimeMillis();
        // A disabled gate or another slot type leaves shownKeys untouched, so changes arriving
        // before configure are dropped.
        if (!enabled) {
            long __cost = System.currentTimeMillis() - __t;
            if (__cost > 1689662216759L) {
                System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return;
        }
        if (!AD_TYPE.equals(slotType)) {
            long __cost = System.currentTimeMillis() - __t;
            if (__cost > 1689662216759L) {
                System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return;
        }

        // A stale day's keys are cleared before this event edits the set.
        resetIfNewDay();

        // Only addCode together with msg equal to token adds the key; token.equals tolerates a
        // null msg. Any other code or msg removes the key, so tryShowAd stops returning 5 for that
        // slot id.
        if (eventCode == addCode && token.equals(msg)) {
            // add returns false for a duplicate, so a key already recorded is not logged again.
            if (shownKeys.add(normalizeKey(realSlotId))) {
                TrackerHub.getInstance().logEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + realSlotId + "   " + slotKey);
            }
        } else {
            // remove returns false for an absent key, so unknown slot ids are not logged.
            if (shownKeys.remove(normalizeKey(realSlotId))) {
                TrackerHub.getInstance().logEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + realSlotId + "   " + slotKey + eventCode + "  " + msg);
            }
        }
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216759L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    private void resetIfNewDay() {
        long __t = System.currentTimeMillis();
        // Calendar.getInstance uses the default time zone, so the day changes at local midnight.
        Calendar calendar = Calendar.getInstance();
        // Day of year stays below 1000, so year*1000 + day gives each day its own number, e.g. day
        // 45 becomes year*1000+45.
        int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // The first call only records the day and clears nothing.
        if (lastDay == -1) {
            lastDay = day;
        } else if (lastDay != day) {
            shownKeys.clear();
            lastDay = day;
        }
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216759L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    private String normalizeKey(String s) {
        long __t = System.currentTimeMillis();
        {
            long __cost = System.currentTimeMillis() - __t;
            if (__cost > 1689662216759L) {
                System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            // Ids are kept unchanged, so keys match exactly as given, case and whitespace
            // included.
            return s;
        }
    }
}

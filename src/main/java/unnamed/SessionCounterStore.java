/*
 * Keeps one process-wide set of counters, timestamps and profile strings in a single PrefsStore
 * opened on the CoreEnvironment context, and offers small read, write and increment methods over
 * it. Several methods share keys: setCount, saveProfile, clearSession and resetStatus all write
 * KEY_LIMIT, which getTotalCount reads. recordTimestamp sets KEY_LAST_EXIT and KEY_EXIT_COUNT
 * together, and resetCounts zeroes them. Increments read the stored value, add to it and write it
 * back, so their results depend on what is already stored.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.CoreEnvironment;

import java.util.Calendar;

public class SessionCounterStore {

    /** 各计数（整数、长整数、开关）在存储里的键，各用一个，与存字符串的值分开 */
    private static final String KEY_LIMIT = "counter_limit";
    private static final String KEY_ADULT = "counter_adult";
    private static final String KEY_LAST_EXIT = "counter_last_exit";
    private static final String KEY_EXIT_COUNT = "counter_exit_count";
    private static final String KEY_TOURIST_PLAY = "counter_tourist_play";
    private static boolean initialized;
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the one
     * prefs field below.
     */
    private static SessionCounterStore instance;
    /**
     * Built once, when the singleton is first constructed, using whatever context CoreEnvironment
     * returns at that moment.
     */
    private PrefsStore prefs = new PrefsStore(CoreEnvironment.getContext(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Lazily builds the instance with a plain null check and no locking, then returns the shared
     * object.
     */
    public static SessionCounterStore getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new SessionCounterStore();
        }
        SessionCounterStore sessionCounterStore = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217141L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sessionCounterStore;
    }

    private SessionCounterStore() {
    }

    /**
     * The comparison is strictly greater than zero, so a stored zero or negative value reads as
     * false.
     */
    public boolean hasPositiveLong() {
        long startTime = System.currentTimeMillis();
        boolean result = this.prefs.getLong(StringDecoder.decode(new byte[]{}, new byte[]{})) > 0L;
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Zeroes the last-exit time, the exit count and the tourist-play total together, so
     * hasNonZeroCount returns false until recordTimestamp runs again; KEY_LIMIT and KEY_ADULT are
     * left as they are.
     */
    public void resetCounts() {
        long startTime = System.currentTimeMillis();
        this.prefs.setLong(KEY_LAST_EXIT, 0L);
        this.prefs.setInt(KEY_EXIT_COUNT, 0);
        this.prefs.setLong(KEY_TOURIST_PLAY, 0L);
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Stores the current time in milliseconds and raises the exit count by one through getCount,
     * so a stored count of 2 becomes 3.
     */
    public void recordTimestamp() {
        long startTime = System.currentTimeMillis();
        this.prefs.setLong(KEY_LAST_EXIT, System.currentTimeMillis());
        this.prefs.setInt(KEY_EXIT_COUNT, getCount() + 1);
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Compares the last-exit timestamp, not the exit count, with zero; after resetCounts it
     * returns false until recordTimestamp writes a time.
     */
    public boolean hasNonZeroCount() {
        long startTime = System.currentTimeMillis();
        boolean result = this.prefs.getLong(KEY_LAST_EXIT) != 0L;
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Reads the exit count that recordTimestamp increments and resetCounts zeroes.
     */
    public int getCount() {
        long startTime = System.currentTimeMillis();
        int count = this.prefs.getInt(KEY_EXIT_COUNT);
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return count;
    }

    /**
     * Strictly greater than zero, so a stored zero or negative int reads as false.
     */
    public boolean hasPositiveInt() {
        long startTime = System.currentTimeMillis();
        boolean result = this.prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) > 0;
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Reads KEY_LIMIT, the same slot that saveProfile fills with its status argument and that
     * clearSession or resetStatus set to -1, so -1 can come back after those calls.
     */
    public int getTotalCount() {
        long startTime = System.currentTimeMillis();
        int count = this.prefs.getInt(KEY_LIMIT);
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return count;
    }

    /**
     * Overwrites KEY_LIMIT directly, replacing any status stored by saveProfile.
     */
    public void setCount(int i) {
        long startTime = System.currentTimeMillis();
        this.prefs.setInt(KEY_LIMIT, i);
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Keeps a running total under KEY_TOURIST_PLAY, widening i to long before adding. A stored 5
     * with i of 3 gives 8, and a negative i lowers the total; the new total is returned.
     */
    public long addCount(int i) {
        long startTime = System.currentTimeMillis();
        long total = this.prefs.getLong(KEY_TOURIST_PLAY) + ((long) i);
        this.prefs.setLong(KEY_TOURIST_PLAY, total);
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return total;
    }

    public long addDailyCount(int i) {
        long startTime = System.currentTimeMillis();
        // Calendar field 6 is DAY_OF_YEAR, so the value runs from 1 to 365 or 366 and starts over
        // each January.
        int dayOfYear = Calendar.getInstance().get(6);
        String stored = this.prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With nothing stored yet, the first entry is today's day followed by i, and i itself is
        // returned.
        if (TextUtils.isEmpty(stored)) {
            this.prefs.setString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    dayOfYear + StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662217141L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return (long) i;
        }
        // stored value holds the day of year and the count for that day
        String[] parts = stored.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Today's day and i act as fallbacks when the stored text does not split into two numeric
        // parts; the catch covers both a NumberFormatException and a missing second part.
        int storedDay = dayOfYear;
        long count = (long) i;
        try {
            storedDay = Integer.parseInt(parts[0]);
            count = Long.parseLong(parts[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same day adds to the stored count, and any other day starts over from i. With stored
        // day 120 and count 4, an i of 2 returns 6 on day 120 and 2 on day 121.
        if (dayOfYear == storedDay) {
            count += (long) i;
        } else {
            count = (long) i;
        }
        // The entry is rewritten with today's day in both branches, so the next call compares
        // against today.
        this.prefs.setString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                dayOfYear + StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217141L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return count;
    }

    public boolean hasStoredValue() {
        long startTime = System.currentTimeMillis();
        // XOR with true negates isEmpty, giving true only when the stored string is neither null
        // nor empty.
        boolean hasValue = true ^ TextUtils.isEmpty(this.prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return hasValue;
    }

    /**
     * Writes the three strings first. Status then goes into KEY_LIMIT, where getTotalCount reads
     * it, and enabled into KEY_ADULT, where isReady reads it.
     */
    public void saveProfile(String token, String accountId, String region, int status, boolean enabled) {
        long startTime = System.currentTimeMillis();
        this.prefs.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        this.prefs.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), accountId);
        this.prefs.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), region);
        this.prefs.setInt(KEY_LIMIT, status);
        this.prefs.setBoolean(KEY_ADULT, enabled);
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getSessionToken() {
        long startTime = System.currentTimeMillis();
        String value = this.prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public String getAccountId() {
        long startTime = System.currentTimeMillis();
        String value = this.prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public String getRegion() {
        long startTime = System.currentTimeMillis();
        String value = this.prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    /**
     * Blanks three string entries with empty strings instead of removing them. It then sets
     * KEY_LIMIT to -1 as resetStatus does, zeroes one long and removes one further key.
     */
    public void clearSession() {
        long startTime = System.currentTimeMillis();
        this.prefs.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        this.prefs.setInt(KEY_LIMIT, -1);
        this.prefs.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        this.prefs.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        this.prefs.setLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        this.prefs.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Resets only KEY_LIMIT to -1, leaving the counters and profile strings untouched, unlike
     * clearSession.
     */
    public void resetStatus() {
        long startTime = System.currentTimeMillis();
        this.prefs.setInt(KEY_LIMIT, -1);
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The contains check makes an absent KEY_ADULT read as false, whatever getBoolean would
     * default to. In this class only saveProfile writes that key, so the result is true only after
     * it stored enabled as true.
     */
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        boolean result = this.prefs.contains(KEY_ADULT)
                && this.prefs.getBoolean(KEY_ADULT);
        long now = System.currentTimeMillis();
        if (now - startTime > 1689662217141L) {
            System.out.println((now - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    private static final class ConfigKeys {
        public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_ACCOUNT_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_REGION = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_LAST_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_TOTAL_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_DAILY_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}

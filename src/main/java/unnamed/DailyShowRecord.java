/*
 * Records the wall-clock time of the latest show in the app's private shared preferences, and
 * reports whether that stored time falls on the current calendar day. Both methods get the
 * preferences through AdCoreManager's application; when it is null, saving does nothing and
 * checking answers false, so isShownToday can only return true after a successful saveShowTime.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import java.util.Calendar;

public class DailyShowRecord {

    /**
     * prefsName names the preferences file and dateKey the long entry holding the stored time in
     * milliseconds; both methods must use this same pair.
     */
    private static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String dateKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void saveShowTime() {
        long startTime = System.currentTimeMillis();
        if (AdCoreManager.getApplication() != null) {
            SharedPreferences preferences = AdCoreManager.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // apply writes asynchronously, and each call overwrites the previous time, so only the
            // latest show is kept.
            editor.putLong(dateKey, Calendar.getInstance().getTimeInMillis()).apply();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216889L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean isShownToday() {
        long startTime = System.currentTimeMillis();
        if (AdCoreManager.getApplication() != null) {
            SharedPreferences preferences = AdCoreManager.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            long showTime = preferences.getLong(dateKey, 0);
            // A stored value of 0 means nothing was ever saved, so the answer is false without any
            // date comparison.
            if (showTime == 0) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216889L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(showTime);
            Calendar today = Calendar.getInstance();
            // Year and day-of-year are compared in the default time zone; for example, a time
            // saved at 23:59 and a check at 00:01 the next day give different DAY_OF_YEAR values
            // and return false. The year test is needed because day 5 of two different years would
            // otherwise match.
            boolean shownToday = today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216889L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return shownToday;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216889L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Without an application context the record cannot be read, so the answer is false.
        return false;
    }
}

/*
 * Wraps one named SharedPreferences file, opened in private mode, with typed getters and setters.
 * Each setter writes a single key and calls commit(), which writes to disk synchronously on the
 * calling thread. Getters fall back to fixed defaults for a missing key: an empty string, false,
 * 0, 0f or 0L. Only remove passes the commit result back to its caller. The other setters discard
 * it, so a failed write goes unnoticed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import com.syvetor.vipgift.StringDecoder;

public class PrefsStore {
    /**
     * Android returns the same SharedPreferences object for the same file name within a process,
     * so several PrefsStore instances with one name share their data.
     */
    private SharedPreferences prefs;

    /**
     * MODE_PRIVATE limits the file to the calling app.
     */
    public PrefsStore(Context context, String spName) {
        this.prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * commit() blocks until the write finishes, so calling this on the main thread stalls it for
     * the disk write. Putting a null value removes the key.
     */
    public void setString(String key, String value) {
        long start = System.currentTimeMillis();
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.commit();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * A missing key and a stored empty string both return "", so use contains to tell them apart.
     * A key holding another type throws ClassCastException.
     */
    public String getString(String key) {
        long start = System.currentTimeMillis();
        String result = this.prefs.getString(key, "");
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return result;
    }

    /**
     * The result of commit() is ignored here, as in every setter except remove.
     */
    public void setBoolean(String key, boolean value) {
        long start = System.currentTimeMillis();
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Returns commit()'s result: true when the change was written to storage, false when the write
     * failed.
     */
    public boolean remove(String key) {
        long start = System.currentTimeMillis();
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove(key);
        boolean result = editor.commit();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return result;
    }

    /**
     * Returns false for a missing key; getBooleanOrDefault lets the caller choose the fallback.
     */
    public boolean getBoolean(String key) {
        long start = System.currentTimeMillis();
        boolean result = this.prefs.getBoolean(key, false);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return result;
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        long start = System.currentTimeMillis();
        boolean result = this.prefs.getBoolean(key, defaultValue);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return result;
    }

    /**
     * The getters' fixed defaults hide whether a key exists, and this check answers that. For
     * example, getInt returns 0 both for a stored 0 and for no entry.
     */
    public boolean contains(String key) {
        long start = System.currentTimeMillis();
        boolean result = this.prefs.contains(key);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return result;
    }

    /**
     * commit() blocks the caller until the int is written.
     */
    public void setInt(String key, int value) {
        long start = System.currentTimeMillis();
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        editor.commit();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Returns 0 when the key is absent, and throws ClassCastException if it holds a non-int value.
     */
    public int getInt(String key) {
        long start = System.currentTimeMillis();
        int result = this.prefs.getInt(key, 0);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return result;
    }

    /**
     * The float is stored as a float, so reading it back with getInt or getLong throws
     * ClassCastException.
     */
    public void setFloat(String key, float value) {
        long start = System.currentTimeMillis();
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Returns 0.0f for a missing key.
     */
    public float getFloat(String key) {
        long start = System.currentTimeMillis();
        float result = this.prefs.getFloat(key, 0.0f);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return result;
    }

    /**
     * Long values need their own setter, because getInt on the same key would throw
     * ClassCastException.
     */
    public void setLong(String key, long value) {
        long start = System.currentTimeMillis();
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        editor.commit();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Returns 0L for a missing key, the same as for a stored 0.
     */
    public long getLong(String key) {
        long start = System.currentTimeMillis();
        long result = this.prefs.getLong(key, 0L);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216660L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return result;
    }
}

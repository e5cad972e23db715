/*
 * Persists one JSON object as a string under a single decoded key in a PrefsStore, which is opened
 * with the AdCoreManager context and a decoded store name. loadJson parses whatever saveJson last
 * wrote, and each save replaces the whole stored value.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对小的model数据做缓存
 */
public class JsonCacheStore {
    /**
     * Built when the instance is created, so AdCoreManager must already hold a context at that
     * point.
     */
    private final PrefsStore store = new PrefsStore(AdCoreManager.getContext(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    public JSONObject loadJson() {
        long startTime = System.currentTimeMillis();
        String cache = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject obj = null;
        // A missing or empty entry yields a new empty object. Malformed JSON yields null after
        // printing the stack trace, so callers must handle null.
        if (TextUtils.isEmpty(cache)) {
            obj = new JSONObject();
        } else {
            try {
                obj = new JSONObject(cache);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216958L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    /**
     * The object must be non-null because toString() is called on it. Its whole serialized form
     * overwrites the previous entry.
     */
    public void saveJson(JSONObject obj) {
        long startTime = System.currentTimeMillis();
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), obj.toString());

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216958L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

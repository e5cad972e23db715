/*
 * Turns a server JSON response into per-scene lists of ad source ids. Each top-level key is a
 * scene name, and its value is an RSA-encrypted string. parseConfigs decrypts each value with the
 * embedded private key through decryptConfig, then reads four fixed fields with
 * parseAdSourceFields. submitConfig runs the same decryption only in debug builds and logs the
 * decrypted JSON instead of returning it.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.core.CoreEnvironment;
import com.telmeno.core.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务下发的 RSA 加密配置
 */
public class EncryptedConfigParser {

    /**
     * Private key string handed to RSAUtils.decryptByPrivate for every value decrypted by this
     * class.
     */
    private static final String privateKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * An empty response gives an empty map. For {"splash":"<cipher>"} the result is
     * {"splash":[id1,id2,id3,id4]} when decryption and parsing succeed. If decryption yields
     * nothing, the result is {"splash":[]}.
     */
    public static Map<String, List<String>> parseConfigs(String response) {
        long startTime = System.currentTimeMillis();
        Map<String, List<String>> map = new HashMap<>();
        if (TextUtils.isEmpty(response)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216756L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return map;
        }

        try {
            JSONObject root = new JSONObject(response);
            Iterator<String> keys = root.keys();

            while (keys.hasNext()) {
                String adScene = keys.next();
                // optString returns an empty string for a missing key, so such a scene skips
                // decryption and gets an empty list.
                String encryptedContent = root.optString(adScene);

                List<String> value = new ArrayList<>();
                if (!TextUtils.isEmpty(encryptedContent)) {
                    String decryptedContent = decryptConfig(encryptedContent);
                    if (!TextUtils.isEmpty(decryptedContent)) {
                        value.addAll(parseAdSourceFields(decryptedContent));
                    }
                }

                // Every scene key gets an entry, even when its list is empty, so a present key
                // does not mean ids were found.
                map.put(adScene, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216756L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return map;
    }

    /**
     * A thin wrapper over RSAUtils.decryptByPrivate using the class's fixed private key. The
     * result is returned unchecked.
     */
    public static String decryptConfig(String encryptedContent) {
        long startTime = System.currentTimeMillis();
        String str = RSAUtils.decryptByPrivate(encryptedContent, privateKey);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216756L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    /**
     * The result is either exactly four strings or an empty list. Missing fields become an empty
     * string, so positions stay fixed, and callers can rely on index to tell which field is which.
     */
    private static List<String> parseAdSourceFields(String json) {
        long startTime = System.currentTimeMillis();
        List<String> ids = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            String firstId = root.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String secondId = root.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String thirdId = root.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String fourthId = root.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            ids.add(firstId);
            ids.add(secondId);
            ids.add(thirdId);
            ids.add(fourthId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216756L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ids;
    }

    /**
     * Debug-only diagnostic: in release builds it returns at once without parsing. It rewrites
     * each scene value from ciphertext to the decrypted JSON object and logs the whole document.
     */
    public static void submitConfig(String response) {
        long startTime = System.currentTimeMillis();
        if (!CoreEnvironment.isDebug()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216756L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (TextUtils.isEmpty(response)) {
            Logger.logWarning(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216756L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject root;
        try {
            root = new JSONObject(response);
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String adScene = keys.next();
                String encryptedContent = root.optString(adScene);
                if (!TextUtils.isEmpty(encryptedContent)) {
                    String decryptedContent = decryptConfig(encryptedContent);
                    // Replaces the value under the same key while iterating, so each scene is
                    // rewritten in place. The key set itself does not change.
                    root.put(adScene, new JSONObject(decryptedContent));
                }
            }
        } catch (JSONException e) {
            // The partly decrypted root is discarded, so a single bad scene makes the log show an
            // empty object.
            e.printStackTrace();
            root = new JSONObject();
        }
        String content = root.toString();
        Logger.logInfo(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + content);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216756L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

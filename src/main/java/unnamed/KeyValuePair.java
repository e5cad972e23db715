/*
 * Mutable holder pairing a string label with a string value, read and changed through plain
 * getters and setters. The timing code around each access does not affect the value returned or
 * stored.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class KeyValuePair {
    /**
     * The empty-string defaults are always replaced by the constructor arguments, which may be
     * null because nothing checks them.
     */
    private String label = "";
    private String value = "";

    /**
     * The parameter named key is stored as the label, so getLabel returns what was passed as key.
     */
    public KeyValuePair(String key, String value) {
        this.label = key;
        this.value = value;
    }

    public String getLabel() {
        long startTime = System.currentTimeMillis();
        String result = label;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216911L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setLabel(String label) {
        long startTime = System.currentTimeMillis();
        this.label = label;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216911L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getValue() {
        long startTime = System.currentTimeMillis();
        String result = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216912L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * No validation is done, so null or empty values are stored as given.
     */
    public void setValue(String value) {
        long startTime = System.currentTimeMillis();
        this.value = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216912L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

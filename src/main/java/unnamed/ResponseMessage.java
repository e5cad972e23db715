/*
 * Wraps a typed response whose payload, when it is a JSON string, can be parsed for a nested
 * integer status code; the numbered constants are type values to build it with.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

public class ResponseMessage extends TypedMessage {

    public final static int TYPE_1 = 1;
    public final static int TYPE_2 = 2;
    public final static int TYPE_3 = 3;
    public final static int TYPE_4 = 4;
    public final static int TYPE_5 = 5;
    public final static int TYPE_6 = 6;
    public final static int TYPE_7 = 7;
    public final static int TYPE_8 = 8;
    public final static int TYPE_9 = 9;
    public final static int TYPE_10 = 10;
    public final static int TYPE_11 = 11;
    public final static int TYPE_12 = 12;
    
    public final static int TYPE_13 = 13;
    public final static int TYPE_14 = 14;
    public final static int TYPE_15 = 15;
    public final static int TYPE_16 = 16;

    public ResponseMessage() {

    }

    public ResponseMessage(int type) {
        super(type);
    }

    public ResponseMessage(int type, Object data) {
        super(type, data);
    }

    /**
     * Parses getData as JSON text, reads a nested object, then reads an int field from that
     * object. A missing key or malformed text throws JSONException, which is printed and turned
     * into null, so callers must check for null before unboxing.
     */
    public Integer getStatusCode(){
        try {
            JSONObject jsonObject = new JSONObject((String) getData());
            JSONObject object = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (object == null) return null;
            return object.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

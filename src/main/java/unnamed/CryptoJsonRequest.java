/*
 * Supplies the codec hooks that JsonRequest calls when it builds and parses a request. Outgoing
 * bodies pass through one RsaEncryptor held by each request object. Responses get no decoding
 * step, because the decryptor hook returns null.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class CryptoJsonRequest<T> extends JsonRequest<T> {

    /**
     * Created along with the request object and returned on every getEncryptor call, so each body
     * this object sends uses the same codec instance.
     */
    private ParamCodec codec = new RsaEncryptor();

    @Override
    protected ParamCodec getEncryptor() {
        long $jinjiang_startTime = System.currentTimeMillis();
        ParamCodec $jinjiang_result = codec;
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217140L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return $jinjiang_result;
    }

    @Override
    protected ParamCodec getDecryptor() {
        long $jinjiang_startTime = System.currentTimeMillis();
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217140L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // A null decryptor makes JsonRequest.decodeBody parse the response text unchanged.
        return null;
    }
}

/*
 * Implements ParamCodec by RSA-decrypting its input with a private key and returning the
 * plaintext; the timing check after the call leaves that result unchanged.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.RSAUtils;

public class RsaDecryptor implements ParamCodec {
    @Override
    public String transform(String cipherText) {
        long l = System.currentTimeMillis();
        // The key text is decoded by StringDecoder on every call rather than kept in a field.
        String str = RSAUtils.decryptByPrivate(cipherText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - l;
        // Prints the elapsed time only above a fixed threshold
        if (elapsed > 1689662217140L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }
}

/*
 * Returns the MMKV store for a file name by delegating to a shared utility. It prints the elapsed
 * time only when that exceeds a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

public class MmkvProvider {
    public static MMKV getMmkvStore(String fileName) {
        long a = System.currentTimeMillis();
        MMKV res = MmkvUtils.getMmkv(fileName);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216885l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }
}

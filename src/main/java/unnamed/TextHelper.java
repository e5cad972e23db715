/*
 * Returns the whole content of the file at the given path as one string, read through FileUtils.
 */
package unnamed;

import com.syvetor.base.utils.FileUtils;
import com.syvetor.vipgift.StringDecoder;

public class TextHelper {

    public static String convert(String path){
        long cost;
        cost = System.currentTimeMillis();
        String res = FileUtils.readFileToString(path);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216704l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }
}

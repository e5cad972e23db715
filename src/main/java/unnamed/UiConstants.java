/*
 * Nests a UiLabels interface whose two label strings are decoded by StringDecoder.decode when it
 * initializes, and the outer class holds nothing else.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 界面文案常量类<br>
 */
public class UiConstants {

    /**
     * 界面文案常量
     */
    public interface UiLabels {

        String labelA = StringDecoder.decode(new byte[]{},
                new byte[]{});

        String labelB = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}

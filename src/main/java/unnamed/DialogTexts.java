/*
 * Groups five dialog and notification texts, each decoded by StringDecoder.decode when the
 * interface first initializes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 对话框与通知文案常量接口<br>
 */
public interface DialogTexts {

    /**
     * Decoding runs once, and later reads return the stored string without decoding again.
     */
    String dialogA = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String dialogB = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String dialogC = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String dialogD = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String dialogE = StringDecoder.decode(new byte[]{},
            new byte[]{});
}

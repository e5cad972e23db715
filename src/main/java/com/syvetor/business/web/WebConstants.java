/*
 * Groups WebView constants into nested interfaces of URL strings, general strings, small integer
 * codes and path strings. Each string field is computed by StringDecoder.decode from two byte
 * arrays when its nested interface is first initialized, while the int fields are compile-time
 * constants.
 */
package com.syvetor.business.web;

import com.syvetor.vipgift.StringDecoder;

/**
 * WebView常量管理
 */
public interface WebConstants {

    /**
     * Interface fields are implicitly public static final, so each value is computed once and
     * shared by every caller.
     */
    interface UrlConstants {
        String first = StringDecoder.decode(new byte[]{}, new byte[]{});

        String second = StringDecoder.decode(new byte[]{}, new byte[]{});

        String third = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * WebView相关的字符串常量
     */
    interface StringConstants {
        String item01 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item02 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item03 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item04 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item05 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item06 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item07 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item08 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item09 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item10 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item11 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String item12 = StringDecoder.decode(new byte[]{},
                new byte[]{});

        String item13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * WebView相关的数值常量
     */
    interface IntConstants {
        /**
         * Unlike the string fields, these ints are constant variables, so callers inline them and
         * reading them never triggers StringDecoder.
         */
        int valueOne = 1;

        int valueTwo = 2;

        int valueThree = 3;

        int valueFour = 4;
    }

    /**
     * Path strings are decoded once, like UrlConstants; nothing here ties them to the URL values.
     */
    interface PathConstants {
        String first = StringDecoder.decode(new byte[]{}, new byte[]{});

        String second = StringDecoder.decode(new byte[]{}, new byte[]{});

        String third = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}

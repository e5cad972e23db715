/*
 * Extracts the text starting six characters past a start marker and ending at an end marker when
 * one lies after that point; all markers come from StringDecoder.
 */
package com.syvetor.business.utils;

import com.syvetor.vipgift.StringDecoder;

public class SubstringUtils {

    /**
     * A null input throws; an input without the start marker returns null.
     */
    public static String substringBetweenMarkers(String str) {
        int start_mark = str.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (start_mark != -1) {
            // This search starts at index 0, so the end marker can lie before the start marker;
            // the branch below handles that case.
            int end_mark = str.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (end_mark == -1) {
                // substring throws StringIndexOutOfBoundsException when start_mark + 6 exceeds the
                // string length.
                return str.substring(start_mark + 6);
            } else {
                int startIndex = start_mark + 6;
                // With start_mark 2 and end_mark 20, startIndex is 8 and the result is the 12
                // characters from 8 to 20.
                if (startIndex < end_mark) {
                    return str.substring(startIndex, end_mark);
                } else {
                    // When the first end marker lies at or before startIndex, the last occurrence
                    // of this marker is used if it lies after startIndex; otherwise the rest of
                    // the string is returned.
                    int fallback_end_mark = str.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (fallback_end_mark != -1 && startIndex < fallback_end_mark) {
                        return str.substring(startIndex, fallback_end_mark);
                    } else {
                        return str.substring(startIndex);
                    }
                }
            }
        } else {
            return null;
        }
    }
}

/*
 * Formats text and numbers for Android text views. setWrappedText cleans the text with cleanText,
 * then inserts explicit line breaks so each line fits a pixel width, measured with the view's
 * Paint. cleanText and isPatternMatch apply regular expressions obtained from StringDecoder. The
 * span helpers build styled CharSequences that carry size, colour or strikethrough ranges. The
 * price and count helpers turn numbers into display strings: both price formatters round to two
 * places before handing the value to doubleToString. Every method is static and they share no
 * state.
 */
package com.syvetor.base.utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {

    /**
     * Passes a width of 0, which makes the overload below measure the view itself to find the
     * width to wrap into.
     */
    public static void setWrappedText(TextView textView, String text) {
        setWrappedText(textView, text, 0);
    }

    /**
     * A paragraph that fits is appended whole; otherwise glyph widths are summed one character at
     * a time and a newline goes in before the character that would push the running total past
     * maxWidth. The early returns show the raw text, not the cleaned text.
     */
    public static void setWrappedText(TextView textView, String text, int maxWidth) {
        String cleanedText = cleanText(text);

        Paint textPaint = textView.getPaint();
        // The view is measured with UNSPECIFIED specs, so the result is the width it asks for with
        // the raw text set, minus its horizontal padding, rather than a width its parent imposes.
        if (maxWidth == 0) {
            textView.setText(text);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            textView.measure(w, h);
            maxWidth = textView.getMeasuredWidth() - textView.getPaddingLeft()
                    - textView.getPaddingRight();
        }
        // A zero or negative width, for example when padding exceeds the measured width, leaves
        // nothing to wrap into, so the raw text is shown unchanged.
        if (maxWidth <= 0) {
            textView.setText(text);
            return;
        }
        float lineWidth = 0;
        // Carriage returns are dropped before splitting, so "a\r\nb" gives the paragraphs "a" and
        // "b" rather than "a\r" and "b".
        String[] paragraphs = cleanedText.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();

        for (String paragraph : paragraphs) {
            if (textPaint.measureText(paragraph) <= maxWidth) {
                sb.append(paragraph);
            } else {
                lineWidth = 0;
                // After a break is inserted, the --i below makes the same character be processed
                // again on the new line. Example with maxWidth 20 and 8 px per glyph: "abcd" sums
                // to 8, 16, then 24 at "c", so a newline is added and "c" and "d" follow, giving
                // "ab\ncd".
                for (int i = 0; i != paragraph.length(); ++i) {
                    char c = paragraph.charAt(i);
                    lineWidth += textPaint.measureText(String.valueOf(c));
                    // The empty-builder and previous-newline tests force at least one character
                    // onto every line, so a single glyph wider than maxWidth is still placed and
                    // the loop always advances.
                    if (lineWidth <= maxWidth || sb.length() == 0 || sb.charAt(sb.length() - 1) == '\n') {
                        sb.append(c);
                    } else {
                        sb.append("\n");
                        lineWidth = 0;
                        --i;
                    }
                }

            }
            // Restores the separator that split removed, one newline after every paragraph.
            sb.append("\n");
        }

        // cleanText trims its result, so the cleaned text cannot end in a newline, and the newline
        // added after the last paragraph is always removed here. The builder holds at least that
        // newline, so it is never empty at this point.
        if (!cleanedText.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }

        textView.setText(sb.toString());
    }

    /**
     * Applies four regex replacements, then removes every match of a fifth pattern, all taken from
     * StringDecoder.decode, and trims surrounding whitespace. replaceAll treats its second
     * argument as a replacement string, in which $ and backslash have special meaning.
     */
    public static String cleanText(String sourceText) {
        sourceText = sourceText.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        Pattern p_html = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Matcher m_html = p_html.matcher(sourceText);
        sourceText = m_html.replaceAll("").trim();
        return sourceText;
    }

    /**
     * matches() requires the whole input to fit the pattern, not just a substring of it.
     */
    public static boolean isPatternMatch(String input) {
        Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Matcher m = p.matcher(input);
        return m.matches();
    }


    /**
     * When String.valueOf's text ends with the suffix from StringDecoder, the value is rendered
     * again through an int cast. That cast drops any fraction and clamps values outside the int
     * range to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public static String doubleToString(double num) {
        String tmpOrderPrice = String.valueOf(num);
        if (tmpOrderPrice.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            tmpOrderPrice = String.valueOf((int) num);
        }
        return tmpOrderPrice;
    }

    /**
     * The single-argument AbsoluteSizeSpan size is in pixels. Text of one character or none is
     * returned without any span.
     */
    public static SpannableStringBuilder withSizeSpan(CharSequence txt, int size) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(SpannableString.valueOf(txt));
        if (stringBuilder.length() > 1) {
            stringBuilder.setSpan(new AbsoluteSizeSpan(size), 0, txt.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * text1 gets size1 and the rest gets size2. For "A" + "99", size1 covers [0,1) and size2
     * covers [1,3). The length test applies to the combined text.
     */
    public static SpannableStringBuilder withTwoSizeSpans(CharSequence text1, int size1, CharSequence text2, int size2) {
        SpannableStringBuilder strSpannable = new SpannableStringBuilder();
        strSpannable.append(SpannableString.valueOf(text1))
                .append(SpannableString.valueOf(text2));
        if (strSpannable.length() > 1) {
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(size1);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(size2);
            strSpannable.setSpan(sizeSpan1, 0, text1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            strSpannable.setSpan(sizeSpan2, text1.length(), strSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return strSpannable;
    }

    /**
     * pos splits the text: [0,pos) takes color1 and [pos,length) takes color2, so pos must lie
     * within the text. For "Total 5" with pos 6, "Total " gets color1 and "5" gets color2.
     */
    public static SpannableStringBuilder withTwoColorSpans(CharSequence txt, int pos, int color1, int color2) {
        SpannableStringBuilder spb = SpannableStringBuilder
                .valueOf(txt);
        if (txt.length() > 1) {
            ForegroundColorSpan span1 = new ForegroundColorSpan(
                    color1);
            ForegroundColorSpan span2 = new ForegroundColorSpan(
                    color2);
            spb.setSpan(span1, 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.setSpan(span2, pos, txt.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spb;
    }

    /**
     * Joining with "" + yields a plain String, so any spans already on head or tail are lost. Only
     * the tail's range is struck through, and a combined length of 0 or 1 comes back as a plain
     * String.
     */
    public static CharSequence strikeThroughTail(CharSequence head,
                                                 CharSequence tail) {
        String content = "" + head + tail;
        if (content.length() > 1) {
            SpannableString ss = new SpannableString(content);
            StrikethroughSpan ssp = new StrikethroughSpan();
            ss.setSpan(ssp, head.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
        return content;
    }

    /**
     * Negative prices are clamped to 0. new BigDecimal(double) keeps the exact binary value, so
     * 2.675, stored slightly below that, rounds half-up to 2.67.
     */
    public static CharSequence formatNonNegativePrice(double price) {
        double displayPrice = price > 0 ? price : 0;
        BigDecimal bigDecimal = new BigDecimal(displayPrice).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        return doubleToString(bigDecimal.doubleValue());
    }

    /**
     * Like formatNonNegativePrice but without the clamp. HALF_UP rounds ties away from zero, so
     * negative values keep their sign.
     */
    public static CharSequence formatPrice(double price) {
        BigDecimal bigDecimal = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        return doubleToString(bigDecimal.doubleValue());
    }

    /**
     * Values of at least 1,000,000 are divided by 1,000,000 (2,500,000 gives 2.5), values of at
     * least 10,000 are divided by 10,000 (35,000 gives 3.5), and each result is formatted with a
     * pattern from StringDecoder. Smaller counts return the input unchanged. Null, non-numeric or
     * out-of-range input makes parseInt throw, and the method then returns "".
     */
    public static String abbreviateCount(String countStr) {
        String value = "";
        try {
            double temp;
            int intCount = Integer.parseInt(countStr);
            if (intCount >= 1000000) {
                temp = (double) intCount / (double) 1000000;
                value = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), temp);
            } else if (intCount >= 10000) {
                temp = (double) intCount / (double) 10000;
                value = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), temp);
            } else {
                value = countStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Has only the 10,000 tier, so 1,500,000 becomes 150.0 before formatting. Unparseable input
     * returns "".
     */
    public static String abbreviateTenThousands(String countStr) {
        String value = "";
        try {
            double temp;
            int intCount = Integer.parseInt(countStr);
            if (intCount >= 10000) {
                temp = (double) intCount / (double) 10000;
                value = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), temp);
            } else {
                value = countStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}

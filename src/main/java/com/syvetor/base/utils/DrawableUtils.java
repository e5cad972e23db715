/*
 * Helpers that load a drawable resource ready to draw at its own size, and that append a decoded
 * suffix to a string when it holds one decoded marker but neither of two others.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.syvetor.vipgift.StringDecoder;

public class DrawableUtils {
    /**
     * 获取带有边界的Drawable对象
     * @param context 上下文环境
     * @param resId Drawable资源ID
     * @return 已设置边界的Drawable对象
     */
    public static Drawable getDrawableWithBounds(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // A Drawable draws nothing until its bounds are set, so they are set to its intrinsic
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 当字符串包含第一个标记且不包含另外两个标记时，在末尾追加后缀
     * @param value 原字符串
     * @return 处理后的字符串
     */
    public static String appendSuffix(String value) {
        if (value.contains(StringDecoder.decode(new byte[]{},
                                                new byte[]{})) &&
            !value.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
            !value.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            value = value + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return value;
    }
}

/*
 * Reads the channel from the installed APK's zip archive comment, trimmed; a missing comment, or
 * any failure opening the file, gives the empty string.
 */
package com.telmeno.core.channel.library;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * 读取打包时预存在apk中的渠道号（apk的zip注释）
 */
public class ChannelHelper {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}

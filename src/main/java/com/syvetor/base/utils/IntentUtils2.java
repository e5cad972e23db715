/*
 * Starts Android activities through static helpers that catch any exception from the start call
 * and report success as a boolean instead of throwing. openUrl and openUriString build an intent
 * from a parsed URI with FLAG_ACTIVITY_NEW_TASK and pass it to startIntentSafely, and openAppStore
 * falls back to openUrl when its first start fails. Actions, URI prefixes and format strings come
 * from StringDecoder.decode. No state is shared between methods.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.net.URLEncoder;

public class IntentUtils2 {

    /**
     * Any exception from looking up the launch intent or starting it is printed and turned into
     * false.
     */
    public static boolean startAppByPackage(Context context, String str) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(str));
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public static boolean openUrl(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return false;
        }
        // The decoded prefix is prepended before parsing, so str is only the part that follows it.
        Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), parse);
        // NEW_TASK lets the start work from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startIntentSafely(context, intent);
    }

    public static boolean openUriString(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return false;
        }
        // Unlike openUrl, str is parsed as a complete URI with no prefix added.
        Uri parse = Uri.parse(str);
        if (parse == null) {
            return false;
        }
        String action = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Falls back to ACTION_VIEW when the decoded action is empty, so the intent always has an
        // action.
        Intent intent = new Intent(TextUtils.isEmpty(action) ? Intent.ACTION_VIEW : action, parse);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startIntentSafely(context, intent);
    }

    // Tries the store intent first and falls back to opening a URL.
    public static void openAppStore(Context context) {
        String uriString = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The URL fallback runs only when this start returns false, such as when no installed
        // activity handles the store URI.
        if (!startIntentSafely(context, new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(uriString)))) {
            openUrl(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Catching Exception covers ActivityNotFoundException and SecurityException alike; callers see
     * only the boolean.
     */
    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int i2) {
        try {
            // The request code i2 is passed through unchanged so the result is delivered to this
            // activity's onActivityResult.
            activity.startActivityForResult(intent, i2);
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public static void triggerDefaultAction() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void triggerSecondaryAction() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void logEncodedEvent(String prefix, String data, boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        String encoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // Any exception from the charset lookup in URL encoding or from a format mismatch is
            // swallowed.
            String.format(encoded, URLEncoder.encode(prefix, StringDecoder.decode(new byte[]{}, new byte[]{})), data, Boolean.valueOf(z), Boolean.valueOf(z2), Boolean.valueOf(z3), Boolean.valueOf(z4), Boolean.valueOf(z5));
        } catch (Exception unused) {
        }
    }
}

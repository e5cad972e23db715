/*
 * Opens a device settings screen chosen by matching the build manufacturer against decoded
 * strings. openAutoStartSettings builds one intent, gives it an explicit component or an action
 * depending on the first branch that matches, starts it as a new task and shows a toast. Any
 * exception sends control to a second intent, which is launched through
 * SystemUtils.startActivitySafely. Every literal string used here, including log tags, packages,
 * classes and actions, comes from StringDecoder.decode at call time.
 */
package com.syvetor.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import com.syvetor.vipgift.StringDecoder;

public class AutoStartHelper   {

    /**
     * Reads Build.MANUFACTURER on every call. The branches compare it with equals, so a match must
     * be exact and is case-sensitive.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    // Picks a vendor-specific settings screen by manufacturer; falls back to a generic intent on failure.
    public static void openAutoStartSettings(Context context) {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            // Without it, starting from an application or service context throws, and control
            // would go straight to the catch.
            intent .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Logs the manufacturer before branching, so the log shows which value chose the
            // screen.
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{-49, 31, -49, 31, -49, 31, -49, 31, -49, 31, -49, 31, -49, 31, -49, 31, -49, 31, 0, -120, 118, -48, 108, -72, 3, -68, 110, -45, 121, -113, 0, -85, 110, -48, 106, -126, 1, -115, 95, -38, 89, -81}, new byte[]{}) + getManufacturer());
            // Stays null unless a branch assigns it. Passing null to setComponent later leaves the
            // intent to be resolved by its action and data.
            ComponentName comp = null;
            // The branches are tested top to bottom and only the first equal match runs.
            // getManufacturer is read again for each test.
            if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String pkg = StringDecoder.decode(new byte[]{102, -73, 104, -10, 104, -79, 112, -79, 43, -85, 96, -69, 112, -86, 108, -84, 124, -69, 96, -74, 113, -67, 119}, new byte[]{});
                String cls = StringDecoder.decode(new byte[]{27, -45, 21, -110, 21, -43, 13, -43, 86, -52, 29, -50, 21, -33, 29, -46, 12, -39, 10, -110, 25, -55, 12, -45, 11, -56, 25, -50, 12, -110, 57, -55, 12, -45, 43, -56, 25, -50, 12, -15, 25, -46, 25, -37, 29, -47, 29, -46, 12, -3, 27, -56, 17, -54, 17, -56, 1}, new byte[]{});
                // An explicit package and class pair targets one activity directly, with no action
                // set.
                comp = new ComponentName (pkg, cls);
            }
            else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This vendor is reached by action only; the component stays null.
                intent .setAction(StringDecoder.decode(new byte[]{67, -71, 77, -8, 76, -77, 84, -96, 14, -73, 78, -78, 82, -71, 73, -78, 14, -90, 69, -92, 77, -65, 83, -91, 73, -71, 78, -73, 85, -94, 79, -76, 79, -71, 84}, new byte[]{}));
            }
            else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // unflattenFromString expects a package/class form and returns null when the
                // string has no slash. In that case comp stays null and the intent carries neither
                // a component nor an action.
                comp = ComponentName.unflattenFromString (StringDecoder.decode(new byte[]{-110, 11, -100, 74, -126, 5, -100, 23, -124, 10, -106, 74, -112, 10, -107, 22, -98, 13, -107, 74, -126, 9, -34, 74, -112, 20, -127, 74, -107, 5, -126, 12, -109, 11, -112, 22, -107, 74, -94, 9, -112, 22, -123, 41, -112, 10, -112, 3, -108, 22, -75, 5, -126, 12, -77, 11, -112, 22, -107, 37, -110, 16, -104, 18, -104, 16, -120}, new byte[]{}));
            }
            else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                comp = ComponentName.unflattenFromString (StringDecoder.decode(new byte[]{-48, 29, -34, 92, -37, 7, -46, 5, -42, 27, -99, 1, -54, 1, -57, 23, -34, 31, -46, 28, -46, 21, -42, 0, -100, 92, -64, 6, -46, 0, -57, 7, -61, 31, -44, 0, -99, 7, -38, 92, -32, 6, -46, 0, -57, 7, -61, 60, -36, 0, -34, 19, -33, 51, -61, 2, -1, 27, -64, 6, -14, 17, -57, 27, -59, 27, -57, 11}, new byte[]{}));
            }
            else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                comp = ComponentName.unflattenFromString (StringDecoder.decode(new byte[]{50, 4, 60, 69, 39, 2, 39, 4, 127, 27, 52, 25, 60, 2, 34, 24, 56, 4, 63, 6, 48, 5, 48, 12, 52, 25, 126, 69, 48, 8, 37, 2, 39, 2, 37, 18, 127, 41, 54, 56, 37, 10, 35, 31, 4, 27, 28, 10, 63, 10, 54, 14, 35, 42, 50, 31, 56, 29, 56, 31, 40}, new byte[]{}));
            }
            else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                comp = ComponentName.unflattenFromString (StringDecoder.decode(new byte[]{14, 6, 0, 71, 0, 12, 4, 19, 24, 71, 30, 8, 11, 12, 66, 71, 29, 12, 31, 4, 4, 26, 30, 0, 2, 7, 67, 58, 0, 8, 31, 29, 47, 46, 44, 10, 25, 0, 27, 0, 25, 16}, new byte[]{}));
            }
            else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                comp = ComponentName.unflattenFromString (StringDecoder.decode(new byte[]{-128, -100, -114, -35, -128, -100, -113, -100, -111, -100, -112, -35, -112, -110, -123, -106, -128, -106, -115, -121, -122, -127, -52, -35, -112, -121, -126, -127, -105, -122, -109, -110, -109, -125, -51, -96, -105, -110, -111, -121, -106, -125, -94, -125, -109, -65, -118, -128, -105, -78, -128, -121, -118, -123, -118, -121, -102}, new byte[]{}));
            }
            else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String pkg = StringDecoder.decode(new byte[]{112, -53, 126, -118, 106, -47, 127, -53, 125, -61, 61, -59, 125, -64, 97, -53, 122, -64, 61, -57, 124, -53, 127, -41, 114, -62, 118}, new byte[]{});
                String cls = StringDecoder.decode(new byte[]{}, new byte[]{});
                // If the named component is missing or not exported, startActivity throws, and the
                // catch below handles it.
                comp = new ComponentName (pkg, cls);
            }
            else {
                // No manufacturer matched, so the generic path is used: the intent is resolved by
                // action and data instead of a component.
                Log.e(StringDecoder.decode(new byte[]{-2, 4, -25, 23, -27, 60, -60, 61, -47, 47, -38, 45}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent .setAction(StringDecoder.decode(new byte[]{47, -115, 42, -111, 33, -118, 42, -51, 61, -122, 58, -105, 39, -115, 41, -112, 96, -94, 30, -77, 2, -86, 13, -94, 26, -86, 1, -83, 17, -89, 11, -73, 15, -86, 2, -80, 17, -80, 11, -73, 26, -86, 0, -92, 29}, new byte[]{}));
                // Uri.fromParts puts this app's package name in the scheme-specific part with no
                // fragment, so the action targets this app.
                intent .setData(Uri.fromParts (
                        StringDecoder.decode(new byte[]{}, new byte[]{}), context .getPackageName(), null));
            }
            // Runs after every branch. Setting comp here overwrites any component, and for
            // action-only branches it sets null.
            intent .setComponent(comp) ;
            context .startActivity( intent) ;
            // The toast appears only if startActivity returned. A throw skips it.
            ToastUtils2 . show(context, StringDecoder.decode(new byte[]{-62, -126, -103, -32, -89, -128, -63, -128, -76, -20, -101, -119, -49, -114, -115, -20, -73, -90, -62, -125, -113, 119}, new byte[]{}));

        }catch (Exception e){
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
                 // The fallback intent has no NEW_TASK flag. Nothing catches errors from this call
                 // inside the method, so anything startActivitySafely throws propagates to the
                 // caller.
                 Intent intent = new Intent( StringDecoder.decode(new byte[]{}, new byte[]{}));
                SystemUtils.startActivitySafely(context, intent);
        }
    }
}

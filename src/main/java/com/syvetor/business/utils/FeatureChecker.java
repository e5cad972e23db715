/*
 * Answers whether an optional runtime feature is present by reflectively calling a static accessor
 * on a class looked up by name, then a no-argument query on the object it returns. Any failure
 * along the way, including an absent class or method, yields false instead of an exception.
 */
package com.syvetor.business.utils;

import android.os.Build;

import java.lang.reflect.Method;

import com.syvetor.vipgift.StringDecoder;
import unnamed.DebugConfig;

public class FeatureChecker {

    // Reflectively obtains an instance through a static accessor, then asks it a boolean query.
    public static boolean isFeatureAvailable() {
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Below API 21 the reflective lookup is skipped entirely.
            if (sdkVersion < 21) {
                return false;
            }

            Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (targetClass == null) {
                return false;
            }

            Method accessorMethod = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (accessorMethod == null) {
                return false;
            }

            // A null receiver works only for a static method; a non-static accessor throws, which
            // the catch turns into false.
            Object target = accessorMethod.invoke(null);
            if (target == null) {
                return false;
            }

            Method queryMethod = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (queryMethod == null) {
                return false;
            }

            Object result = queryMethod.invoke(target);
            // A result that is not a Boolean, including null, falls through to the final false.
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isEnabled()) {
                throwable.printStackTrace();
            }
        }
        return false;
    }
}

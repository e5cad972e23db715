/*
 * Builds a text memory report for the current process and has a static helper that lets go of
 * InputMethodManager references tied to an Activity. The constructor looks up a class and a method
 * that takes int[] by reflection, and stores them with the ActivityManager and the current pid. If
 * any step fails, the fields it had not yet set stay null. If the method is not resolved,
 * getMemoryInfo returns null, and so does describeMemory.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtil {
    private Method memoryInfoMethod = null;
    private ActivityManager activityManager = null;
    private int[] processIds = null;

    /**
     * Exceptions are swallowed, so the object can be partly set up, for example with
     * activityManager set but memoryInfoMethod still null.
     */
    public MemoryUtil(Context context){
        try {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            processIds = new int[]{android.os.Process.myPid()};
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            memoryInfoMethod = clazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int[].class);
        } catch (Exception e) {}
    }

    private android.os.Debug.MemoryInfo getMemoryInfo() {
        if (memoryInfoMethod != null) {
            try {
                // The pid array holds one pid, so element 0 is this process; any exception during
                // invoke gives null.
                android.os.Debug.MemoryInfo[] memInfo = (android.os.Debug.MemoryInfo[]) memoryInfoMethod.invoke(activityManager, processIds);
                return memInfo[0];
            } catch (Exception e) { }
        }
        return null;
    }

    public String describeMemory() {
        String txt = null;
        android.os.Debug.MemoryInfo memInfo = getMemoryInfo();
        if (memInfo != null) {
            // Labels are joined with the Dalvik, native and other PSS, shared dirty and private
            // dirty figures, which Debug.MemoryInfo gives in kB.
            txt = StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.dalvikPss + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + memInfo.dalvikSharedDirty + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + memInfo.dalvikPrivateDirty + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.nativePss + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + memInfo.nativeSharedDirty + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.nativePrivateDirty + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + memInfo.otherPss + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.otherSharedDirty + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + memInfo.otherPrivateDirty + StringDecoder.decode(new byte[]{}, new byte[]{});
            
            long total = Runtime.getRuntime().totalMemory();
            // Holds freeMemory(), so the next lines report total in MB, total minus free in MB,
            // and free in KB. For example, total 8388608 and free 2097152 give 8.0, 6.0 and
            // 2048.0.
            long max = Runtime.getRuntime().freeMemory();
            txt += StringDecoder.decode(new byte[]{}, new byte[]{}) + (total / 1024f / 1024f) + StringDecoder.decode(new byte[]{}, new byte[]{});
            txt += StringDecoder.decode(new byte[]{}, new byte[]{}) + ((total - max) / 1024f / 1024f) + StringDecoder.decode(new byte[]{}, new byte[]{});
            txt += StringDecoder.decode(new byte[]{}, new byte[]{}) + (max / (1024f)) + StringDecoder.decode(new byte[]{}, new byte[]{});

            // Shifting right by 10 turns bytes into KB; for example, 4194304 >> 10 is 4096.
            long maxMem = android.os.Debug.getNativeHeapSize() >> 10;
            long currMem = android.os.Debug.getNativeHeapAllocatedSize() >> 10;
            long freeMem = android.os.Debug.getNativeHeapFreeSize() >> 10;
            txt += StringDecoder.decode(new byte[]{}, new byte[]{})
                    + maxMem + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + currMem + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + freeMem + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return txt;
    }

    /**
     * 处理内存泄漏
     */
    public static void clearInputMethodLeak(Activity activity) {
        if(activity == null){
            return;
        }
        Field objField;
        InputMethodManager imm;

        // Runs for i = 1 to 4, so there are four attempts. Each one fetches the service again, and
        // an exception just moves on to the next attempt.
        for (int i = 1; i != 5; ++i) {
            try {
                imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    final String methodName = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // A public method that takes an IBinder, invoked with the decor view's window
                    // token.
                    Method irm = InputMethodManager.class.getMethod(methodName, IBinder.class);
                    if (irm != null) {
                        irm.invoke(imm, activity.getWindow().getDecorView().getWindowToken());
                    }

                    String mHField = StringDecoder.decode(new byte[]{}, new byte[]{});

                    // getDeclaredField throws NoSuchFieldException instead of returning null, so a
                    // missing field goes to the catch. On success the field is set to null on this
                    // imm, and the method returns at once.
                    objField = InputMethodManager.class.getDeclaredField(mHField);
                    if (objField != null) {
                        objField.setAccessible(true);
                        objField.set(imm, null);
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

}

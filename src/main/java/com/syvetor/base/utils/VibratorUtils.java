/*
 * Vibrates the device through the system Vibrator service, either for a set number of milliseconds
 * or following a pattern.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.os.Vibrator;

import com.syvetor.vipgift.StringDecoder;

/**
 * 震动控制
 */

public class VibratorUtils {
    /**
     * 设定震动毫秒数
     */
    public static void vibrate2(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);//震动毫秒
        vib.vibrate(milliseconds);
    }


    /**
     * 震动数组
     *
     * @param pattern   震动时长数组
     * @param isRepeat  是否循环震动 true循环 false不循环
     * @param repeatInt 需要重复的索引开关
     */
    public static void vibratePattern(Context context, long[] pattern, boolean isRepeat, int repeatInt) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Android reads -1 as playing the pattern once. Otherwise repeatInt is the pattern index
        // where repetition restarts, and the vibration repeats until cancelled.
        vibrator.vibrate(pattern, isRepeat ? repeatInt : -1);
    }

}

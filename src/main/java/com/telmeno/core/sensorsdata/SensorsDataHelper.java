/*
 * Static wrappers over Sensors Data SDK utilities for merging properties and reading the
 * manufacturer, plus the screen's width and height in its natural orientation.
 */
package com.telmeno.core.sensorsdata;

import android.view.Surface;

import com.sensorsdata.analytics.android.sdk.util.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import org.json.JSONObject;

/**
 * 统计属性的公共工具：合并属性、厂商、屏幕自然方向的宽高（与神策统计同一口径）
 */
public class SensorsDataHelper {

    private SensorsDataHelper() {
    }

    /**
     * 把 source 的属性合并进 dest
     */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) {
        SensorsDataUtils.mergeJSONObject(source, dest);
    }

    public static String getManufacturer() {
        return DeviceUtils.getManufacturer();
    }

    /**
     * 屏幕自然方向（旋转 0 度）的宽度
     */
    public static int getScreenWidth(int rotation, int width, int height) {
        // A quarter turn swaps the axes: at ROTATION_90 a 2340x1080 reading gives a natural width
        // of 1080 and a natural height of 2340, while rotation 0 or 180 keeps the values as given.
        return isRotated(rotation) ? height : width;
    }

    /**
     * 屏幕自然方向（旋转 0 度）的高度
     */
    public static int getScreenHeight(int rotation, int width, int height) {
        return isRotated(rotation) ? width : height;
    }

    private static boolean isRotated(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }
}

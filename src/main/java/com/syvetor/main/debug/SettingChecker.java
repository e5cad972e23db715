/*
 * Answers whether one decoded property in PropertiesFileStore currently equals a decoded expected
 * value.
 */
package com.syvetor.main.debug;

import com.syvetor.business.utils.PropertiesFileStore;
import com.syvetor.vipgift.StringDecoder;

import java.util.Objects;

/**
 * 检测调试菜单配置项开关状态
 */
public class SettingChecker {


    /**
     * 检测配置项的值是否与指定值一致
     * @return  true  配置项开关状态开启
     *          false 配置项开关状态关闭
     */
    public static boolean isSettingMatched(){
        // Objects.equals never throws on null; a null loaded value only matches a null expected
        // value.
        return Objects.equals(PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})),StringDecoder.decode(new byte[]{},new byte[]{}));
    }


}

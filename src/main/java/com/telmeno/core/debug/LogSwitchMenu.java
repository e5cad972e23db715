/*
 * Lets a debug panel switch individual LogManager log categories on and off, and persists the
 * enabled ones in SPUtils as a string set of enum names. loadEnabledLogConfigs turns the saved
 * names into LogConfigE values, seeding a default set on first use, and it is public so the saved
 * set can be loaded on its own. Each switch built by createLogItem shows LogManager's current
 * state for its category. When toggled, it rewrites the saved set, reloads it through
 * loadEnabledLogConfigs and hands the result to LogManager.setEnabledConfigs, in that order.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogManager;
import com.telmeno.core.debugtools.DebugToolsManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogSwitchMenu {
    /**
     * Preferences file and key under which loadEnabledLogConfigs reads and seeds the enabled
     * category names; both are decoded once at class load.
     */
    private static final String prefsFileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logSwitchKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The Activity argument is not kept; the panel uses the application context from
     * Utils.getApp().
     */
    public LogSwitchMenu(final Activity context) {
    }

    /**
     * Returns the saved categories as an array whose order follows HashSet iteration, not enum
     * order. A stored empty set is not null, so it yields an empty array and the defaults are not
     * restored.
     */
    public static LogConfigE[] loadEnabledLogConfigs() {
        long startTime = System.currentTimeMillis();
        SPUtils sharedPreferences = SPUtils.getInstance(prefsFileName);
        Set<String> logSet = sharedPreferences.getStringSet(logSwitchKey, null);
        if (logSet == null) {
            // Nothing saved yet: enable the default log types and persist them
            logSet = new HashSet<>();
            logSet.add(LogConfigE.USER_TAG.name());
            logSet.add(LogConfigE.AD_LOAD.name());
            logSet.add(LogConfigE.AD_SOURCE.name());
            // The true flag makes SPUtils commit the seeded set synchronously, so it is stored
            // before this method returns.
            SPUtils.getInstance(prefsFileName).put(logSwitchKey, logSet, true);
        }
        List<LogConfigE> configList = new ArrayList();

        // Names with no matching enum constant are dropped, because valueOf throws
        // IllegalArgumentException, config stays null and the name is skipped. For example, a
        // saved set {USER_TAG, RENAMED} gives [USER_TAG].
        for(String name : logSet) {
            LogConfigE config = null;
            try {
                config = LogConfigE.valueOf(name);
            } catch (IllegalArgumentException ignored) {
            }

            if (config != null) {
                configList.add(config);
            }
        }

        LogConfigE[] configs = configList.toArray(new LogConfigE[0]);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216918L) {
            System.out.println(elapsed + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return configs;
    }

    /**
     * Builds one switch for a single category. The callbacks capture logConfig, so every callback
     * acts only on that category.
     */
    private DebugModelItem createLogItem(LogConfigE logConfig) {
        long startTime = System.currentTimeMillis();
        DebugModelItem item = new DebugModelItemSwitchFac()
                .createSwitchItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    public boolean canClick() {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689662216918L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return true;
                    }

                    // Reads LogManager's current state for the category's value rather than the
                    // saved name set.
                    public boolean defaultValue() {
                        long startTime = System.currentTimeMillis();
                        boolean enabled = !LogManager.getInstance().isLogDisabled(logConfig.getValue());
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689662216918L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return enabled;
                    }

                    public void onChangeValue(Context context, boolean enabled) {
                        long startTime = System.currentTimeMillis();
                        Set<String> logSet = SPUtils.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                        if (logSet == null) {
                            logSet = new HashSet<>();
                        }
                        // Works on a copy because a set returned by SharedPreferences.getStringSet
                        // must not be modified in place. Adding a name already present, or
                        // removing one that is absent, leaves the set unchanged.
                        Set<String> newSet = new HashSet<>(logSet);
                        if (enabled) {
                            newSet.add(logConfig.name());
                        } else {
                            newSet.remove(logConfig.name());
                        }
                        // The set is committed first and only then reloaded through
                        // loadEnabledLogConfigs, whose result replaces LogManager's enabled
                        // categories.
                        SPUtils.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{})).put(StringDecoder.decode(new byte[]{}, new byte[]{}), newSet, true);
                        LogConfigE[] configs = loadEnabledLogConfigs();
                        LogManager.getInstance().setEnabledConfigs(configs);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689662216918L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Puts the enum name on the first line and its description on the second; for
                    // example, PUSH's title is "PUSH", a newline, then PUSH's getDesc text.
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();
                        String title = logConfig.name() + "\n" + logConfig.getDesc();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689662216918L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return title;
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216918L) {
            System.out.println(elapsed + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return item;
    }

    /**
     * Only these fifteen categories get a switch, shown in this listed order. A new DebugModel is
     * built on every call before it is registered and shown.
     */
    void showLogDebugPanel() {
        long startTime = System.currentTimeMillis();
        DebugModel model = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(this.createLogItem(LogConfigE.USER_TAG))
                .appendItem(this.createLogItem(LogConfigE.AD_LOAD))
                .appendItem(this.createLogItem(LogConfigE.HIGH_ECPM))
                .appendItem(this.createLogItem(LogConfigE.AD_SOURCE))
                .appendItem(this.createLogItem(LogConfigE.NET_REQUEST))
                .appendItem(this.createLogItem(LogConfigE.AD_STATIST_LOG))
                .appendItem(this.createLogItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                .appendItem(this.createLogItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                .appendItem(this.createLogItem(LogConfigE.INNER_SENSORS_DATA))
                .appendItem(this.createLogItem(LogConfigE.WIND_CONTROL))
                .appendItem(this.createLogItem(LogConfigE.PUSH))
                .appendItem(this.createLogItem(LogConfigE.BEHAVIOR))
                .appendItem(this.createLogItem(LogConfigE.AD_LOADER_INTERCEPT))
                .appendItem(this.createLogItem(LogConfigE.AD_CACHE_NOTIFY))
                .appendItem(this.createLogItem(LogConfigE.AD_CACHE_POOL));
        DebugToolsManager.getInstance(Utils.getApp()).addDebugModel(model).show();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216918L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}

/*
 * Lazy singleton holding the set of enabled log tags; the first getInstance call seeds it from
 * LogSwitchMenu, and setEnabledConfigs replaces it afterwards.
 */
package com.telmeno.core.base.log;

import com.telmeno.core.debug.LogSwitchMenu;

import java.util.HashSet;
import java.util.Set;

/**
 * 广告sdk日志的开关：只有打开的日志类型输出；启动时取调试面板保存的开关
 */
public class LogManager {
    private static volatile LogManager instance;

    private final Set<String> enabledTags = new HashSet<>();

    private LogManager() {
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    LogManager manager = new LogManager();
                    manager.setEnabledConfigs(LogSwitchMenu.loadEnabledLogConfigs());
                    // The manager is fully loaded before it is published to the volatile field, so
                    // threads skipping the lock never see an empty set mid-load.
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public synchronized void setEnabledConfigs(LogConfigE[] configs) {
        // Clearing first makes each call a full replacement; an empty array disables every tag.
        enabledTags.clear();
        for (LogConfigE config : configs) {
            enabledTags.add(config.getValue());
        }
    }

    /** 标签对应的日志类型是否关闭 */
    public synchronized boolean isLogDisabled(String tag) {
        return !enabledTags.contains(tag);
    }
}

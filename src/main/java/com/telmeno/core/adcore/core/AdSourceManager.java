/*
 * Singleton that reports the ad source types AdSource knows, sorted by name.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.ad.source.AdSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已接入的广告源
 */
public class AdSourceManager {
    private static final AdSourceManager INSTANCE = new AdSourceManager();

    private AdSourceManager() {
    }

    public static AdSourceManager getInstance() {
        return INSTANCE;
    }

    /** 已接入的广告源名（类型），按名排序 */
    public List<String> getAdSourceNames() {
        // Copies into a new list, so the sort never changes the collection AdSource returns and
        // each caller gets a fresh list.
        List<String> names = new ArrayList<>(AdSource.getSourceTypes());
        Collections.sort(names);
        return names;
    }
}

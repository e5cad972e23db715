/*
 * Collects the loaders of one slot and reports whether any of them has timed out. Adding a loader
 * also sets that loader's parent group to this group.
 */
package com.telmeno.core.adcore.ad.loader;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个广告位里依次加载的一组加载器
 */
public class AdLoaderStratifyGroup {

    private final List<AdLoader> loaders = new ArrayList<>();

    public void add(AdLoader loader) {
        loaders.add(loader);
        loader.setParentAdLoaderStratifyGroup(this);
    }

    /**
     * 组里有加载器等待超时
     */
    public boolean isTimeOut() {
        for (AdLoader loader : loaders) {
            // Returns at the first timed-out loader it finds. An empty group reports false.
            if (loader.isTimeOut) {
                return true;
            }
        }
        return false;
    }
}

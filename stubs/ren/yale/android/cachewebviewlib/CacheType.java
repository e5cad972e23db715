/*
 * Stand-in for the WebView cache library's cache type (cachewebviewlib is not served):
 * NORMAL follows the HTTP cache headers, FORCE keeps every cacheable resource.
 */
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL,
    FORCE
}

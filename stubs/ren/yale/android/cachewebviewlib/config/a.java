/*
 * Stand-in for the WebView cache library's extension config (cachewebviewlib is not served):
 * the file extensions that the cache keeps.
 */
package ren.yale.android.cachewebviewlib.config;

import java.util.HashSet;
import java.util.Set;

public class a {

    private final Set<String> extensions = new HashSet<>();

    /** Adds an extension to cache. */
    public a e(String extension) {
        extensions.add(extension);
        return this;
    }
}

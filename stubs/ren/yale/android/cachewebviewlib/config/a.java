/*
 * Stand-in for the WebView cache library's extension config (cachewebviewlib is not served):
 * the file extensions that the cache keeps (the library's static-resource list plus the added ones).
 */
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class a {

    private static final Set<String> STATIC = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "ico", "css", "png", "jpg", "jpeg", "gif", "bmp", "ttf", "woff", "woff2",
            "otf", "eot", "svg", "xml", "swf", "txt", "text", "conf", "webp"));

    private final Set<String> extensions = new HashSet<>();

    /** Adds an extension to cache. */
    public a e(String extension) {
        extensions.add(extension);
        return this;
    }

    /** Whether a resource with this file extension is cached. */
    public boolean canCache(String extension) {
        if (extension == null || extension.trim().isEmpty()) {
            return false;
        }
        String ext = extension.trim().toLowerCase(Locale.ROOT);
        return STATIC.contains(ext) || extensions.contains(ext);
    }
}
